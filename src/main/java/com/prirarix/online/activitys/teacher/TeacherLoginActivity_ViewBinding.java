/*
 * Binds TeacherLoginActivity's number, password, login-button and save-text fields to views found
 * by id. Clicks on the login button, back icon and agreement link are routed to target.onClick
 * through debouncing listeners. unbind clears the fields and listeners and may run only once.
 */
package com.prirarix.online.activitys.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class TeacherLoginActivity_ViewBinding implements Unbinder {
  private TeacherLoginActivity target;

  private View btnLoginClickView;

  private View ivLeftClickView;

  private View tvProClickView;

  @UiThread
  public TeacherLoginActivity_ViewBinding(TeacherLoginActivity target) {
    // Searches the whole window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLoginActivity_ViewBinding(final TeacherLoginActivity target, View source) {
    this.target = target;

    target.edNumber = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    View view;
    // The login button is both a field and a click target, so it is found once, cast, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The back icon and the agreement link only get click listeners, with no field.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pro, "method 'onClick'");
    tvProClickView = view;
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
    TeacherLoginActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edNumber = null;
    target.edCode = null;
    target.btnLogin = null;
    target.tvSave = null;

    // Detaching the listeners drops the views' references to the activity.
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvProClickView.setOnClickListener(null);
    tvProClickView = null;
  }
}
