package com.prirarix.online.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.online.R;

/**
 * Binder for ADFragment: the ad picture and the skip label, both routed to onClick.
 */
public class ADFragment_ViewBinding implements Unbinder {
  private ADFragment target;

  private View viewImgAd;

  private View viewTxtSkip;

  public ADFragment_ViewBinding(final ADFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onClick'");
    target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", ImageView.class);
    viewImgAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_skip, "field 'txtSkip' and method 'onClick'");
    target.txtSkip = Utils.castView(view, R.id.txt_skip, "field 'txtSkip'", TextView.class);
    viewTxtSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ADFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAd = null;
    target.txtSkip = null;

    viewImgAd.setOnClickListener(null);
    viewImgAd = null;
    viewTxtSkip.setOnClickListener(null);
    viewTxtSkip = null;
  }
}
