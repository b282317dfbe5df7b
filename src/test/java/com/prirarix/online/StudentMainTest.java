/*
 * Robolectric tests that start the student's MainActivity against the in-memory backend whose
 * store they edit (app_versions, banners, students), then drive it by clicks, key events, EventBus
 * posts and clock advances. Each test first seeds the store, then starts the screen signed in
 * (startMainOnHome, startMain) or as a guest of a grade (guestMain). It then checks what the
 * screen shows and which activity or intent it starts next. Network answers arrive asynchronously,
 * so assertions that depend on them go through waitUntil, and timed behaviour such as the welcome
 * ad's countdown goes through advance.
 */
package com.prirarix.online;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.prirarix.online.activitys.AboutUsActivity;
import com.prirarix.online.activitys.AccountListActivity;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.activitys.SetActivity;
import com.prirarix.online.activitys.UserInfoActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.activitys.pay.PayActivity;
import com.prirarix.online.activitys.video.VideoListActivity;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.fragment.ADFragment;
import com.prirarix.online.fragment.AIErrorFragment;
import com.prirarix.online.fragment.AccountFragment;
import com.prirarix.online.fragment.OriginHomePageFragment;
import com.prirarix.online.fragment.StudyLineFragment;
import com.prirarix.online.http.Api;
import com.prirarix.online.utills.DownloadUtil;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.zxing.activity.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import event.RefreshFirstANdSecondPageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's main screen: tabs, welcome ad, version check, home, study line, mistake book,
 * account tab and the about page.
 */
public class StudentMainTest extends StudentScreens {

    /**
     * Appends one version record to the store's app_versions list, always as version 3.1 with the
     * given code and flag. For example, (35, 1, "必须更新") stores
     * {"version":"3.1","code":35,"flag":1,"msg":"必须更新"}. The message is pasted into the JSON
     * unescaped, so it must not contain quotes or backslashes.
     */
    private void addVersion(int code, int flag, String msg) {
        backend.store.list("app_versions").add(JsonParser.parseString(
                "{\"version\":\"3.1\",\"code\":" + code + ",\"flag\":" + flag + ",\"msg\":\"" + msg + "\"}"));
    }

