/*
 * Shows the user's account page. Name, school, avatar, app version and membership status come from
 * the shared Global.user, and a login-day count and a report count are fetched from the server.
 * start() and the UserInfoEvent, LogoutFinishEvent and LoginEvent subscriptions all rerun
 * initData. onResume and RefreshFirstPageEvent refresh only the report count. Clicks on bound
 * views all arrive at onViewClicked, which logs an analytics event and opens a screen. Pay-related
 * entries go through toPay, which sends logged-out users to the login screen with the pay target
 * and URL packed in the bundle.
 */
package com.prirarix.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prirarix.online.BuildConfig;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.AboutUsActivity;
import com.prirarix.online.activitys.AccountListActivity;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.SetActivity;
import com.prirarix.online.activitys.UserInfoActivity;
import com.prirarix.online.activitys.pay.PayActivity;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.bean.response.LoginAccountBean;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.DateUtils;
import com.prirarix.online.utills.ImageLoader;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.UMUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import event.RefreshFirstPageEvent;
import event.UserInfoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends BaseFragment {
    /**
     * These view fields are assigned by AccountFragment_ViewBinding's constructor and reset to
     * null by its unbind, so they hold views only between those two calls.
     */
    TextView txtVip;
    TextView txtRenew;
    TextView tvVipCategory;
    TextView tvAccountTitle;
    TextView tvSchoolName;
    TextView tvVipTitle;
    TextView tvMore;
    RelativeLayout rlVipPay;
    RelativeLayout rlVip;
    TextView tvActiveCode;
    LinearLayout llActiveCode;
    TextView tvOrder;
    LinearLayout llMyorder;
    TextView tvDays;
    TextView tvReportNum;
    LinearLayout llMySchool;
    LinearLayout llAboutUs;
    LinearLayout llSet;
    RelativeLayout rvEdit;
    CircleImageView cirHead;
    TextView tvNickName;
    TextView tvNoLogin;
    TextView tvSet;
    TextView tvAbout;
    ImageView ivEdit;
    Unbinder unbinder;
    private String img_url = "";

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected void start() {
           initData();
    }

    /**
     * Rebuilds the whole header from Global.user. When logged out it shows the no-login text,
     * hides the nickname and edit icon, and sends no requests. When logged in it starts both count
     * requests and shows the nickname. Everything after the if/else runs in both states, so
     * Global.user and its default school must be non-null even when logged out.
     */
    public void initData() {
        if(LoginUtil.isNotLogin()){
            tvNickName.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.GONE);
        }else{
            getLoginAccount();
            getReportAccount();
            tvNickName.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);
        }
        // Display name fallback chain: nickname, else name, else tel, else an empty string. For
        // example, nickname "" with name null gives the tel, because TextUtils.isEmpty treats both
        // null and "" as empty.
        if(TextUtils.isEmpty(Global.user.getNickname())){
            if(TextUtils.isEmpty(Global.user.getName())){
                tvNickName.setText(Global.user.getTel() == null ? "" : Global.user.getTel());
            }else{
                tvNickName.setText(Global.user.getName() == null ? "" : Global.user.getName());
            }

        }else{
            tvNickName.setText(Global.user.getNickname());
        }

        tvSchoolName.setText(Global.user.getDefault_school().getSchool_name());

        // The version label is read from BuildConfig at build time, not from the server.
        tvAbout.setText("版本" + BuildConfig.VERSION_NAME);
        ImageLoader.getLoader().loadAvatar(activity, Global.user.getAvatar(), cirHead);

        // 判断账号会员状态 true 为会员 false 非会员
        if (Global.user.isVIP()) {
            tvVipCategory.setText(Global.user.getPackage_info().getPackage_name());
            txtRenew.setText("立即续费");
            // The package end timestamp is formatted with the pattern yyyy.MM.dd and then gets the
            // expiry suffix appended.
            String endTime = DateUtils.timestampToDateStr(Global.user.getPackage_info().getEnd_time(),
                    "yyyy.MM.dd");
            txtVip.setText(endTime + "到期");
        } else {
            tvVipCategory.setText("我的会员");
            txtRenew.setText("开通会员");
            txtVip.setText("开通会员，提分无忧");
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account;
    }


    /**
     * Dispatches by the id of the clicked view. These are the ten ids that
     * AccountFragment_ViewBinding registers a listener for. cir_head, iv_edit and rl_name share
     * the profile branch through case fall-through. txt_renew and tv_more both open the same buy
     * page.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.cir_head:
            case R.id.iv_edit:
            case R.id.rl_name://头像
                UMUtil.logEvent(activity,"setting_026");
                if (LoginUtil.isNotLogin()) {
                    new Bundle().putInt(LoginNewActivity.CLOSE_KEY, 0);
                    LoginNewActivity.actionStart(activity,null);
                } else
                    startActivity(new Intent(activity, UserInfoActivity.class));
                break;
            case R.id.txt_renew://开通会员、续费会员
                UMUtil.logEvent(activity,"setting_031");
                toPay("http://web.example/account/buy");
                break;
            case R.id.ll_active_code:
                UMUtil.logEvent(activity,"setting_032");
                toPay("http://web.example/account/keyt");
                break;
            case R.id.ll_myorder:
                UMUtil.logEvent(activity,"setting_033");
                toPay("http://web.example/account/order");
                break;
            // Unlike the profile branch, this logs no analytics event. When logged out, it passes
            // close flag 1 and the AccountListActivity class name as the login target.
            case R.id.rl_myschool://我的学校
                if (LoginUtil.isNotLogin()) {
                    Bundle data = new Bundle();
                    data.putInt(LoginNewActivity.CLOSE_KEY, 1);
                    data.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.activitys.AccountListActivity");
                    LoginNewActivity.actionStart(activity, data);
                } else
                    startActivity(new Intent(activity, AccountListActivity.class));
                break;
            case R.id.ll_aboutUs:
                UMUtil.logEvent(activity,"setting_038");
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.ll_set://设置
                UMUtil.logEvent(activity,"setting_034");
                startActivity(new Intent(activity, SetActivity.class));
                break;
            case R.id.tv_more:
                UMUtil.logEvent(activity,"setting_030");
                toPay("http://web.example/account/buy");
                break;
        }
    }

    /**
     * Opens a pay page for reqUrl. When logged out it goes to LoginNewActivity with close flag 1,
     * PayActivity's class name as the target, and the URL under URL_KEY_LOGIN. When logged in it
     * starts PayActivity directly with an empty title under "title.key" and the URL under
     * "url.key".
     */
    void toPay(String reqUrl) {
        {
            Bundle data = new Bundle();
            if (LoginUtil.isNotLogin()) {
                data.putInt(LoginNewActivity.CLOSE_KEY, 1);
                data.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.activitys.pay.PayActivity");
                data.putString(LoginNewActivity.URL_KEY_LOGIN, reqUrl);
                LoginNewActivity.actionStart(activity, data);
            } else {
                data.putString("title.key", "");
                data.putString("url.key", reqUrl);
                PayActivity.actionStart(activity, data);
            }
        }
    }


    /**
     * GETs the login count and writes result.cumulative into tvDays on success. onStart is empty,
     * so no dialog is opened here. onCompleted still calls dismissProgressDialog. Failures fall
     * through to RequestHandler's default onFailed.
     */
    public void getLoginAccount() {
        Api.getApi().get("http://frontapi.example/api/v1/mobile/user/login_count/", this, new RequestHandler<LoginAccountBean>(LoginAccountBean.class) {
            @Override
            public void onSuccess(LoginAccountBean result) {
                tvDays.setText(result.cumulative);
            }

            @Override
            public void onFailed(int code, String msg, String path) {
                super.onFailed(code, msg, path);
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

    /**
     * The report count is refetched on every resume, separately from the full refresh in initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        getReportAccount();
    }

    /**
     * POSTs the default school id and the grade number, sent as a decimal string such as "3". The
     * Integer result is shown in tvReportNum. Completion handling matches getLoginAccount.
     */
    public void getReportAccount() {
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("school_id", Global.user.getDefaultSchool_id());
        params.put("grade",String.valueOf(Global.user.getGrade_no()));
        Api.getApi().post("http://frontapi.example/api/v1/mobile/train/report_count",this,
                params
                ,new RequestHandler<Integer>(Integer.class) {
            @Override
            public void onSuccess(Integer result) {
                tvReportNum.setText(String.valueOf(result));
            }

            @Override
            public void onFailed(int code, String msg, String path) {
                super.onFailed(code, msg, path);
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

    /**
     * Only the report count is refreshed here; the header and the login-day count are left as they
     * are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstPageEvent messageEvent) {

        getReportAccount();
    }

    /**
     * User info changes, logout and login all rerun initData, so visibility, name and VIP text
     * follow the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserInfoEvent messageEvent) {
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogoutFinishEvent messageEvent) {
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent messageEvent) {
        initData();

    }
    /**
     * Creates the fragment with an empty arguments bundle; none of the code here reads any
     * arguments.
     */
    public static BaseFragment newInstance() {
        Bundle args = new Bundle();
        BaseFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
