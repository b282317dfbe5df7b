/*
 * Phone-change screen: the user enters a new number, asks for an SMS code for it, then submits the
 * number and the code together. On success the new number goes into whichever in-memory profile
 * matches the stored user type, and that profile is persisted. A single helper, send, makes both
 * requests. Whether its message argument is null decides the parameter names and what happens on
 * success.
 */
package com.prirarix.online;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.SharePreferenceUtils;

import event.UserInfoEvent;

/**
 * 更换手机号：新号码收到的验证码确认后保存
 */
public class VerifyPhoneActivity extends BaseActivity {
    private EditText edNumber;
    private EditText edCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
        edNumber = findViewById(R.id.ed_number);
        edCode = findViewById(R.id.ed_code);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the number is validated before a code is requested; passing a non-null
                // toast text also marks this call as the code request inside send.
                if (checkNumber()) send("https://frontapi.example/api/v1/mobile/user/send-sms-code/", "验证码已发送");
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a number that passes checkNumber and a non-blank code before
                // anything is sent; the null message then selects the edit branch in send.
                if (!checkNumber()) return;
                if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                send("http://frontapi.example/api/v1/mobile/user/info-edit/", null);
            }
        });
    }

    private String number() {
        return edNumber.getText().toString().trim();
    }

    /**
     * Only emptiness and a minimum of 11 characters after trimming are checked; for example, a
     * 10-digit entry shows the illegal-number toast and returns false.
     */
    private boolean checkNumber() {
        if (TextUtils.isEmpty(number())) {
            showToast("号码不能为空");
            return false;
        }
        if (number().length() < 11) {
            showToast("非法手机号码");
            return false;
        }
        return true;
    }

    /**
     * Sends the code to the new number, or (with the code) stores the new number.
     */
    private void send(String url, final String sentMessage) {
        showLoadingDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        // The code request sends the number as phone_num, while the edit request sends it as tel
        // together with sms_code.
        if (sentMessage != null) {
            params.put("phone_num", number());
        } else {
            params.put("tel", number());
            params.put("sms_code", edCode.getText().toString().trim());
        }
        Api.getApi().post(url, this, params, new RequestHandler<CodeBean>(CodeBean.class) {
            @Override
            public void onSuccess(CodeBean result) {
                if (sentMessage != null) {
                    showToast(sentMessage);
                    return;
                }
                // User type "1", written by the student paths of role selection and login, updates
                // and persists the student; any other value updates and persists the teacher.
                if (SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER_TYPE).equals("1")) {
                    Global.user.setTel(number());
                    SharePreferenceUtils.editUser(activity);
                } else {
                    Global.teacher.setTel(number());
                    SharePreferenceUtils.editTeacher(activity);
                }
                // The event is posted after the new number is persisted, so listeners reading the
                // global profile see the updated value.
                postEvent(new UserInfoEvent());
                showToast("手机号已更换");
                finish();
            }

            @Override
            public void onCompleted() {
                // Closes the dialog opened at the start of send, for both kinds of request.
                dismissProgressDialog();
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
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }
}
