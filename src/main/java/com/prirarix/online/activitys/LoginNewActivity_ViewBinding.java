/*
 * Connects the login screen's widgets to fields on a LoginNewActivity and forwards their taps to
 * its handlers. The constructor looks up each view in the given root, stores it on the activity
 * where a field exists, and attaches a click listener that calls onViewClicked or onClick. It
 * keeps its own reference to every clickable view so that unbind can detach those listeners later.
 * unbind releases everything once and rejects a second call.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private LoginNewActivity target;

  /**
   * Clickable view kept here only so unbind can remove its listener after the activity field is
   * cleared.
   */
  private View viewEdNumber;

  private View viewBtnLogin;

  private View viewTvPro;

  private View viewIvLeft;

  private View viewTxtSend;

  private View viewTvSave;

  private View viewBtnWx;

  private View viewBtnQq;

  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string is
    // used in that error message, so a missing id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.ed_number, "field 'edNumber' and method 'onViewClicked'");
    target.edNumber = Utils.castView(view, R.id.ed_number, "field 'edNumber'", EditText.class);
    viewEdNumber = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap delivers one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro, "field 'tvPro' and method 'onViewClicked'");
    target.tvPro = Utils.castView(view, R.id.tv_pro, "field 'tvPro'", TextView.class);
    viewTvPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views are assigned to fields but get no listener, so there is nothing to store for
    // unbind.
    target.tvRegionCode = Utils.findRequiredViewAsType(source, R.id.tv_region_code, "field 'tvRegionCode'", TextView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_send, "field 'txtSend' and method 'onViewClicked'");
    target.txtSend = Utils.castView(view, R.id.txt_send, "field 'txtSend'", TextView.class);
    viewTxtSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for a click handler: onClick is wired, but no field on the activity
    // receives them.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'onClick'");
    viewBtnWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second unbind fails here instead of reaching the listener removal below with fields
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edNumber = null;
    target.btnLogin = null;
    target.tvPro = null;
    target.ivLeft = null;
    target.tvRegionCode = null;
    target.edCode = null;
    target.txtSend = null;

    // Removing each listener drops the anonymous listener's reference back to the activity.
    viewEdNumber.setOnClickListener(null);
    viewEdNumber = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvPro.setOnClickListener(null);
    viewTvPro = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTxtSend.setOnClickListener(null);
    viewTxtSend = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewBtnWx.setOnClickListener(null);
    viewBtnWx = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
  }
}
