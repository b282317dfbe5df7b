/*
 * Assigns ExerciseStudyFragment's four view fields from its layout by id and sets them to null
 * again in unbind. unbind throws IllegalStateException if it is called after the bindings were
 * already cleared.
 */
package com.prirarix.online.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class ExerciseStudyFragment_ViewBinding implements Unbinder {
    private ExerciseStudyFragment target;

    @UiThread
    public ExerciseStudyFragment_ViewBinding(ExerciseStudyFragment target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing or the view is of another class, and the
        // message names the field that failed.
        target.ivStatusBar = Utils.findRequiredViewAsType(source, R.id.iv_status_bar, "field 'ivStatusBar'", ImageView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseStudyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStatusBar = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.gridview = null;
    }
}
