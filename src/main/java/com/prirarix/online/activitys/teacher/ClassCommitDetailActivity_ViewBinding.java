/*
 * Connects ClassCommitDetailActivity's view fields to views under a root view and routes clicks on
 * five views to the activity's onClick. The one-argument constructor uses the window's decor view
 * as that root. unbind clears the fields and detaches the listeners; it works once, and a second
 * call throws IllegalStateException.
 */
package com.prirarix.online.activitys.teacher;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.expendtextview.ExpandableTextView;

public class ClassCommitDetailActivity_ViewBinding implements Unbinder {
  private ClassCommitDetailActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View ivClassChooseView;

  private View ivLeftView;

  private View tvRemindView;

  private View ivOpenCloseSwitchView;

  private View txtErrorView;

  public ClassCommitDetailActivity_ViewBinding(ClassCommitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassCommitDetailActivity_ViewBinding(final ClassCommitDetailActivity target, View source) {
    this.target = target;

    View view;
    // Looks up each id under source and casts it; the quoted field name goes into the error raised
    // when the view is missing or of another type.
    target.listCorrect = Utils.findRequiredViewAsType(source, R.id.list_correct, "field 'listCorrect'", RecyclerView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvUncommitNum = Utils.findRequiredViewAsType(source, R.id.tv_uncommit_num, "field 'tvUncommitNum'", TextView.class);
    target.tvCommitedNum = Utils.findRequiredViewAsType(source, R.id.tv_commited_num, "field 'tvCommitedNum'", TextView.class);
    target.etUncommit = Utils.findRequiredViewAsType(source, R.id.et_uncommit, "field 'etUncommit'", ExpandableTextView.class);
    target.tvNoCorrectTip = Utils.findRequiredViewAsType(source, R.id.tv_no_correct_tip, "field 'tvNoCorrectTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_class_choose, "field 'ivClassChoose' and method 'onClick'");
    target.ivClassChoose = Utils.castView(view, R.id.iv_class_choose, "field 'ivClassChoose'", ImageView.class);
    ivClassChooseView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind, "field 'tvRemind' and method 'onClick'");
    target.tvRemind = Utils.castView(view, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    tvRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_close_switch, "field 'ivOpenCloseSwitch' and method 'onClick'");
    target.ivOpenCloseSwitch = Utils.castView(view, R.id.iv_open_close_switch, "field 'ivOpenCloseSwitch'", ImageView.class);
    ivOpenCloseSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left and txt_error only get a click listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_error, "method 'onClick'");
    txtErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassCommitDetailActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds the views.
    target.listCorrect = null;
    target.rlError = null;
    target.toolBar = null;
    target.tvClass = null;
    target.tvUncommitNum = null;
    target.tvCommitedNum = null;
    target.etUncommit = null;
    target.tvNoCorrectTip = null;
    target.ivClassChoose = null;
    target.tvRemind = null;
    target.ivOpenCloseSwitch = null;

    // Listeners are detached so the views no longer reference the activity.
    ivClassChooseView.setOnClickListener(null);
    ivClassChooseView = null;
    tvRemindView.setOnClickListener(null);
    tvRemindView = null;
    ivOpenCloseSwitchView.setOnClickListener(null);
    ivOpenCloseSwitchView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    txtErrorView.setOnClickListener(null);
    txtErrorView = null;
  }
}
