/*
 * Verifies a phone number with an SMS code and logs the user in. Entering the screen starts a
 * 60-second countdown and raises the keyboard for the code view. Once six characters are typed,
 * smslogin() posts the number and code, stores the returned token, then calls getUserInfo().
 * getUserInfo() replaces Global.user, fills in a default school if none came back, saves it and
 * routes to class selection or the main screen. It then posts EnterMainEvent, which this
 * activity's own subscriber handles by finishing it. Tapping tvNext resends the code and restarts
 * the countdown.
 */
package com.prirarix.online.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.CodeLoginBean;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.event.EnterMainEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.SharePreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.IdentifyingCodeView;

public class EnterCodingActivity extends BaseActivity {
    ImageView ivLeft;
    LinearLayout llTxt;
    TextView tvNext;
    TextView tvHou;

    TextView tvTitle;
    TextView tvSave;
    TextView tvNumber;

    TextView tvTime;
    private IdentifyingCodeView icv;
    private Timer timer;
    private int codecode;
    private String number;
    private String code;
    private String sms;
    private int pendingCount;
    private String six;
    /**
     * One countdown shared by start() and timerRestart(); it is cancelled in onDestroy.
     */
    private TimeCount time;


    @Override
    protected void getBundleExtras(Bundle extras) {
        number = extras.getString("number");
    }

    @Override
    protected void start() {
        // Runs 60000 ms with 1000 ms ticks, so onTick updates the seconds label about once per
        // second for a minute.
        time = new TimeCount(60000, 1000);
        time.start();
        // Found directly rather than by the binder; it must be set before the timer task below
        // reads icv.et.
        icv = (IdentifyingCodeView) findViewById(R.id.icv);
        timer = new Timer();
        // Runs once, 500 ms later, on the Timer's own thread rather than the main thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(icv.et, 0);
            }

        }, 500);

        icv.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                sms = icv.getTextContent();
                // Only input that is exactly six characters long after trimming triggers a login;
                // shorter input is just logged.
                if (icv.getTextContent().trim().length() == 6) {
                    smslogin(number, sms);
                }
                Log.i("icv_input", icv.getTextContent());
            }

            @Override
            public void deleteContent() {
                Log.i("icv_delete", icv.getTextContent());
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        tvTitle.setText("验证手机号");
        tvNumber.setText(number);
        ivLeft.setVisibility(View.VISIBLE);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerRestart();
            }
        });

    }


    public void onClick(View view) {
        icv.clearAllText();
    }


    /**
     * The binder routes only iv_left clicks here, and that id simply closes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void smslogin(String phone_num, String sms_code) {
        showLoadingDialog("登录中...");
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("phone_num", number);
        arrayMap.put("sms_code", sms_code);
        Api.getApi().post("https://frontapi.example/api/v1/mobile/user/sms-login/", this, arrayMap, new RequestHandler<CodeLoginBean>(CodeLoginBean.class) {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CodeLoginBean result) {
                if (result != null) {
                    // The token is stored with the "Bearer " prefix both in preferences and on
                    // Global.user, so readers get the prefixed form.
                    SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.TOKEN, "Bearer " + result.getToken());

                    Global.user.setToken("Bearer " + result.getToken());

                    // The loading dialog stays up until getUserInfo completes; on login failure
                    // onFailed dismisses it, and with no answer it is dismissed here.
                    getUserInfo();

                } else {
                    // With a null result, getUserInfo is never reached, so its onCompleted cannot
                    // dismiss the dialog and it must be dismissed here.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(int reponseCode, String msg, String errorJson) {
                super.onFailed(reponseCode, msg, errorJson);
                dismissProgressDialog();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void getUserInfo() {
        Api.getApi().get("https://frontapi.example/api/v1/mobile/user/info/", this, new RequestHandler<User>(User.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(User result) {
                if (result != null) {
                    Global.user = result;
                    // Global.user was just replaced by the server response, so the token saved by
                    // smslogin is read back from preferences; without this step it would be lost.
                    Global.user.setToken(SharePreferenceUtils.getSharePreference(activity,SharePreferenceUtils.TOKEN));
                    Global.user.setLoginType("C");
                    // When the response has no default school, a fixed one is built whose bind
                    // user and account name both come from the user's id.
                    if(Global.user.getDefault_school() == null){
                        DefaultSchool defaultSchool = new DefaultSchool();
                        defaultSchool.setDefault_school_id(110002);
                        defaultSchool.setBind_user_id(Global.user.getUser_id());
                        defaultSchool.setSchool_name("示例学校");
                        defaultSchool.setAccount_name(String.valueOf(Global.user.getUser_id()));
                        Global.user.setDefault_school(defaultSchool);
                    }
                    // Saved after the token and school are filled in, so the stored JSON includes
                    // them (editUser also copies the school's ids into the user).
                    SharePreferenceUtils.editUser(activity);

                    // A grade_no of 0 marks a new user: the flag is set to "1" and class selection
                    // opens with the LOGIN flag; any other grade sets "0" and opens the main
                    // screen.
                    if (Global.user.getGrade_no() == 0) {
                        SharePreferenceUtils.editSharePreference(activity,SharePreferenceUtils.IS_NEWUSER,"1");
                        Bundle bundle = new Bundle();
                        bundle.putString(ClassSelectActivity.FLAG_KEY, ClassSelectActivity.LOGIN);
                        ClassSelectActivity.actionStart(activity, bundle);
                    } else {
                        SharePreferenceUtils.editSharePreference(activity,SharePreferenceUtils.IS_NEWUSER,"0");
                        MainActivity.actionStart(activity, null);
                    }
                    // This activity's Event subscriber receives the event too and finishes itself;
                    // registration depends on isEventBusRegisterHere returning true.
                    postEvent(new EnterMainEvent());
                }
            }

            @Override
            public void onCompleted() {
                // Runs after success or failure, so the loading dialog from smslogin is closed on
                // either path.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Resends the code and restarts the countdown; tvNext stays hidden until TimeCount.onFinish
     * shows it again.
     */
    public void timerRestart(){
        sendMsg(number);
        time.start();
        tvTime.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.INVISIBLE);
        tvHou.setVisibility(View.VISIBLE);
    }

    private void sendMsg(String phone) {
        showLoadingDialog("发送中...");
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("phone_num", number);
        Api.getApi().post("https://frontapi.example/api/v1/mobile/user/send-sms-code/", this, arrayMap, new RequestHandler<CodeBean>(CodeBean.class) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CodeBean result) {
                showToast("重新发送成功");
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Drives the resend countdown: each tick writes whole seconds left into tvTime, and finishing
     * swaps tvTime and tvHou out for tvNext.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvTime.setVisibility(View.INVISIBLE);
            tvNext.setVisibility(View.VISIBLE);
            tvHou.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            tvTime.setClickable(false);
            // Integer division drops the fraction, so 45500 ms left displays as "45s".
            tvTime.setText(millisUntilFinished / 1000 + "s");


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped so that neither a tick nor the delayed keyboard task touches
        // views after destroy.
        time.cancel();
        timer.cancel();
        timer.purge();
    }

    /**
     * Delivered on the main thread, so finish() is called there whoever posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EnterMainEvent messageEvent) {
        finish();
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_entercode;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

}
