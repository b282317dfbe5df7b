/*
 * Connects TeacherAccountFragment to its inflated layout. The constructor looks up seven TextViews
 * into the fragment's fields and gives five row views a debounced click listener that forwards to
 * the fragment's onClick, where the view id picks the action. unbind undoes both steps and may run
 * only once per binding.
 */
package com.prirarix.online.fragment.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class TeacherAccountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private TeacherAccountFragment target;

  /**
   * Each row view is kept so unbind can remove the listener it was given.
   */
  private View viewPhone;

  private View viewResetPwd;

  private View viewClearCache;

  private View viewAboutUs;

  private View viewSet;

  @UiThread
  public TeacherAccountFragment_ViewBinding(final TeacherAccountFragment target, View source) {
    this.target = target;

    View view;
    target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'tvSchoolName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_aboutus, "field 'tvAbout'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    viewPhone = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the current one has been
    // handled, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_pwd, "method 'onClick'");
    viewResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutUs, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "method 'onClick'");
    viewSet = view;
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
    TeacherAccountFragment target = this.target;
    // A second unbind throws instead of running with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views of a layout that is being
    // torn down.
    target.tvAccountTitle = null;
    target.tvSchoolName = null;
    target.tvNickName = null;
    target.tvSet = null;
    target.tvAbout = null;
    target.tvPhone = null;
    target.tvCache = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the fragment.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewResetPwd.setOnClickListener(null);
    viewResetPwd = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
  }
}
