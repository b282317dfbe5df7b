/*
 * Signs a teacher in with a phone number and password. The login button becomes clickable once the
 * trimmed number has at least 11 characters. preLogin checks the fields and login posts them with
 * user type "2". On success, the "Bearer "-prefixed token is saved to preferences and Global.user,
 * then getUserInfo fetches the teacher using the saved user type. It stores the teacher in
 * Global.teacher, opens TeacherMainActivity, posts CloseRoleSelect and finishes, with one loading
 * dialog spanning both requests.
 */
package com.prirarix.online.activitys.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.CodeLoginBean;
import com.prirarix.online.bean.response.teacher.Teacher;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.SharePreferenceUtils;

import event.CloseRoleSelect;

import org.greenrobot.eventbus.EventBus;

public class  TeacherLoginActivity extends BaseActivity
{

    /**
     * Filled by TeacherLoginActivity_ViewBinding.
     */
    EditText edNumber;
    EditText edCode;
    Button btnLogin;
    TextView tvSave;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_login_teacher;
    }

    @Override
    public boolean changeStatusBar()
    {
        return true;
    }

    /**
     * This screen has no Subscribe method; it only posts CloseRoleSelect.
     */
    @Override
    protected boolean isEventBusRegisterHere()
    {
        return false;
    }

    @Override
    protected boolean useLoadingProcess()
    {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extra)
    {


    }

    @Override
    protected void start()
    {
        edNumber.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the field rather than s, so surrounding spaces are trimmed. For example,
                // "13800000000" (11 characters) enables the button, and a 10-character entry
                // disables it.
                if (edNumber.getText().toString().trim().length() >=11)
                {
                    // Selected state and clickability always change together; an unclickable
                    // button never reaches onClick.
                    btnLogin.setSelected(true);
                    btnLogin.setClickable(true);
                }
                else
                {
                    btnLogin.setSelected(false);
                    btnLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
        });

        edNumber.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {

        setStatusBarTranlucentWithFontIconDark();

        // The save text is hidden on this screen.
        tvSave.setVisibility(View.GONE);
    }

    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_login)
        {
            preLogin();
        }
        else if (v.getId() == R.id.iv_left)
        {
            finish();
        }
        else if (v.getId()==R.id.tv_pro)
        {
            // ProtocolActivity receives its title and page address under the "title.key" and
            // "url.key" extras.
            Bundle bundle =new Bundle();
            bundle.putString("title.key", "用户协议");
            bundle.putString("url.key", "http://portal.example/login/agree");
            ProtocolActivity.actionStart(activity, bundle);
        }


    }

     /**
      * Checks run in order and stop at the first failure: empty number, number shorter than 11
      * characters after trimming, then empty password. For example, " 1380000000 " trims to 10
      * characters and shows the invalid-number toast.
      */
     void preLogin()
    {
        if (TextUtils.isEmpty(edNumber.getText()))
        {
            showToast("号码不能为空");
            return;
        }

        if (edNumber.getText().toString().trim().length()<11)
        {
            showToast("非法手机号码");
            return;
        }

        if(TextUtils.isEmpty(edCode.getText())){
            showToast("请输入密码");
            return;
        }

        login();

    }

    public void login()
    {

        showLoadingDialog();

        ArrayMap<String, String> params = new ArrayMap<>();
        // Both the account and the password are trimmed before sending.
        params.put("account", edNumber.getText().toString().trim());
        params.put("password", edCode.getText().toString().trim());
        params.put("user_type", "2");


        Api.getApi().post("https://api.example/api/v1/mobile/user/account-login/", this, params, new RequestHandler<CodeLoginBean>(CodeLoginBean.class)
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(CodeLoginBean result)
            {

                if (result != null)
                {

                    // "2" must be saved before getUserInfo, which reads it back for its user_type
                    // query value.
                    SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.USER_TYPE, "2");  //老师登陆

                    SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.TOKEN, "Bearer " + result.getToken());
                    Global.user.setToken("Bearer " + result.getToken());

                    getUserInfo();


                }

            }

            @Override
            public void onFailed(int code, String errMsg, String jsonResult)
            {
                super.onFailed(code, errMsg, jsonResult);
                // Failure closes the dialog here because onCompleted is empty. On success, the
                // dialog stays open until the info request ends.
                dismissProgressDialog();
            }

            @Override
            public void onCompleted()
            {
            }

        });

    }



    private void getUserInfo()
    {
        // The user type is read back from preferences, where login stored "2".
        String url = "https://api.example/api/v1/mobile/user/info/?user_type=" + SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER_TYPE);
        Api.getApi().get(url, this, new RequestHandler<Teacher>(Teacher.class)
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(Teacher result)
            {

                if (result != null)
                {
                    // Replaces the whole global teacher object, then gives it the saved token.
                    Global.teacher = (result);

                    Global.teacher.setToken(SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.TOKEN));

                    SharePreferenceUtils.editTeacher(activity);
                    dismissProgressDialog();
                    startActivity(new Intent(activity, TeacherMainActivity.class));
                    // Posts CloseRoleSelect on the default bus before finishing this screen.
                    EventBus.getDefault().post(new CloseRoleSelect());
                    finish();
                }
            }

            @Override
            public void onFailed(int code, String errMsg, String jsonResult)
            {
                super.onFailed(code, errMsg, jsonResult);
            }

            @Override
            public void onCompleted()
            {
                dismissProgressDialog();
            }
        });



    }





}
