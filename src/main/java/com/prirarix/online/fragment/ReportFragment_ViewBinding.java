/*
 * Assigns ReportFragment's four view fields from an inflated layout by id, and unbind sets them
 * back to null; a second unbind throws IllegalStateException.
 */
package com.prirarix.online.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.ivStatusBar = Utils.findRequiredViewAsType(source, R.id.iv_status_bar, "field 'ivStatusBar'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check instead of nulling
    // fields again.
    this.target = null;

    target.ivStatusBar = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.gridview = null;
  }
}
