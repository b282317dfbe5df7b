/*
 * Drives WebActivity and the JavaScriptInterface its pages reach as "app", calling bridge methods
 * directly as a page's script would. Each call is checked by its effect: popups, speech, camera
 * requests, started activities, stored preferences and later page loads. Most tests open the home
 * tab's entry from startMainOnHome and take the bridge from the resulting window. Order matters
 * throughout: a permission answer precedes the camera intent, the photo file is written before
 * RESULT_OK is delivered, and backend data changes before a refresh call so new counts appear.
 */
package com.prirarix.online;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.prirarix.online.activitys.AudioComentActivity;
import com.prirarix.online.activitys.DownLoadPDFActivity;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.activitys.ShareImgActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.activitys.video.PlayVideoActivity;
import com.prirarix.online.activitys.video.VideoListActivity;
import com.prirarix.online.activitys.voice_test.VoiceDetailActivity;
import com.prirarix.online.bean.VoiceSubject;
import com.prirarix.online.fragment.AccountFragment;
import com.prirarix.online.fragment.OriginHomePageFragment;
import com.prirarix.online.fragment.StudyLineFragment;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.audio.MediaManager;
import com.prirarix.online.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import view.web.JavaScriptInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebActivity and the bridge "app" that the pages of the web screens call.
 */
public class WebBridgeTest extends StudentScreens {
    /**
     * Base64 image data, used both inside a data: URL for shareReportImg and, decoded, as the
     * bytes the camera writes; the uploaded file must match them byte for byte.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** The home tab's first entry, opened in WebActivity. */
    private static WebActivity openEntry(MainActivity main) {
        // Uses row index 1 of the home list; this entry loads the unit list page checked in the
        // first test.
        click(row((ListView) view(main, OriginHomePageFragment.class, R.id.listview), 1).findViewById(R.id.parent));
        return follow(WebActivity.class);
    }

