/*
 * SMS-code login screen. sendCode requests a code and starts a 60-second resend countdown. login
 * exchanges the number and code for a token, after which getUserInfo loads the profile into
 * Global.user, persists it and broadcasts a login event. The two network steps are chained, so one
 * loading dialog covers both. After a successful login the screen finishes, first opening another
 * activity named by class in the launch extras if asked to.
 */
package com.prirarix.online.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.CodeLoginBean;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.SharePreferenceUtils;

/**
 * 一屏登录：手机号与短信验证码。CLOSE_KEY 为 1 时登录后打开 TARGET_KEY 指定的界面（带 URL_KEY_LOGIN 作为 "url.key"），
 * 为 0 时登录后回到原界面。
 */
public class LoginNewActivity extends BaseActivity {
    public static final String CLOSE_KEY = "LoginNewActivity.close_key";
    public static final String TARGET_KEY = "LoginNewActivity.target_key";
    public static final String URL_KEY_LOGIN = "LoginNewActivity.url_key";

    EditText edNumber;
    EditText edCode;
    Button btnLogin;
    TextView tvPro;
    TextView tvRegionCode;
    TextView txtSend;
    ImageView ivLeft;

    /**
     * 1 means open target after login; any other value, including the default 0 when the extra is
     * missing, just finishes.
     */
    private int closeFlag;
    /**
     * Fully qualified activity class name, resolved by reflection in openTarget.
     */
    private String target;
    private String targetUrl;
    private CountDownTimer timer;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginNewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing target or URL extras leave those fields null; openTarget runs only for a
        // non-empty target and adds the URL only when it is non-null.
        closeFlag = extras.getInt(CLOSE_KEY, 0);
        target = extras.getString(TARGET_KEY);
        targetUrl = extras.getString(URL_KEY_LOGIN);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Counts down 60 seconds in 1-second ticks; the label shows whole seconds left by integer
        // division, for example 59,400 ms remaining shows "59s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtSend.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The send button is re-enabled only here, so another code cannot be requested
                // until the full minute has passed.
                txtSend.setEnabled(true);
                txtSend.setText("重新发送");
            }
        };
    }

    @Override
    protected void start() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_pro:
                Bundle bundle = new Bundle();
                bundle.putString("title.key", "用户协议");
                bundle.putString("url.key", "https://web.example/login/agree");
                ProtocolActivity.actionStart(activity, bundle);
                break;
            case R.id.txt_send:
                if (checkNumber()) sendCode();
                break;
            case R.id.btn_login:
                // Login needs a valid number and a non-blank code; failing either shows a toast
                // and sends nothing.
                if (!checkNumber()) return;
                if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                login();
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                finish();
                break;
            case R.id.btn_wx:
                showToast("微信登录暂不可用，请使用手机号登录");
                break;
            case R.id.btn_qq:
                showToast("QQ登录暂不可用，请使用手机号登录");
                break;
        }
    }

    private String number() {
        return edNumber.getText().toString().trim();
    }

    /**
     * Rejects a blank number or one shorter than 11 characters after trimming, with a toast for
     * each case.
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

    private void sendCode() {
        showLoadingDialog("发送中...");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone_num", number());
        Api.getApi().post("https://frontapi.example/api/v1/mobile/user/send-sms-code/", this, params, new RequestHandler<CodeBean>(CodeBean.class) {
            @Override
            public void onSuccess(CodeBean result) {
                showToast("验证码已发送");
                // The button is disabled and the countdown started only after the server accepts
                // the request; a failed send leaves the button clickable.
                txtSend.setEnabled(false);
                timer.start();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    private void login() {
        showLoadingDialog("登录中...");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone_num", number());
        params.put("sms_code", edCode.getText().toString().trim());
        Api.getApi().post("https://frontapi.example/api/v1/mobile/user/sms-login/", this, params, new RequestHandler<CodeLoginBean>(CodeLoginBean.class) {
            @Override
            public void onSuccess(CodeLoginBean result) {
                // The token is saved with a "Bearer " prefix; getUserInfo later copies this
                // stored, prefixed value into the user.
                SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.TOKEN, "Bearer " + result.getToken());
                // There is no onCompleted override here, so the loading dialog stays open into
                // getUserInfo, which closes it; on failure it is closed in onFailed instead.
                getUserInfo();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                dismissProgressDialog();
            }
        });
    }

    private void getUserInfo() {
        Api.getApi().get("https://frontapi.example/api/v1/mobile/user/info/", this, new RequestHandler<User>(User.class) {
            @Override
            public void onSuccess(User result) {
                // The fetched profile replaces Global.user wholesale. It then receives the saved
                // token, login type "C" and, when the server sent no school, the same default
                // school that application start fills in.
                Global.user = result;
                Global.user.setToken(SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.TOKEN));
                Global.user.setLoginType("C");
                if (Global.user.getDefault_school() == null) {
                    DefaultSchool school = new DefaultSchool();
                    school.setDefault_school_id(110002);
                    school.setBind_user_id(Global.user.getUser_id());
                    school.setSchool_name("示例学校");
                    school.setAccount_name(String.valueOf(Global.user.getUser_id()));
                    Global.user.setDefault_school(school);
                }
                // The user is persisted before the event is posted, so receivers and the next
                // application start see the new user.
                SharePreferenceUtils.editUser(activity);
                SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.USER_TYPE, "1");
                postEvent(new LoginEvent());
                // finish runs whether or not a target was opened; an unknown class name only shows
                // a toast.
                if (closeFlag == 1 && !TextUtils.isEmpty(target)) {
                    openTarget();
                }
                finish();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    private void openTarget() {
        try {
            // Class.forName needs the fully qualified name; a name without its package throws
            // ClassNotFoundException, and the target is skipped.
            Intent intent = new Intent(activity, Class.forName(target));
            if (targetUrl != null) {
                intent.putExtra("url.key", targetUrl);
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            showToast("页面不存在");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the label after the screen is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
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
