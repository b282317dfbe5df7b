/*
 * Butter Knife binding for the phone screen. It fills the activity's tvNumber, ivLeft and tvTitle
 * fields from the given root view. Clicks on the back arrow and on the action text both go to the
 * activity's onClick(View), each through a debouncing listener. The views that carry listeners are
 * kept so unbind can detach them; unbind works once and throws if called again.
 */
package com.prirarix.online.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View viewIvLeft;

  private View viewTvAction;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // Binds against the activity window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The back arrow is both a field and a click source, so it is looked up once and then cast;
    // the action text is kept only for its listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can tell the two sources apart by id.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    viewTvAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.ivLeft = null;
    target.tvTitle = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvAction.setOnClickListener(null);
    viewTvAction = null;
  }
}
