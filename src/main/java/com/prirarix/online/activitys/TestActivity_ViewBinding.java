/*
 * Butter Knife binding for the test screen. It finds the required grid view and back arrow in the
 * root view, stores the grid in the activity's listview field and routes arrow taps to the
 * no-argument onClick through a debouncing listener. unbind releases both exactly once.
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

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View viewIvLeft;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // The root for the lookups is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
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
    TestActivity target = this.target;
    // Guard against a second unbind: target is nulled on the first call, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
