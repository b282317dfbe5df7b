package view.web;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame of the web screens; the WebView is added to it in code.
 */
public class SwipeRefreshWebViewLayout extends SwipeRefreshLayout {
    public SwipeRefreshWebViewLayout(Context context) {
        super(context);
    }

    public SwipeRefreshWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
