/*
 * Wires ADActivity's views the ButterKnife way. The constructor puts img_qrcode into the imgQrcode
 * field and routes clicks on iv_left to onClick(), and unbind clears both. The one-argument
 * constructor searches the whole window's decor view.
 */
package com.prirarix.online.activitys.voice_test;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

/**
 * Binds the views of ADActivity: the QR image, and iv_left routed to onClick().
 */
public class ADActivity_ViewBinding implements Unbinder {
    private ADActivity target;

    private View ivLeftView;

    public ADActivity_ViewBinding(ADActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ADActivity_ViewBinding(final ADActivity target, View source) {
        this.target = target;

        target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        // Debounced, so a quick second tap does not run onClick() again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ADActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQrcode = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
