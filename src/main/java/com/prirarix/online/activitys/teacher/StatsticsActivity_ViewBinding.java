/*
 * Binds StatsticsActivity's view fields to views found by id in a source view. Each lookup fails
 * at once if the view is missing or has the wrong type. Clicks on four views are routed to
 * target.onClick through debouncing listeners, and those views are kept so unbind can detach the
 * listeners. unbind nulls the activity's fields and may run only once.
 */
package com.prirarix.online.activitys.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.RoundProgressView;

public class StatsticsActivity_ViewBinding implements Unbinder {
  private StatsticsActivity target;

  private View ivClassChooseClickView;

  private View ivLeftClickView;

  private View rlCommitRateClickView;

  private View tvCommitDetailClickView;

  /**
   * Uses the window's decor view as the source, so ids are searched across the whole window.
   */
  @UiThread
  public StatsticsActivity_ViewBinding(StatsticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatsticsActivity_ViewBinding(final StatsticsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.progressCommitRate = Utils.findRequiredViewAsType(source, R.id.progress_commit_rate, "field 'progressCommitRate'", RoundProgressView.class);
    target.tvScoreAverageRate = Utils.findRequiredViewAsType(source, R.id.tv_score_average_rate, "field 'tvScoreAverageRate'", TextView.class);
    target.listCorrect = Utils.findRequiredViewAsType(source, R.id.list_correct, "field 'listCorrect'", RecyclerView.class);
    View view;
    // The class-chooser icon is both a field and a click target, so it is found once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_class_choose, "field 'ivClassChoose' and method 'onClick'");
    target.ivClassChoose = Utils.castView(view, R.id.iv_class_choose, "field 'ivClassChoose'", ImageView.class);
    ivClassChooseClickView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommitRate = Utils.findRequiredViewAsType(source, R.id.tv_commit_rate, "field 'tvCommitRate'", TextView.class);
    target.tvUncommitNum = Utils.findRequiredViewAsType(source, R.id.tv_uncommit_num, "field 'tvUncommitNum'", TextView.class);
    target.tvCommitNum = Utils.findRequiredViewAsType(source, R.id.tv_commit_num, "field 'tvCommitNum'", TextView.class);
    target.tvHomeworkname = Utils.findRequiredViewAsType(source, R.id.tv_homeworkname, "field 'tvHomeworkname'", TextView.class);
    // The back icon, the commit-rate area and the detail link only get click listeners; no field
    // holds them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commit_rate, "method 'onClick'");
    rlCommitRateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_detail, "method 'onClick'");
    tvCommitDetailClickView = view;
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
    StatsticsActivity target = this.target;
    // Once target is null, a second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.progressCommitRate = null;
    target.tvScoreAverageRate = null;
    target.listCorrect = null;
    target.ivClassChoose = null;
    target.tvCommitRate = null;
    target.tvUncommitNum = null;
    target.tvCommitNum = null;
    target.tvHomeworkname = null;

    // Removing the listeners drops their references to the activity held by the views.
    ivClassChooseClickView.setOnClickListener(null);
    ivClassChooseClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    rlCommitRateClickView.setOnClickListener(null);
    rlCommitRateClickView = null;
    tvCommitDetailClickView.setOnClickListener(null);
    tvCommitDetailClickView = null;
  }
}
