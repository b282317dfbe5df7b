/*
 * Walks the teacher's path from the app's start through the test backend: splash, role choice and
 * login, then the main shell's tabs, the password change and the settings. loginPage puts the app
 * at a signed-out start. signIn submits the fixed number and password, then builds the main shell
 * from the intent the login started, so a test can also re-create it. Stored preferences,
 * Global.teacher and the backend's store all carry state between the steps of one test. The
 * password change relies on this when it signs in again with the new password.
 */
package com.prirarix.online;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prirarix.online.activitys.AboutUsActivity;
import com.prirarix.online.activitys.PhoneActivity;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.teacher.ChangepwdActivity;
import com.prirarix.online.activitys.teacher.HomeworkActivity;
import com.prirarix.online.activitys.teacher.TeacherLoginActivity;
import com.prirarix.online.activitys.teacher.TeacherMainActivity;
import com.prirarix.online.activitys.teacher.TeacherSetActivity;
import com.prirarix.online.bean.TrainType;
import com.prirarix.online.event.LogoutFinishEvent;
import com.prirarix.online.fragment.teacher.TeacherAccountFragment;
import com.prirarix.online.fragment.teacher.TeacherExamPaperFragment;
import com.prirarix.online.fragment.teacher.TeacherMainFragment;
import com.prirarix.online.utills.DownloadUtil;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testing.AppTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's sign-in, main shell, home and account tabs, password and settings, each from the
 * app's start (splash, role choice, teacher).
 */
public class TeacherSignInTest extends AppTest {
    /**
     * The number signed in with throughout; sign-in succeeds with teach123 until the password test
     * changes it.
     */
    private static final String TEL = "13900000001";
    /**
     * Set by loginPage so the sign-in test can check that the role screen finishes once the
     * teacher is in.
     */
    private SelectRoleActivity role;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** The app's start, not signed in (past the guide): splash, role choice, teacher. */
    private TeacherLoginActivity loginPage() {
        // Marks the guide as seen, then runs the application's onCreate again before the splash is
        // built.
        SharePreferenceUtils.editFirstLogin(app());
        app().onCreate();
        Robolectric.buildActivity(SplashActivity.class).setup();
        role = follow(SelectRoleActivity.class);
        click(role.findViewById(R.id.btn_teacher));
        return follow(TeacherLoginActivity.class);
    }

    private void submit(TeacherLoginActivity login, String tel, String password) {
        type(login.findViewById(R.id.ed_number), tel);
        type(login.findViewById(R.id.ed_code), password);
        click(login.findViewById(R.id.btn_login));
    }

