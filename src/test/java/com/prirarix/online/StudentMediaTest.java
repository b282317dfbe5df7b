/*
 * Drives the student's practice and media screens end to end under Robolectric against the local
 * backend held in `backend`. Each test starts a screen with `launch`, or reaches it through
 * `follow` after a click or a call on the page's "app" JavaScript object. It then checks the shown
 * text, the toasts, the files and the records that the backend stored. The helpers do the work
 * that cannot happen here: they answer the screen's last permission request, fire the record
 * button's private listener as if a recording finished, and read private fields by reflection.
 * `grant` and `record` must come right after the step that asked for permissions or showed the
 * button, because they read that screen's current state.
 */
package com.prirarix.online;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.prirarix.online.activitys.AudioComentActivity;
import com.prirarix.online.activitys.DownLoadPDFActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.activitys.ShareImgActivity;
import com.prirarix.online.activitys.SplashActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.activitys.video.PlayVideoActivity;
import com.prirarix.online.activitys.video.VideoListActivity;
import com.prirarix.online.activitys.voice_test.ADActivity;
import com.prirarix.online.activitys.voice_test.VoiceDetailActivity;
import com.prirarix.online.activitys.voice_test.VoiceListActivity;
import com.prirarix.online.activitys.voice_test.VoiceTestActivity;
import com.prirarix.online.bean.VoiceSubject;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.audio.AudioRecordButton;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import testing.AppTest;
import view.web.JavaScriptInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Student practice and media: spoken tests, videos, the level card, the mistake-book PDF,
 * voice comments and the QR screen.
 */
public class StudentMediaTest extends AppTest {
    /**
     * Phone number of the seeded student that `storeSession` puts in session; every test that
     * needs a signed-in start uses it.
     */
    private static final String STUDENT = "13800000001";

