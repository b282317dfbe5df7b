/*
 * Binds PayActivity's views in the Butter Knife manner: it looks up four views by id in a source
 * view and stores them in the activity's fields. It also routes taps on the error text to
 * onViewClick through a debouncing listener. The webView is not bound here, since the activity
 * builds it in code. unbind clears the fields and the listener, and may run only once.
 */
package com.prirarix.online.activitys.pay;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.web.SwipeRefreshWebViewLayout;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View viewTxtError;

  public PayActivity_ViewBinding(PayActivity target) {
    // The decor view is the default source, so this constructor only finds views after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view has another
    // type.
    target.parentlayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentlayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshWebViewLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.txt_error, "method 'onViewClick'");
    // Kept so unbind can remove the click listener.
    viewTxtError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentlayout = null;
    target.errorLayout = null;
    target.swipeRefreshLayout = null;
    target.progressbar = null;

    viewTxtError.setOnClickListener(null);
    viewTxtError = null;
  }
}
