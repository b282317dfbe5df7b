/*
 * Shows one fixed web page inside a pull-to-refresh layout and swaps in an error layout when there
 * is no network. start sets up the refresh header and creates the web view in code, adding it as a
 * child of the refresh layout. It then attaches the clients and settings and makes the first load.
 * Pull-to-refresh and both subscribed events all load through reload, which reads the shared URL
 * field. onDestroy tears the web view down and nulls the field, so onResume checks for null before
 * using it.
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

public class StudyLineFragment extends BaseFragment {
    SmartRefreshLayout swipeRefreshLayout;
    RelativeLayout errorLayout;
    ProgressBar progressbar;
    /**
     * Not bound from the layout like the three fields above; initRefresh creates it, so it stays
     * null until start runs.
     */
    NestedWebViewCompat webView;

    /**
     * Set once in start; every reload loads this same address.
     */
    String URL;

    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        StudyLineFragment studylineFragment = new StudyLineFragment();
        studylineFragment.setArguments(bundle);
        return studylineFragment;
    }

    @Override
    protected void start() {


        URL = "https://app.quizportal.example/developing?fromName=practice";

        // Order matters: initRefresh creates webView, and initweb dereferences it straight away.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Built with the application context, while the clients, settings and JavaScript interface
        // below all get the activity.
        webView = new NestedWebViewCompat(activity.getApplicationContext());
        webView.setLayoutParams(layoutParams);
        swipeRefreshLayout.addView(webView);


    }

    public void reload() {
        showIfNetNoConnetError();
        // When connected, the error layout is hidden and the page is loaded again from URL.
        // Otherwise the error layout takes the web view's place and nothing is loaded.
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
        // Page scripts reach this object's exposed methods under the global name "app".
        webView.addJavascriptInterface(new JavaScriptInterface(activity), "app");

        // Consume long presses so the web view shows no default context menu
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // First load. It uses the URL field rather than the url parameter, which carry the same
        // value here.
        reload();

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_test;
    }

    public void initData() {

    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before start has created the view and after onDestroy has cleared it.
        if (webView != null) {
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
        if (webView != null) {
            // Clients are detached first, so the blank load below triggers none of their
            // callbacks.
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

    /**
     * Both events just reload the same page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent messageEvent) {
        reload();
    }

}
