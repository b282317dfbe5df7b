/*
 * Phone-number login screen: it checks the typed number, asks the server to text a code, and on
 * success opens EnterCodingActivity with the number. A second path, account login, saves a bearer
 * token, fetches the user profile, stores it as JSON, then opens grade selection for grade 0 or
 * the main screen otherwise. Either way it then posts EnterMainEvent, which this activity also
 * subscribes to, so it finishes once the next screen starts. The isSending flag keeps a second
 * code request from starting while one is pending.
 */
package com.prirarix.online.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.CodeLoginBean;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.event.EnterMainEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.ResourcesUtils;
import com.prirarix.online.utills.SharePreferenceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    EditText edNumber;
    Button btCoding;
    TextView tvPro;
    ImageView imgTop;
    RelativeLayout rlPhoneLogin;
    private String number;
    private String code;
    /**
     * Set true by sendMsg and set back in its onCompleted. startLogin returns early while it is
     * true.
     */
    boolean isSending;
    /**
     * Called by the bound click listeners. ed_number also routes here but has no case, so tapping
     * the number field does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_coding:
                startLogin();
                break;
            case R.id.tv_pro:
                Bundle bundle=new Bundle();
                bundle.putString("title.key","用户协议");
                bundle.putString("url.key", "https://web.example/login/agree");
                ProtocolActivity.actionStart(activity,bundle);
                break;
        }
    }

    /**
     * Checks run in order: request already pending, empty field, fewer than 11 characters after
     * trimming. Example: " 1380013800 " trims to 10 characters and is rejected. Input longer than
     * 11 characters passes.
     */
    public void startLogin() {
        if(isSending){
            return;
        }
        if (TextUtils.isEmpty(edNumber.getText())) {
            showToast("号码不能为空");
            return;
        }
        if(edNumber.getText().toString().trim().length()<11){
            showToast("非法手机号码");
            return;
        }
        // The field must be set before sendMsg, because the request map reads this field rather
        // than the phone parameter.
        number=edNumber.getText().toString().trim();
        sendMsg(number);
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extra) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }



    public static void actionStart(Context context, Bundle extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activty_encoding;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    private void sendMsg( String phone) {
        // Set synchronously before the request, so a call made right after this returns is dropped
        // by startLogin.
        isSending=true;
        showLoadingDialog("发送中...");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone_num", number);
        Api.getApi().post("https://api.example/api/v1/mobile/user/send-sms-code/", this, map, new RequestHandler<CodeBean>(CodeBean.class) {
            @Override
            public void onSuccess(CodeBean result) {
                // The next screen gets the same trimmed number under the "number" extra.
                Intent intent = new Intent(activity, EnterCodingActivity.class);
                intent.putExtra("number", number);
                startActivity(intent);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                isSending=false;
                dismissProgressDialog();
            }

        });
    }

    /**
     * The loading dialog shown here stays up across two requests. It is closed in onFailed here,
     * or in getUserInfo's onCompleted, because this handler's onCompleted does nothing.
     */
    public void loginWithAccount() {
        showLoadingDialog("登录中...");
        ArrayMap<String, String> map = new ArrayMap<>();

        Api.getApi().post("https://api.example/api/v1/mobile/user/account-login/", this, map, new RequestHandler<CodeLoginBean>(CodeLoginBean.class) {
            @Override
            public void onSuccess(CodeLoginBean result) {
                if (result != null) {
                    // The token is saved with its "Bearer " prefix, both in preferences and on the
                    // current Global.user. getUserInfo relies on the saved copy.
                    SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.TOKEN, "Bearer " + result.getToken());
                    Global.user.setToken("Bearer " + result.getToken());
                    getUserInfo();
                }
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
            }

        });
    }

    private void getUserInfo() {

        Api.getApi().get("https://api.example/api/v1/mobile/user/info/", this, new RequestHandler<User>(User.class) {
            @Override
            public void onSuccess(User result) {
                if (result != null) {
                    // Replacing Global.user leaves behind the token set on the previous object, so
                    // the token is read back from preferences next.
                    Global.user = result;
                    Global.user.setToken(SharePreferenceUtils.getSharePreference(activity,SharePreferenceUtils.TOKEN));
                    Global.user.setLoginType("B");
                    // Serialized only after the token and login type are set, so the stored JSON
                    // includes both.
                    String s = JSONObject.toJSONString(Global.user);
                    SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.USER, s);
                    // Grade 0 is treated as a new user: IS_NEWUSER becomes "1" and grade selection
                    // opens with the LOGIN flag. Any other grade stores "0" and opens the main
                    // screen.
                    if (Global.user.getGrade_no() == 0) {
                        SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.IS_NEWUSER, "1");
                        Bundle bundle = new Bundle();
                        bundle.putString(ClassSelectActivity.FLAG_KEY, ClassSelectActivity.LOGIN);
                        ClassSelectActivity.actionStart(activity, bundle);
                    } else {
                        SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.IS_NEWUSER, "0");
                        MainActivity.actionStart(activity, null);
                    }
                    // Posted after the next screen is started. This activity's own subscriber then
                    // finishes it.
                    postEvent(new EnterMainEvent());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

        });
    }

    @Override
    protected void start() {
        edNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button turns selected and clickable at 11 or more trimmed characters, the
                // same limit startLogin checks. The Enter key skips the button state, so
                // startLogin checks it again.
                if (edNumber.getText().toString().trim().length() >= 11) {
                    btCoding.setSelected(true);
                    btCoding.setClickable(true);
                } else {
                    btCoding.setSelected(false);
                    btCoding.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The header image follows focus on the number field: one drawable while focused,
                // the other when focus leaves.
                if (b){
                    imgTop.setImageDrawable(ResourcesUtils.getDrawable(activity,R.drawable.login_bg_top_send));
                }else {
                    imgTop.setImageDrawable(ResourcesUtils.getDrawable(activity,R.drawable.login_bg_top));

                }
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTranlucentWithFontIconDark();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is handled for every key action, so one press reaches startLogin on both down and
        // up. The isSending flag set by the first call drops the second call once a request has
        // started.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            startLogin();
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EnterMainEvent messageEvent) {
        finish();
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

}
