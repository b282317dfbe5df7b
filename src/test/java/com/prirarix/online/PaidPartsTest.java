/*
 * Drives the paid screens end to end with Robolectric: a guest signs in from the account tab and
 * buys through the pay page's JavaScript bridge, and students holding card packages pick grades
 * and subjects before the main screen. PaidOnRequest replaces PayClient.pay so one test can force
 * a successful payment, and unpaid() resets that flag after every test. tap and cell pass through
 * waitUntil, so the work a click or a list fill queues has run before the next step.
 */
package com.prirarix.online;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import billing.PayClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.activitys.card.CardExamListActivity;
import com.prirarix.online.activitys.card.CardPkgChooseActivity;
import com.prirarix.online.activitys.pay.PayActivity;
import com.prirarix.online.utills.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import testing.AppTest;
import view.web.JavaScriptInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paid parts: the pay pages with their orders, and card packages.
 */
public class PaidPartsTest extends AppTest {

    /** The payment SDK as a test alone may set it: paid once paid is set, else the stand-in's own answer. */
    @Implements(PayClient.class)
    public static class PaidOnRequest {
        /**
         * Static because the shadow method is static; unpaid() clears it after each test.
         */
        static boolean paid;

        @Implementation
        protected static void pay(String item, PayClient.Callback callback) {
            // With paid set, the callback gets success at once and PayClient's own pay is never
            // entered.
            if (paid) callback.onResult(true);
            else Shadow.directlyOn(PayClient.class, "pay", ClassParameter.from(String.class, item), ClassParameter.from(PayClient.Callback.class, callback));
        }
    }

    @After
    public void unpaid() {
        // Without this reset, a test that set paid would make later tests in the same run pay too.
        PaidOnRequest.paid = false;
    }

