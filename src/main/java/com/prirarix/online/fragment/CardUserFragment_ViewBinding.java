/*
 * Connects CardUserFragment's five view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id and assigns the view to its field; unbind sets the same
 * fields to null so the fragment no longer holds the views.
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prirarix.online.R;

public class CardUserFragment_ViewBinding implements Unbinder {
    private CardUserFragment target;

    @UiThread
    public CardUserFragment_ViewBinding(CardUserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, so a layout mismatch fails here rather than later as a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
        target.ivStatusBar = Utils.findRequiredViewAsType(source, R.id.iv_status_bar, "field 'ivStatusBar'", ImageView.class);
        target.imgAdDefault = Utils.findRequiredViewAsType(source, R.id.img_ad_default, "field 'imgAdDefault'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardUserFragment target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.banner = null;
        target.gridview = null;
        target.ivStatusBar = null;
        target.imgAdDefault = null;
    }
}
