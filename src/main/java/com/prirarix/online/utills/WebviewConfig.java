package com.prirarix.online.utills;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebviewConfig {

    /**
     * For a question or answer shown inside a list or page: UTF-8 text, no zoom, no scroll bars,
     * transparent background.
     */
    public static void setExerciseConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        settings.setLoadsImagesAutomatically(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