    /** What the popup shown last holds. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T popup() {
        // Reads the newest dialog, which must still be showing. Its content is taken as the only
        // child of the appcompat custom panel, so this suits only dialogs built with a custom
        // view. The unchecked cast means a wrong type fails at the caller.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (T) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    }

    private static Intent camera(WebActivity web) {
        // Drains every activity-for-result started so far and returns the first image-capture
        // intent; others are consumed on the way, and null means no camera was asked for.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(web).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) return next.intent;
        }
        return null;
    }

    @Test
    public void webActivityLoadsItsPageAndServesTheBridgeCalls() throws Exception {
        MainActivity main = startMainOnHome();
        WebActivity web = openEntry(main);
        View root = web.getWindow().getDecorView();
        // The opened entry loads the unit list page.
        assertEquals("http://web.exam-platform.example/unit/unitList", shadowOf(webIn(root)).getLastLoadedUrl());
        JavaScriptInterface<?> app = bridge(root);

        app.trainReport("{\"report\":\"report/train/7\"}");
        assertEquals("http://exams.example/report/train/7", shadowOf((WebView) popup()).getLastLoadedUrl());
        app.toSpokenReport("{\"report\":\"report/spoken/3\"}");
        assertEquals("http://exams.example/report/spoken/3", shadowOf((WebView) popup()).getLastLoadedUrl());
        // The image arrives as a data URL; the popup then shows it in an ImageView with a drawable
        // set.
        app.shareReportImg("{\"base64\":\"data:image/png;base64," + PNG + "\"}");
        assertNotNull(((ImageView) popup()).getDrawable());

        // state "1" speaks the content and "0" stops speech.
        app.playWord("{\"state\":\"1\",\"content\":\"apple\"}");
        ShadowTextToSpeech speaker = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Speech waits for the engine's init callback, so the listener is fired by hand before the
        // spoken text is checked; later calls reuse this same instance.
        speaker.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the system's speech engine is ready
        assertEquals("apple", speaker.getLastSpokenText());
        app.playWord("{\"state\":\"0\",\"content\":\"apple\"}");
        assertTrue(speaker.isStopped());
        app.playWord("{\"state\":\"1\",\"content\":\"banana\"}");
        assertEquals("banana", speaker.getLastSpokenText());
        app.stopWord();
        assertTrue(speaker.isStopped());

        // a photo needs storage and the camera; the camera app gets a file of this app to write
        app.takePhotos();
        // takePhotos first asks for storage write, storage read and camera, in that order.
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // With the camera denied, answering the request must not start the capture intent.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull("no camera without its permission", camera(web));
        // After all three are granted, the next takePhotos starts the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        app.takePhotos();
        Intent shoot = camera(web);
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider authority, so the camera app gets a
        // content Uri rather than a file path.
        assertTrue(output.toString().startsWith("content://com.prirarix.online.fileProvider/"));
        // the camera app writes the photo; the page gets its uploaded URL (a cancelled one sends nothing)
        shadowOf(web).receiveResult(shoot, Activity.RESULT_CANCELED, null);
        assertEquals("http://web.exam-platform.example/unit/unitList", shadowOf(webIn(root)).getLastLoadedUrl());
        // Acting as the camera app, the test writes the bytes into the external cache dir under
        // the Uri's last path segment.
        Files.write(new File(web.getExternalCacheDir(), output.getLastPathSegment()).toPath(), Base64.decode(PNG, Base64.DEFAULT));
        shadowOf(web).receiveResult(shoot, Activity.RESULT_OK, null);
        // The upload's answer arrives asynchronously, so the test waits for the page to be called
        // with javascript:getPhoto("…"); the regex then strips that wrapper to leave the URL.
        waitUntil("the photo's URL", () -> shadowOf(webIn(root)).getLastLoadedUrl().startsWith("javascript:getPhoto"));
        String photoUrl = shadowOf(webIn(root)).getLastLoadedUrl().replaceAll("javascript:getPhoto\\(\"(.*)\"\\)", "$1");
        // The URL points at the backend's /files/ path, and downloading it must return exactly the
        // bytes written.
        assertTrue(photoUrl.startsWith(backend.origin() + "/files/"));
        try (InputStream in = new URL(photoUrl).openStream()) {
            assertArrayEquals(Base64.decode(PNG, Base64.DEFAULT), in.readAllBytes());
        }

        // a pay page's back with the package bought: the student holds it now
        app.back("{\"package_name\":\"全科年卡\",\"package_type\":68,\"end_time\":1735646400}");
        assertTrue(web.isFinishing());
        assertTrue(SharePreferenceUtils.getSharePreference(main, SharePreferenceUtils.USER).contains("全科年卡"));
        assertEquals("全科年卡", text(view(main, AccountFragment.class, R.id.tv_vip_category)));
    }

    @Test
    public void bridgeCallsOpenTheirScreens() {
        WebActivity web = openEntry(startMainOnHome());
        JavaScriptInterface<?> app = bridge(web.getWindow().getDecorView());
        // The two-argument toNext passes a title too; launching that intent shows the title and
        // loads the URL. The one-argument form passes only the URL extra.
        app.toNext("http://web.example/a", "标题");
        WebActivity titled = launch(WebActivity.class, started(WebActivity.class));
        assertEquals("标题", titled.getTitle().toString());
        assertEquals("http://web.example/a", shadowOf(webIn(titled.getWindow().getDecorView())).getLastLoadedUrl());
        app.toNext("http://web.example/b");
        assertEquals("http://web.example/b", extra(WebActivity.class, "url.key"));
        app.spokenEnglish();
        assertEquals("http://exams.example/home/onlinetest/examSpokenList", extra(WebActivity.class, "url.key"));
        app.toNews("{\"news_subTitle\":\"新闻\",\"news_url\":\"http://web.example/n/1\"}");
        Intent next = started(ProtocolActivity.class);
        assertEquals("新闻", next.getStringExtra("title.key"));
        assertEquals("http://web.example/n/1", next.getStringExtra("url.key"));
        // The video JSON is handed on unparsed as the extra.
        app.toVideos("[{\"video_id\":\"v1\"}]");
        assertEquals("[{\"video_id\":\"v1\"}]", extra(PlayVideoActivity.class, "PlayVideoActivity.key"));
        app.toVideoList("{\"subject\":\"1\"}");
        assertEquals("{\"subject\":\"1\"}", extra(VideoListActivity.class, VideoListActivity.VIDEO_KEY));
        // school_id 0 is replaced by 110002 in the VoiceSubject given to VoiceDetailActivity.
        app.toSpokenExam("{\"exam_name\":\"口语一\",\"exam_id\":5,\"school_id\":0}");
        VoiceSubject exam = (VoiceSubject) started(VoiceDetailActivity.class).getSerializableExtra(VoiceDetailActivity.KEY);
        assertEquals("no school: the default one", 110002L, exam.getSchool_id());
        app.shareImg("{\"level\":\"3\"}");
        assertEquals("{\"level\":\"3\"}", extra(ShareImgActivity.class, "ShareImgActivity.key"));
        app.download("http://web.example/book.pdf");
        assertEquals("http://web.example/book.pdf", extra(DownLoadPDFActivity.class, "DownLoadPDFActivity.key"));
        app.toAudioComment("http://web.example/comment");
        assertEquals("http://web.example/comment", extra(AudioComentActivity.class, "url.key"));
        app.scan();
        started(CaptureActivity.class);

        // toLoginIn merges grade_no into the stored USER JSON and opens LoginNewActivity with
        // CLOSE_KEY 0.
        app.toLoginIn("{\"grade_no\":7}");
        assertEquals(0, started(LoginNewActivity.class).getIntExtra(LoginNewActivity.CLOSE_KEY, -1));
        assertTrue(SharePreferenceUtils.getSharePreference(web, SharePreferenceUtils.USER).contains("\"grade_no\":7"));
        // With the in-memory token cleared, scan opens LoginNewActivity instead, naming
        // CaptureActivity as its target.
        Global.user.setToken(null);
        app.scan();
        assertEquals(CaptureActivity.class.getName(), extra(LoginNewActivity.class, LoginNewActivity.TARGET_KEY));
    }

    @Test
    public void bridgeCallsOfTheMainTabsKeepStateAndRefresh() throws Exception {
        MainActivity main = startMainOnHome();
        // The bridge comes from StudyLineFragment's view, so these calls act on the main tabs, not
        // on a WebActivity.
        JavaScriptInterface<?> app = bridge(fragment(main, StudyLineFragment.class).getView());
        app.changeUserFlagFalse();
        assertEquals("0", SharePreferenceUtils.getSharePreference(main, SharePreferenceUtils.IS_NEWUSER));
        assertTrue(app.getUserInfo().contains("\"nickname\":\"小明\""));
        // With USER_TYPE "2", getUserInfo returns the stored TEACHER JSON verbatim instead of the
        // student's data.
        SharePreferenceUtils.editSharePreference(main, SharePreferenceUtils.USER_TYPE, "2");
        SharePreferenceUtils.editSharePreference(main, SharePreferenceUtils.TEACHER, "{\"name\":\"李华\"}");
        assertEquals("{\"name\":\"李华\"}", app.getUserInfo());
        // With no ADCODE stored, getAdcode returns 320500; a stored value replaces it.
        assertEquals("320500", app.getAdcode());
        SharePreferenceUtils.editSharePreference(main, SharePreferenceUtils.ADCODE, "110100");
        assertEquals("110100", app.getAdcode());
        SharePreferenceUtils.editSharePreference(main, SharePreferenceUtils.CUR_WORK_CLASSES, "[301]");
        assertEquals("[301]", app.getWorkClass());

        // Opening the account tab loads the report count, two for the seed. A third train report
        // for the same user, school and grade, followed by refreshIndexHome, must raise it to 3.
        click(main.findViewById(R.id.ll_account));
        waitUntil("the report count", () -> "2".equals(text(view(main, AccountFragment.class, R.id.tv_report_num))));
        backend.store.list("train_reports").add(JsonParser.parseString("{\"user_id\":10001,\"school_id\":110002,\"grade\":5}"));
        app.refreshIndexHome();
        waitUntil("the new report count", () -> "3".equals(text(view(main, AccountFragment.class, R.id.tv_report_num))));

        // Grade 8 is set and the study page blanked first, so refreshBoth is seen doing both: home
        // entries rebuilt for grade 8 and the study page reloaded.
        Global.user.setGrade_no(8);
        WebView study = webIn(fragment(main, StudyLineFragment.class).getView());
        study.loadUrl("about:blank");
        app.refreshBoth();
        assertTrue("entries rebuilt for grade 8", entries(main).contains("自适应水平定位测试"));
        assertEquals("https://app.quizportal.example/developing?fromName=practice", shadowOf(study).getLastLoadedUrl());

        String voice = backend.origin() + "/files/voice.mp3";
        // ShadowMediaPlayer plays only sources registered beforehand; this gives the voice URL a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.playVoice(voice);
        // MediaManager keeps its player in a private static field, read by reflection to check
        // that playback began.
        Field player = MediaManager.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        MediaPlayer playing = (MediaPlayer) player.get(null);
        waitUntil("the voice", playing::isPlaying);
    }

    /** A page screen that notes the order calls reaching it. */
    public static class OrderPage extends WebActivity {
        /**
         * Appended to in call order, so the assertion checks the sequence as well as the
         * arguments.
         */
        String calls = "";

        @Override
        public void creatOrder(String userId, String packageDetailId, String payFrom) {
            calls += "create " + userId + "," + packageDetailId + "," + payFrom + ";";
        }

        @Override
        public void orderPay(String userId, String payFrom, String orderNo, String packageName, String packageType) {
            calls += "pay " + userId + "," + payFrom + "," + orderNo + "," + packageName + "," + packageType + ";";
        }
    }

    @Test
    public void bridgeOrderCallsReachTheScreenOnItsMainThread() {
        // Launched directly with a url.key extra. Both bridge calls show up in calls right after
        // they return, in the order made, with createOrder arriving at the overridden creatOrder.
        OrderPage page = launch(OrderPage.class, new Intent().putExtra("url.key", "http://web.example/account/buy"));
        JavaScriptInterface<?> app = bridge(page.getWindow().getDecorView());
        app.createOrder("10001", "88", "2");
        app.orderPay("10001", "2", "NO1", "全科年卡", "68");
        assertEquals("create 10001,88,2;pay 10001,2,NO1,全科年卡,68;", page.calls);
    }
}
