/*
 * Shows a web page in a WebView that is built in code and placed inside the swipe layout, with the
 * layout's pull-to-refresh turned off. getBundleExtras reads the page address from the extras.
 * start appends a from/navStyle query to it, wires progress, loading/error handling and a
 * JavaScript bridge, then loads the page. Both reload variants show the error layout instead of
 * the page when there is no network. The back key walks the web history before closing the screen.
 * A PaySuccessEvent arriving on the main thread either hands the order to PayUtil or loads an
 * order page.
 */
package com.prirarix.online.activitys.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.event.PaySuccessEvent;
import com.prirarix.online.utills.NetworkUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.PayUtil;
import view.web.JavaScriptInterface;
import view.web.NestedWebViewCompat;
import view.web.ProgressWebChromeClient;
import view.web.ShowLoadingWebviewClient;
import view.web.SwipeRefreshWebViewLayout;
import view.web.WebViewSetting;

public class PayActivity extends BaseActivity {
    /**
     * url comes from the "url.key" extra; start rewrites it with the query, and reload() and the
     * error-tap retry reuse that rewritten value.
     */
    private String url,title;

    /**
     * The bundle should carry "title.key" and "url.key", which getBundleExtras reads; a null
     * bundle just starts the activity without extras.
     */
    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Not bound from the layout: initRefresh creates it, and onDestroy sets it back to null, hence
     * the null checks in onResume and onDestroy.
     */
    WebView webView;
    ProgressBar progressbar;
    RelativeLayout parentlayout;
    RelativeLayout errorLayout;
    SwipeRefreshWebViewLayout swipeRefreshLayout;
    private String adcode = "320500";

    @Override
    protected void getBundleExtras(Bundle extra) {
        // Missing keys yield "", so an empty url becomes just "?from=android&navStyle=sm" or "…md"
        // in start.
        title = extra.getString("title.key", "");
        url = extra.getString("url.key", "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTranlucentWithFontIconDark();
    }

    @Override
    protected void start() {
        // Must run before initweb, because it creates the webView that initweb configures; it also
        // needs swipeRefreshLayout already bound.
        initRefresh();
        String style = "";
        // The test is strictly greater: a statusHeight of 91 gives md and 90 gives sm.
        if(activity.statusHeight > 90) {
            style = "&navStyle=md";
        }else {
            style = "&navStyle=sm";
        }
        // The query is appended with "?". For example, statusHeight 100 loads url +
        // "?from=android&navStyle=md"; reload() loads the same address.
        url = url + "?from=android" + style;
        initweb(url);
    }

    public void initRefresh() {

        // The swipe layout is used only as a container, so its refresh gesture stays off.
        swipeRefreshLayout.setEnabled(false);

        ViewGroup.LayoutParams layoutparams = new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view gets match-parent params so it fills the swipe layout it is added to.
        webView = new NestedWebViewCompat(activity.getApplicationContext());
        webView.setLayoutParams(layoutparams);
        swipeRefreshLayout.addView(webView);
    }


    private void initweb(String mUrl) {
        // The chrome client drives progressbar; the view client is given errorLayout to show on
        // load problems.
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, progressbar));
        webView.setWebViewClient(new ShowLoadingWebviewClient(activity, errorLayout));
        WebViewSetting.webViewDefaultSetting(activity, webView);
        // Page scripts reach the JavaScriptInterface under the global name "app".
        webView.addJavascriptInterface(new JavaScriptInterface<>(activity), "app");
        webView.loadUrl(mUrl);
    }

    /**
     * Loads the given address without replacing the stored url, so a later reload() goes back to
     * the original page.
     */
    public void reload(String url) {
        showIfNetNoConnetError();

        if (NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);

        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Stops any refresh indicator, since no page load will end it.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Loads the page again, with the from/navStyle query that start adds.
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
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // JavaScript is switched on again on each resume before the WebView resumes.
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
        // Detaches both clients so no callbacks reach the closing activity, blanks the page,
        // clears history, detaches the view from the swipe layout, then destroys it.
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

    public void onViewClick(View v) {
        switch (v.getId()) {
            // A tap on the error text retries with the stored url through reload().
            case R.id.txt_error:
                reload();
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches consume the key: a page with history steps back, otherwise the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                PayActivity.this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public static final int BAIDU_READ_PHONE_STATE = 10001;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        // Only platform "2" is handled; TextUtils.equals also treats a null platform as no match.
        if (TextUtils.equals(event.platform, "2")) {
            if (event.success) {
                PayUtil.paySuccess(event.platform, "", "", event.orderNo, activity);
            } else {
                // On failure a fixed order page is loaded through webReload, which calls
                // reload(url), so the stored url stays unchanged.
                webReload("https://shop.example/account/order?status=1&from=android");
            }
        }
    }

    public String phoneNum;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        // Makes BaseActivity register this activity with EventBus so Event receives
        // PaySuccessEvent.
        return true;
    }

    @Override
    public boolean changeStatusBar() {
        return true;
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    public void webReload(String url) {
        reload(url);
    }
}
