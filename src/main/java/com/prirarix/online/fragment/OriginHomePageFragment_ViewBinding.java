/*
 * Connects OriginHomePageFragment's view fields to views in an inflated layout by id and routes
 * img_scan clicks to onViewClicked. The constructor fills six fields and the click listener;
 * unbind clears them and throws if called a second time.
 */
package com.prirarix.online.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.R;

public class OriginHomePageFragment_ViewBinding implements Unbinder {
  private OriginHomePageFragment target;

  /**
   * Kept so unbind can detach the listener after the target's imgScan field has been nulled.
   */
  private View imgScanView;

  public OriginHomePageFragment_ViewBinding(final OriginHomePageFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    // The debouncing listener drops rapid repeat clicks, so the scanner or login screen isn't
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SmartRefreshLayout.class);
    target.ivStatusBar = Utils.findRequiredViewAsType(source, R.id.iv_status_bar, "field 'ivStatusBar'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    OriginHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind fails at the null check above.
    this.target = null;

    target.tvTitle = null;
    target.title = null;
    target.imgScan = null;
    target.swipe = null;
    target.ivStatusBar = null;
    target.listview = null;

    imgScanView.setOnClickListener(null);
    imgScanView = null;
  }
}