    /** Signs in from the app's start and brings up the main shell that the app opens. */
    private ActivityController<TeacherMainActivity> signIn() {
        submit(loginPage(), TEL, "teach123");
        // The login may start more than one screen. Each check drains every started intent and
        // keeps the last one for TeacherMainActivity.
        final Intent[] main = new Intent[1];
        waitUntil("the main shell", () -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent().getClassName().equals(TeacherMainActivity.class.getName())) main[0] = next;
            }
            return main[0] != null;
        });
        // The main shell is built from the login's intent through a controller, so tests can
        // recreate it. The idle then runs work that the setup posted to the main thread.
        ActivityController<TeacherMainActivity> controller = Robolectric.buildActivity(TeacherMainActivity.class, main[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Fragment shown(TeacherMainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // Fails if two fragments are visible at once. Returns null when none is.
                assertNull("two tabs shown", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private static String nextStartedClass() {
        Intent next = nextStarted();
        // Returns null when no activity was started since the last read.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void confirmPrompt(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(message));
        click(dialog.findViewById(R.id.prompt_confirm));
    }

    private static File cacheFile(int bytes) throws IOException {
        File file = new File(app().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is filled with the given number of zero bytes, so the cache size shown is
            // predictable: 512 bytes show as 512B, and 2048 show as 2.00KB (2048 / 1024 = 2).
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Checks, a wrong password refused, then sign-in; and the agreement link. */
    @Test
    public void signInChecksAndOpensTheMainShell() {
        TeacherLoginActivity login = loginPage();
        // The checks run in this order: empty number, a 7-digit number, empty password. After
        // that, the backend refuses a wrong password and the login stays open.
        click(login.findViewById(R.id.btn_login));
        assertEquals("号码不能为空", latestToast());
        submit(login, "1390000", "");
        assertEquals("非法手机号码", latestToast());
        submit(login, TEL, "");
        assertEquals("请输入密码", latestToast());
        submit(login, TEL, "wrong");
        waitUntil("refusal", () -> "账号或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());

        click(login.findViewById(R.id.tv_pro));
        ProtocolActivity protocol = follow(ProtocolActivity.class);
        // The agreement link opens ProtocolActivity with the agreement URL, and its page shows the
        // agreement title.
        assertEquals("http://portal.example/login/agree", protocol.getIntent().getStringExtra("url.key"));
        assertTrue(texts(protocol.getWindow().getDecorView()).contains("用户协议"));

        submit(login, TEL, "teach123");
        follow(TeacherMainActivity.class);
        // A successful sign-in stores a Bearer token and user type 2. It fills Global.teacher with
        // the same token, the school and two classes, stores the teacher's JSON, and finishes both
        // the login and role screens.
        String token = SharePreferenceUtils.getSharePreference(app(), SharePreferenceUtils.TOKEN);
        assertTrue(token.startsWith("Bearer "));
        assertEquals("2", SharePreferenceUtils.getSharePreference(app(), SharePreferenceUtils.USER_TYPE));
        assertEquals(token, Global.teacher.getToken());
        assertEquals("示例学校", Global.teacher.getSchool_name());
        assertEquals(2, Global.teacher.getTeacher_class().size());
        assertTrue(SharePreferenceUtils.getSharePreference(app(), SharePreferenceUtils.TEACHER).contains("李老师"));
        assertTrue(login.isFinishing());
        assertTrue(role.isFinishing());
    }

    /** The tabs, the version check with a newer (forced) version, LogoutFinishEvent. */
    @Test
    public void mainShellSwitchesTabsAndOffersTheUpdate() throws IOException {
        // A stored version with code 35 and flag 1: the app shows 3.0, this is 3.1, and it is
        // forced, so the dialog hides its not-forced buttons.
        JsonObject newer = new JsonObject();
        newer.addProperty("version", "3.1");
        newer.addProperty("code", 35);
        newer.addProperty("flag", 1);
        newer.addProperty("msg", "新版本3.1");
        backend.store.list("app_versions").add(newer);
        File cached = cacheFile(100);
        // As on a device, the app's external files lie inside the external storage.
        ShadowEnvironment.setExternalStorageDirectory(app().getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        // Storage permissions are granted so the installer download can be written to external
        // storage.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        TeacherMainActivity main = signIn().get();
        // Each tab button leaves exactly one fragment visible and marks itself as selected.
        assertTrue(shown(main) instanceof TeacherMainFragment);
        click(main.findViewById(R.id.ll_exampaper));
        assertTrue(shown(main) instanceof TeacherExamPaperFragment);
        assertTrue(main.findViewById(R.id.ll_exampaper).isSelected());
        assertFalse(main.findViewById(R.id.ll_homepage).isSelected());
        click(main.findViewById(R.id.ll_account));
        assertTrue(shown(main) instanceof TeacherAccountFragment);
        click(main.findViewById(R.id.ll_homepage));
        assertTrue(shown(main) instanceof TeacherMainFragment);

        // The dialog is found by its force-update button, since another dialog may be the latest
        // one at first.
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_force_update) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(texts(update.getWindow().getDecorView()).contains("新版本3.1"));
        assertEquals(View.GONE, update.findViewById(R.id.ll_no_force_update).getVisibility());
        // The 100-byte cache file is already gone by the time the update dialog shows.
        assertFalse(cached.exists());
        // Updating without WLAN asks for confirmation first. After that the installer is
        // downloaded under a name carrying code 35, and an ACTION_VIEW intent is started for it.
        click(update.findViewById(R.id.txt_force_update));
        confirmPrompt("您未连接WLAN");
        String url = "https://download.example/upload/File/app.apk";
        waitUntil("installer download", () -> DownloadUtil.getDownloadFile(url, app()) != null);
        assertEquals("cedarcat_35.apk", DownloadUtil.getDownloadFile(url, app()).getName());
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Posting LogoutFinishEvent finishes the main shell.
        EventBus.getDefault().post(new LogoutFinishEvent());
        assertTrue(main.isFinishing());
    }

    /**
     * After the activity is re-created, the restored tabs are used and the tab kept; the paper
     * library answers only then, to the tab that is gone as well.
     */
    @Test
    public void restoredMainShellKeepsItsTabs() {
        CountDownLatch recreated = new CountDownLatch(1);
        // The paper list request blocks until the activity has been re-created, for at most 10
        // seconds, and then answers with an empty object. If it times out it still answers; an
        // interrupt fails the test.
        backend.on("/api/v1/train/school/homework_center/homework_resource_list", call -> {
            try {
                recreated.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new JsonObject();
        });
        ActivityController<TeacherMainActivity> controller = signIn();
        click(controller.get().findViewById(R.id.ll_account));
        // The activity is re-created first, and only then is the blocked answer released.
        controller.recreate();
        recreated.countDown();
        TeacherMainActivity main = controller.get();
        waitUntil("the papers' answers", () -> !((SmartRefreshLayout) main.findViewById(R.id.swipe)).isRefreshing());
        // Still three fragments after re-creation: the restored ones are reused, not added again.
        // The account tab stays shown and selected.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof TeacherAccountFragment);
        assertTrue(main.findViewById(R.id.ll_account).isSelected());
        click(main.findViewById(R.id.ll_exampaper));
        assertTrue(shown(main) instanceof TeacherExamPaperFragment);
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    /** The home tab's train types; a tap opens HomeworkActivity with the type. */
    @Test
    public void homeTabListsTrainTypes() {
        TeacherMainActivity main = signIn().get();
        ListView list = main.findViewById(R.id.list_type);
        String shown = texts(list);
        for (String name : new String[]{"AI智能作业", "单元测试", "阶段性测试", "续班测试", "非智力测试"}) {
            assertTrue(shown, shown.contains(name));
        }
        // The third row is that type. Its TrainType carries the type's name and an array of four
        // ids.
        click(list.getChildAt(2));
        Intent next = nextStarted();
        assertEquals(HomeworkActivity.class.getName(), next.getComponent().getClassName());
        TrainType type = (TrainType) next.getSerializableExtra(HomeworkActivity.TRAIN_KEY);
        assertEquals("阶段性测试", type.getName());
        assertArrayEquals(new int[]{89, 87, 74, 76}, type.getTypeArr());
    }

    /** The account tab (a stale student's number is not the teacher's). */
    @Test
    public void accountTabShowsTheTeacherAndLeadsOn() throws IOException {
        // A stale student user with another number is stored first, and the tab must still show
        // the teacher's number.
        SharePreferenceUtils.editSharePreference(app(), SharePreferenceUtils.USER, "{\"tel\":\"13800000001\"}");
        cacheFile(2048);
        TeacherMainActivity main = signIn().get();
        click(main.findViewById(R.id.ll_account));
        View tab = shown(main).getView();
        String shown = texts(tab);
        // The version string, the teacher's number and the 2048-byte cache shown as 2.00KB.
        for (String text : new String[]{"李老师", "示例学校", "版本3.0", TEL, "2.00KB"}) {
            assertTrue(shown, shown.contains(text));
        }

        click(tab.findViewById(R.id.ll_phone));
        PhoneActivity phone = follow(PhoneActivity.class);
        assertTrue(texts(phone.getWindow().getDecorView()).contains(TEL));
        click(tab.findViewById(R.id.ll_reset_pwd));
        // Each account row starts its own screen, read from the next started intent.
        assertEquals(ChangepwdActivity.class.getName(), nextStartedClass());
        click(tab.findViewById(R.id.ll_aboutUs));
        assertEquals(AboutUsActivity.class.getName(), nextStartedClass());
        click(tab.findViewById(R.id.ll_set));
        assertEquals(TeacherSetActivity.class.getName(), nextStartedClass());

        // Clearing the cache asks for confirmation first; afterwards the size reads 0B.
        click(tab.findViewById(R.id.ll_clear_cache));
        confirmPrompt("确定清除缓存吗?");
        assertTrue(texts(tab).contains("0B"));
    }

    /** The four checks, a wrong old password, the change; the new one signs in next time. */
    @Test
    public void passwordChangeChecksAndTakesEffect() {
        TeacherMainActivity main = signIn().get();
        click(main.findViewById(R.id.ll_account));
        click(shown(main).getView().findViewById(R.id.ll_reset_pwd));
        ChangepwdActivity change = follow(ChangepwdActivity.class);
        View submit = change.findViewById(R.id.tv_set);
        click(submit);
        // The fields are checked in order: original, new, confirmation, then whether the two new
        // entries match.
        assertEquals("请输入原密码", latestToast());
        type(change.findViewById(R.id.ed_origin_pwd), "teach000");
        click(submit);
        assertEquals("请输入新密码", latestToast());
        type(change.findViewById(R.id.ed_new_pwd), "fresh456");
        click(submit);
        assertEquals("请确认密码", latestToast());
        type(change.findViewById(R.id.ed_new_pwd_reenter), "fresh457");
        click(submit);
        assertEquals("新密码输入的不一致", latestToast());
        type(change.findViewById(R.id.ed_new_pwd_reenter), "fresh456");
        click(submit);
        // teach000 is refused by the backend and the screen stays open. With teach123 the change
        // succeeds and the screen finishes.
        waitUntil("refusal", () -> "原密码错误".equals(latestToast()));
        assertFalse(change.isFinishing());
        type(change.findViewById(R.id.ed_origin_pwd), "teach123");
        click(submit);
        waitUntil("change", change::isFinishing);

        // Clearing the preferences signs out only locally; the backend keeps the new password. So
        // teach123 is refused and fresh456 opens the main shell.
        SharePreferenceUtils.clearSharePreference(app());
        TeacherLoginActivity login = loginPage();
        submit(login, TEL, "teach123");
        waitUntil("old password refused", () -> "账号或密码错误".equals(latestToast()));
        submit(login, TEL, "fresh456");
        follow(TeacherMainActivity.class);
    }

    /** Settings: cache, phone, password, and signing out. */
    @Test
    public void settingsClearAndSignOut() throws IOException {
        cacheFile(512);
        TeacherMainActivity main = signIn().get();
        click(main.findViewById(R.id.ll_account));
        click(shown(main).getView().findViewById(R.id.ll_set));
        TeacherSetActivity set = follow(TeacherSetActivity.class);
        // The 512-byte cache file shows as 512B.
        assertTrue(texts(set.getWindow().getDecorView()).contains("512B"));
        click(set.findViewById(R.id.ll_clear));
        confirmPrompt("确定清除缓存吗?");
        assertTrue(texts(set.getWindow().getDecorView()).contains("0B"));
        click(set.findViewById(R.id.ll_change_phone));
        assertEquals(PhoneActivity.class.getName(), nextStartedClass());
        click(set.findViewById(R.id.ll_change_pwd));
        assertEquals(ChangepwdActivity.class.getName(), nextStartedClass());

        click(set.findViewById(R.id.tv_set));
        // After the confirmation the app returns to the role choice. It logs the unbinding result
        // under the TeacherSetActivity tag, and empties the stored token, user type and teacher.
        confirmPrompt("确定退出系统吗?");
        follow(SelectRoleActivity.class);
        assertTrue(ShadowLog.getLogsForTag("TeacherSetActivity").stream().anyMatch(log -> log.msg.startsWith("解绑成功")));
        assertEquals("", SharePreferenceUtils.getSharePreference(app(), SharePreferenceUtils.TOKEN));
        assertEquals("", SharePreferenceUtils.getSharePreference(app(), SharePreferenceUtils.USER_TYPE));
        assertFalse(SharePreferenceUtils.getSharePreference(app(), SharePreferenceUtils.TEACHER).contains("李老师"));
        assertTrue(LoginUtil.isNotLogin());
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
    }
}
