/*
 * Walks the student sign-in paths from the app's start. These are: the SMS code login with its
 * resend countdown and a wrong code; a signed-in start that must choose a grade, including an
 * expired token; a guest who picks a grade and then signs in from the account tab; and the
 * agreement page, first offline and then online. Screens are reached with `follow` after clicks.
 * Codes come from `smsCode`, and the stored accounts are read back with `seedAccount`. `idle` runs
 * between clicks that follow each other.
 */
package com.prirarix.online;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirarix.online.activitys.AccountListActivity;
import com.prirarix.online.activitys.ClassSelectActivity;
import com.prirarix.online.activitys.EnterCodingActivity;
import com.prirarix.online.activitys.LoginActivity;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.utills.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testing.AppTest;
import view.IdentifyingCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Student sign-in from the role choice: the SMS code login, the one-screen login, the grade choice
 * and the agreement page, against the backend stand-in.
 */
public class StudentSignInTest extends AppTest {

    @Test
    public void smsLoginWithCountdownResendAndWrongCode() {
        SelectRoleActivity role = roleChoice();
        role.findViewById(R.id.btn_student).performClick();
        LoginActivity login = follow(LoginActivity.class);
        EditText number = login.findViewById(R.id.ed_number);
        login.findViewById(R.id.bt_coding).performClick();
        // The empty number is refused before any request is made.
        assertEquals("号码不能为空", latestToast());
        number.setText("1380000");
        // A seven-digit number is checked when Enter is dispatched as a key event, not only on the
        // button.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("非法手机号码", latestToast());
        number.setText("13800000001");
        idle();
        login.findViewById(R.id.bt_coding).performClick();

        EnterCodingActivity coding = follow(EnterCodingActivity.class);
        assertTrue(texts(coding.getWindow().getDecorView()).contains("13800000001"));
        // The countdown shows 60s or 59s, depending on whether one tick has already run.
        assertTrue(((TextView) coding.findViewById(R.id.tv_time)).getText().toString().matches("(59|60)s"));
        // 61 seconds of main-looper time take the countdown past zero, so resend appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        View resend = coding.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        waitUntil("the resend", () -> "重新发送成功".equals(latestToast()));
        // Resend hides itself again once it succeeds.
        assertEquals(View.INVISIBLE, resend.getVisibility());

        IdentifyingCodeView icv = coding.findViewById(R.id.icv);
        String code = smsCode("13800000001");
        // A wrong code is made by raising the sixth digit by one, modulo 10; a code ending in 9
        // gets 0 and one ending in 4 gets 5, so it always differs from the real code.
        icv.et.setText(code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        waitUntil("the refusal", () -> "验证码错误".equals(latestToast()));
        assertFalse(coding.isFinishing());
        // The wrong digits are cleared before the correct code is entered.
        icv.clearAllText();
        icv.et.setText(code);

        follow(MainActivity.class);
        // Signing in finishes the role choice, the login screen and the code screen.
        assertTrue(role.isFinishing() && login.isFinishing() && coding.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        // The stored token carries the "Bearer " prefix, and the stored user holds the name and
        // the default school.
        assertTrue(SharePreferenceUtils.getSharePreference(app, SharePreferenceUtils.TOKEN).startsWith("Bearer "));
        JSONObject saved = JSONObject.parseObject(SharePreferenceUtils.getSharePreference(app, SharePreferenceUtils.USER));
        assertEquals("王小明", saved.getString("name"));
        assertEquals("110002", saved.getString("defaultSchool_id"));
    }

    @Test
    public void newStudentChoosesGradeAfterSignedInStart() {
        // This account has no grade yet, so the signed-in start goes to the grade choice instead
        // of the main screen.
        storeSession("13800000002", "1");
        launch(SplashActivity.class, new Intent());
        ClassSelectActivity select = follow(ClassSelectActivity.class);
        select.findViewById(R.id.bt_commit).performClick();
        // Commit without a grade only shows a toast.
        assertEquals("请选择年级", latestToast());
        withText(select, "五年级").performClick();
        idle();

        Context app = RuntimeEnvironment.getApplication();
        String token = SharePreferenceUtils.getSharePreference(app, SharePreferenceUtils.TOKEN);
        // The real token is kept and replaced, so the commit is refused as expired.
        SharePreferenceUtils.editSharePreference(app, SharePreferenceUtils.TOKEN, "Bearer expired");
        select.findViewById(R.id.bt_commit).performClick();
        waitUntil("the refusal", () -> "登录已过期，请重新登录".equals(latestToast()));
        // The refusal must dismiss the spinner and leave the backend grade at 0.
        assertFalse("the spinner is left up", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, seedAccount("13800000002").get("grade_no").getAsInt());

        // With the real token back, the same choice is saved both on the backend and locally.
        SharePreferenceUtils.editSharePreference(app, SharePreferenceUtils.TOKEN, token);
        idle();
        select.findViewById(R.id.bt_commit).performClick();
        follow(MainActivity.class);
        assertEquals(5, seedAccount("13800000002").get("grade_no").getAsInt());
        JSONObject saved = JSONObject.parseObject(SharePreferenceUtils.getSharePreference(app, SharePreferenceUtils.USER));
        assertEquals(5, saved.getIntValue("grade_no"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void guestChoosesGradeThenSignsInFromAccountTab() {
        roleChoice().findViewById(R.id.txt_guest).performClick();
        ClassSelectActivity select = follow(ClassSelectActivity.class);
        withText(select, "七年级").performClick();
        idle();
        select.findViewById(R.id.bt_commit).performClick();
        MainActivity main = follow(MainActivity.class);
        // The guest has no sign-in, yet grade 7 and default school 110002 are set in
        // `Global.user`.
        assertEquals(7, Global.user.getGrade_no());
        assertEquals("110002", Global.user.getDefaultSchool_id());

        main.findViewById(R.id.ll_account).performClick();
        // The account tab shows the not-signed-in label for a guest.
        waitUntil("the account tab", () -> main.findViewById(R.id.tv_no_login).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rl_myschool).performClick();
        LoginNewActivity login = follow(LoginNewActivity.class);
        login.findViewById(R.id.btn_wx).performClick();
        // This login option only shows a toast.
        assertEquals("微信登录暂不可用，请使用手机号登录", latestToast());
        idle();
        login.findViewById(R.id.txt_send).performClick();
        assertEquals("号码不能为空", latestToast());
        ((EditText) login.findViewById(R.id.ed_number)).setText("13800000001");
        idle();
        login.findViewById(R.id.txt_send).performClick();
        waitUntil("the code", () -> "验证码已发送".equals(latestToast()));
        ((EditText) login.findViewById(R.id.ed_code)).setText(smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();

        // Started intents are taken from the queue until the account list appears; the ones before
        // it are dropped.
        waitUntil("the school list", () -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(AccountListActivity.class.getName());
        });
        assertTrue(login.isFinishing());
        // After sign-in, the main screen that stayed open shows the nickname and hides the
        // not-signed-in label.
        assertEquals("小明", ((TextView) main.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_login).getVisibility());
    }

    @Test
    public void agreementPageWithErrorPanelAndRetry() {
        roleChoice().findViewById(R.id.btn_student).performClick();
        LoginActivity login = follow(LoginActivity.class);
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept and then cleared, so the agreement page opens offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        login.findViewById(R.id.tv_pro).performClick();

        ProtocolActivity page = follow(ProtocolActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        View error = page.findViewById(R.id.rl_error);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, error.getVisibility());
        // While offline, the error panel shows and no URL is loaded.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());

        shadowOf(network).setActiveNetworkInfo(online);
        // With the network restored, tapping retry hides the panel and loads the agreement URL.
        page.findViewById(R.id.txt_error).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("https://web.example/login/agree", shadowOf(web).getLastLoadedUrl());
    }

    /** Runs the main thread until it is idle (a click is taken only once it has run after the last). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The role choice, reached from the app's start after the guide. */
    private SelectRoleActivity roleChoice() {
        SharePreferenceUtils.editFirstLogin(RuntimeEnvironment.getApplication());
        launch(SplashActivity.class, new Intent());
        return follow(SelectRoleActivity.class);
    }

    /** The view of this screen showing exactly this text. */
    private static View withText(android.app.Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View withText(View view, String text) {
        // Unlike the visible-only search in the media tests, this one also matches hidden views;
        // it compares the full text with `contentEquals` and returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
