/*
 * A bridge object exposed to page JavaScript in a WebView. Each @JavascriptInterface method is
 * callable from page script. Depending on the method, a call starts an activity, reads or writes
 * shared preferences and Global.user, posts an event, or calls a method on the host activity.
 * Arguments arrive as plain strings, often JSON that the shared parser turns into beans. The
 * activity passed to the constructor is the context for every call, and several methods act only
 * when it is a WebActivity. Bridge calls arrive off the main thread, so work that touches the
 * activity's UI is posted with runOnUiThread.
 */
package view.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.prirarix.online.Global;
import com.prirarix.online.activitys.AudioComentActivity;
import com.prirarix.online.activitys.DownLoadPDFActivity;
import com.prirarix.online.activitys.LoginNewActivity;
import com.prirarix.online.activitys.ProtocolActivity;
import com.prirarix.online.activitys.ShareImgActivity;
import com.prirarix.online.activitys.WebActivity;
import com.prirarix.online.activitys.video.PlayVideoActivity;
import com.prirarix.online.activitys.video.VideoListActivity;
import com.prirarix.online.activitys.voice_test.VoiceDetailActivity;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.NewsBean;
import com.prirarix.online.bean.ReportUrlBean;
import com.prirarix.online.bean.SpeakerBean;
import com.prirarix.online.bean.VoiceSubject;
import com.prirarix.online.bean.response.User;
import com.prirarix.online.bean.response.VIPPackageBean;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.LoginUtil;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.audio.MediaManager;
import com.prirarix.online.zxing.activity.CaptureActivity;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.xs.utils.AuthorityUtils;

import event.RefreshFirstANdSecondPageEvent;
import event.RefreshFirstPageEvent;
import event.UserInfoEvent;

/**
 * The BaseActivity bound lets the bridge call postEvent, creatOrder and orderPay on the host
 * without casting.
 */
public class JavaScriptInterface<T extends BaseActivity> {
    T activity;

    public JavaScriptInterface(T activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void toNext(String html, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title.key", title);
        bundle.putString("url.key", html);
        WebActivity.actionStart(activity, bundle);
    }

    @JavascriptInterface
    public void toNext(String html) {
        Bundle bundle = new Bundle();
        bundle.putString("url.key", html);
        WebActivity.actionStart(activity, bundle);
    }

    @JavascriptInterface
    public void back(String packageInfo) {
        //back传递不为空，将json转化为VipPackageBean，更新用户信息并通知刷新
        if (!TextUtils.isEmpty(packageInfo)) {
            VIPPackageBean vipPackageBean = JsonUtils.getParser().fromJson(packageInfo, VIPPackageBean.class);
            // The updated global user is saved before UserInfoEvent is posted, so subscribers can
            // read the new package info. The activity finishes whether or not packageInfo was
            // given.
            Global.user.setPackage_info(vipPackageBean);
            SharePreferenceUtils.editUser(activity);
            activity.postEvent(new UserInfoEvent());
        }
        activity.finish();
    }

    @JavascriptInterface
    public void changeUserFlagFalse() {
        // Stores the string "0" under the new-user preference key.
        SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.IS_NEWUSER, "0");
    }

    @JavascriptInterface
    public void refreshIndexHome() {
        // A null host skips the event quietly instead of throwing.
        if (activity != null) {
            activity.postEvent(new RefreshFirstPageEvent());
        }
    }

    @JavascriptInterface
    public void refreshBoth() {
        if (activity != null) {
            activity.postEvent(new RefreshFirstANdSecondPageEvent());
        }
    }

