/*
 * Binds HomePageFragment's four view fields and its retry click. The constructor finds each view
 * by id, keeps the txt_error view, and sends its clicks to onViewClick. unbind sets the fields to
 * null and removes that listener.
 */
package com.prirarix.online.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.R;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    /**
     * Kept only so that unbind can remove the click listener installed on it.
     */
    private View txtErrorView;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.txt_error, "method 'onViewClick'");
        txtErrorView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a burst of taps on the error
        // text triggers a single reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.swipeRefreshLayout = null;
        target.errorLayout = null;
        target.progressbar = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // target.
        txtErrorView.setOnClickListener(null);
        txtErrorView = null;
    }
}
