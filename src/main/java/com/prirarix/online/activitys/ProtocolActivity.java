/*
 * Generic titled web-page screen; its title and address arrive as "title.key" and "url.key"
 * extras. initView wires a chrome client with a progress bar, a client that can show the error
 * panel, and shared WebView settings. start then loads the page through reload, which switches
 * between the page and the error panel depending on network state. Tapping the error text repeats
 * the same check.
 */
package com.prirarix.online.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.utills.NetworkUtils;

import view.web.NestedWebViewCompat;
import view.web.ProgressWebChromeClient;
import view.web.ShowLoadingWebviewClient;
import view.web.WebViewSetting;

/**
 * 带标题的网页（用户协议、资讯、报告等）："title.key" 标题，"url.key" 地址
 */
public class ProtocolActivity extends BaseActivity {
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvSave;
    NestedWebViewCompat webView;
    RelativeLayout errorLayout;
    ProgressBar progressbar;

    private String title;
    private String url;

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The defaults keep both fields non-null when an extra is absent.
        title = extras.getString("title.key", "");
        url = extras.getString("url.key", "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(title);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clients and settings are set in initView, before start triggers the first load.
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, progressbar));
        webView.setWebViewClient(new ShowLoadingWebviewClient(activity, errorLayout));
        WebViewSetting.webViewDefaultSetting(activity, webView);
    }

    @Override
    protected void start() {
        reload();
    }

    /**
     * The page, or the error panel while there is no network.
     */
    void reload() {
        // The network is checked on every call; the page is loaded only when connected, otherwise
        // the WebView is hidden and nothing is requested.
        if (NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    public void onViewClick(View view) {
        // Only the error text retries; other ids routed here are ignored.
        if (view.getId() == R.id.txt_error) {
            reload();
        }
    }

    @Override
    protected boolean useLoadingProcess() {
        return false;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }
}
