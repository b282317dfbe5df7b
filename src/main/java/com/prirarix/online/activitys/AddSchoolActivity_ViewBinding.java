/*
 * Connects AddSchoolActivity's fields to its layout and sends clicks on the back arrow, the skip
 * button and the submit button to onViewClicked. Views are found under the decor view by default
 * or under a given root, and each required lookup fails if its id is absent. unbind() clears the
 * fields and listeners once and throws IllegalStateException on a second call.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class AddSchoolActivity_ViewBinding implements Unbinder {
  private AddSchoolActivity target;

  private View viewIvLeft;

  private View viewTvSave;

  private View viewTvSaveMain;

  public AddSchoolActivity_ViewBinding(AddSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSchoolActivity_ViewBinding(final AddSchoolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener ignores rapid repeat taps and forwards the clicked view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    // et_pwd is cast to TextView, matching the field's declared type, so only TextView methods
    // such as getText are used on it.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", TextView.class);
    // tv_save_main has no field; only its click is wired, and onViewClicked validates the input
    // and starts bind from it.
    view = Utils.findRequiredView(source, R.id.tv_save_main, "method 'onViewClicked'");
    viewTvSaveMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSchoolActivity target = this.target;
    // Guards against a second unbind, since the target reference is cleared right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvSave = null;
    target.tvTitle = null;
    target.etAccount = null;
    target.etPwd = null;

    // Detaching each listener releases the references that the debouncing listeners hold to the
    // activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvSaveMain.setOnClickListener(null);
    viewTvSaveMain = null;
  }
}
