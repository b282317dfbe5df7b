/*
 * Binds ProtocolActivity's title bar, web view, error layout and progress bar onto its fields, and
 * routes taps on the error text to the activity's onViewClick. The error text is the only view
 * that gets a listener, so it is the only view this class keeps a reference to. unbind clears the
 * activity's six fields, detaches that listener and can run only once.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.web.NestedWebViewCompat;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View viewTxtError;

  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    // Searches from the window's decor view, so all ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The view under this id must be a NestedWebViewCompat; any other type fails the cast here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", NestedWebViewCompat.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // No activity field receives this view; viewTxtError is its only reference, and unbind needs
    // it to remove the listener.
    view = Utils.findRequiredView(source, R.id.txt_error, "method 'onViewClick'");
    viewTxtError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.webView = null;
    target.errorLayout = null;
    target.progressbar = null;

    viewTxtError.setOnClickListener(null);
    viewTxtError = null;
  }
}