    @JavascriptInterface
    public String getUserInfo() {
        // A stored user type of "1" returns the saved USER string. Any other value returns the
        // saved TEACHER string instead.
        if (SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER_TYPE).equals("1")) {
            return SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER);
        } else {
            return SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.TEACHER);
        }
    }

    @JavascriptInterface
    public void spokenEnglish() {
        Bundle bundle = new Bundle();
        bundle.putString("url.key", "http://exams.example/home/onlinetest/examSpokenList");
        WebActivity.actionStart(activity, bundle);
    }

    @JavascriptInterface
    public void toSpokenExam(String param) {
        // A zero school id is filled from the global user's default school. A null parse result
        // skips the fill and is still put in the bundle.
        VoiceSubject voiceSubject = JsonUtils.getParser().fromJson(param, VoiceSubject.class);
        if (voiceSubject != null) {
            if (voiceSubject.getSchool_id() == 0L) {
                voiceSubject.setSchool_id(Global.user.getDefault_school().getDefault_school_id());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(VoiceDetailActivity.KEY, voiceSubject);
        VoiceDetailActivity.actionStart(activity, bundle);
    }

    /**
     * 获取保存的 adcode，未保存时返回默认值
     */
    @JavascriptInterface
    public String getAdcode() {
        // A null or empty stored value counts as unsaved, so the fixed default is returned.
        String adCode = SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.ADCODE);
        if (adCode != null && !adCode.equals("")) {
            return adCode;
        }
        return "320500";
    }

    @JavascriptInterface
    public void createOrder(final String userId, final String packageDetailId, final String payFrom) {
        // Called from the JavaScript bridge thread, so order creation is posted to the UI thread.
        // The final parameters are captured by the Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.creatOrder(userId, packageDetailId, payFrom);
            }
        });
    }

    @JavascriptInterface
    public void orderPay(final String userId, final String payFrom, final String orderNo, final String packageName, final String packageType) {
        // Payment is handed to the activity on the UI thread in the same way as order creation.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.orderPay(userId, payFrom, orderNo, packageName, packageType);
            }
        });
    }

    @JavascriptInterface
    public void toNews(String newParam) {
        // Logs under the video player's tag. Empty input does nothing; otherwise the news bean's
        // subtitle and address are opened in ProtocolActivity.
        Log.d(GSYVideoBaseManager.TAG, "toNews: " + newParam);
        if (!TextUtils.isEmpty(newParam)) {
            NewsBean newsBean = JsonUtils.getParser().fromJson(newParam, NewsBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("title.key", newsBean.getNews_subTitle());
            bundle.putString("url.key", newsBean.getNews_url());
            ProtocolActivity.actionStart(activity, bundle);
        }
    }

    @JavascriptInterface
    public void toVideos(String newParam) {
        Log.d(GSYVideoBaseManager.TAG, "toVideos: " + newParam);
        if (!TextUtils.isEmpty(newParam)) {
            Bundle bundle = new Bundle();
            // The JSON string is passed to the player unparsed.
            bundle.putString(PlayVideoActivity.KEY, newParam);
            PlayVideoActivity.actionStart(activity, bundle);
        }
    }

    @JavascriptInterface
    public void toVideoList(String newParam) {
        Log.d(GSYVideoBaseManager.TAG, "toVideoList: " + newParam);
        if (!TextUtils.isEmpty(newParam)) {
            // Opens the list with an explicit Intent rather than an actionStart helper, passing
            // the raw string under VIDEO_KEY.
            Intent intent = new Intent(activity, VideoListActivity.class);
            intent.putExtra(VideoListActivity.VIDEO_KEY, newParam);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void toSpokenReport(String param) {
        Log.d(GSYVideoBaseManager.TAG, "share: " + param);
        // The report path is appended to a fixed host, and the popup opens only when the host is a
        // WebActivity. trainReport below does the same thing.
        final ReportUrlBean reportUrlBean = JsonUtils.getParser().fromJson(param, ReportUrlBean.class);
        if (activity instanceof WebActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebActivity) activity).popShow("http://exams.example/" + reportUrlBean.report);
                }
            });
        }
    }

    @JavascriptInterface
    public void trainReport(String param) {
        Log.d(GSYVideoBaseManager.TAG, "share: " + param);
        final ReportUrlBean reportUrlBean = JsonUtils.getParser().fromJson(param, ReportUrlBean.class);
        if (activity instanceof WebActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebActivity) activity).popShow("http://exams.example/" + reportUrlBean.report);
                }
            });
        }
    }

    @JavascriptInterface
    public void shareReportImg(String param) {
        Log.d(GSYVideoBaseManager.TAG, "share: " + param);
        // Only the exact PNG data-URL prefix is removed, so "data:image/png;base64,XYZ" becomes
        // "XYZ". Other prefixes are passed on unchanged.
        final ReportUrlBean reportUrlBean = JsonUtils.getParser().fromJson(param, ReportUrlBean.class);
        if (activity instanceof WebActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebActivity) activity).popShowImage(reportUrlBean.base64.replace("data:image/png;base64,", ""));
                }
            });
        }
    }

    @JavascriptInterface
    public void toLoginIn(String param) {
        if (!TextUtils.isEmpty(param)) {
            // Only grade_no is copied from the given user before saving. The login screen then
            // opens with CLOSE_KEY 0, whether or not a parameter was given.
            User user = JsonUtils.getParser().fromJson(param, User.class);
            Global.user.setGrade_no(user.getGrade_no());
            SharePreferenceUtils.editUser(activity);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LoginNewActivity.CLOSE_KEY, 0);
        LoginNewActivity.actionStart(activity, bundle);
    }

    @JavascriptInterface
    public void shareImg(String param) {
        Log.d(GSYVideoBaseManager.TAG, "shareImg: " + param);
        Bundle bundle = new Bundle();
        bundle.putString(ShareImgActivity.KEY, param);
        ShareImgActivity.actionStart(activity, bundle);
    }

    @JavascriptInterface
    public void download(String param) {
        Log.d(GSYVideoBaseManager.TAG, "download: " + param);
        Bundle bundle = new Bundle();
        bundle.putString(DownLoadPDFActivity.KEY, param);
        DownLoadPDFActivity.actionStart(activity, bundle);
    }

    @JavascriptInterface
    public void scan() {
        // A signed-out user is sent to login with CLOSE_KEY 1, and the scanner's class name is
        // given as TARGET_KEY. A signed-in user goes straight to the scanner.
        if (LoginUtil.isNotLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt(LoginNewActivity.CLOSE_KEY, 1);
            bundle.putString(LoginNewActivity.TARGET_KEY, "com.prirarix.online.zxing.activity.CaptureActivity");
            LoginNewActivity.actionStart(activity, bundle);
        } else {
            Intent startIntent = new Intent(activity, CaptureActivity.class);
            activity.startActivity(startIntent);
        }
    }

    @JavascriptInterface
    public void playVoice(final String url) {
        // The completion listener only logs the finished address.
        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(GSYVideoBaseManager.TAG, "onCompletion: 播放完成" + url);
            }
        });
    }

    @JavascriptInterface
    public void playWord(String speakerJson) {
        if (activity instanceof WebActivity) {
            // A state of "1" speaks the content, and any other state stops speech. Calls on a host
            // that is not a WebActivity are ignored.
            SpeakerBean speakerBean = JsonUtils.getParser().fromJson(speakerJson, SpeakerBean.class);
            if (speakerBean.state.equals("1")) {
                ((WebActivity) activity).speakTip(speakerBean.content);
            } else {
                ((WebActivity) activity).stopSpeeker();
            }
        }
    }

    @JavascriptInterface
    public void stopWord() {
        if (activity instanceof WebActivity) {
            ((WebActivity) activity).stopSpeeker();
        }
    }

    @JavascriptInterface
    public void takePhotos() {
        // Nothing happens below API 23 or on a host that is not a WebActivity. All three
        // permissions must be granted; otherwise all three are requested with request code 2,
        // which the activity's permission-result callback receives.
        if (activity instanceof WebActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AuthorityUtils.permissionChecks(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && AuthorityUtils.permissionChecks(activity, Manifest.permission.CAMERA)) {
                ((WebActivity) activity).getpic();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
            }
        }
    }

    @JavascriptInterface
    public void toAudioComment(String html) {
        Bundle bundle = new Bundle();
        bundle.putString("url.key", html);
        AudioComentActivity.actionStart(activity, bundle);
    }

    @JavascriptInterface
    public String getWorkClass() {
        // Returns the stored work-class string exactly as saved.
        return SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.CUR_WORK_CLASSES);
    }

}
