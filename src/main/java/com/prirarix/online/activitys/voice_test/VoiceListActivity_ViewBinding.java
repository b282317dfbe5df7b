/*
 * Connects VoiceListActivity's view fields to its layout and sets click listeners: the back arrow
 * calls the no-argument onClick and the error text calls onClickerror. Each id is looked up under
 * the source view and must exist with the expected type, and the two clickable views are kept so
 * unbind can detach their listeners after nulling every bound field.
 */
package com.prirarix.online.activitys.voice_test;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prirarix.online.R;

public class VoiceListActivity_ViewBinding implements Unbinder {
    private VoiceListActivity target;

    private View ivLeftView;
    private View txtErrorView;

    public VoiceListActivity_ViewBinding(VoiceListActivity target) {
        // The decor view is the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public VoiceListActivity_ViewBinding(final VoiceListActivity target, View source) {
        this.target = target;

        View view;
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.listVoice = Utils.findRequiredViewAsType(source, R.id.list_voice, "field 'listVoice'", ListView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SmartRefreshLayout.class);
        // txt_error is both a field and the retry target, so it is looked up once, cast, and given
        // a listener.
        view = Utils.findRequiredView(source, R.id.txt_error, "field 'txtError' and method 'onClickerror'");
        target.txtError = Utils.castView(view, R.id.txt_error, "field 'txtError'", TextView.class);
        txtErrorView = view;
        // The debouncing listener ignores repeat taps that arrive too quickly, so a burst of taps
        // does not start several reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickerror();
            }
        });
    }

    @Override
    public void unbind() {
        VoiceListActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorLayout = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.title = null;
        target.listVoice = null;
        target.swipe = null;
        target.txtError = null;

        // Listeners are removed so the views no longer hold a reference to the activity through
        // the anonymous classes.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        txtErrorView.setOnClickListener(null);
        txtErrorView = null;
    }
}
