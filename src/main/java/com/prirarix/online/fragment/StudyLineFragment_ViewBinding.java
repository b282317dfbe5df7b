/*
 * Butterknife binding for StudyLineFragment. The constructor finds three views in source by id and
 * assigns them to the fragment's fields, and each lookup throws if its view is missing or has the
 * wrong type. unbind nulls those fields and throws if it is called a second time. The web view is
 * not bound here, because the fragment builds it in code.
 */
package com.prirarix.online.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.R;

public class StudyLineFragment_ViewBinding implements Unbinder {
  private StudyLineFragment target;

  public StudyLineFragment_ViewBinding(StudyLineFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StudyLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.errorLayout = null;
    target.progressbar = null;
  }
}