    @Test
    public void spokenTestFromListToEnd() throws Exception {
        // The session must exist before the list opens so that the list loads papers for this
        // student.
        storeSession(STUDENT, "1");
        VoiceListActivity list = launch(VoiceListActivity.class, new Intent());
        waitUntil("papers", () -> texts(decor(list)).contains("三年级英语口语测试"));
        assertFalse(texts(decor(list)).contains("实验小学"));
        click(list, "五年级英语口语测试一");
        VoiceDetailActivity detail = follow(VoiceDetailActivity.class);
        // Each question type is followed by its count, so this paper has 2 + 1 + 1 = 4 questions,
        // which matches the four entries of `types` and the four rounds of the loop below.
        waitUntil("type rows", () -> texts(decor(detail)).contains("朗读单词 | X 2 | 朗读句子 | X 1 | 口头表达 | X 1"));
        assertTrue(texts(decor(detail)).contains("五年级英语口语测试一 | 五年级"));

        // Start asks for two permissions; `grant` checks they were requested in exactly this order
        // before it answers, and only then does the test screen open.
        detail.findViewById(R.id.btn_start).performClick();
        grant(detail, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        VoiceTestActivity test = follow(VoiceTestActivity.class);
        // turned (recreated) on its third question, the test shows that question again
        ActivityController<VoiceTestActivity> turned = Robolectric.buildActivity(VoiceTestActivity.class, test.getIntent()).setup();
        ((ViewPager) turned.get().findViewById(R.id.vp_test)).setCurrentItem(2, false);
        turned.recreate();
        assertEquals(2, ((ViewPager) turned.get().findViewById(R.id.vp_test)).getCurrentItem());
        assertTrue(texts(decor(turned.get())).contains("3、朗读句子"));
        TextView next = test.findViewById(R.id.tv_next);
        String[] types = {"朗读单词", "朗读单词", "朗读句子", "口头表达"};
        for (int i = 0; i < 4; i++) {
            assertEquals(i, ((ViewPager) test.findViewById(R.id.vp_test)).getCurrentItem());
            assertTrue(texts(decor(test)).contains((i + 1) + "、" + types[i]));
            // Next stays disabled until the current question has a recording.
            assertFalse(next.isEnabled());
            File recording = new File(test.getCacheDir(), "answer" + i + ".m4a");
            // Each file holds "voice i", so after submission the uploaded copy of answer i can be
            // matched to question i.
            Files.write(recording.toPath(), ("voice " + i).getBytes("UTF-8"));
            record(test.findViewById(R.id.btn_audio), recording.getAbsolutePath());
            assertTrue(next.isEnabled());
            // Only the fourth question, index 3, labels the button as submit.
            assertEquals(i == 3 ? "提交" : "下一题", next.getText().toString());
            // Next is clicked for the first three questions only, so the screen stays on the last
            // one and the click below is the submission.
            if (i < 3) next.performClick();
        }

        // a paper withdrawn meanwhile: the server's refusal shows and the test stays open
        JsonElement paper = backend.store.list("spoken_exams").remove(0);
        next.performClick();
        waitUntil("the refusal", () -> "试卷不存在".equals(latestToast()));
        // A refused submission must leave the test open, so the answers can be sent again.
        assertFalse(test.isFinishing());
        backend.store.list("spoken_exams").add(paper);
        next.performClick();
        // The detail screen finishing shows that the successful submit reached it through the
        // event named in this label.
        waitUntil("detail closed by VoiceEndEvent", detail::isFinishing);
        assertTrue(test.isFinishing());

        // one sheet: the paper, its read-aloud answers and the other, each with its uploaded recording
        assertEquals(1, backend.store.list("spoken_sheets").size());
        JsonObject sheet = backend.store.list("spoken_sheets").get(0).getAsJsonObject();
        assertEquals(501, sheet.get("exam_no").getAsInt());
        assertEquals("110002", sheet.get("school_id").getAsString());
        JsonArray read = sheet.getAsJsonObject("read_answer").getAsJsonArray("answers");
        JsonArray speech = sheet.getAsJsonObject("speech_answer").getAsJsonArray("answers");
        // The three read-aloud answers come first in question order, then the single spoken
        // answer: ids 9001, 9002, 9003 and 9006.
        assertEquals(Arrays.asList(9001L, 9002L, 9003L, 9006L), Arrays.asList(read.get(0), read.get(1), read.get(2), speech.get(0)).stream()
                .map(answer -> answer.getAsJsonObject().get("question_id").getAsLong()).collect(Collectors.toList()));
        for (int i = 0; i < 4; i++) {
            JsonObject answer = (i < 3 ? read.get(i) : speech.get(0)).getAsJsonObject();
            String url = answer.getAsJsonArray("sm_answer").get(0).getAsJsonObject().getAsJsonObject("result").get("url").getAsString();
            // Downloading each answer's `url` must return "voice i", which proves that recording i
            // was uploaded and linked to answer i.
            try (InputStream in = new URL(url).openStream()) {
                assertEquals("voice " + i, new String(in.readAllBytes(), "UTF-8"));
            }
        }
    }

    @Test
    public void failedQuestionTypesDropTheSpinner() throws Exception {
        storeSession(STUDENT, "1");
        // With the backend stopped before launch, the question-type request can only fail.
        backend.stop();
        Intent intent = new Intent();
        // The screen gets its paper as a `VoiceSubject` parsed from JSON with exam 501 and grade
        // 5, as the list would pass it.
        intent.putExtra(VoiceDetailActivity.KEY, JsonUtils.getParser().fromJson("{\"exam_id\":501,\"grade\":5}", VoiceSubject.class));
        launch(VoiceDetailActivity.class, intent);
        // The spinner is captured right after launch; the failure must dismiss it and show the
        // network error toast.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitUntil("spinner dismissed", () -> !spinner.isShowing());
        assertEquals("网络连接失败，请稍后重试", latestToast());
    }

    @Test
    public void videosFromHomeAndFromThePage() throws Exception {
        // as the home tab's 视频提升学习 entry opens it
        WebActivity page = openPage();
        VideoListActivity list = launch(VideoListActivity.class, new Intent());
        waitUntil("videos", () -> texts(decor(list)).contains("英语自然拼读"));
        assertTrue(texts(decor(list)).contains("分数的加减法"));
        click(list, "英语自然拼读");
        PlayVideoActivity play = follow(PlayVideoActivity.class);
        String shown = texts(decor(play));
        // The whole shown text is the assertion message, so a failure prints what the screen held.
        assertTrue(shown, shown.contains("英语自然拼读") && shown.contains("(1)") && shown.contains("Lucy") && shown.contains("英语教师"));
        // the other list offers the other video, not the one playing
        assertTrue(texts(play.findViewById(R.id.list_other)).contains("分数的加减法"));
        assertFalse(texts(play.findViewById(R.id.list_other)).contains("英语自然拼读"));
        // `playing` waits until playback has started, then reads the URL the player was given.
        assertEquals("http://media.example/video/v2-1.mp4", playing(play));

        // The page asks for a list filtered to subject "1", which must hold only the other video.
        bridge(page).toVideoList("{\"subject\":\"1\"}");
        VideoListActivity filtered = follow(VideoListActivity.class);
        waitUntil("filtered videos", () -> texts(decor(filtered)).contains("分数的加减法"));
        assertFalse(texts(decor(filtered)).contains("英语自然拼读"));
        click(filtered, "分数的加减法");
        PlayVideoActivity second = follow(PlayVideoActivity.class);
        // This video has two parts; tapping "2" in the grid must switch the player to the second
        // file, v1-2.
        assertEquals("(2)", ((TextView) second.findViewById(R.id.tv_subs_num)).getText().toString());
        click(second.findViewById(R.id.grid_subs), "2");
        assertEquals("http://media.example/video/v1-2.mp4", playing(second));
    }

    @Test
    public void levelCardShared() throws Exception {
        // The JSON carries subject, level and percent; the card combines these with the session's
        // name and grade.
        bridge(openPage()).shareImg("{\"subject\":\"英语\",\"level\":\"4\",\"personPercent\":\"85\"}");
        ShareImgActivity share = follow(ShareImgActivity.class);
        String shown = texts(decor(share));
        assertTrue(shown, shown.contains("小明 同学在 | 英语 | 五年级 | LV 4") && shown.contains("打败了同年级85%的学生！"));

        share.findViewById(R.id.tv_save).performClick();
        // `sharePop` is private, so the popup is read by reflection to check that it opens and
        // closes.
        Field sharePop = ShareImgActivity.class.getDeclaredField("sharePop");
        sharePop.setAccessible(true);
        PopupWindow popup = (PopupWindow) sharePop.get(share);
        assertTrue(popup.isShowing());
        // With no package named com.tencent.mm installed, this share option only shows a toast and
        // closes the popup.
        popup.getContentView().findViewById(R.id.ll_wx).performClick();
        assertEquals("未安装微信客户端", latestToast());
        assertFalse(popup.isShowing());

        // Installing a package with that name through the shadow package manager lets the second
        // try go through.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(share.getPackageManager()).installPackage(weixin);
        // The always-true wait labelled "debounce" sits between the two rounds of clicks on save.
        waitUntil("debounce", () -> true);
        share.findViewById(R.id.tv_save).performClick();
        popup.getContentView().findViewById(R.id.ll_wx).performClick();
        // Success is seen only through the log line under the "ShareAction" tag.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").stream().anyMatch(log -> log.msg.equals("share image to WEIXIN")));
    }

    @Test
    public void mistakeBookDownloadedAndOpened() throws Exception {
        bridge(openPage()).download("http://downloads.example/files/cuotiji.pdf");
        DownLoadPDFActivity pdf = follow(DownLoadPDFActivity.class);
        // Download asks for read and then write storage access, in this order.
        grant(pdf, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil("success panel", () -> pdf.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        assertEquals("cuotiji.pdf(100%)", ((TextView) pdf.findViewById(R.id.txt_name)).getText().toString());
        File saved = new File(Environment.getExternalStorageDirectory(), "cuotiji/cuotiji.pdf");
        // The saved file must equal, byte for byte, the file the backend serves from
        // stubs/server/files.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/cuotiji.pdf").toPath()), Files.readAllBytes(saved.toPath()));

        pdf.findViewById(R.id.tv_open).performClick();
        // `started` drops started intents until it reaches the ACTION_VIEW one.
        Intent open = started(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        // The file is opened through the app's file provider as a content URI under "external",
        // never as a raw file path.
        assertEquals("content://com.prirarix.online.fileProvider/external/cuotiji/cuotiji.pdf", open.getData().toString());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void failedDownloadRetriesUntilItGoesThrough() throws Exception {
        // Permissions are granted up front because this test never answers a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The port is kept so the restarted server listens where the app's requests still go.
        int port = new URL(backend.origin()).getPort();
        backend.stop();
        Intent intent = new Intent().putExtra(DownLoadPDFActivity.KEY, "http://downloads.example/files/cuotiji.pdf");
        DownLoadPDFActivity pdf = launch(DownLoadPDFActivity.class, intent);
        // Two log lines under the screen's tag are taken as two failed tries while the server is
        // down.
        waitUntil("two failed tries", () -> ShadowLog.getLogsForTag("DownLoadPDFActivity").size() >= 2);
        // Restarting on the same port must let a later retry succeed without any action from the
        // user.
        backend = BackendServer.start(port);
        waitUntil("success panel", () -> pdf.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
    }

    @Test
    public void missingPdfIsNeitherShownAsDownloadedNorSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra(DownLoadPDFActivity.KEY, "http://downloads.example/files/nothere.pdf");
        DownLoadPDFActivity pdf = launch(DownLoadPDFActivity.class, intent);
        waitUntil("two failed tries", () -> ShadowLog.getLogsForTag("DownLoadPDFActivity").size() >= 2);
        // The main looper is drained so that any pending UI update has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pdf.findViewById(R.id.rl_success).getVisibility());
        assertFalse(((TextView) pdf.findViewById(R.id.txt_name)).getText().toString().contains("100%"));
        // A missing file must leave nothing on disk; a partial file would fail this check.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "cuotiji/nothere.pdf").exists());
        pdf.finish();
    }

    @Test
    public void voiceCommentUploadedAndHandedToThePage() throws Exception {
        bridge(openPage()).toAudioComment("http://web.example/homework/comment?id=7");
        AudioComentActivity comment = follow(AudioComentActivity.class);
        WebView web = comment.findViewById(R.id.webview);
        // The page URL gets "&from=android" appended to its existing query.
        assertEquals("http://web.example/homework/comment?id=7&from=android", shadowOf(web).getLastLoadedUrl());
        View button = comment.findViewById(R.id.btn_audio);
        // The record button stays hidden until both permissions are granted.
        assertEquals(View.GONE, button.getVisibility());
        grant(comment, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        assertEquals(View.VISIBLE, button.getVisibility());

        File recording = new File(comment.getCacheDir(), "audio_1.m4a");
        Files.write(recording.toPath(), "recorded voice".getBytes("UTF-8"));
        record(button, recording.getAbsolutePath());
        waitUntil("voice URL handed to the page", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getWorkVoice(\""));
        String js = shadowOf(web).getLastLoadedUrl();
        // The page receives `javascript:getWorkVoice("URL")`; the code strips the prefix and the
        // last two characters, `")`. For example, `javascript:getWorkVoice("X")` gives X.
        String url = js.substring("javascript:getWorkVoice(\"".length(), js.length() - 2);
        // The voice must have been uploaded to the backend's files path, and it must download back
        // to the recorded bytes.
        assertTrue(url, url.startsWith(backend.origin() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("recorded voice", new String(in.readAllBytes(), "UTF-8"));
        }

        String user = SharePreferenceUtils.getSharePreference(comment, SharePreferenceUtils.USER);
        // A `LoginEvent` must hand the stored user JSON, as it stands, to the page's
        // `getUserInfo`.
        EventBus.getDefault().post(new LoginEvent());
        waitUntil("user handed to the page", () -> shadowOf(web).getLastLoadedUrl().equals("javascript:getUserInfo(" + user + ")"));
        // Once the web view can go back, `webback` must go back exactly once and then load
        // `refreshUserInfo` with the same user.
        shadowOf(web).setCanGoBack(true);
        comment.webback();
        waitUntil("page refreshed and back", () -> shadowOf(web).getGoBackInvocations() == 1);
        assertEquals("javascript:refreshUserInfo(" + user + ")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void qrCodeSavedToPictures() throws Exception {
        storeSession(STUDENT, "1");
        // The Pictures folder is created beforehand, and the saved image goes into a folder below
        // it.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        ADActivity ad = launch(ADActivity.class, new Intent());
        // A long press asks only for write permission; `grant` answers it, and the save then shows
        // its toast.
        ad.findViewById(R.id.img_qrcode).performLongClick();
        grant(ad, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("已保存", latestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/示例应用/example_qrcode.jpg").length() > 0);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // The media scanner is told about the file through a content URI, in which the folder name
        // appears percent-encoded.
        assertEquals("content://com.prirarix.online.fileProvider/external/Pictures/%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8/example_qrcode.jpg", scan.getData().toString());
        ad.findViewById(R.id.iv_left).performClick();
        assertTrue(ad.isFinishing());
    }

    // ---- helpers

    /**
     * The app's start signed in as the student (Splash reads user/info and opens the main screen),
     * then a web page of the home tab (its 单元测试 entry), whose "app" object the tests call as the
     * page would.
     */
    private WebActivity openPage() {
        // Opening the page needs the signed-in start: the session is stored, Splash is launched,
        // and the wait continues until MainActivity is started.
        storeSession(STUDENT, "1");
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        started(intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName()));
        // The web screen is launched directly, with its address under the extra key "url.key".
        return launch(WebActivity.class, new Intent().putExtra("url.key", "http://web.exam-platform.example/unit/unitList"));
    }

    @SuppressWarnings("unchecked")
    private static JavaScriptInterface<WebActivity> bridge(WebActivity page) {
        // Only the direct children of the swipe container are searched; the first `WebView` there
        // supplies the object registered as "app".
        ViewGroup swipe = page.findViewById(R.id.swipe);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof WebView) {
                return (JavaScriptInterface<WebActivity>) shadowOf((WebView) swipe.getChildAt(i)).getJavascriptInterface("app");
            }
        }
        // The search throws an AssertionError when no web view is found, instead of returning
        // null.
        throw new AssertionError("no web view");
    }

    /** The user allows the permissions that the screen asked for. */
    private static void grant(Activity activity, String... permissions) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The requested permissions must equal the given ones in the same order; any other request
        // fails here.
        assertEquals(Arrays.asList(permissions), Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Every permission is reported as granted, with the request code of the last request, e.g.
        // two permissions give {GRANTED, GRANTED}.
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        waitUntil("permission result", () -> true);
    }

    /** A finished recording of the button (there is no microphone here). */
    private static void record(View button, String path) throws Exception {
        // The finish listener is a private field of `AudioRecordButton`; calling it with 3f and a
        // file path stands for a finished recording.
        Field listener = AudioRecordButton.class.getDeclaredField("audioFinishRecorderListener");
        listener.setAccessible(true);
        ((AudioRecordButton.AudioFinishRecorderListener) listener.get(button)).onFinish(3f, path);
        waitUntil("recording handled", () -> true);
    }

    private static String playing(PlayVideoActivity play) throws Exception {
        StandardGSYVideoPlayer player = play.findViewById(R.id.video_player);
        Field url = StandardGSYVideoPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        // The URL is read only after the player's controls show the text this wait looks for, so
        // playback has begun.
        waitUntil("playing", () -> texts(player).contains("暂停"));
        return (String) url.get(player);
    }

    private static Intent started(Predicate<Intent> wanted) {
        // A one-slot array carries the match out of the lambda.
        Intent[] found = new Intent[1];
        waitUntil("a started activity", () -> {
            Intent next = nextStarted();
            while (next != null && !wanted.test(next)) next = nextStarted();
            return (found[0] = next) != null;
        });
        return found[0];
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void click(Activity activity, String text) {
        click(decor(activity), text);
    }

    /** Taps the shown text: the nearest view around it that takes clicks. */
    private static void click(View root, String text) {
        // The view whose full text matches is found first, then its nearest ancestor that has a
        // click listener receives the tap.
        View view = find(root, text);
        assertTrue("no text " + text, view != null);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        waitUntil("click on " + text, () -> true);
    }

    private static View find(View view, String text) {
        // An invisible view is skipped together with everything inside it, so hidden text is never
        // tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The search is depth first and needs an exact full-text match; the first match in child
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
