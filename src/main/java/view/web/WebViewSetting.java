package view.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prirarix.online.utills.NetworkUtils;

/**
 * The settings every web screen gives its WebView.
 */
public class WebViewSetting {

    /**
     * JavaScript and DOM storage on, pages laid out at their own viewport width and zoomed out to
     * fit, http content allowed inside https pages. Without a network, cached pages are used.
     */
    public static void webViewDefaultSetting(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setCacheMode(NetworkUtils.isNetworkConnected(context) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
}