    /**
     * instrumentedPackages makes Robolectric instrument the billing package, without which
     * PaidOnRequest could not replace PayClient.pay.
     */
    @Test
    @Config(shadows = PaidOnRequest.class, instrumentedPackages = "billing")
    public void payPagesFromTheAccountTab() {
        // A guest, as the grade choice opens the main screen without a sign-in.
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.ll_account);
        tap(main, R.id.txt_renew);
        // Renewing as a guest opens the sign-in first; the pay page comes only after the login.
        LoginNewActivity login = follow(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.ed_number)).setText("13800000001");
        tap(login, R.id.txt_send);
        // Waits until the backend has logged the SMS code for this number before smsCode reads it.
        waitUntil("the code", () -> backend.log().toString().contains("SMS code for 13800000001"));
        ((EditText) login.findViewById(R.id.ed_code)).setText(smsCode("13800000001"));
        tap(login, R.id.btn_login);

        PayActivity pay = follow(PayActivity.class);
        WebView webView = webView(pay);
        ShadowWebView web = shadowOf(webView);
        String buy = web.getLastLoadedUrl();
        assertTrue(buy, buy.matches("http://web\\.example/account/buy\\?from=android&navStyle=(md|sm)"));
        // Pushed by hand so the back key has a history entry to return to.
        web.pushEntryToHistory(buy);
        // The object the page's scripts reach as app; the test calls its methods as the page
        // would.
        JavaScriptInterface<?> app = (JavaScriptInterface<?>) web.getJavascriptInterface("app");

        // Nothing is paid outside the tests: the unpaid order shows in the order list.
        app.createOrder("10001", "7", "2");
        // With paid still false, createOrder ends on the status=1 order list.
        waitUntil("the order list", () -> "https://shop.example/account/order?status=1&from=android".equals(web.getLastLoadedUrl()));
        web.pushEntryToHistory(web.getLastLoadedUrl());
        // With history present, back goes to the buy page inside the WebView and the activity
        // stays open.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(buy, webView.getUrl());
        assertFalse(pay.isFinishing());
        // txt_error loads the buy page again.
        tap(pay, R.id.txt_error);
        assertEquals(buy, web.getLastLoadedUrl());

        // From here PayClient.pay reports success at once, so orderPay takes its success path.
        PaidOnRequest.paid = true;
        app.orderPay("10001", "2", "NO20240001", "年度会员", "68");
        waitUntil("the paid orders", () -> "https://shop.example/account/order?status=2&from=android".equals(web.getLastLoadedUrl()));
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The JSON carries the new membership; the account tab and the saved user both take its
        // package_name.
        app.back("{\"package_name\":\"年度会员\",\"package_type\":68,\"begin_time\":1700000000,\"end_time\":1731536000,\"flag\":1}");
        // Runs the main-thread work queued by back before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals("年度会员", ((TextView) main.findViewById(R.id.tv_vip_category)).getText().toString());
        assertEquals("立即续费", ((TextView) main.findViewById(R.id.txt_renew)).getText().toString());
        assertTrue(SharePreferenceUtils.getSharePreference(main, SharePreferenceUtils.USER).contains("年度会员"));

        // Signed in now, the other entries open their pages at once.
        tap(main, R.id.ll_active_code);
        // No sign-in step now: each tap opens PayActivity straight on its page.
        assertTrue(shadowOf(webView(follow(PayActivity.class))).getLastLoadedUrl().startsWith("http://web.example/account/keyt?from=android&navStyle="));
        tap(main, R.id.ll_myorder);
        assertTrue(shadowOf(webView(follow(PayActivity.class))).getLastLoadedUrl().startsWith("http://web.example/account/order?from=android&navStyle="));
    }

    @Test
    public void cardPackageFromTheStart() {
        // held is the very object put in card_users, so what the app sends for this card shows up
        // on it.
        JsonObject held = holdPackage(10001, "K501-0001");
        storeSession("13800000001", "1");
        launch(SplashActivity.class, new Intent());

        CardPkgChooseActivity choose = follow(CardPkgChooseActivity.class);
        String shown = texts(choose.getWindow().getDecorView());
        assertTrue(shown, shown.contains("同步提分套餐") && shown.contains("同步测试 | 自适应测试")
                && shown.contains("五年级 | 七年级") && shown.contains("语文 | 数学 | 英语") && shown.contains("当前套餐可以最多选择2科"));
        // Two subjects fill the package's limit of two; the third tap is refused with a toast and
        // that cell stays unselected.
        tap(cell(choose, R.id.list_subject, 0, R.id.tv_grade_sub));
        tap(cell(choose, R.id.list_subject, 1, R.id.tv_grade_sub));
        tap(cell(choose, R.id.list_subject, 2, R.id.tv_grade_sub));
        assertTrue(ShadowToast.showedToast("已经到最大科目数量"));
        assertFalse(cell(choose, R.id.list_subject, 2, R.id.tv_grade_sub).isSelected());
        tap(choose, R.id.tv_set);

        MainActivity main = follow(MainActivity.class);
        tap(main, R.id.txt_skip);
        // By the time the main screen is past its skip, held has grade 5 and the two chosen
        // subjects.
        assertEquals("5", held.get("grade").getAsString());
        assertEquals(2, held.getAsJsonArray("subjects").size());
        // A card user sees neither the study line nor the AI error entry, and the grid holds three
        // apps, the third outside the package.
        assertEquals(View.GONE, main.findViewById(R.id.ll_studyline).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_ai_error).getVisibility());
        waitUntil("the banner", () -> main.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.img_ad_default).getVisibility());
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.gridview)).getCount());
        tap(cell(main, R.id.gridview, 2, R.id.parent));
        assertTrue(ShadowToast.showedToast("套餐未包含该应用"));
        tap(cell(main, R.id.gridview, 0, R.id.parent));

        CardExamListActivity exams = follow(CardExamListActivity.class);
        // texts puts " | " after each text, so the list reads exam, subject, exam, subject.
        waitUntil("the exams", () -> texts(exams.findViewById(R.id.list_exam)).equals("五年级语文第一单元测试 | 语文 | 五年级数学第一单元测试 | 数学 |"));
        tap(((ViewGroup) exams.findViewById(R.id.list_exam)).getChildAt(1));
        // Row 1 is the second exam, whose id 5201 ends up in the URL handed to WebActivity.
        assertEquals("http://exams.example/home/exam?exam_id=5201", follow(WebActivity.class).getIntent().getStringExtra("url.key"));
    }

    @Test
    public void withoutPackageTheStudentGoesOnToTheMainScreen() {
        // No holdPackage here, so the session leads straight to the main screen as a plain
        // student.
        storeSession("13800000001", "1");
        launch(SplashActivity.class, new Intent());
        MainActivity main = follow(MainActivity.class);
        assertNotNull(Global.user.getJavaToken());
        assertFalse(Global.user.isCardUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_studyline).getVisibility());
    }

    @Test
    public void aSecondPackageKeepsTheSubjectsOfTheFirst() {
        // Two packages for one user make the choice screen open twice, once per package.
        holdPackage(10001, "K501-0001");
        holdPackage(10001, "K501-0002");
        storeSession("13800000001", "1");
        launch(SplashActivity.class, new Intent());
        CardPkgChooseActivity first = follow(CardPkgChooseActivity.class);
        tap(cell(first, R.id.list_subject, 1, R.id.tv_grade_sub));
        tap(first, R.id.tv_set);

        CardPkgChooseActivity second = follow(CardPkgChooseActivity.class);
        assertTrue(ShadowToast.showedToast("还有一个套餐，请继续选择！"));
        tap(cell(second, R.id.list_subject, 1, R.id.tv_grade_sub));
        // Subject 1 was taken by the first package, so on the second screen it is refused and
        // stays unselected.
        assertTrue(ShadowToast.showedToast("当前科目之前套餐已选择"));
        assertFalse(cell(second, R.id.list_subject, 1, R.id.tv_grade_sub).isSelected());
        tap(cell(second, R.id.list_subject, 0, R.id.tv_grade_sub));
        assertTrue(cell(second, R.id.list_subject, 0, R.id.tv_grade_sub).isSelected());
        tap(second, R.id.iv_left);
        assertTrue(second.isFinishing());
    }

    @Test
    public void aPackageWithoutGradesShowsAndSendsNoChoice() {
        // Package 501's grades become an empty array, so the choice screen has no grade to offer.
        backend.store.find("card_packages", "id", "501").add("grades", new JsonArray());
        JsonObject held = holdPackage(10001, "K501-0001");
        storeSession("13800000001", "1");
        launch(SplashActivity.class, new Intent());
        CardPkgChooseActivity choose = follow(CardPkgChooseActivity.class);
        assertTrue(texts(choose.getWindow().getDecorView()).contains("同步提分套餐"));
        tap(choose, R.id.tv_set);
        // With nothing chosen, tv_set neither closes the screen nor writes a grade to the held
        // record.
        assertFalse(choose.isFinishing());
        assertFalse(held.has("grade"));
    }

    /** Gives the user a card package (the seed's package 501) under this card code. */
    private JsonObject holdPackage(int userId, String cardCode) {
        JsonObject held = new JsonObject();
        held.addProperty("userId", userId);
        held.addProperty("packageId", "501");
        held.addProperty("cardCode", cardCode);
        backend.store.list("card_users").add(held);
        return held;
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        // An always-true wait that still lets the work queued by the click run before the caller
        // goes on.
        waitUntil("the tap", () -> true);
    }

    private static View cell(Activity activity, int grid, int position, int id) {
        ViewGroup parent = activity.findViewById(grid);
        // Rows appear only after layout or loading, so this waits until the row at position
        // exists.
        waitUntil("cell " + position, () -> parent.getChildCount() > position);
        return parent.getChildAt(position).findViewById(id);
    }

    private static WebView webView(PayActivity pay) {
        ViewGroup swipe = pay.findViewById(R.id.swipe);
        // SwipeRefreshLayout also holds its own refresh indicator as a child, so the WebView is
        // picked out by type.
        for (int i = 0; ; i++) if (swipe.getChildAt(i) instanceof WebView) return (WebView) swipe.getChildAt(i);
    }
}
