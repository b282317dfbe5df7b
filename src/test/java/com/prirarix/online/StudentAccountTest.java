/*
 * Walks the student's account features with Robolectric, starting from a stored SMS session. The
 * helpers open the account tab and the school list, read views, and click only after earlier
 * clicks have settled; started() drains the queue of started Intents for ones not brought up as
 * activities, and serverDefaultSchool reads the backend's own record so app and backend can be
 * compared. Each test checks both the screens and the backend store after its actions, covering
 * offline and empty lists, QR codes rendered from text, a denied camera, profile edits, a number
 * change and sign-out.
 */
package com.prirarix.online;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirarix.online.activitys.AccountListActivity;
import com.prirarix.online.activitys.AddSchoolActivity;
import com.prirarix.online.activitys.ClassSelectActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.PhoneActivity;
import com.prirarix.online.activitys.SetActivity;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.UserInfoActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.bean.TestTypeBean;
import com.prirarix.online.fragment.OriginHomePageFragment;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.zxing.activity.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's account: my schools, binding a school account, scanning a school's code, profile,
 * phone number, settings and sign-out.
 */
public class StudentAccountTest extends AppTest {
    /**
     * The seeded student's number; seedAccount(TEL) reads that account's record from the backend.
     */
    private static final String TEL = "13800000001";

    /** Signed-in start of the student (an SMS sign-in, login type "C"), on the home tab. */
    private MainActivity startSignedIn() {
        storeSession(TEL, "1");
        // Set after storeSession and before launch, so the start sees an SMS sign-in.
        Global.user.setLoginType("C");
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(MainActivity.class);
    }

