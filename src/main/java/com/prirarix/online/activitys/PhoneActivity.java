/*
 * Shows the signed-in account's phone number under a fixed title, and lets the user go back or
 * open VerifyPhoneActivity to change the number. The base class drives setup through the
 * overridden hooks: start sets the title once, and onResume refreshes the number every time the
 * screen returns.
 */
package com.prirarix.online.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.VerifyPhoneActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.utills.SharePreferenceUtils;

public class PhoneActivity extends BaseActivity {
  @BindView(R.id.tv_number)
  TextView tvNumber;
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;


  @Override
  protected int getLayoutResId() {
    return R.layout.activity_phone;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }

  @Override
  protected void start() {
    // Only the title is set here; the number is left to onResume so that it stays current.
    tvTitle.setText("更换手机号");
  }

  @Override
  protected boolean useLoadingProcess() {
    return false;
  }

  @Override
  protected boolean isEventBusRegisterHere() {
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so a number changed in VerifyPhoneActivity shows on return.
    // The signed-in role's number (USER_TYPE "2" is a teacher).
    if ("2".equals(SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER_TYPE))) {
      // Reads Global.teacher, so that object must be filled whenever the stored user type is "2".
      tvNumber.setText(Global.teacher.getTel());
    } else {
      tvNumber.setText(Global.user.getTel());
    }

  }

  /**
   * One handler serves both ids and branches on the clicked view's id; any other id does nothing.
   */
  @OnClick({R.id.iv_left, R.id.tv_action})
  public void onClick(View v) {
    int id = v.getId();
    // 返回键
    if (id == R.id.iv_left) {
      finish();
    } else if (id == R.id.tv_action) {
      Intent intent = new Intent(activity, VerifyPhoneActivity.class);
      // This screen stays on the stack, so returning from verification runs onResume again and
      // shows the new number.
      startActivity(intent);
    }
  }

  /**
   * 是否手动设置状态栏
   */
  @Override
  public boolean changeStatusBar() {
    return true;
  }
}
