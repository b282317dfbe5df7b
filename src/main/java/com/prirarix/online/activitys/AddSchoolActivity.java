/*
 * Collects a school account name and password, checks them locally, and posts them to bind that
 * account to the current user. When started with SKIP_FLAG_KEY set to true, the back arrow is
 * hidden and a skip button leads to MainActivity; the same flag makes a successful bind open
 * MainActivity before finishing. A successful bind also posts an AccoutEvent, which
 * AccountListActivity handles by reloading its list.
 */
package com.prirarix.online.activitys;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;

import event.AccoutEvent;

import view.OneBtnDialog;

public class AddSchoolActivity extends BaseActivity {
  /**
   * Bundle key read in getBundleExtras to set skipFlag.
   */
  public static String SKIP_FLAG_KEY = "SKIP_FLAG_KEY";
  ImageView ivLeft;
  TextView tvSave;
  TextView tvTitle;
  EditText etAccount;
  TextView etPwd;

  private OneBtnDialog dialog;
  /**
   * 为true时隐藏返回键并显示跳过按钮，绑定成功后进入主页
   */
  boolean skipFlag;

  @Override
  protected boolean isEventBusRegisterHere() {
    return false;
  }

  @Override
  public boolean changeStatusBar() {
    return true;
  }

  @Override
  protected boolean useLoadingProcess() {
    return true;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_add;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    // Without extras, skipFlag keeps its default value of false.
    if (extras != null) {
      skipFlag = extras.getBoolean(SKIP_FLAG_KEY);
    }
  }

  @Override
  protected void start() {
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    tvTitle.setText("添加学校账号");
    ivLeft.setVisibility(View.VISIBLE);
    if (skipFlag) {
      ivLeft.setVisibility(View.GONE);
      tvSave.setVisibility(View.VISIBLE);
      tvSave.setText("跳过");
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
    case R.id.iv_left:
      finish();
      break;
    // Skip: opens MainActivity with SHOW_AD set to false; this activity is not finished here.
    case R.id.tv_save:
      Bundle bundle = new Bundle();
      bundle.putBoolean(MainActivity.SHOW_AD, false);
      MainActivity.actionStart(activity, bundle);
      break;
    case R.id.tv_save_main:
      // The checks run in order and stop at the first failure. The password length is measured
      // after trimming, so " 12345 " counts as 5 characters and is rejected.
      if (etAccount.getText() == null || etAccount.getText().toString().trim().equals("")) {
        showToast("请填写账号");
        return;
      } else if (etPwd.getText() == null || etPwd.getText().toString().trim().equals("")) {
        showToast("请填写密码");
        return;
      } else if (etPwd.getText().toString().trim().length() < 6) {
        showToast("密码不能少于6位");
        return;
      } else {
        // The submit button stays unclickable until onCompleted runs, on success or failure.
        view.setClickable(false);
        bind();
        return;
      }
    }
  }

  public void bind() {
    // Sends the same trimmed account and password values that were validated.
    showLoadingDialog("绑定中...");
    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("account", etAccount.getText().toString().trim());
    map.put("password", etPwd.getText().toString().trim());

    Api.getApi().post("https://frontapi.example/api/v1/mobile/user/bind-school-account/", this, map, new RequestHandler<CodeBean>(CodeBean.class) {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(CodeBean result) {
        showToast("绑定成功");
        postEvent(new AccoutEvent());
        if (skipFlag) {
          Bundle bundle = new Bundle();
          bundle.putBoolean(MainActivity.SHOW_AD, false);
          MainActivity.actionStart(activity, bundle);
        }
        // The screen finishes after every successful bind, whether or not MainActivity was
        // started.
        finish();
      }

      @Override
      public void onCompleted() {
        dismissProgressDialog();
        // The button is looked up again by id because onViewClicked does not keep the view that
        // was clicked; this runs on success and on failure alike.
        findViewById(R.id.tv_save_main).setClickable(true);
      }
    });
  }
}
