/*
 * Finds LoginActivity's views inside a source view and assigns them to its package-private fields.
 * Clicks on the number field, the code button and the agreement text all go to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners, and may run only once.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewEdNumber;

  private View viewBtCoding;

  private View viewTvPro;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and puts this description in the message.
    view = Utils.findRequiredView(source, R.id.ed_number, "field 'edNumber' and method 'onViewClicked'");
    target.edNumber = Utils.castView(view, R.id.ed_number, "field 'edNumber'", EditText.class);
    viewEdNumber = view;
    // The debouncing listener drops quick repeat clicks, on top of the isSending check in
    // LoginActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_coding, "field 'btCoding' and method 'onViewClicked'");
    target.btCoding = Utils.castView(view, R.id.bt_coding, "field 'btCoding'", Button.class);
    viewBtCoding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro, "field 'tvPro' and method 'onViewClicked'");
    target.tvPro = Utils.castView(view, R.id.tv_pro, "field 'tvPro'", TextView.class);
    viewTvPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no click listener.
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.rlPhoneLogin = Utils.findRequiredViewAsType(source, R.id.rl_phone_login, "field 'rlPhoneLogin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind hits the check above and throws.
    this.target = null;

    target.edNumber = null;
    target.btCoding = null;
    target.tvPro = null;
    target.imgTop = null;
    target.rlPhoneLogin = null;

    viewEdNumber.setOnClickListener(null);
    viewEdNumber = null;
    viewBtCoding.setOnClickListener(null);
    viewBtCoding = null;
    viewTvPro.setOnClickListener(null);
    viewTvPro = null;
  }
}
