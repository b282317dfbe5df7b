/*
 * Shows the signed-in teacher's account page, with a display name, school, phone number and the
 * app's cache size, all read from Global.teacher. It also has rows that open the phone, password,
 * settings and about screens or clear the cache. start and the login, logout and user-info event
 * handlers all run initData, so the labels are rebuilt from Global.teacher whenever it may have
 * changed. A confirmed cache clear goes through a dialog that is built on first use and kept, and
 * is followed by a fresh cache-size reading.
 */
package com.prirarix.online.fragment.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.AboutUsActivity;
import com.prirarix.online.activitys.PhoneActivity;
import com.prirarix.online.activitys.teacher.ChangepwdActivity;
import com.prirarix.online.activitys.teacher.TeacherSetActivity;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.utills.DataCleanManager;
import com.prirarix.online.utills.UMUtil;

import event.RefreshFirstPageEvent;
import event.UserInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.PromptDialog;

public class TeacherAccountFragment extends BaseFragment {
    // Views and click handlers are wired by TeacherAccountFragment_ViewBinding
    TextView tvAccountTitle;
    TextView tvSchoolName;
    TextView tvNickName;
    TextView tvSet;
    TextView tvAbout;
    TextView tvPhone;
    TextView tvCache;
    /**
     * Created by initClearCacheDialog on the first clear-cache tap and then reused, so its
     * listener is attached only once.
     */
    private PromptDialog dialogClearCache;


    @Override
    protected void start() {
        initData();
    }

    /**
     * The fragment takes no arguments; an empty Bundle is still set so getArguments returns
     * non-null.
     */
    public static BaseFragment newInstance(){
        Bundle args = new Bundle();
        BaseFragment fragment = new TeacherAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The name label falls back in order: nickname, then name, then phone, then an empty string,
     * with TextUtils.isEmpty treating null and empty alike. For example, a teacher with no
     * nickname but a name shows the name; with neither, the phone number is shown.
     */
    public void initData() {

        if (TextUtils.isEmpty(Global.teacher.getNickname())) {
            if (TextUtils.isEmpty(Global.teacher.getName())) {
                tvNickName.setText(Global.teacher.getTel() != null ? Global.teacher.getTel() : "");
            } else {
                tvNickName.setText(Global.teacher.getName() != null ? Global.teacher.getName() : "");
            }
        } else {
            tvNickName.setText(Global.teacher.getNickname());
        }
        tvSchoolName.setText(Global.teacher.getSchool_name());
        tvAbout.setText("版本" + "3.0");
        tvPhone.setText(Global.teacher.getTel());
        initCache();
    }

    /**
     * Any exception while measuring the cache is printed and swallowed, leaving the label with
     * whatever text it already had.
     */
    public void initCache() {
        try {
            tvCache.setText(DataCleanManager.getTotalCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reached through the view binding's row listeners; an id not listed here does nothing. Only
     * the clear-cache, about and settings rows log an analytics event before acting.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                Intent intent = new Intent(activity, PhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_reset_pwd://重置密码
                Intent intent2 = new Intent(activity, ChangepwdActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_clear_cache:
                UMUtil.logEvent(activity, "setting_035");
                if (dialogClearCache == null) {
                    initClearCacheDialog();
                }
                dialogClearCache.show();
                break;
            case R.id.ll_aboutUs:
                UMUtil.logEvent(activity, "setting_038");
                Intent intent4 = new Intent(activity, AboutUsActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_set:
                UMUtil.logEvent(activity, "setting_034");
                Intent intent5 = new Intent(activity, TeacherSetActivity.class);
                startActivity(intent5);
                break;
        }

    }

    public void initClearCacheDialog() {
        dialogClearCache = new PromptDialog(activity, R.string.prompt_dialog_title, "确定清除缓存吗? ", R.string.tips_12, R.string.tips_18);
        dialogClearCache.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The dialog closes first, and initCache runs after clearAllCache so the label
                // shows the size left after clearing.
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

    @Override
    protected int getLayoutResId(){
        return R.layout.fragment_teacher_account;
    }


    /**
     * ThreadMode.MAIN delivers on the main thread, which initData needs since it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserInfoEvent messageEvent) {
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstPageEvent messageEvent) {
    }

    /**
     * After logout or login, initData reads Global.teacher again so the labels follow whatever
     * user it now holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogoutFinishEvent messageEvent) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent messageEvent) {
        initData();
    }

    @Override
    protected boolean isEventBusRegisterHere(){
        return true;
    }

}
