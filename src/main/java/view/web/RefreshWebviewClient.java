/*
 * A WebViewClient that links page loading to a pull-to-refresh layout and an error layout. isError
 * is cleared in onPageStarted and set by main-frame errors in onReceivedError. onPageFinished then
 * reads it to show either the error layout or the WebView, and ends any refresh that is still
 * running.
 */
package view.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.base.BaseFragment;

public class RefreshWebviewClient extends WebViewClient {
    BaseActivity activity;
    SmartRefreshLayout swipeRefreshLayout;
    RelativeLayout errorLayout;
    BaseFragment baseFragment;
    boolean isError;

    public RefreshWebviewClient(BaseActivity activity, SmartRefreshLayout swipeRefreshLayout, RelativeLayout errorLayout) {
        this.activity = activity;
        this.errorLayout = errorLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public RefreshWebviewClient(BaseActivity activity, SmartRefreshLayout swipeRefreshLayout, BaseFragment baseFragment, RelativeLayout errorLayout) {
        this.activity = activity;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.baseFragment = baseFragment;
        this.errorLayout = errorLayout;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself rather than handing it to
        // another app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isError = false;
        if (view != null) {
            // Clears any child views added to the WebView during the previous page before the new
            // one renders.
            view.removeAllViews();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The refresh is finished as a success even when isError is set.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.finishRefresh(true);
        }
        if (errorLayout != null) {
            // The visibility swap happens only when an error layout was supplied; without one,
            // both views keep their state.
            if (isError) {
                errorLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                view.stopLoading();
            } else {
                errorLayout.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.d("onReceivedSslError: ", "" + error.toString());
        // Errors on images, scripts and other subresources are ignored, so only a failing main
        // page shows the error layout.
        if (request.isForMainFrame()) {
            isError = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default implementation cancels the load
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Logs the address of each resource the page loads.
        Log.d("url_load: ", "" + url);

    }
}
