/*
 * Teacher settings screen with cache clearing, logout, and links to the phone and password
 * screens. start shows the current cache size. onClick builds each confirmation dialog on its
 * first tap and reuses it afterwards. Confirming logout unbinds the push account and resets the
 * stored user data, keeping only the grade. It then opens SelectRoleActivity and posts a
 * LogoutFinishEvent so that TeacherMainActivity also finishes.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.SelectRoleActivity;
import com.prirarix.online.activitys.PhoneActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.bean.response.teacher.Teacher;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.utills.DataCleanManager;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.UMUtil;

import view.PromptDialog;

public class TeacherSetActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_set;
    }


    RelativeLayout rlToolbar;
    TextView tvCache;
    TextView tvSave;
    TextView tvTitle;
    TextView tvSet;

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected void start() {
        initCache();
    }
    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extra) {

    }
    /**
     * Shows the size reported by DataCleanManager; if computing it throws, the exception is
     * printed and the label keeps its previous text.
     */
    public void initCache() {
        try {
            tvCache
                    .setText(DataCleanManager
                            .getTotalCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
    PromptDialog dialogClearCache ;
    /**
     * Confirm clears the cache and then calls initCache again so the label shows the new size.
     */
    public void initClearCacheDialog() {
        dialogClearCache = new PromptDialog(activity,
                R.string.prompt_dialog_title,
                "确定清除缓存吗? ", R.string.tips_12,
                R.string.tips_18);
        dialogClearCache.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialogClearCache.cancel();
                DataCleanManager.clearAllCache(activity);
                initCache();

            }

            @Override
            public void doCancel() {
                dialogClearCache.cancel();
            }
        });
    }
    private PromptDialog dialogOut;

    public void initLogoutDialog() {
        dialogOut = new PromptDialog(activity,
                R.string.prompt_dialog_title,
                "确定退出系统吗? ", R.string.tips_12,
                R.string.tips_18);
        dialogOut.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The unbind result arrives through the callback and is only logged; the logout
                // steps below do not wait for it.
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "解绑成功aliDeviceId:" + response);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Log.d(TAG, "解绑失败：" + errorCode);
                    }
                });
                dialogOut.cancel();
                // grade_no is read before the preferences are cleared and copied into the new
                // User, so the grade survives logout while every other user field starts fresh.
                int grade_no =  Global.user.getGrade_no() ;
                SharePreferenceUtils.clearSharePreference(activity);
                Global.user = new User();
                Global.user.setGrade_no(grade_no);
                // When the new User has no default school, one is filled in; its bind user id and
                // account name both come from the new user's id.
                if ( Global.user.getDefault_school() == null) {
                    DefaultSchool defaultSchool = new DefaultSchool();
                    defaultSchool.setDefault_school_id(Integer.parseInt("110002"));
                    defaultSchool.setBind_user_id( Global.user.getUser_id());
                    defaultSchool.setSchool_name("示例学校");
                    defaultSchool.setAccount_name(String.valueOf(Global.user.getUser_id()));
                    Global.user.setDefault_school(defaultSchool);
                }
                // The reset user and an empty Teacher are written back to preferences, and the
                // first-login flag is edited, before leaving this screen.
                SharePreferenceUtils.editUser(activity);
                Global.teacher = new Teacher();
                SharePreferenceUtils.editTeacher(activity);
                SharePreferenceUtils.editFirstLogin(activity);
                // Opens role selection, closes this screen, then posts LogoutFinishEvent so that
                // TeacherMainActivity, which subscribes to it, finishes as well.
                startActivity(new Intent(activity,SelectRoleActivity.class)); ;
                finish();
                postEvent(new LogoutFinishEvent()) ;
            }

            @Override
            public void doCancel() {
                dialogOut.cancel();
            }
        });
    }
    /**
     * Click handler for the back button and the settings rows; the cache and logout branches first
     * log an event through UMUtil, then build their dialog only if it does not exist yet.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_clear:
                UMUtil.logEvent(activity,"setting_035");
                if (dialogClearCache==null){
                    initClearCacheDialog();
                }
                dialogClearCache.show();

                break;
            case R.id.tv_set:
                UMUtil.logEvent(activity,"setting_037");
                if (dialogOut==null){
                    initLogoutDialog();
                }
                dialogOut.show();
                break;
            case R.id.ll_change_phone:
                startActivity(new Intent(activity,PhoneActivity.class));
                break;
            case R.id.ll_change_pwd:
                startActivity(new Intent(activity,ChangepwdActivity.class));

                break;
        }
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }
}
