/*
 * Fills SplashActivity's view fields from its layout and hooks the skip button's clicks to
 * SplashActivity.onClick. The constructor does the lookups, and unbind reverses them by clearing
 * every field and the click listener.
 */
package com.prirarix.online.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewTxtSkip;

  /**
   * Uses the activity window's decor view as the root, so it only works once setContentView has
   * run.
   */
  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // txt_skip is looked up once because it serves both as the txtSkip field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.txt_skip, "field 'txtSkip' and method 'onClick'");
    target.txtSkip = Utils.castView(view, R.id.txt_skip, "field 'txtSkip'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    viewTxtSkip = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgDot1 = Utils.findRequiredViewAsType(source, R.id.img_dot1, "field 'imgDot1'", ImageView.class);
    target.imgDot2 = Utils.findRequiredViewAsType(source, R.id.img_dot2, "field 'imgDot2'", ImageView.class);
    target.imgDot3 = Utils.findRequiredViewAsType(source, R.id.img_dot3, "field 'imgDot3'", ImageView.class);
    target.imgDot4 = Utils.findRequiredViewAsType(source, R.id.img_dot4, "field 'imgDot4'", ImageView.class);
    target.imgDot5 = Utils.findRequiredViewAsType(source, R.id.img_dot5, "field 'imgDot5'", ImageView.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.txtSkip = null;
    target.imgDot1 = null;
    target.imgDot2 = null;
    target.imgDot3 = null;
    target.imgDot4 = null;
    target.imgDot5 = null;
    target.llDots = null;

    viewTxtSkip.setOnClickListener(null);
    viewTxtSkip = null;
  }
}
