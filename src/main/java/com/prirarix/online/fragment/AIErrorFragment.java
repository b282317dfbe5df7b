/*
 * Hosts a web page inside a pull-to-refresh layout, showing an error layout instead when there is
 * no network. start sets the page URL and calls initRefresh, which builds the WebView in code and
 * adds it to the refresh layout. It then calls initweb, which configures that WebView and loads
 * the page. Pull-to-refresh, login events and refresh events all call reload. onDestroy tears the
 * WebView down and clears the field.
 */
package com.prirarix.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.event.LoginEvent;
import com.prirarix.online.utills.NetworkUtils;

import event.RefreshFirstANdSecondPageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.rerfresh.CustomRefreshHeader;
import view.web.JavaScriptInterface;
import view.web.NestedWebViewCompat;
import view.web.ProgressWebChromeClient;
import view.web.RefreshWebviewClient;
import view.web.WebViewSetting;

public class AIErrorFragment extends BaseFragment {

    String URL ;

    SmartRefreshLayout swipeRefreshLayout;

    NestedWebViewCompat webView;

    RelativeLayout errorLayout;

    ProgressBar progressbar;
    
    public static BaseFragment newInstance() {
        Bundle args = new Bundle();
        AIErrorFragment fragment = new AIErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected void start() {
        // Assigned before reload runs, because every reload, refresh and event loads this field.
        URL = "https://web.learning.example/mistakes/mistakeIndex?&from=android";
        initRefresh();
        initweb(URL);
    }

    public void initRefresh() {

        swipeRefreshLayout.setRefreshHeader(new CustomRefreshHeader(activity));
        swipeRefreshLayout.setEnableRefresh(true);
        swipeRefreshLayout.setHeaderHeight(0);
        swipeRefreshLayout.setFooterHeight(0);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                reload();
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is made with the application context and added to the refresh layout here,
        // so initRefresh must run before initweb, which dereferences webView.
        webView = new NestedWebViewCompat(activity.getApplicationContext());
        webView.setLayoutParams(layoutParams);
        swipeRefreshLayout.addView(webView);
    }

    public void reload() {
        showIfNetNoConnetError();
        // The network check decides which of the error layout and the WebView is visible; with no
        // connection nothing is loaded.
        if (NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(URL);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void initweb(String url) {
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, progressbar));
        webView.setWebViewClient(new RefreshWebviewClient(activity, swipeRefreshLayout, errorLayout));
        WebViewSetting.webViewDefaultSetting(activity, webView);
        // Exposes a JavaScriptInterface to page scripts under the name "app".
        webView.addJavascriptInterface(new JavaScriptInterface<>(activity), "app");
        // Returning true consumes every long-press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            // JavaScript is switched on again before the WebView resumes; the null check skips
            // this once onDestroy has cleared webView.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ai_homework;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Teardown order: detach the clients, blank the page, clear history, remove the view
            // from its parent, then destroy it. The parent cast assumes webView is still attached
            // to a ViewGroup.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent messageEvent) {
        reload();
    }

}