    /**
     * Waits for any dialog, then asserts that the newest one is showing and contains the words
     * anywhere in its view tree. Only the latest dialog is checked, so a dialog opened after the
     * wanted one makes this fail.
     */
    private static Dialog dialogSaying(String words) {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(words));
        return dialog;
    }

    /**
     * Delivers only a key-down back event, straight to onKeyDown, so the screen's own back
     * handling runs without a key-up.
     */
    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The order 1, 2, 3, 0 leaves each tab from a different one and ends back on home. After each
     * click, exactly the clicked tab must be selected and only its fragment visible.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void tabsSwitchFragmentsBackTwiceLeavesAndLogoutCloses() throws InterruptedException {
        MainActivity main = startMainOnHome();
        int[] tabs = {R.id.ll_homepage, R.id.ll_studyline, R.id.ll_ai_error, R.id.ll_account};
        Class<?>[] shown = {OriginHomePageFragment.class, StudyLineFragment.class, AIErrorFragment.class, AccountFragment.class};
        for (int i : new int[]{1, 2, 3, 0}) {
            click(main.findViewById(tabs[i]));
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
                assertEquals(i == j, !fragment(main, (Class<Fragment>) shown[j]).isHidden());
            }
        }
        // Starting on home means the welcome ad fragment has already been hidden.
        assertTrue(fragment(main, ADFragment.class).isHidden());

        // The first back press only warns with a toast.
        back(main);
        assertEquals("再按一次退出程序", latestToast());
        // This is real time, not the test clock, so the press at 112 falls outside the exit window
        // and counts as a new first press. The press at 114 comes right after it and finishes the
        // screen.
        Thread.sleep(2100);
        back(main);
        assertFalse("presses 2.1 s apart do not leave", main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());

        // A second main screen closes itself when a LogoutFinishEvent is posted on the default
        // bus.
        MainActivity second = launch(MainActivity.class, new Intent());
        EventBus.getDefault().post(new LogoutFinishEvent());
        assertTrue(second.isFinishing());
    }

    /** Re-created (after a rotation, say), the screen takes up its restored tabs and adds none. */
    @Test
    public void aRecreatedMainScreenUsesItsRestoredTabs() {
        // Signs the student in before the screen starts, so its start-up requests go out as this
        // student.
        storeSession("13800000001", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // the start's answers are in before the screen goes
        Dispatcher requests = ((OkHttpClient) ReflectionHelpers.getField(Api.getApi(), "client")).dispatcher();
        waitUntil("the answers of the start", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // Lets work already posted to the main looper run before the recreate.
        advance(0);
        controller.recreate();
        MainActivity main = controller.get();
        // Five fragments are the ad, home, study line, mistake book and account. If the new
        // activity added its own tabs on top of the restored ones, this would count ten.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        click(main.findViewById(R.id.ll_account));
        assertFalse(fragment(main, AccountFragment.class).isHidden());
    }

    @Test
    public void guestMistakeBookTabSignsInFirstThenShowsIt() {
        // As a guest, the mistake-book tab stays hidden and a sign-in screen opens instead.
        MainActivity main = guestMain(5);
        click(main.findViewById(R.id.ll_ai_error));
        assertTrue(fragment(main, AIErrorFragment.class).isHidden());
        LoginNewActivity login = follow(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.ed_number)).setText("13800000001");
        click(login.findViewById(R.id.txt_send));
        // The backend log gains an entry once the code is sent, and smsCode then reads the code
        // issued for that number.
        waitUntil("the code", () -> backend.log().size() > 0);
        ((EditText) login.findViewById(R.id.ed_code)).setText(smsCode("13800000001"));
        click(login.findViewById(R.id.btn_login));
        // After sign-in finishes, the main screen switches to the tab that asked for it, and home
        // is no longer selected.
        waitUntil("sign-in", login::isFinishing);
        assertFalse(fragment(main, AIErrorFragment.class).isHidden());
        assertTrue(main.findViewById(R.id.ll_ai_error).isSelected());
        assertFalse(main.findViewById(R.id.ll_homepage).isSelected());
    }

    @Test
    public void welcomeAdCountsDownThenHomeShowsAndTheVersionIsChecked() {
        // Flag 0 is the optional kind of update, so the dialog later offers a cancel button.
        addVersion(35, 0, "新增错题本");
        MainActivity main = startMain();
        assertFalse(fragment(main, ADFragment.class).isHidden());
        assertTrue(fragment(main, OriginHomePageFragment.class).isHidden());
        View tabBar = main.findViewById(R.id.bottom_ll);
        assertEquals(View.GONE, tabBar.getVisibility());
        // Waits until the ad from the backend has been written to the WELCOME_AD preference. The
        // next start reads it from there.
        waitUntil("the ad of get_ad", () -> SharePreferenceUtils.getSharePreference(main, SharePreferenceUtils.WELCOME_AD).contains("春季学习节"));
        // the hidden tabs' pages that finish loading meanwhile leave the ad alone
        WebView study = webIn(fragment(main, StudyLineFragment.class).getView());
        shadowOf(study).getWebViewClient().onPageFinished(study, shadowOf(study).getLastLoadedUrl());
        advance(0);
        assertEquals(View.GONE, tabBar.getVisibility());
        // With no ad cached on this first start the countdown is one second, so 1000 ms is just
        // enough to leave the ad.
        advance(1000); // nothing cached at the first start: one second
        assertTrue(fragment(main, ADFragment.class).isHidden());
        assertFalse(fragment(main, OriginHomePageFragment.class).isHidden());
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        // The version check runs once home shows. Cancel is available because flag 0 does not
        // force the update.
        Dialog update = dialogSaying("新增错题本");
        click(update.findViewById(R.id.txt_cancle));
        assertFalse(update.isShowing());

        // the next start shows the cached ad for its three seconds; a tap opens its page
        MainActivity next = launch(MainActivity.class, new Intent());
        // The cached ad runs three seconds, so after 2000 ms it is still up. The skip label may
        // read 1s or 0s depending on when the tick lands, and the pattern accepts both.
        advance(2000);
        assertTrue(text(next.findViewById(R.id.txt_skip)).matches("跳过 [01]s"));
        assertFalse("still on the ad after 2 s", fragment(next, ADFragment.class).isHidden());
        ImageView picture = next.findViewById(R.id.img_ad);
        waitUntil("the ad picture", () -> picture.getDrawable() != null);
        // Tapping the ad picture opens its page titled with the ad's name. Behind that page, the
        // main screen has already moved on to home.
        click(picture);
        Intent page = started(ProtocolActivity.class);
        assertEquals("春季学习节", page.getStringExtra("title.key"));
        assertEquals("http://web.example/activity/spring", page.getStringExtra("url.key"));
        assertFalse(fragment(next, OriginHomePageFragment.class).isHidden());
    }

    @Test
    public void forcedUpdateDownloadsTheInstallerAfterPermissionAndWifiPrompt() {
        // A mobile network, rather than WLAN, is what makes the download prompt about data use
        // appear later.
        addVersion(35, 1, "必须更新");
        setNetwork(true, ConnectivityManager.TYPE_MOBILE);
        MainActivity main = startMainOnHome();
        Dialog update = dialogSaying("必须更新");
        // With flag 1 the row holding the put-off choice is hidden, and back does not dismiss the
        // dialog.
        assertEquals(View.GONE, update.findViewById(R.id.ll_no_force_update).getVisibility());
        update.onBackPressed();
        assertTrue("a forced update cannot be put off", update.isShowing());
        View force = update.findViewById(R.id.txt_force_update);
        click(force);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(MainActivity.REQUEST_STORE, asked.requestCode);
        // One grant and one denial give the failure toast, so the download needs both storage
        // permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取权限失败", latestToast());

        // With both permissions granted, the same button now gets past the permission step to the
        // WLAN prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(force);
        click(dialogSaying("您未连接WLAN，是否继续下载？").findViewById(R.id.prompt_confirm));
        Intent[] install = new Intent[1];
        // Skips any other started intents until an ACTION_VIEW one shows up. That intent is the
        // installer for the downloaded file.
        waitUntil("the installer", () -> {
            Intent next = nextStarted();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file name comes from the version code 35, not from the last part of the
        // download URL.
        File apk = DownloadUtil.getDownloadFile("https://downloads.example/upload/File/cedardcat.apk", main);
        assertEquals("cedarcat_35.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void noNewerVersionAsksToTurnNotificationsOn() {
        Context app = RuntimeEnvironment.getApplication();
        // No version is added here, so no update dialog shows. With notifications off, the
        // notification prompt is what appears.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        startMainOnHome();
        Dialog prompt = dialogSaying("是否开启消息通知？");
        click(prompt.findViewById(R.id.prompt_confirm));
        assertFalse(prompt.isShowing());
        // Confirming opens this app's own notification settings page, named by its package.
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /**
     * Row 0 of the home list holds the banner. This returns the banner's pager only while the
     * banner is visible, and null before then, so callers can poll on it.
     */
    private static ViewPager bannerPages(ListView list) {
        ViewGroup banner = row(list, 0).findViewById(R.id.banner);
        return banner.getVisibility() == View.VISIBLE ? (ViewPager) banner.getChildAt(0) : null;
    }

    @Test
    public void homeEntriesBannerAndScanOfTheDefaultSchool() {
        MainActivity main = startMainOnHome();
        ListView list = (ListView) view(main, OriginHomePageFragment.class, R.id.listview);
        // Row 0 is the banner, so row 1 is the first entry (单元测试) and row 3 the third (视频提升学习).
        assertEquals("单元测试,期中期末卷,视频提升学习,", entries(main));
        click(row(list, 1).findViewById(R.id.parent));
        assertEquals("http://web.exam-platform.example/unit/unitList", extra(WebActivity.class, "url.key"));
        click(row(list, 3).findViewById(R.id.parent));
        started(VideoListActivity.class);
        click(main.findViewById(R.id.img_scan));
        started(CaptureActivity.class);

        // The signed-in student is in grade 5, whose banners number two in the seeded store.
        waitUntil("the banner of grade 5", () -> bannerPages(list) != null && bannerPages(list).getAdapter().getCount() == 2);
        // instantiateItem builds the first page's view so it can be clicked without scrolling the
        // pager. The click opens the news page and records one hit on banner 1 in the backend.
        click((View) bannerPages(list).getAdapter().instantiateItem(bannerPages(list), 0));
        assertEquals("http://web.example/news/1", extra(WebActivity.class, "url.key"));
        waitUntil("the hit", () -> backend.store.find("banners", "id", 1).get("hits").getAsInt() == 1);

        // A banner with an empty grades list is added. After a pull-to-refresh the count rises
        // from 2 to 3, so such a banner is shown to grade 5 as well.
        backend.store.list("banners").add(JsonParser.parseString("{\"id\":4,\"image_url\":\"/files/banner_1.png\",\"content\":\"\",\"grades\":[]}"));
        ((SmartRefreshLayout) view(main, OriginHomePageFragment.class, R.id.swipe)).autoRefresh();
        waitUntil("the pulled banner", () -> bannerPages(list).getAdapter().getCount() == 3);
    }

    @Test
    public void homeAndAccountOfAnotherSchool() {
        // Giving the student a different default school changes the home entries and the school
        // shown on the account tab.
        backend.store.find("students", "tel", "13800000001").add("default_school", JsonParser.parseString(
                "{\"default_school_id\":120001,\"bind_user_id\":10001,\"account_name\":\"s1\",\"school_name\":\"实验中学\"}"));
        MainActivity main = startMainOnHome();
        assertEquals("AI智能作业,单元测试,阶段测试,个性化学习,续班测试,非智力测试,", entries(main));
        click(main.findViewById(R.id.ll_account));
        assertEquals("实验中学", text(view(main, AccountFragment.class, R.id.tv_schoolName)));
        // The report count is fetched for this school and arrives after the tab opens.
        waitUntil("one report at this school", () -> "1".equals(text(view(main, AccountFragment.class, R.id.tv_report_num))));
    }

    @Test
    public void accountTabShowsTheStudentAndOpensEachEntry() {
        // A package record with flag 1 makes the account tab show the package name, a renew button
        // and the end_time as an expiry text.
        backend.store.find("students", "tel", "13800000001").add("package_info", JsonParser.parseString(
                "{\"package_name\":\"全科年卡\",\"package_type\":68,\"begin_time\":1704067200,\"end_time\":1735646400,\"flag\":1}"));
        MainActivity main = startMainOnHome();
        click(main.findViewById(R.id.ll_account));
        View account = fragment(main, AccountFragment.class).getView();
        // The days and report counts arrive from the backend after the tab opens, so both are
        // polled.
        waitUntil("the counts", () -> text(account.findViewById(R.id.tv_days)).equals("4") && text(account.findViewById(R.id.tv_report_num)).equals("2"));
        String shown = texts(account);
        for (String words : new String[]{"小明", "示例学校", "版本3.0", "全科年卡", "立即续费", "2024.12.31到期"}) {
            assertTrue(words + " in " + shown, shown.contains(words));
        }
        assertEquals(View.GONE, account.findViewById(R.id.tv_no_login).getVisibility());

        click(account.findViewById(R.id.cir_head));
        started(UserInfoActivity.class);
        // Each pay entry opens PayActivity on its own account page. Renew and more both lead to
        // buy.
        int[] pays = {R.id.txt_renew, R.id.tv_more, R.id.ll_active_code, R.id.ll_myorder};
        String[] pages = {"buy", "buy", "keyt", "order"};
        for (int i = 0; i < pays.length; i++) {
            click(account.findViewById(pays[i]));
            assertEquals("http://web.example/account/" + pages[i], extra(PayActivity.class, "url.key"));
        }
        click(account.findViewById(R.id.rl_myschool));
        started(AccountListActivity.class);
        click(account.findViewById(R.id.ll_set));
        started(SetActivity.class);
        click(account.findViewById(R.id.ll_aboutUs));
        AboutUsActivity about = follow(AboutUsActivity.class);
        // The about page shows the same version text as the account tab, and its back arrow closes
        // it.
        assertTrue(texts(about.getWindow().getDecorView()).matches(".*关于我们.*版本3\\.0.*"));
        click(about.findViewById(R.id.iv_left));
        assertTrue(about.isFinishing());
    }

    @Test
    public void guestIsSentToSignInFromScanAndAccount() {
        MainActivity main = guestMain(8);
        // A guest of grade 8 gets an extra entry that the grade 5 list checked at 246 does not
        // have.
        assertEquals("单元测试,期中期末卷,自适应水平定位测试,视频提升学习,", entries(main));
        click(main.findViewById(R.id.img_scan));
        Intent login = started(LoginNewActivity.class);
        // A guest scan opens sign-in with close flag 1 and the scanner as the target to open
        // afterwards.
        assertEquals(1, login.getIntExtra(LoginNewActivity.CLOSE_KEY, -1));
        assertEquals(CaptureActivity.class.getName(), login.getStringExtra(LoginNewActivity.TARGET_KEY));

        click(main.findViewById(R.id.ll_account));
        View account = fragment(main, AccountFragment.class).getView();
        // As a guest, the not-signed-in label replaces the nickname, and the membership area
        // offers joining instead.
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_no_login).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.tv_nickName).getVisibility());
        assertTrue(texts(account).matches(".*我的会员.*开通会员.*"));
        click(account.findViewById(R.id.cir_head));
        started(LoginNewActivity.class);
        click(account.findViewById(R.id.rl_myschool));
        // Each entry a guest taps opens sign-in with that entry's activity as the target. Order
        // also passes the page URL to open after sign-in.
        assertEquals(AccountListActivity.class.getName(), extra(LoginNewActivity.class, LoginNewActivity.TARGET_KEY));
        click(account.findViewById(R.id.ll_myorder));
        login = started(LoginNewActivity.class);
        assertEquals(PayActivity.class.getName(), login.getStringExtra(LoginNewActivity.TARGET_KEY));
        assertEquals("http://web.example/account/order", login.getStringExtra(LoginNewActivity.URL_KEY_LOGIN));
    }

    /**
     * Checks one web tab's loading, pull-to-reload, offline panel and error handling. It toggles
     * the network along the way and leaves it set to WLAN.
     */
    private static void checkWebTab(MainActivity main, Class<? extends Fragment> type, String url) {
        View root = fragment(main, type).getView();
        WebView web = webIn(root);
        assertTrue(bridge(root) != null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page is replaced by a blank one first, so the equality at 339 can only pass if the
        // pull really loaded the tab's URL again.
        web.loadUrl("about:blank");
        ((SmartRefreshLayout) root.findViewById(R.id.swipe)).autoRefresh();
        assertEquals("a pull reloads", url, shadowOf(web).getLastLoadedUrl());

        // While offline, a refresh event shows the error panel instead of loading, so the blank
        // page stays the last one loaded.
        setNetwork(false, 0);
        web.loadUrl("about:blank");
        EventBus.getDefault().post(new RefreshFirstANdSecondPageEvent());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_error).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        setNetwork(true, ConnectivityManager.TYPE_WIFI);
        // Back online, a login event hides the panel and reloads the tab's URL.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(View.GONE, root.findViewById(R.id.rl_error).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // a picture of the page failing leaves the page shown; the page itself failing shows the error panel
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (boolean page : new boolean[]{false, true}) {
            // The proxy answers isForMainFrame with the loop's flag and every other method with
            // the tab's URL. This lets one request stand in for either a page picture (false) or
            // the page itself (true).
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? page : Uri.parse(url));
            client.onPageStarted(web, url, null);
            client.onReceivedError(web, request, new WebResourceError() {
                public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
            });
            // The error is judged once the page finishes: a main-frame failure keeps the panel up
            // and the web view hidden, while a failed picture leaves the page shown.
            client.onPageFinished(web, url);
            assertEquals(page ? View.VISIBLE : View.GONE, root.findViewById(R.id.rl_error).getVisibility());
            assertEquals(page ? View.GONE : View.VISIBLE, web.getVisibility());
        }
    }

    @Test
    public void studyLineAndMistakeBookLoadTheirPagesAndReload() {
        MainActivity main = startMainOnHome();
        // the study line's view destroyed and made again twice, as on leaving and coming back from the back stack
        Fragment line = fragment(main, StudyLineFragment.class);
        // Detaching and attaching again destroys and rebuilds the fragment's view twice, so the
        // checks below run against the third view.
        for (int i = 0; i < 2; i++) {
            main.getSupportFragmentManager().beginTransaction().detach(line).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(line).commitNow();
        }
        // Each tab loads its own page and reacts to the same refresh and login events.
        checkWebTab(main, StudyLineFragment.class, "https://app.quizportal.example/developing?fromName=practice");
        checkWebTab(main, AIErrorFragment.class, "https://web.learning.example/mistakes/mistakeIndex?&from=android");
    }
}
