/*
 * Shows a progress bar while a WebView page loads. At progress 100 the bar is hidden; any other
 * value shows it again if needed and sets its level.
 */
package view.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prirarix.online.base.BaseActivity;

public class ProgressWebChromeClient extends WebChromeClient {
    BaseActivity activity;
    ProgressBar progressbar;

    public ProgressWebChromeClient(BaseActivity activity, ProgressBar progressbar) {
        this.activity = activity;
        this.progressbar = progressbar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A null bar is allowed, in which case only the superclass handler runs.
        if (progressbar != null) {
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                // Shows the bar again when a new load begins after the previous one hid it at 100.
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
