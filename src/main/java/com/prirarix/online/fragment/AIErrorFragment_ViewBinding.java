/*
 * Binds the refresh layout, error layout and progress bar from the layout into AIErrorFragment's
 * fields, and unbind clears them again. webView is not bound here, since the fragment builds it in
 * code.
 */
package com.prirarix.online.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.R;

public class AIErrorFragment_ViewBinding implements Unbinder {
  private AIErrorFragment target;

  public AIErrorFragment_ViewBinding(AIErrorFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AIErrorFragment target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.errorLayout = null;
    target.progressbar = null;
  }
}
