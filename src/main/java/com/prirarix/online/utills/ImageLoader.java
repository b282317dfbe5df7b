/*
 * Wraps Glide so each method builds a RequestOptions and loads an image into an ImageView, with
 * both the source and transformed images cached on disk. One shared instance comes from getLoader;
 * it holds no other state, so the load methods are independent of each other. Avatar and local-Uri
 * loads crop to a circle over a fixed placeholder. Ad and large-picture loads differ only in
 * encode quality. Corner loads use a caller-given radius and placeholder.
 */
package com.prirarix.online.utills;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.prirarix.online.R;

public final class ImageLoader {

    /**
     * Volatile so a thread that skips the lock never sees a partly built instance.
     */
    private static volatile ImageLoader loader;

    private ImageLoader(){}

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ImageLoader getLoader() {
        if (loader == null) {
            synchronized (ImageLoader.class) {
                if (loader == null) {
                    loader = new ImageLoader();
                }
            }
        }
        return loader;
    }

    public void loadAvatar(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.header)//默认图像的设置
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存设置
                .encodeQuality(90);
        // The application context ties the request to the app's lifecycle, not the caller's
        // screen.
        Glide.with(context.getApplicationContext())
                .load(url)//这里是请求的地址
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadAd(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存设置
                .encodeQuality(90);
        Glide.with(context.getApplicationContext())
                .load(url)//这里是请求的地址
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadBigPic(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存设置
                .encodeQuality(100);
        Glide.with(context.getApplicationContext())
                .load(url)//这里是请求的地址
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadImageWithCorner(Context context, String url, final ImageView imageView, int corners, int id) {
        // The radius is in pixels, applied to all four corners.
        RoundedCorners  topCorner = new RoundedCorners(corners);
        // With a transformation set, Glide adds no crop of its own from the ImageView scale type.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(topCorner);
        // The same resource serves as the placeholder and the error image, so a failed load keeps
        // showing it.
        requestOptions = requestOptions.placeholder(id).error(ResourcesUtils.getDrawable(context,id)).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadPicWithStringSignature(Context context, Uri data, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.header)//默认图像的设置
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存设置
                .encodeQuality(90)
                .signature(new ObjectKey(System.currentTimeMillis()));
        // The given context is used here, so the request follows that component's lifecycle.
        Glide.with(context)
                .load(data)//这里是请求的地址
                .apply(requestOptions)
                .into(imageView);
    }
}
