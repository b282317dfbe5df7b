/*
 * Decides where the app goes at launch. With nobody logged in it shows a five-page guide on first
 * run, or otherwise opens the role chooser. With a login and a stored user type of "1", it runs a
 * chain of calls: getUserInfo, then getCardParmas, then getSysParams, then getpackage, then either
 * card choice or the main screen. Other user types load a Teacher profile and open the teacher
 * home. Each step starts the next from its success callback, so later steps can rely on
 * Global.user already holding the fetched profile; a failed profile request falls back to the role
 * chooser.
 */
package com.prirarix.online.activitys;

import adapter.GuidePagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.SelectRoleActivity;
import com.prirarix.online.activitys.card.CardPkgChooseActivity;
import com.prirarix.online.activitys.teacher.TeacherMainActivity;
import com.prirarix.online.bean.response.CardPkgBean;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.bean.response.JavaParamBean;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.bean.response.teacher.Teacher;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.SharePreferenceUtils;

import event.CloseRoleSelect;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends SupportActivity {
    ViewPager viewpager;
    TextView txtSkip;
    ImageView imgDot1;
    ImageView imgDot2;
    ImageView imgDot3;
    ImageView imgDot4;
    ImageView imgDot5;
    LinearLayout llDots;
    boolean misScrolled;
    /**
     * Read from Global.user before the profile request, so it can be put back onto the User object
     * that then replaces Global.user.
     */
    String loginType;
    /**
     * Set to this in onCreate and used as the Context for preferences, requests and navigation.
     */
    protected SupportActivity activity;
    private GuidePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought to front from an already running task: don't show the splash again
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because the binding looks the views up by id in the inflated
        // layout.
        ButterKnife.bind(this);
        activity = this;
        startLogin();

    }

    /**
     * Reached only without a login. A first run waits one second and then shows the guide pager;
     * later runs go straight to role selection.
     */
    public void startGuide() {
        if (SharePreferenceUtils.isFirstLogin(activity)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            initViewpagerAdapter();
        } else {
            selectRole();
        }
    }

    /**
     * A stored USER_TYPE of exactly "1" fetches the User profile, and any other value fetches a
     * Teacher profile.
     */
    protected void startLogin() {
        if (LoginUtil.isNotLogin()) {
            startGuide();
        } else {
            loginType = Global.user.getLoginType();
            if (SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER_TYPE).equals("1")) {
                getUserInfo();
            } else {
                getTeacherInfo();
            }
        }
    }

    /**
     * Finishing here means Back from the role chooser does not return to the splash.
     */
    void selectRole() {
        startActivity(new Intent(activity, SelectRoleActivity.class));
        finish();
    }

    /**
     * Sends the stored user type as a query parameter. On success the returned User becomes
     * Global.user, and the stored token and the earlier loginType are set on it before the chain
     * continues. A null result triggers no navigation, and a failure goes to role selection.
     */
    private void getUserInfo() {
        String url = "http://frontapi.example/api/v1/mobile/user/info/?user_type=" + SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER_TYPE);
        Api.getApi().get(url, this, new RequestHandler<User>(User.class) {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(User result) {
                if (result != null) {
                    Global.user = result;
                    Global.user.setToken(SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.TOKEN));
                    Global.user.setLoginType(loginType);
                    getCardParmas();
                }
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                selectRole();
            }

        });
    }

    /**
     * On success the Teacher is stored in Global.teacher with the saved token and persisted. It
     * then opens the teacher home and posts CloseRoleSelect on the default EventBus before
     * finishing. On failure the base handler runs first, then role selection.
     */
    void getTeacherInfo() {
        String url = "http://frontapi.example/api/v1/mobile/user/info/?user_type=" + SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER_TYPE);
        Api.getApi().get(url, this, new RequestHandler<Teacher>(Teacher.class) {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(Teacher result) {
                if (result != null) {
                    Global.teacher = result;
                    Global.teacher.setToken(SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.TOKEN));
                    SharePreferenceUtils.editTeacher(activity);
                    startActivity(new Intent(activity, TeacherMainActivity.class));
                    EventBus.getDefault().post(new CloseRoleSelect());
                    finish();
                }
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                selectRole();
            }

        });
    }

    public void getCardParmas() {
        // Users without a school get a default one
        if (Global.user.getDefault_school() == null) {
            DefaultSchool school = new DefaultSchool();
            school.setDefault_school_id(110002);
            // Both the bound user and the account name come from the user id, so user 42 gets
            // account name "42".
            school.setBind_user_id(Global.user.getUser_id());
            school.setSchool_name("示例学校");
            school.setAccount_name(String.valueOf(Global.user.getUser_id()));
            Global.user.setDefault_school(school);
        }
        // Runs after the default school is filled in, so the saved user includes it.
        SharePreferenceUtils.editUser(activity);
        getSysParams();
    }

    /**
     * Posts a fixed JSON body to obtain a token for the second API. The token is stored on
     * Global.user with a "Bearer " prefix, so "abc" becomes "Bearer abc", and then getpackage
     * runs.
     */
    void getSysParams() {
        String url = "http://192.168.1.71:28760/api/oauth/anno/token";
        String json = "{\n" +
                "  \"account\": \"demo_account\",\n" +
                "  \"code\": \"\",\n" +
                "  \"grantType\": \"password\",\n" +
                "  \"key\": \"\",\n" +
                "  \"password\": \"<PASSWORD>\",\n" +
                "  \"refreshToken\": \"\",\n" +
                "  \"tenant\": \"MDAwMA==\"\n" +
                "}\n";

        Api.getApi().postJsonJava(url, json, new RequestHandler<JavaParamBean>(JavaParamBean.class) {


            @Override
            public void onStart() {


            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(JavaParamBean result) {
                Log.d("getSysParams", "onSuccess");
                Global.user.setJavaToken("Bearer "+result.getToken());
                getpackage();
            }
        });
    }

    /**
     * Requests the package record for the current user id. isIsCardUser picks the card flow;
     * otherwise the user goes straight to the main screen.
     */
    void getpackage() {
        int user_id = Global.user.getUser_id();
        String url = "http://192.168.1.71:28760/api/package/user-package/" + user_id;
        Api.getApi().getJava(url, activity, new RequestHandler<CardPkgBean>(CardPkgBean.class) {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(CardPkgBean result) {
                boolean isCardUser = result.isIsCardUser();
                if (isCardUser) {
                    cardUserAction(result);
                } else {
                    skipToMain();
                }

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Marks the user as a card user. If a selection is required, it passes the whole bean under
     * "CardPkgBean.key" to the chooser and finishes. Otherwise it saves the bean as JSON under
     * CARD_PKG and goes to the main screen.
     */
    void cardUserAction(CardPkgBean cardPkgBean) {
        Global.user.setCardUser(true);
        if (cardPkgBean.isSelection()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CardPkgBean.key", cardPkgBean);
            CardPkgChooseActivity.actionStart(activity, bundle);
            finish();
        } else {
            SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.CARD_PKG, JsonUtils.getParser().toJson(cardPkgBean));
            skipToMain();
        }
    }

    /**
     * A grade number of 0 sends the user to class selection with the LOGIN flag; any other grade
     * opens the main screen.
     */
    void skipToMain() {
        if (Global.user.getGrade_no() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(ClassSelectActivity.FLAG_KEY, ClassSelectActivity.LOGIN);
            ClassSelectActivity.actionStart(activity, bundle);
        } else {
            MainActivity.actionStart(activity, null);
        }
        // Placed after starting the next screen and before finish so that this transition uses the
        // slide-in and fade-out animations.
        overridePendingTransition(R.anim.anim_activity_in_down, android.R.anim.fade_out);
        finish();
    }

    /**
     * Persists the current teacher before opening the teacher home, then finishes.
     */
    public void skipToTeacherMain() {
        SharePreferenceUtils.editTeacher(activity);
        startActivity(new Intent(activity, TeacherMainActivity.class));
        finish();
    }

    /**
     * The dots list and the draws list line up by index, one dot per guide page, so they must stay
     * the same length for onPageSelected to light the right dot.
     */
    public void initViewpagerAdapter() {
        llDots.setVisibility(View.VISIBLE);
        final List<ImageView> dots = new ArrayList<>();
        dots.add(imgDot1);
        dots.add(imgDot2);
        dots.add(imgDot3);
        dots.add(imgDot4);
        dots.add(imgDot5);
        // Marks page 0 up front so the first dot matches the page that shows when the pager opens.
        dots.get(0).setSelected(true);

        final List<Integer> draws = new ArrayList<>();
        viewpager.setVisibility(View.VISIBLE);

        draws.add(R.drawable.guide_first);
        draws.add(R.drawable.guide_second);
        draws.add(R.drawable.guide_third);
        draws.add(R.drawable.guide_fouth);
        draws.add(R.drawable.guide_fifth);
        adapter = new GuidePagerAdapter(activity, draws);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The skip button shows only on the last page; with five pages that is position 4.
                if (position == draws.size() - 1)
                    txtSkip.setVisibility(View.VISIBLE);
                else
                    txtSkip.setVisibility(View.INVISIBLE);

                // Every dot is reset on each change, so exactly one dot, the one at the selected
                // position, stays selected.
                for (int i = 0; i < dots.size(); i++) {
                    if (i == position) {
                        dots.get(i).setSelected(true);
                    } else {
                        dots.get(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Wired to the txt_skip view by the binding and leaves the guide for role selection.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.txt_skip) {
            selectRole();
        }
    }


}
