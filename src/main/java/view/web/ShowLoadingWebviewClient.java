package view.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.prirarix.online.base.BaseActivity;

/**
 * Shows the activity's loading dialog while a page loads; when the page itself failed to load,
 * shows errorLayout instead of the WebView, otherwise hides it.
 */
public class ShowLoadingWebviewClient extends WebViewClient {
    BaseActivity activity;
    RelativeLayout errorLayout;
    boolean isError;

    public ShowLoadingWebviewClient(BaseActivity activity, RelativeLayout errorLayout) {
        this.activity = activity;
        this.errorLayout = errorLayout;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isError = false;
        activity.showLoadingDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissProgressDialog();
        if (errorLayout != null) {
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

    // Called only for the page itself: from API 23 on, the default onReceivedError for a request
    // calls this one when the request is for the main frame.
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d("onReceivedError: ", "" + description);
        isError = true;
    }
}
