/*
 * Connects AccountListActivity's view fields to the views of its layout and routes clicks to its
 * onClick. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each required id with butterknife Utils, casts it where a
 * field needs a specific type, and keeps each clickable view so unbind() can detach its listener.
 * unbind() may run only once: it clears the target's fields and the kept views.
 */
package com.prirarix.online.activitys;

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

public class AccountListActivity_ViewBinding implements Unbinder {
  private AccountListActivity target;

  private View viewIvLeft;

  private View viewTvSave;

  private View viewTxtError;

  private View viewTxtErrorNobind;

  public AccountListActivity_ViewBinding(AccountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountListActivity_ViewBinding(final AccountListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
    // target.onClick, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listAccount = Utils.findRequiredViewAsType(source, R.id.list_account, "field 'listAccount'", ListView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SmartRefreshLayout.class);
    // The view with id txt_error_nobind is stored in the field txtError. onClick tells it apart by
    // id, so clicking it opens AddSchoolActivity rather than retrying.
    view = Utils.findRequiredView(source, R.id.txt_error_nobind, "field 'txtError' and method 'onClick'");
    target.txtError = Utils.castView(view, R.id.txt_error_nobind, "field 'txtError'", TextView.class);
    viewTxtErrorNobind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error_nobind, "field 'rlError'", RelativeLayout.class);
    // rl_error backs noNet and rl_error_nobind backs rlError, so the no-network banner and the
    // empty-state banner are separate views.
    target.noNet = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'noNet'", RelativeLayout.class);
    // txt_error has no field; only its click is wired, and it reaches onClick's retry branch.
    view = Utils.findRequiredView(source, R.id.txt_error, "method 'onClick'");
    viewTxtError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountListActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.listAccount = null;
    target.swipe = null;
    target.txtError = null;
    target.rlError = null;
    target.noNet = null;

    // Listeners are detached from the kept views so that they no longer point back at the
    // activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTxtError.setOnClickListener(null);
    viewTxtError = null;
    viewTxtErrorNobind.setOnClickListener(null);
    viewTxtErrorNobind = null;
  }
}
