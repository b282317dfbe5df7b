/*
 * Connects views from the code-entry layout to the fields of EnterCodingActivity and sends iv_left
 * clicks to onViewClicked(). The constructor fills eight view fields and keeps the clicked view in
 * leftView so unbind() can remove its listener. The code input view and tvNext's click handler are
 * not set here; the activity wires those itself. unbind() may run only once.
 */
package com.prirarix.online.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

public class EnterCodingActivity_ViewBinding implements Unbinder {
    private EnterCodingActivity target;

    private View leftView;

    public EnterCodingActivity_ViewBinding(EnterCodingActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public EnterCodingActivity_ViewBinding(final EnterCodingActivity target, View source) {
        this.target = target;

        View view;
        // Found once and reused for both the field and the click listener, so leftView and ivLeft
        // are the same view.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, and onViewClicked switches on its id.
                target.onViewClicked(p0);
            }
        });
        // Each lookup throws if the id is missing from the layout or the view is not the named
        // type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.llTxt = Utils.findRequiredViewAsType(source, R.id.ll_txt, "field 'llTxt'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.tvHou = Utils.findRequiredViewAsType(source, R.id.tv_hou, "field 'tvHou'", TextView.class);
    }

    @Override
    public void unbind() {
        EnterCodingActivity target = this.target;
        // Throws on a second call, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvSave = null;
        target.tvNumber = null;
        target.llTxt = null;
        target.tvTime = null;
        target.tvNext = null;
        target.tvHou = null;

        // Removing the listener releases the anonymous listener's reference to the activity.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
