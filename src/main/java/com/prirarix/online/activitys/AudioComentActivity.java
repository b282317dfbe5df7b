/*
 * Shows a web page with a record button beneath it, then uploads each finished recording and hands
 * the resulting URL to the page. The page URL comes from the launch bundle, with from=android
 * appended. start checks the storage and microphone permissions, hides the button until both are
 * granted, and loads the page. When a recording finishes, uploadAudio sends it and then calls
 * getWorkVoice in the page. On a login event or a web back step, the saved user JSON is pushed
 * into the page through JavaScript calls posted to the WebView.
 */
package com.prirarix.online.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.ImgResponseBean;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.SharePreferenceUtils;
import com.prirarix.online.utills.audio.AudioRecordButton;
import com.xs.utils.AuthorityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.web.JavaScriptInterface;
import view.web.ProgressWebChromeClient;
import view.web.ShowLoadingWebviewClient;
import view.web.WebViewSetting;

/**
 * 语音录制界面，录制完毕后上传语音，把语音url传给H5
 */
public class AudioComentActivity extends BaseActivity {
    /**
     * These view fields are assigned by AudioComentActivity_ViewBinding and set back to null by
     * its unbind.
     */
    RelativeLayout parentlayout;
    RelativeLayout errorLayout;
    ProgressBar progressbar;
    WebView webView;

    private String title;
    private String url;//需要加载的webview url路径

    @Override
    protected void getBundleExtras(Bundle extra) {
        // The "" defaults mean url is never null here, so the contains check below cannot fail on
        // a missing key.
        title=extra.getString("title.key","");
        url=extra.getString("url.key","");
        if (url.contains("?")){
            url+="&from=android";
        }else {
            url+="?from=android";
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTranlucentWithFontIconDark();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_audio_comment;
    }

    /**
     * 启动activity的参数
     *
     * @param context
     * @param val     构造bundle
     */
    public static void actionStart(Context context, Bundle val) {
        Intent intent = new Intent(context, AudioComentActivity.class);
        if (val != null) {
            intent.putExtras(val);
        }
        context.startActivity(intent);
    }

    @Override
    protected void start() {


        //先请求权限，未授权时隐藏录音按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions only exist from Android M on. On older versions the button is
            // never hidden here.
            boolean flagstorage = AuthorityUtils.permissionChecks(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean flagMicro = AuthorityUtils.permissionChecks(this, Manifest.permission.RECORD_AUDIO);
            // If either permission is missing, the button is hidden and both are requested in one
            // call. onRequestPermissionsResult shows the button again only if both are granted.
            if (!flagstorage||!flagMicro) {
                btnAudio.setVisibility(View.GONE);
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO}, FLAG_RECORD_AUDIO);
            }
        }

        // The page is loaded even when offline. In that case the error layout is also shown over
        // it.
        initweb(url);
        if (!NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.VISIBLE);
        }


        //设置按钮下录音完成的回调
        btnAudio.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Log.d("录音路径：", filePath);
                // The list is cleared before the add, so each upload sends exactly the latest
                // recording.
                list.clear();
                File file =new File(filePath);
                list.add(file);
                uploadAudio();
            }
        });
    }

    /**
     * The JavaScript interface is registered as "app" before loadUrl. WebView only exposes
     * injected objects to pages loaded after the call.
     */
    private void initweb(String url) {

        //设置webchromeclient
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, progressbar));
        //设置webviewclient
        webView.setWebViewClient(new ShowLoadingWebviewClient(activity, errorLayout));
        //webview默认设置
        WebViewSetting.webViewDefaultSetting(activity, webView);
        // 绑定javascript to host
        webView.addJavascriptInterface(new JavaScriptInterface<>(activity), "app");
        //url 加载
        webView.loadUrl(url);

    }

    /**
     * Always reloads the starting url, not the page the user has navigated to. Visibility switches
     * between the WebView and the error layout depending on connectivity.
     */
    public void reload() {
        showIfNetNoConnetError();
        if (NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // JavaScript is re-enabled on every resume, so the javascript: calls elsewhere keep
        // working.
        if (null != webView) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clients are detached and a blank page is loaded before destroy. The view is removed
        // from its parent first, because a WebView still attached to a window should not be
        // destroyed.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void onViewClick(View view) {
        // Only the txt_error view is wired to this method, through the binding class.
        if (view.getId() == R.id.txt_error) {
            reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and finishes only when there is none. The key
        // is consumed in both cases.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    public void webReload(String netErrorUrl) {
        // Any network error reported for the page results in a reload of the starting url.
        reload();
    }

    @Override
    public void webback() {
        // Does nothing when there is no page history. The stored user JSON is inserted unquoted as
        // the argument of refreshUserInfo, so it must already be a valid JavaScript literal.
        if (webView.canGoBack()) {
        final String json = SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER);
        //webview是 H5的，这里调用H5的刷新user_info页面
        webView.post(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:refreshUserInfo(" + json + ")");
                webView.goBack();
            }
        });
    }
    }

    /**
     * eventbus  方法
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        //登录成功，把用户信息传给H5
        final String json = SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.USER);
        // Posting to the WebView runs loadUrl on the view's thread, after any pending view work
        // has finished.
        webView.post(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:getUserInfo(" + json + ")");
            }
        });
    }


    @Override
    protected boolean isEventBusRegisterHere() {
        // Returning true opts into the base class's EventBus handling, which the LoginEvent
        // subscriber above uses.
        return true;
    }



    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == FLAG_RECORD_AUDIO){
            // The request asked for storage and then microphone, so results 0 and 1 follow that
            // order. An empty result, such as from a cancelled request, falls through to the
            // toast, and the button stays hidden.
            if (grantResults.length>=2&&grantResults[0] == PackageManager.PERMISSION_GRANTED&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                btnAudio.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, "获取权限失败,无法录音答题！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private static final int FLAG_WRITE_EXTERNAL_STORAGE = 0x1;
    /**
     * The request code sent from start and matched in onRequestPermissionsResult.
     */
    private static final int FLAG_RECORD_AUDIO =0x2 ;

    /**
     * Reused across uploads. It holds at most one file, because it is cleared before each add.
     */
    private List<File> list = new ArrayList<>();

    AudioRecordButton btnAudio;



    /**
     * 上传录音文件
     */
    private void uploadAudio() {
        // The loading dialog stays up until onCompleted dismisses it, whether the upload succeeds
        // or fails.
        showLoadingDialog("上传语音");

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The file list is sent under the form field "file", with an empty parameter map.
        Api.getApi().uploadFiles("http://frontapi.example/api/v1/train/school/homework_center/upload_audio_oss", this, arrayMap, "file", list, new RequestHandler<ImgResponseBean>(ImgResponseBean.class) {

            @Override
            public void onSuccess(final ImgResponseBean result) {
                if (result != null) {
                    Log.d("语音上传", "onSuccess: " + result.url);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The returned URL is wrapped in double quotes as is. A URL containing
                            // a quote would break the JavaScript call.
                            webView.loadUrl("javascript:getWorkVoice(\"" + result.url + "\")");

                        }
                    });

                }
            }

            @Override
            public void onFailed(int code, String message, String url) {
                // Failure handling is left to the RequestHandler default.
                super.onFailed(code, message, url);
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





}
