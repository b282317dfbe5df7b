/*
 * Static helpers that resolve strings, colors, dimensions and drawables from resource ids and
 * apply them to views and text views. Where the older platform call is deprecated, they pick one
 * by API level. setDrawable and setBackground both go through getDrawable, so its bounds and
 * zero-id rule apply to them too.
 */
package com.prirarix.online.utills;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public final class ResourcesUtils {

    public static String getString(Context context,int res, Object... args){
        return context.getResources().getString(res,args);
    }
    public static int getColor(Context context,int colorRes) {
        return ContextCompat.getColor(context,colorRes);
    }

    public static Drawable getDrawable(Context context, int drawable) {
        // Ids of zero or below mean no drawable, so callers can pass 0 for a side or background
        // they want left empty.
        if (drawable <= 0) {
            return null;
        }
        Drawable d = ContextCompat.getDrawable(context,drawable);
        // setCompoundDrawables draws with the drawable's bounds, so they are set here from its
        // minimum width and intrinsic height.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getIntrinsicHeight());
        return d;
    }

    public static int getDimen(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    public static void setDrawable(TextView tv, int left, int top, int right,
                                    int bottom) {
        tv.setCompoundDrawables(getDrawable(tv.getContext(), left), 
				getDrawable(tv.getContext(), top),
				getDrawable(tv.getContext(), right), 
				getDrawable(tv.getContext(), bottom));
    }

    public static void setBackground(View view, int background){
        Drawable d = getDrawable(view.getContext(), background);
        // View.setBackground exists only from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    public static void setText(TextView tv, CharSequence text) {
        tv.setText(text, TextView.BufferType.SPANNABLE);
    }

	@SuppressWarnings("deprecation")
	public static void setHtml(TextView textView, String sourceForMat) {
        // A null source leaves the current text untouched.
        if (sourceForMat == null) {
            return;
        }

        // From Android N fromHtml takes a mode flag, and legacy mode keeps the single-argument
        // behavior used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(sourceForMat, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(sourceForMat));
        }
    }
}
