/*
 * Binds the activity's content, title and confirm text views from a root view, and sends clicks on
 * the confirm text and on the left icon to the activity's onClick(View) through debouncing
 * listeners. unbind undoes this. It clears the target reference first, so a second call throws
 * IllegalStateException, then nulls the three view fields and detaches both listeners.
 */
package com.prirarix.online.activitys.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class NoIntelligenceActivity_ViewBinding implements Unbinder {
  private NoIntelligenceActivity target;

  private View viewIvLeft;

  private View viewTvSure;

  public NoIntelligenceActivity_ViewBinding(NoIntelligenceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoIntelligenceActivity_ViewBinding(final NoIntelligenceActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is looked up once and then type-checked by castView, so the same instance fills
    // tvSure and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left gets no field, only a listener. Both listeners call the same onClick(View), so the
    // activity has to tell them apart by view id.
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
    NoIntelligenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.tvSure = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
