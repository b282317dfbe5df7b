/*
 * Butter Knife binding for the report screen. It assigns the required grid view to the activity's
 * listview field and connects the back arrow to the activity's no-argument onClick through a
 * debouncing listener. unbind clears the field and the arrow's listener, and may be called only
 * once.
 */
package com.prirarix.online.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.NoscrollGridView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View viewIvLeft;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoscrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
