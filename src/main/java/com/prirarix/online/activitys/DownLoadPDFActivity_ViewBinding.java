/*
 * Connects views from the download layout to the fields of DownLoadPDFActivity and routes clicks
 * on tv_open to its open() method. The constructor fills every field and installs the click
 * listener. unbind() undoes both and may run only once per binding.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class DownLoadPDFActivity_ViewBinding implements Unbinder {
    private DownLoadPDFActivity target;

    private View openView;

    /**
     * Looks up views from the window's decor view, so the activity's content view must be set
     * before this constructor runs.
     */
    public DownLoadPDFActivity_ViewBinding(DownLoadPDFActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownLoadPDFActivity_ViewBinding(final DownLoadPDFActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.txtSuccessTitle = Utils.findRequiredViewAsType(source, R.id.txt_success_title, "field 'txtSuccessTitle'", TextView.class);
        target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
        // Looked up once and used both for the field and for the click listener kept in openView.
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'open'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        openView = view;
        // The debouncing listener drops rapid repeated clicks, so one quick double tap calls
        // open() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.open();
            }
        });
    }

    @Override
    public void unbind() {
        DownLoadPDFActivity target = this.target;
        // A second unbind() throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar = null;
        target.txtName = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.txtSuccessTitle = null;
        target.rlSuccess = null;
        target.tvOpen = null;

        // The listener is removed so that the view no longer references the activity through the
        // anonymous class.
        openView.setOnClickListener(null);
        openView = null;
    }
}
