/*
 * Connects the back icon in CaptureActivity's layout to its onViewClicked method through a
 * debounced click listener, and removes that link on unbind.
 */
package com.prirarix.online.zxing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View ivLeftView;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set or the
    // required-view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because the target is already cleared; removing the listener stops
    // the view from calling back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
