/*
 * Settings screen showing the cache size with an option to clear it, a switch mirroring whether
 * system notifications are on, and a logout entry hidden from guests. The switch never changes
 * notifications itself: onResume sets it from the system state, and the listener sends the user to
 * the system settings page when a toggle disagrees with that state. The two confirmation dialogs
 * are built on first use and then reused. Logout unbinds the push account, resets the stored and
 * in-memory user while keeping only the grade, opens role selection and posts a LogoutFinishEvent.
 */
package com.prirarix.online.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.SelectRoleActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.utills.DataCleanManager;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.UMUtil;
import com.prirarix.online.utills.statusbarstyle.OSUtils;
import com.suke.widget.SwitchButton;

import view.PromptDialog;

public class SetActivity extends BaseActivity {
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.switch_button)
  SwitchButton switchButton;
  @BindView(R.id.tv_cache)
  TextView tvCache;
  @BindView(R.id.ll_clear)
  LinearLayout llClear;
  @BindView(R.id.tv_set)
  TextView tvSet;
  private PromptDialog dialogOut;
  PromptDialog dialogClearCache;
  @BindView(R.id.ll_out)
  LinearLayout llOut;


  /**
   * 是否手动设置状态栏
   */
  @Override
  public boolean changeStatusBar() {
    return true;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_set;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    if (LoginUtil.isNotLogin()) {//没登陆
      // Hiding logout for guests means the tv_set branch below only runs for signed-in users.
      tvSet.setVisibility(View.GONE);
    }
    switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        UMUtil.logEvent(activity, "setting_036");
        // Either mismatch, switched on while the system is off or switched off while it is on,
        // opens the settings page; when the two agree, only the analytics event is logged.
        if (isChecked && !OSUtils.isNotifyOpened(activity)) {
          OSUtils.toSettingPage(activity);
          Log.d(TAG, "onCheckedChanged: ");
        }
        if (!isChecked && OSUtils.isNotifyOpened(activity)) {
          OSUtils.toSettingPage(activity);
          Log.d(TAG, "onCheckedChanged: ");
        }
      }
    });
  }

  @Override
  protected void start() {
    initCache();
  }

  @Override
  protected boolean useLoadingProcess() {
    return true;
  }

  @Override
  protected boolean isEventBusRegisterHere() {
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return, including from the settings page, so the switch shows what the user
    // chose there; because it matches the system state, the listener's checks find no mismatch.
    if (OSUtils.isNotifyOpened(activity)) {//开启通知
      switchButton.setChecked(true);
    } else {
      switchButton.setChecked(false);
    }
  }

  @OnClick({ R.id.iv_left, R.id.ll_clear, R.id.tv_set })
  public void onViewClicked(View v) {
    int id = v.getId();
    if (id == R.id.iv_left) {//返回
      finish();
    } else if (id == R.id.ll_clear) {//清除缓存
      UMUtil.logEvent(activity, "setting_035");
      // Built lazily once; later clicks show the same dialog instance.
      if (dialogClearCache == null) {
        initClearCacheDialog();
      }
      dialogClearCache.show();

    } else if (id == R.id.tv_set) {
      //退出登录
      UMUtil.logEvent(activity, "setting_037");
      if (dialogOut == null) {
        initLogoutDialog();
      }
      dialogOut.show();
    }
  }

  public void initCache() {
    try {
      // Any failure while measuring is printed, and the label keeps its previous text.
      tvCache.setText(DataCleanManager.getTotalCacheSize(activity));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initClearCacheDialog() {
    dialogClearCache =
      new PromptDialog(activity, R.string.prompt_dialog_title, "确定清除缓存吗? ", R.string.tips_12, R.string.tips_18);
    dialogClearCache.setClickListener(new PromptDialog.ClickListenerInterface() {
      @Override
      public void doConfirm() {
        dialogClearCache.cancel();
        DataCleanManager.clearAllCache(activity);
        // Measures again after clearing so the label shows the new size.
        initCache();
      }

      @Override
      public void doCancel() {
        dialogClearCache.cancel();
      }
    });
  }

  public void initLogoutDialog() {
    dialogOut =
      new PromptDialog(activity, R.string.prompt_dialog_title, "确定退出系统吗? ", R.string.tips_12, R.string.tips_18);
    dialogOut.setClickListener(new PromptDialog.ClickListenerInterface() {
      @Override
      public void doConfirm() {
        /**
         * 解绑服务
         */
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Unbinding is asynchronous; its callbacks only log, and logout carries on without waiting
        // for them.
        pushService.unbindAccount(new CommonCallback() {
          @Override
          public void onSuccess(String s) {
            Log.d(TAG, "解绑成功aliDeviceId:" + s);
          }

          @Override
          public void onFailed(String s, String s1) {
            Log.d(TAG, "解绑失败：" + s);
          }
        });
        dialogOut.cancel();
        // Grade is read before the reset so the new guest user keeps it, and grade-based screens
        // show the same content after logout.
        int grade_no = Global.user.getGrade_no();
        // Preferences are cleared before editUser writes the reset user; in the reverse order the
        // saved user would be erased.
        SharePreferenceUtils.clearSharePreference(activity);
        Global.user = new User();
        Global.user.setGrade_no(grade_no);
        // Gives the guest user a placeholder default school whenever the fresh User comes without
        // one.
        if (Global.user.getDefault_school() == null) {
          DefaultSchool defaultSchool = new DefaultSchool();
          defaultSchool.setDefault_school_id(110002);
          defaultSchool.setBind_user_id(Global.user.getUser_id());
          defaultSchool.setSchool_name("示例学校");
          defaultSchool.setAccount_name(String.valueOf(Global.user.getUser_id()));
          Global.user.setDefault_school(defaultSchool);
        }
        SharePreferenceUtils.editUser(activity);
        SharePreferenceUtils.editFirstLogin(activity);
        Intent intent = new Intent(activity, SelectRoleActivity.class);
        startActivity(intent);
        finish();
        // Posted after starting role selection and finishing, so subscribers learn that logout has
        // completed.
        postEvent(new LogoutFinishEvent());
      }

      @Override
      public void doCancel() {
        dialogOut.cancel();
      }
    });
  }

  void afterClose() {
  }
}
