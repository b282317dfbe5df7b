/*
 * Connects VoiceDetailActivity's view fields to the views in its layout and routes taps on the
 * back arrow and start button to its onClick(View). The constructor looks each id up under the
 * source view, failing if one is absent or of the wrong type, and keeps the two clickable views so
 * unbind can detach their listeners and clear every field it set.
 */
package com.prirarix.online.activitys.voice_test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

import view.NoscrollListview;

public class VoiceDetailActivity_ViewBinding implements Unbinder {
    private VoiceDetailActivity target;

    private View ivLeftView;
    private View btnStartView;

    public VoiceDetailActivity_ViewBinding(VoiceDetailActivity target) {
        // Uses the window's decor view as the root, so all ids are looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public VoiceDetailActivity_ViewBinding(final VoiceDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.txtSecondTitle = Utils.findRequiredViewAsType(source, R.id.txt_second_title, "field 'txtSecondTitle'", TextView.class);
        target.txtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'txtGrade'", TextView.class);
        target.listviewQuestion = Utils.findRequiredViewAsType(source, R.id.listview_question, "field 'listviewQuestion'", NoscrollListview.class);
        // The start button has no field; only its listener is set, and the view is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VoiceDetailActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.txtSecondTitle = null;
        target.txtGrade = null;
        target.listviewQuestion = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;
    }
}
