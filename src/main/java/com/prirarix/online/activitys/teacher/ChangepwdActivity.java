/*
 * Offers a password change form. onClick closes the screen on the back icon. On the set button it
 * checks the three fields in order and calls update only when all are filled and the two new
 * entries match. update posts the old and new passwords and finishes the activity on success.
 */
package com.prirarix.online.activitys.teacher;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;

public class ChangepwdActivity extends BaseActivity {
    TextView tvTitle;
    EditText edOriginPwd;
    EditText edNewPwd;
    EditText edNewPwdReenter;


    @Override
    protected void getBundleExtras(Bundle extra) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void start() {

    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_set:
                // The first failing check shows its own toast and returns; for example, new "abc"
                // with confirm "abd" passes the empty checks and stops at the mismatch.
                if (TextUtils.isEmpty(edOriginPwd.getText())) {
                    showToast("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(edNewPwd.getText())) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(edNewPwdReenter.getText())) {
                    showToast("请确认密码");
                    return;
                }
                // Compares untrimmed text while update sends trimmed values, so "abc " typed twice
                // passes here and is sent as "abc".
                if (!edNewPwd.getText().toString().equals(edNewPwdReenter.getText().toString())) {
                    showToast("新密码输入的不一致");
                    return;
                }
                update();
                break;
        }
    }

    void update() {
        // The dialog is shown before the request and hidden in onCompleted.
        showLoadingDialog();
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("new_password",edNewPwd.getText().toString().trim());
        map.put("new_password_repeat",edNewPwdReenter.getText().toString().trim());
        map.put("old_password",edOriginPwd.getText().toString().trim());
        // Sends the three fields as a form map; the response is parsed as a Boolean.
        Api.getApi().post("https://api.example/api/v1/user/password-edit/", this, map, new RequestHandler<Boolean>(Boolean.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean result) {
                // Closes the screen whatever value the Boolean holds.
                finish();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                // Leaves failure handling to RequestHandler's default.
                super.onFailed(code, msg, url);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_changepwd;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        // This screen takes no EventBus events.
        return false;
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }
}
