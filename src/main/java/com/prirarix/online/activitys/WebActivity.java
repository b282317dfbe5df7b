/*
 * Shows one web page in a WebView and serves the app-side methods the page can reach. The URL and
 * title come from the extras. initView builds the WebView inside the swipe layout, and start loads
 * the URL through webReload, which shows either the page or the error layout depending on
 * connectivity. The public methods open a dialog over the page with a report page or a decoded
 * image, read text aloud through a TextToSpeech engine created on first use, and take a camera
 * photo. That photo is uploaded and its URL passed to the page's getPhoto function. Back steps
 * through the page history before leaving the screen.
 */
package com.prirarix.online.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.ImgResponseBean;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.NetworkUtils;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import view.web.JavaScriptInterface;
import view.web.NestedWebViewCompat;
import view.web.ProgressWebChromeClient;
import view.web.ShowLoadingWebviewClient;
import view.web.SwipeRefreshWebViewLayout;
import view.web.WebViewSetting;

/**
 * 通用网页："url.key" 地址（"title.key" 标题），页面通过 "app" 调用 JavaScriptInterface
 */
public class WebActivity extends BaseActivity {
    /**
     * Request code for the camera intent; onActivityResult acts only on results that carry it.
     */
    private static final int TAKE_PHOTO = 3;
    private String url;
    WebView webView;
    ProgressBar progressbar;
    RelativeLayout errorLayout;
    SwipeRefreshWebViewLayout swipeRefreshLayout;
    private TextToSpeech speaker;
    private AlertDialog popup;
    /**
     * The file the camera writes into: getpic sets it and onActivityResult reads it back, so only
     * the most recent capture is uploaded.
     */
    private File photo;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys fall back to an empty string, so url is never null here.
        url = extras.getString("url.key", "");
        setTitle(extras.getString("title.key", ""));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        progressbar = findViewById(R.id.progressbar);
        errorLayout = findViewById(R.id.rl_error);
        swipeRefreshLayout = findViewById(R.id.swipe);
        // The swipe layout is used only as the WebView's container; its refresh gesture is
        // switched off.
        swipeRefreshLayout.setEnabled(false);
        // Created in code with the application context, then sized to fill the swipe layout before
        // it is added.
        webView = new NestedWebViewCompat(activity.getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(webView);
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, progressbar));
        webView.setWebViewClient(new ShowLoadingWebviewClient(activity, errorLayout));
        WebViewSetting.webViewDefaultSetting(activity, webView);
        // Exposed to the page's scripts as the global object app, wrapping this activity.
        webView.addJavascriptInterface(new JavaScriptInterface<>(activity), "app");
        // Tapping the error text retries the URL from the extras.
        findViewById(R.id.txt_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webReload(url);
            }
        });
    }

    @Override
    protected void start() {
        // The first load happens here, after initView has created the WebView.
        webReload(url);
    }

    /**
     * Overrides BaseActivity's empty hook. The parameter shadows the url field, so a caller may
     * load any URL; the retry button always passes the field.
     */
    @Override
    public void webReload(String url) {
        // Without a connection nothing is loaded: the WebView is hidden and the error layout shown
        // in its place.
        if (NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * A report page over this one.
     */
    public void popShow(String reportUrl) {
        // Each call builds a fresh WebView with the default settings, but without this screen's
        // clients or the app interface.
        WebView reportView = new WebView(activity);
        WebViewSetting.webViewDefaultSetting(activity, reportView);
        reportView.loadUrl(reportUrl);
        showPopup(reportView);
    }

    /**
     * An image that the page sends as base64 PNG data.
     */
    public void popShowImage(String base64) {
        // The decoded bytes go straight to BitmapFactory, which accepts any format it can decode,
        // not only PNG.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ImageView imageView = new ImageView(activity);
        // Lets the image view keep the bitmap's aspect ratio inside the dialog.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        showPopup(imageView);
    }

    private void showPopup(View content) {
        // Only one popup exists at a time. The previous one is dismissed before the new one takes
        // its place in the field, and onDestroy dismisses whatever is left there.
        if (popup != null) popup.dismiss();
        // The close button has no listener; AlertDialog dismisses itself when a button is pressed.
        popup = new AlertDialog.Builder(activity).setView(content).setPositiveButton("关闭", null).show();
    }

    /**
     * Reads the word aloud.
     */
    public void speakTip(final String content) {
        // The engine starts asynchronously, so the first call speaks from onInit once it reports
        // success. If start-up fails, that text is dropped, but the engine is still kept, so later
        // calls go straight to speak.
        if (speaker == null) {
            speaker = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // The language is set only in onInit; later calls reuse that setting.
                        speaker.setLanguage(Locale.ENGLISH);
                        // QUEUE_FLUSH cuts off anything still being spoken, and the text also
                        // serves as the utterance id.
                        speaker.speak(content, TextToSpeech.QUEUE_FLUSH, null, content);
                    }
                }
            });
        } else {
            speaker.speak(content, TextToSpeech.QUEUE_FLUSH, null, content);
        }
    }

    /**
     * Stops the current speech but keeps the engine for the next speakTip; onDestroy shuts it
     * down.
     */
    public void stopSpeeker() {
        if (speaker != null) speaker.stop();
    }

    /**
     * Takes a photo with the camera app.
     */
    public void getpic() {
        // Each call makes a new timestamped file in the external cache; earlier files are left in
        // place.
        photo = new File(getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // The camera app writes through this content URI. The authority has to match a
        // FileProvider declared for the app, and the write grant below lets the camera app use the
        // URI.
        Uri uri = FileProvider.getUriForFile(activity, "com.prirarix.online.fileProvider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * The photo taken is uploaded and its URL handed to the page's getPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled capture, and a file the camera never wrote.
        if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK || photo == null || !photo.exists()) return;
        showLoadingDialog("上传图片");
        // Uploads the single photo, then passes the returned URL to the page by loading a
        // javascript: URL that calls getPhoto with it as a quoted string. The loading dialog is
        // closed in onCompleted.
        Api.getApi().uploadFiles("http://frontapi.example/api/v1/train/school/homework_center/upload_audio_oss", this, null, "file",
                Collections.singletonList(photo), new RequestHandler<ImgResponseBean>(ImgResponseBean.class) {
                    @Override
                    public void onSuccess(ImgResponseBean result) {
                        webView.loadUrl("javascript:getPhoto(\"" + result.url + "\")");
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if there are results, then ANDs in each one. An empty array therefore
        // counts as denied, and for example GRANTED followed by DENIED gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        // With request code 2 and every permission granted, the photo is taken.
        if (requestCode == 2 && granted) {
            getpic();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and leaves the screen only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The speech engine and popup are released before the base class runs its teardown; the
        // WebView is destroyed last.
        if (speaker != null) speaker.shutdown();
        if (popup != null) popup.dismiss();
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }
}
