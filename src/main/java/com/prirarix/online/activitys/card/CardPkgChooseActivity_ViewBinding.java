/*
 * Binds CardPkgChooseActivity's view fields and clicks. The constructor looks up each required
 * view by id under the source view and stores it in the activity field. Clicks on the back icon
 * and the set button go through a debouncing listener to the activity's onClick. unbind reverses
 * this by nulling the fields and detaching both listeners, and it may run only once.
 */
package com.prirarix.online.activitys.card;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.NoscrollGridView;

public class CardPkgChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CardPkgChooseActivity target;

  private View ivLeftView;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for this view.
   */
  private View tvSetView;

  public CardPkgChooseActivity_ViewBinding(CardPkgChooseActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CardPkgChooseActivity_ViewBinding(final CardPkgChooseActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubjectNum = Utils.findRequiredViewAsType(source, R.id.tv_subject_num, "field 'tvSubjectNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.gridApplication = Utils.findRequiredViewAsType(source, R.id.grid_application, "field 'gridApplication'", NoscrollGridView.class);
    target.listGrade = Utils.findRequiredViewAsType(source, R.id.list_grade, "field 'listGrade'", GridView.class);
    target.listSubject = Utils.findRequiredViewAsType(source, R.id.list_subject, "field 'listSubject'", GridView.class);
    target.tvAdaptiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_adaptive_title, "field 'tvAdaptiveTitle'", TextView.class);
    target.listAdaptiveSubject = Utils.findRequiredViewAsType(source, R.id.list_adptive_subject, "field 'listAdaptiveSubject'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    tvSetView = view;
    // Debouncing drops rapid repeat clicks, so a quick double tap on the set button does not run
    // commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardPkgChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvSubjectNum = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.gridApplication = null;
    target.listGrade = null;
    target.listSubject = null;
    target.tvAdaptiveTitle = null;
    target.listAdaptiveSubject = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
