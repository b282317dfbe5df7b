/*
 * Hosts a web page inside a pull-to-refresh container and keeps the page in step with the
 * signed-in user. start() creates the web view in initRefresh; initweb then sets up its clients
 * and loads the address from getUrl(), or shows an error layout when there is no network. Two
 * events pass the stored user data into the page through a JavaScript call. onDestroy tears the
 * web view down.
 */
package com.prirarix.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.base.BaseFragment;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.SharePreferenceUtils;

import event.RefreshFirstANdSecondPageEvent;
import event.RefreshFirstPageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.rerfresh.CustomRefreshHeader;
import view.web.JavaScriptInterface;
import view.web.NestedWebViewCompat;
import view.web.ProgressWebChromeClient;
import view.web.RefreshWebviewClient;
import view.web.WebViewSetting;

public class HomePageFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.swipe)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_error)
    RelativeLayout errorLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Created in initRefresh instead of being bound from the layout, so it is null before start()
     * runs and after onDestroy. onResume and onDestroy check for this.
     */
    NestedWebViewCompat webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }


    @Override
    protected void start() {
        title.setText("学习助手");
        // initRefresh must run before initweb, because initweb uses the web view that initRefresh
        // creates.
        initRefresh();
        initweb(getUrl());
    }

    public static BaseFragment newInstance() {
        Bundle bundle = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initRefresh(){
        swipeRefreshLayout.setRefreshHeader(new CustomRefreshHeader(activity));
        // Pulling is turned off and the header and footer heights are zero, so the layout only
        // serves as a container; the refresh listener does nothing.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setHeaderHeight(0);
        swipeRefreshLayout.setFooterHeight(0);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Built with the application context instead of the activity, then sized to fill the
        // refresh layout.
        webView = new NestedWebViewCompat(activity.getApplicationContext());
        webView.setLayoutParams(layoutParams);
        swipeRefreshLayout.addView(webView);
    }

    public String getUrl() {

            String isNew=SharePreferenceUtils.getSharePreference(activity, SharePreferenceUtils.IS_NEWUSER);
            String navStyle;
            // 状态栏较高时使用中等导航样式
            if (activity.statusHeight > 90) {
                navStyle = "&navStyle=md";
            }else navStyle="&navStyle=sm";
            String suffix = "from=android&isBC=" + Global.user.getLoginType() + navStyle;
            return "https://web.quizapp.example/homework/taskList?" + suffix;
    }


    private void initweb(final String url) {
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, progressbar));
        // The web client receives the refresh layout and the error layout; the chrome client
        // drives the progress bar.
        webView.setWebViewClient(new RefreshWebviewClient(activity, swipeRefreshLayout, errorLayout));
        WebViewSetting.webViewDefaultSetting(activity, webView);
        // Makes a JavaScriptInterface available to page scripts under the name "app".
        webView.addJavascriptInterface(new JavaScriptInterface<>(activity), "app");
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
        // Loads through reload(), which calls getUrl() again instead of using the url argument.
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstPageEvent messageEvent) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFirstANdSecondPageEvent messageEvent) {
        refresh();
    }


    public void refresh() {
        // Posting defers the call to the web view's message queue. The stored user string is
        // inserted unquoted as the argument of refreshUserInfo, so it must be a valid JavaScript
        // expression such as a JSON object.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String user=SharePreferenceUtils.getSharePreference(activity,SharePreferenceUtils.USER);
                webView.loadUrl("javascript:refreshUserInfo("+user+")");
            }
        });

    }


    public void reload() {
        showIfNetNoConnetError();
        // When connected, the error layout is hidden, the page is shown and a freshly built URL is
        // loaded; otherwise only the error layout is visible. The error text's retry click also
        // comes through here.
        if (NetworkUtils.isNetworkConnected(activity)) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(getUrl());
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Turns JavaScript back on each time the fragment resumes, before the web view itself
            // is resumed.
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
            // The clients are detached and the page is blanked before the view is removed from its
            // parent and destroyed. Setting the field to null makes the later null checks skip the
            // destroyed view.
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



    @OnClick(R.id.txt_error)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_error:
                reload();
                break;
        }

    }
}
