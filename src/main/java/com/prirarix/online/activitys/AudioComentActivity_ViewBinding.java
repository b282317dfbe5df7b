/*
 * Finds the activity's views by id, stores them in its package-visible fields, and routes clicks
 * on txt_error to onViewClick. Every lookup is required, so a missing or mistyped view throws
 * during construction. unbind clears the fields and the click listener, and it may run only once.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;
import com.prirarix.online.utills.audio.AudioRecordButton;

/**
 * ButterKnife 视图绑定
 */
public class AudioComentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AudioComentActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View txtErrorView;

    public AudioComentActivity_ViewBinding(AudioComentActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AudioComentActivity_ViewBinding(final AudioComentActivity target, View source) {
        this.target = target;

        // The string names the field in the exception thrown when the id is absent or the view has
        // another type.
        target.parentlayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentlayout'", RelativeLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);

        target.btnAudio=Utils.findRequiredViewAsType(source,R.id.btn_audio,"field 'btnAudio'",AudioRecordButton.class);
        View view = Utils.findRequiredView(source, R.id.txt_error, "method 'onViewClick'");
        txtErrorView=view;
        // A debouncing listener, so a burst of rapid taps on the error text triggers at most one
        // reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioComentActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentlayout = null;
        target.errorLayout = null;
        target.progressbar = null;
        target.webView = null;
        target.btnAudio = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        txtErrorView.setOnClickListener(null);
        txtErrorView = null;

    }
}
