/*
 * Keeps one loading dialog per screen, created on first use and reused with a new message each
 * time. It also offers status bar helpers that all go through setStatusBar. Subclasses fill in the
 * abstract steps and may override the web and payment hooks. fullScreen must already be true when
 * onCreate starts, because it is read first.
 */
package com.prirarix.online.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.prirarix.online.http.Api;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.statusbarstyle.StatusBarUtil;

import me.yokeyword.fragmentation.SupportActivity;

import view.PayUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: sets the layout, binds the views, hands over the extras, then
 * initView and start; registers with EventBus where asked, and on destroy unregisters, cancels
 * this screen's requests and drops its loading dialog.
 */
public abstract class BaseActivity extends SupportActivity {
    public final String TAG = getClass().getSimpleName();
    /**
     * Set to this in onCreate before the extras and initView, so subclasses can use it as their
     * Context there.
     */
    public BaseActivity activity;
    public int statusHeight;
    protected boolean fullScreen;
    protected Toolbar toolbar;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate, ahead of any content being created.
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        statusHeight = StatusBarUtil.getStatusBarHeight(this);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        activity = this;
        if (isEventBusRegisterHere()) {
            EventBus.getDefault().register(this);
        }
        // Runs only when the intent carries extras, so subclasses must cope with fields left at
        // their defaults.
        if (getIntent().getExtras() != null) {
            getBundleExtras(getIntent().getExtras());
        }
        initView(savedInstanceState);
        start();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void start();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract boolean useLoadingProcess();

    protected abstract boolean isEventBusRegisterHere();

    /**
     * Whether the screen tints its status bar; screens that say so set it themselves.
     */
    public boolean changeStatusBar() {
        return false;
    }

    /**
     * A web screen's reload of this URL; screens with a web view override it.
     */
    public void webReload(String url) {
    }

    /**
     * A web screen's step back; screens with a web view override it.
     */
    public void webback() {
        // By default this closes the screen.
        finish();
    }

    public void showToast(String msg) {
        // Empty or null messages are ignored.
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        showLoadingDialog(null, true);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // Nothing is shown once the screen is finishing.
        if (isFinishing()) return;
        // A null message shows 加载中...; a second call only changes the message and cancelable flag
        // of the same dialog.
        if (loadingDialog == null) loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(msg == null ? "加载中..." : msg);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void showIfNetNoConnetError() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast("请连接网络再下拉刷新");
        }
    }

    public void setStatusBarTranlucentWithFontIconDark() {
        setStatusBar(Color.TRANSPARENT, true);
    }

    public void setStatusBarTranlucentWithFontIconLight() {
        setStatusBar(Color.TRANSPARENT, false);
    }

    public void setStatusBarWithFontIconDark(int colorRes) {
        setStatusBar(ContextCompat.getColor(this, colorRes), true);
    }

    public void setStatusBarWithFontIconLight(int colorRes) {
        setStatusBar(ContextCompat.getColor(this, colorRes), false);
    }

    private void setStatusBar(int color, boolean darkIcons) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light status bar flag exists only from Android M on, so dark icons are only
        // requested there.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Only a transparent bar keeps the layout-fullscreen flag, so content is drawn under it. A
        // coloured bar clears that flag, so for example setStatusBarWithFontIconDark keeps content
        // below the bar.
        window.getDecorView().setSystemUiVisibility(color == Color.TRANSPARENT ? flags : flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The web page's createOrder: the package is paid for through PayUtil.
     */
    public void creatOrder(String userId, String packageDetailId, String payFrom) {
        PayUtil.pay(payFrom, null, packageDetailId);
    }

    /**
     * The web page's orderPay: the order is paid for through PayUtil.
     */
    public void orderPay(String userId, String payFrom, String orderNo, String packageName, String packageType) {
        PayUtil.pay(payFrom, orderNo, orderNo);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // The isRegistered check lets screens that never registered skip unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Api.cancel is given this screen, the same object the screens pass to their requests.
        Api.getApi().cancel(this);
        super.onDestroy();
    }
}
