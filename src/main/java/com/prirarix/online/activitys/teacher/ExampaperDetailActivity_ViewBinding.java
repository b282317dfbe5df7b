/*
 * Wires ExampaperDetailActivity's title, save text, toolbar, question list and confirm button from
 * the layout, and routes clicks on the confirm button and the left icon to its onClick. Each
 * lookup is required, so a layout lacking any of these ids fails at binding time rather than
 * later. unbind, allowed once, nulls the five fields and detaches both listeners.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class ExampaperDetailActivity_ViewBinding implements Unbinder {
  private ExampaperDetailActivity target;

  private View viewTvSure;

  private View viewIvLeft;

  public ExampaperDetailActivity_ViewBinding(ExampaperDetailActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be inflated before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExampaperDetailActivity_ViewBinding(final ExampaperDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.listQues = Utils.findRequiredViewAsType(source, R.id.list_ques, "field 'listQues'", ListView.class);
    // The confirm button is found once and used both as the tvSure field and as a click source,
    // and the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ExampaperDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.rlToolbar = null;
    target.listQues = null;
    target.tvSure = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
