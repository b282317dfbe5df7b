/*
 * Connects CorrectHomeworkActivity's eleven view fields to views under a root view and routes
 * clicks on five views to the activity's onClick. The one-argument constructor uses the window's
 * decor view as root. unbind nulls the fields and detaches the listeners, and throws
 * IllegalStateException if called a second time.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;
import com.prirarix.online.utills.audio.AudioRecordButton;

import view.MyViewpager;
import view.NoscrollGridView;
import view.VerticalScrollView;

public class CorrectHomeworkActivity_ViewBinding implements Unbinder {
  private CorrectHomeworkActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View ivShowObjectView;

  private View tvSaveView;

  private View ivLeftView;

  private View tvFrontView;

  private View tvNextView;

  public CorrectHomeworkActivity_ViewBinding(CorrectHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectHomeworkActivity_ViewBinding(final CorrectHomeworkActivity target, View source) {
    this.target = target;

    View view;
    // iv_show_object and tv_save are both stored in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_show_object, "field 'ivShowObject' and method 'onClick'");
    target.ivShowObject = Utils.castView(view, R.id.iv_show_object, "field 'ivShowObject'", ImageView.class);
    ivShowObjectView = view;
    // Suppresses rapid repeated clicks, then hands the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup fails with the quoted field name if the id is missing or the view is not of the
    // stated type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewpager.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio, "field 'btnAudio'", AudioRecordButton.class);
    target.gridObject = Utils.findRequiredViewAsType(source, R.id.grid_object, "field 'gridObject'", NoscrollGridView.class);
    target.tvSubjectMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_main_title, "field 'tvSubjectMainTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", VerticalScrollView.class);
    target.tvObjScore = Utils.findRequiredViewAsType(source, R.id.tv_obj_score, "field 'tvObjScore'", TextView.class);
    target.tvSubjectFullScore = Utils.findRequiredViewAsType(source, R.id.tv_subject_full_score, "field 'tvSubjectFullScore'", TextView.class);
    target.tvSubjectNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_num_title, "field 'tvSubjectNumTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_left, tv_front and tv_next get only a click listener, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_front, "method 'onClick'");
    tvFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CorrectHomeworkActivity target = this.target;
    // Guards against a second unbind, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowObject = null;
    target.tvSave = null;
    target.viewpager = null;
    target.btnAudio = null;
    target.gridObject = null;
    target.tvSubjectMainTitle = null;
    target.scrollView = null;
    target.tvObjScore = null;
    target.tvSubjectFullScore = null;
    target.tvSubjectNumTitle = null;
    target.tvTitle = null;

    // Detaching listeners drops the views' references to the activity.
    ivShowObjectView.setOnClickListener(null);
    ivShowObjectView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvFrontView.setOnClickListener(null);
    tvFrontView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
