/*
 * Connects a TeacherSetActivity to its layout and sends clicks from five views to the activity's
 * single onClick method, and unbind undoes both. The constructor finds each view by resource id
 * inside the source view and stores five of them in the activity's fields. It also keeps the five
 * clickable views in its own fields so that unbind can remove their listeners. tv_set is the only
 * view that is both a field and a click source. unbind may run only once, because a second call
 * finds target null and throws.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class TeacherSetActivity_ViewBinding implements Unbinder {
  private TeacherSetActivity target;

  /**
   * Held only so unbind can remove the listeners; of these, only tv_set also has a field on the
   * activity.
   */
  private View tvSetView;
  private View ivLeftView;
  private View llClearView;
  private View llChangePhoneView;
  private View llChangePwdView;

  /**
   * Binds against the whole window, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public TeacherSetActivity_ViewBinding(TeacherSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherSetActivity_ViewBinding(final TeacherSetActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // tv_set is looked up once as a plain View, then cast for the field, so one lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    // Clicks that repeat before the previous one is handled are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, so the activity has to tell them apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_phone, "method 'onClick'");
    llChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onClick'");
    llChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherSetActivity target = this.target;
    // Clearing target first makes a second unbind call fail here, before it touches the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.rlToolbar = null;
    target.tvCache = null;
    target.tvSet = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable after unbinding.
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    llChangePhoneView.setOnClickListener(null);
    llChangePhoneView = null;
    llChangePwdView.setOnClickListener(null);
    llChangePwdView = null;
  }
}
