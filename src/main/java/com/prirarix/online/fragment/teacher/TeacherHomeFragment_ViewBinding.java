/*
 * Connects TeacherHomeFragment to its layout. It fills six view fields and attaches debounced
 * click listeners to five views. unbind later clears the fields and the listeners in one pass.
 * tv_train_type, iv_subject_switch and txt_error all reach onClick(View), which picks its action
 * by view id, so those ids must stay in step with the switch there.
 */
package com.prirarix.online.fragment.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.R;

/**
 * Binds TeacherHomeFragment's views and clicks. Unlike the exam paper binding, iv_subject_switch
 * has no field, and btn_add and iv_back go to onClick() and onBackClick().
 */
public class TeacherHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to reject a repeated call.
   */
  private TeacherHomeFragment target;

  private View viewTvTrainType;

  private View viewIvSubjectSwitch;

  private View viewTxtError;

  /**
   * Held, like the other click views, only so that unbind can clear its listener.
   */
  private View viewBtnAdd;

  private View viewIvBack;

  @UiThread
  public TeacherHomeFragment_ViewBinding(final TeacherHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has a different type, and the
    // quoted field name appears in the message.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_train_type, "field 'tvTrainType' and method 'onClick'");
    target.tvTrainType = Utils.castView(view, R.id.tv_train_type, "field 'tvTrainType'", TextView.class);
    viewTvTrainType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_work, "field 'mRecyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SmartRefreshLayout.class);
    // Only the listener is bound here; the view is not stored on the fragment, so the fragment
    // never reads it.
    view = Utils.findRequiredView(source, R.id.iv_subject_switch, "method 'onClick'");
    viewIvSubjectSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_error, "method 'onClick'");
    viewTxtError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored; the no-argument onClick launches LayoutHomeworkActivity.
        target.onClick();
      }
    });
    // onBackClick finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeFragment target = this.target;
    // Fails on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.vStatusBar = null;
    target.toolbar = null;
    target.tvTrainType = null;
    target.mRecyclerView = null;
    target.swipe = null;

    // Listeners are removed before the view references are dropped, so the detached views no
    // longer call into the fragment.
    viewTvTrainType.setOnClickListener(null);
    viewTvTrainType = null;
    viewIvSubjectSwitch.setOnClickListener(null);
    viewIvSubjectSwitch = null;
    viewTxtError.setOnClickListener(null);
    viewTxtError = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