    private MainActivity startOnAccountTab() {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.ll_account).performClick();
        // Waits until rl_myschool is on screen, that is until the account tab shows.
        waitUntil("the account tab", () -> main.findViewById(R.id.rl_myschool).isShown());
        return main;
    }

    private AccountListActivity openMySchools(MainActivity main) {
        main.findViewById(R.id.rl_myschool).performClick();
        AccountListActivity schools = follow(AccountListActivity.class);
        // The list fills only after its request, so this waits for the first row.
        waitUntil("the school list", () -> rows(schools).getChildCount() > 0);
        return schools;
    }

    private static ListView rows(AccountListActivity schools) {
        return schools.findViewById(R.id.list_account);
    }

    private static View row(AccountListActivity schools, int position) {
        return rows(schools).getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, after letting the click debouncing of the previous click settle. */
    private static void click(Activity activity, int id) {
        waitUntil("the last click to settle", () -> true);
        activity.findViewById(id).performClick();
    }

    private static void confirmPrompt() {
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_confirm).performClick();
    }

    /** Waits for the app to start an activity of this class and answers its Intent (not brought up). */
    private static Intent started(Class<?> expected) {
        // A one-element array, since the lambda cannot assign a local variable.
        Intent[] intent = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), () -> {
            // Drains every started Intent on each poll, keeping the last whose component class
            // matches; Intents for other screens or without a component are passed over.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName())) intent[0] = next;
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    private static String homeEntries(MainActivity main) {
        // Joins the main titles of the TestTypeBean items in the home fragment's list, each
        // followed by a space; other items and fragments are skipped.
        StringBuilder out = new StringBuilder();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof OriginHomePageFragment)) continue;
            ListView list = fragment.getView().findViewById(R.id.listview);
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof TestTypeBean) out.append(((TestTypeBean) list.getItemAtPosition(i)).mainTitle).append(' ');
            }
        }
        return out.toString();
    }

    /** The default school that the stand-in keeps for the student (0 when none). */
    private int serverDefaultSchool() {
        JsonElement school = seedAccount(TEL).get("default_school");
        // A missing or non-object default_school counts as 0.
        return school == null || !school.isJsonObject() ? 0 : school.getAsJsonObject().get("default_school_id").getAsInt();
    }

    @Test
    public void mySchoolsListsTheOwnSchoolFirstSetsTheDefaultAndUnbinds() {
        MainActivity main = startOnAccountTab();
        AccountListActivity schools = openMySchools(main);
        // The own school, 110002, comes first and starts selected.
        assertEquals("示例学校 | 学校唯一码： 110002      账号： 10001 | 实验小学 | 学校唯一码： 120001      账号： wxm2019 |",
                texts(rows(schools)));
        assertTrue(row(schools, 0).findViewById(R.id.img_select).isSelected());

        // Clicking a row makes that school the default, so the test waits until the backend record
        // reaches 120001.
        row(schools, 1).performClick();
        waitUntil("the new default school", () -> serverDefaultSchool() == 120001);
        // The second school's bound account becomes the user's default, and the account tab and
        // home entries switch to that school.
        assertEquals(30001, Global.user.getDefault_school().getBind_user_id());
        assertEquals("实验小学", text(main, R.id.tv_schoolName));
        waitUntil("the home entries of a school", () -> homeEntries(main).startsWith("AI智能作业"));
        assertEquals("AI智能作业 单元测试 阶段测试 个性化学习 续班测试 非智力测试 ", homeEntries(main));
        assertTrue(row(schools, 1).findViewById(R.id.img_select).isSelected());
        assertFalse(row(schools, 0).findViewById(R.id.img_select).isSelected());

        // The own school cannot be unbound; its long click only shows a refusal toast.
        row(schools, 0).performLongClick();
        assertTrue(ShadowToast.showedToast("不能解绑！"));

        // Unbinding needs the prompt's confirm; then the default returns to 110002, the bindings
        // are empty and the no-binding panel shows beside the one row left.
        row(schools, 1).performLongClick();
        confirmPrompt();
        waitUntil("the unbind", () -> ShadowToast.showedToast("解绑成功"));
        waitUntil("the own school as default", () -> serverDefaultSchool() == 110002);
        assertEquals(0, backend.store.list("school_bindings").size());
        assertEquals("示例学校", text(main, R.id.tv_schoolName));
        assertEquals(1, rows(schools).getAdapter().getCount());
        assertTrue(schools.findViewById(R.id.rl_error_nobind).isShown());
    }

    @Test
    public void mySchoolsShowsTheOfflinePanelThenTheEmptyPanelThatLeadsToAdding() {
        MainActivity main = startOnAccountTab();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself offline, so the list opens on its error
        // panel.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.rl_myschool).performClick();
        AccountListActivity schools = follow(AccountListActivity.class);
        assertTrue(schools.findViewById(R.id.rl_error).isShown());

        // Back online, while the only bound account was unbound elsewhere.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The only binding is removed from the backend meanwhile, so the retry finds none.
        backend.store.list("school_bindings").remove(0);
        // txt_error retries the load.
        click(schools, R.id.txt_error);
        waitUntil("the empty panel", () -> schools.findViewById(R.id.rl_error_nobind).isShown());
        assertFalse(schools.findViewById(R.id.rl_error).isShown());
        assertEquals("添加账号", text(schools, R.id.tv_save));
        assertTrue(schools.findViewById(R.id.tv_save).isShown());

        // The empty panel's link starts AddSchoolActivity; started() only checks its Intent.
        click(schools, R.id.txt_error_nobind);
        started(AddSchoolActivity.class);
    }

    @Test
    public void bindingASchoolAccountRefusesAWrongPasswordAndShowsTheBoundSchools() {
        AccountListActivity schools = openMySchools(startOnAccountTab());
        click(schools, R.id.tv_save);
        AddSchoolActivity add = follow(AddSchoolActivity.class);
        View submit = add.findViewById(R.id.tv_save_main);
        type(add, R.id.et_account, "wxm2020");
        // A five-character password is refused with a toast.
        type(add, R.id.et_pwd, "12345");
        click(add, R.id.tv_save_main);
        assertTrue(ShadowToast.showedToast("密码不能少于6位"));

        type(add, R.id.et_pwd, "school99");
        click(add, R.id.tv_save_main);
        // While the request runs, the submit button is not clickable, yet tv_save still is.
        assertFalse(submit.isClickable());
        assertTrue(add.findViewById(R.id.tv_save).isClickable());
        waitUntil("the refusal", () -> ShadowToast.showedToast("学校账号或密码错误"));
        // After the refusal the button comes back and the screen stays open for another try.
        waitUntil("the submit button back", submit::isClickable);
        assertFalse(add.isFinishing());

        type(add, R.id.et_pwd, "school02");
        click(add, R.id.tv_save_main);
        waitUntil("the bind", () -> ShadowToast.showedToast("绑定成功"));
        assertTrue(add.isFinishing());
        // Binding wxm2020 adds two schools, so the list grows from 2 to 4 rows, the new ones last.
        waitUntil("the list with the new schools", () -> rows(schools).getChildCount() == 4);
        assertTrue(texts(rows(schools)).endsWith("实验中学 | 学校唯一码： 120002      账号： wxm2020 | 育才学校 | 学校唯一码： 130003      账号： wxm2020 |"));
    }

    @Test
    public void theSkipModeOfBindingGoesToTheMainScreen() {
        // In skip mode the back arrow is hidden and tv_save becomes the skip action.
        AddSchoolActivity add = launch(AddSchoolActivity.class, new Intent().putExtra(AddSchoolActivity.SKIP_FLAG_KEY, true));
        assertFalse(add.findViewById(R.id.iv_left).isShown());
        assertEquals("跳过", text(add, R.id.tv_save));
        click(add, R.id.tv_save);
        // The default true makes a missing SHOW_AD extra fail the check.
        assertFalse(started(MainActivity.class).getBooleanExtra(MainActivity.SHOW_AD, true));
    }

    /** A QR code of this text as a PNG file, as the album would hand it over. */
    private static Uri qrImage(String text) throws Exception {
        // Renders the text as a 300x300 QR bitmap, black for set modules and white otherwise,
        // saved as a PNG in the app's files directory.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        // The name comes from the text's hashCode, so the same text always gives the same file
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "code" + text.hashCode() + ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    private static void pickFromAlbum(CaptureActivity capture, Uri image) {
        click(capture, R.id.tv_save);
        // The album button starts an ACTION_PICK for a result; receiveResult hands back the image
        // as if the user had chosen it.
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** Robolectric's legacy graphics read the picked PNG's real pixels on every machine. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aSchoolCodeFromTheAlbumBindsTheSchoolAndOpensItsPage() throws Exception {
        // Both permissions are granted up front, so neither the scanner nor the album read asks
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startSignedIn();
        main.findViewById(R.id.img_scan).performClick();
        CaptureActivity capture = follow(CaptureActivity.class);
        capture.onWindowFocusChanged(true);

        // A code whose text is no school link brings a tip and leaves the scanner open.
        pickFromAlbum(capture, qrImage("你好"));
        waitUntil("the tip", () -> ShadowToast.showedToast("请扫描学校提供的二维码"));
        assertFalse(capture.isFinishing());

        String url = "http://web.example/school/join?school_id=130003";
        // The scanned link carries isAuth=1; WebActivity gets the URL without it, and school
        // 130003 becomes the default on the backend and in the app.
        pickFromAlbum(capture, qrImage(url + "&isAuth=1"));
        assertEquals(url, started(WebActivity.class).getStringExtra("url.key"));
        assertTrue(capture.isFinishing());
        assertEquals(130003, serverDefaultSchool());
        // The bind user id the backend chose must match the one in memory and the one saved as
        // defaultUser_id.
        int bindUserId = seedAccount(TEL).getAsJsonObject("default_school").get("bind_user_id").getAsInt();
        assertEquals(bindUserId, Global.user.getDefault_school().getBind_user_id());
        JSONObject saved = JSONObject.parseObject(SharePreferenceUtils.getSharePreference(main, SharePreferenceUtils.USER));
        assertEquals(String.valueOf(bindUserId), saved.getString("defaultUser_id"));
        assertEquals("育才学校", text(main, R.id.tv_schoolName));
    }

    @Test
    public void theScannerDoesNotAskAgainForADeniedCamera() {
        storeSession(TEL, "1");
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup();
        CaptureActivity capture = controller.get();
        capture.onWindowFocusChanged(true);
        // The request made on gaining focus is kept to compare against later.
        ShadowActivity.PermissionsRequest asked = shadowOf(capture).getLastRequestedPermission();
        // Both requested permissions are denied.
        capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Even with a rationale available, pause and resume must not ask again: the last request
        // stays the same object.
        shadowOf(capture.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        controller.pause().resume();
        assertSame(asked, shadowOf(capture).getLastRequestedPermission());
    }

    @Test
    public void theProfileSavesTheNameTheGradeAndTheAvatar() throws Exception {
        MainActivity main = startOnAccountTab();
        main.findViewById(R.id.cir_head).performClick();
        UserInfoActivity info = follow(UserInfoActivity.class);
        assertEquals("小明", text(info, R.id.et_studentName));
        assertEquals("五年级", text(info, R.id.tv_grade));
        assertEquals(TEL, text(info, R.id.txt_phoneNumber));

        type(info, R.id.et_studentName, "王小明同学");
        // Saving sends the new name; the account tab and the backend record both follow.
        click(info, R.id.tv_save);
        waitUntil("the new name", () -> "王小明同学".equals(text(main, R.id.tv_nickName)));
        assertEquals("王小明同学", seedAccount(TEL).get("nickname").getAsString());

        click(info, R.id.ll_select_grade);
        ClassSelectActivity grades = follow(ClassSelectActivity.class);
        // Row 1 of the grade list holds the middle-school grades, and its first cell is grade 7.
        GridView middle = (GridView) ((ListView) grades.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.grid_sub);
        middle.getChildAt(0).findViewById(R.id.tv_grade_sub).performClick();
        assertTrue(grades.isFinishing());
        waitUntil("the new grade", () -> "七年级".equals(text(info, R.id.tv_grade)));
        assertEquals(7, seedAccount(TEL).get("grade_no").getAsInt());
        assertEquals(7, Global.user.getGrade_no());

        // the avatar: a picked picture is uploaded and its URL stored (a cancelled pick changes nothing)
        click(info, R.id.cir_headimg);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick, with no data, must leave the avatar unchanged.
        shadowOf(info).receiveResult(pick, Activity.RESULT_CANCELED, null);
        click(info, R.id.ll_profile_photo);
        // Any PNG serves as the picked picture, so a QR image is reused.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(qrImage("头像")));
        // The upload yields a URL under the backend's files path, which then shows in memory, in
        // the backend record and in the saved user.
        waitUntil("the new avatar", () -> Global.user.getAvatar().startsWith(backend.origin() + "/files/"));
        assertEquals(Global.user.getAvatar(), seedAccount(TEL).get("avatar").getAsString());
        assertTrue(SharePreferenceUtils.getSharePreference(main, SharePreferenceUtils.USER).contains(Global.user.getAvatar()));
        // The tag on cir_head holds a private model field, read by reflection to see which URL the
        // account tab loaded.
        Object shown = main.findViewById(R.id.cir_head).getTag();
        Field model = shown.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("the account tab loads it", Global.user.getAvatar(), model.get(shown));
    }

    @Test
    public void theNumberChangesWithTheCodeSentToTheNewNumber() {
        MainActivity main = startOnAccountTab();
        main.findViewById(R.id.cir_head).performClick();
        click(follow(UserInfoActivity.class), R.id.ll_phone);
        PhoneActivity phone = follow(PhoneActivity.class);
        assertEquals(TEL, text(phone, R.id.tv_number));
        click(phone, R.id.tv_action);
        VerifyPhoneActivity verify = follow(VerifyPhoneActivity.class);

        type(verify, R.id.ed_number, "13800000009");
        click(verify, R.id.txt_send);
        waitUntil("the code", () -> ShadowToast.showedToast("验证码已发送"));
        // Picks a code sure to differ from the real one, so the first confirm is refused.
        type(verify, R.id.ed_code, "000000".equals(smsCode("13800000009")) ? "111111" : "000000");
        click(verify, R.id.btn_confirm);
        waitUntil("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        // A refused code leaves the stored number as it was.
        assertEquals(TEL, seedAccount(TEL).get("tel").getAsString());

        type(verify, R.id.ed_code, smsCode("13800000009"));
        click(verify, R.id.btn_confirm);
        waitUntil("the change", verify::isFinishing);
        // The record is now found by user id, as the old number no longer matches it.
        assertEquals("13800000009", backend.store.find("students", "user_id", 10001).get("tel").getAsString());
        assertEquals("13800000009", Global.user.getTel());
    }

    @Test
    public void settingsFollowTheNotificationsClearTheCacheAndSignOut() throws Exception {
        MainActivity main = startOnAccountTab();
        // A 4 KB file in the cache dir makes the cache size non-zero before clearing.
        File cached = new File(main.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        click(main, R.id.ll_set);
        SetActivity set = follow(SetActivity.class);
        com.suke.widget.SwitchButton notify = set.findViewById(R.id.switch_button);
        assertTrue(notify.isChecked());
        click(set, R.id.switch_button);
        // Skips started Intents that name a component, leaving the implicit one for the system's
        // notification settings.
        Intent settings = nextStarted();
        while (settings.getComponent() != null) settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

        assertFalse("0B".equals(text(set, R.id.tv_cache)));
        click(set, R.id.ll_clear);
        confirmPrompt();
        // Once confirmed, the size reads 0B and the file is gone.
        assertEquals("0B", text(set, R.id.tv_cache));
        assertFalse(cached.exists());

        click(set, R.id.tv_set);
        confirmPrompt();
        // Sign-out starts the role choice and finishes both the settings and the main screens.
        started(SelectRoleActivity.class);
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        // The token is cleared, while the saved user keeps grade 5 and default school 110002.
        assertEquals("", SharePreferenceUtils.getSharePreference(set, SharePreferenceUtils.TOKEN));
        JSONObject saved = JSONObject.parseObject(SharePreferenceUtils.getSharePreference(set, SharePreferenceUtils.USER));
        assertEquals(5, saved.getIntValue("grade_no"));
        assertEquals(110002, saved.getJSONObject("default_school").getIntValue("default_school_id"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_login).getVisibility());
    }
}
