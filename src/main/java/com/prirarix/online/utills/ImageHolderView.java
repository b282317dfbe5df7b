package com.prirarix.online.utills;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.prirarix.online.bean.response.AdBanner;

/**
 * A banner page showing one picture. With a placeholder, a page without a picture shows it, and
 * the picture is fitted whole instead of cropped.
 */
public class ImageHolderView implements Holder<AdBanner> {
    private final int placeholder;
    private ImageView imageView;

    public ImageHolderView() {
        this(0);
    }

    public ImageHolderView(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(placeholder == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdBanner data) {
        if (placeholder != 0 && TextUtils.isEmpty(data.getImage_url())) {
            imageView.setImageResource(placeholder);
        } else {
            ImageLoader.getLoader().loadAd(context, data.getImage_url(), imageView);
        }
    }
}
