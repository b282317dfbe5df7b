/*
 * Injects ReportActivity's view fields from the layout and wires the type label and the left icon
 * to onClick(View) through debouncing listeners, and the activity tells the two apart by view id.
 * The one-argument constructor binds against the window's decor view. unbind clears the target
 * first, so a second call throws IllegalStateException, then nulls every injected field and
 * detaches both listeners.
 */
package com.prirarix.online.activitys.teacher;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.web.NestedWebViewCompat;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View viewTvTrainType;

  private View viewIvLeft;

  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // tv_train_type is both a field and a click source. It is looked up once, cast to TextView,
    // and kept in viewTvTrainType so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_train_type, "field 'tvTrainType' and method 'onClick'");
    target.tvTrainType = Utils.castView(view, R.id.tv_train_type, "field 'tvTrainType'", TextView.class);
    viewTvTrainType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.webviewGrade = Utils.findRequiredViewAsType(source, R.id.webview_grade, "field 'webviewGrade'", NestedWebViewCompat.class);
    // errorLayout is bound from rl_error and listStudents from list_correct. Because these ids
    // differ from the field names, renaming a layout id means changing the lookup here.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
    target.listStudents = Utils.findRequiredViewAsType(source, R.id.list_correct, "field 'listStudents'", RecyclerView.class);
    target.rlTabLayout = Utils.findRequiredViewAsType(source, R.id.rl_tabLayout, "field 'rlTabLayout'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // iv_left has no field, and viewIvLeft is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrainType = null;
    target.tabLayout = null;
    target.webviewGrade = null;
    target.errorLayout = null;
    target.listStudents = null;
    target.rlTabLayout = null;
    target.progressbar = null;

    viewTvTrainType.setOnClickListener(null);
    viewTvTrainType = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
