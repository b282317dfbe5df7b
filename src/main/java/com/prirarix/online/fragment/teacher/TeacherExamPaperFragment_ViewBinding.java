/*
 * Binds TeacherExamPaperFragment to its inflated layout. The constructor looks up eight views by
 * id and stores them in the fragment's fields. It also hooks three clickable views to the
 * fragment's onClick(View) through debouncing listeners. unbind reverses both steps, nulling the
 * fields and detaching the listeners, and may run only once per binding. Every lookup is required,
 * so the layout must already be inflated when the constructor runs.
 */
package com.prirarix.online.fragment.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.R;

public class TeacherExamPaperFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private TeacherExamPaperFragment target;

  /**
   * Each of these view fields keeps a clicked view only so that unbind can remove its listener
   * later.
   */
  private View viewTvTrainType;

  private View viewIvSubjectSwitch;

  private View viewTxtError;

  @UiThread
  public TeacherExamPaperFragment_ViewBinding(final TeacherExamPaperFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type; the quoted text
    // names the field in that error.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    // Found once and reused: the same view fills the tvTrainType field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_train_type, "field 'tvTrainType' and method 'onClick'");
    target.tvTrainType = Utils.castView(view, R.id.tv_train_type, "field 'tvTrainType'", TextView.class);
    viewTvTrainType = view;
    // Debouncing drops a tap that arrives right after another, so a double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_work, "field 'mRecyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SmartRefreshLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_subject_switch, "field 'ivSubjectSwitch' and method 'onClick'");
    target.ivSubjectSwitch = Utils.castView(view, R.id.iv_subject_switch, "field 'ivSubjectSwitch'", ImageView.class);
    viewIvSubjectSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is a click target only, with no field. It is held solely in viewTxtError so unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.txt_error, "method 'onClick'");
    viewTxtError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the check and the clearing below work
    // on one value.
    TeacherExamPaperFragment target = this.target;
    // A second call to unbind fails here rather than touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.vStatusBar = null;
    target.toolbar = null;
    target.tvTrainType = null;
    target.mRecyclerView = null;
    target.swipe = null;
    target.bar = null;
    target.ivSubjectSwitch = null;

    // Detaching the listeners also drops the anonymous classes' reference to the fragment.
    viewTvTrainType.setOnClickListener(null);
    viewTvTrainType = null;
    viewIvSubjectSwitch.setOnClickListener(null);
    viewIvSubjectSwitch = null;
    viewTxtError.setOnClickListener(null);
    viewTxtError = null;
  }
}
