/*
 * Role-selection screen that sends the user to student login, to a guest grade picker, or to
 * teacher login. It finishes itself when either a role-select-close event or an enter-main event
 * arrives on the event bus. The student and guest paths both store user type "1" in preferences
 * before leaving; the teacher path leaves that preference as it was.
 */
package com.prirarix.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.online.activitys.ClassSelectActivity;
import com.prirarix.online.activitys.LoginActivity;
import com.prirarix.online.activitys.teacher.TeacherLoginActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.event.EnterMainEvent;
import com.prirarix.online.utills.SharePreferenceUtils;

import event.CloseRoleSelect;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份选择：学生（登录）、老师，或学生不登录先选年级随便看看
 */
public class SelectRoleActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User type "1" is written before the login screen opens; other screens compare
                // this preference to "1" to decide whether the student or the teacher profile gets
                // updated.
                SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.USER_TYPE, "1");
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        findViewById(R.id.txt_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.USER_TYPE, "1");
                Bundle bundle = new Bundle();
                // The guest path opens the grade picker in its LOGIN mode instead of asking for
                // credentials.
                bundle.putString(ClassSelectActivity.FLAG_KEY, ClassSelectActivity.LOGIN);
                ClassSelectActivity.actionStart(activity, bundle);
            }
        });
        findViewById(R.id.btn_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No user type is written on this path.
                startActivity(new Intent(activity, TeacherLoginActivity.class));
            }
        });
    }

    @Override
    protected void start() {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        // True so that the two @Subscribe handlers below can receive events while this screen is
        // open.
        return true;
    }

    /**
     * Either event finishes this screen, so the role picker does not stay open once a role has
     * been chosen or the main screen entered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseRoleSelect event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EnterMainEvent event) {
        finish();
    }
}
