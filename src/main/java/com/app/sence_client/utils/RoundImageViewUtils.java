/*
 * Loads a drawable resource as a bitmap, wraps it in a support-library rounded drawable with
 * anti-aliased corners, and sets that drawable on an ImageView.
 */
package com.app.sence_client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

public class RoundImageViewUtils {

    public static void setImageRadus(Context context,float x,ImageView view,int resId) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
        RoundedBitmapDrawable mRoundBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), icon);
        // The radius is a fixed 100 px, whatever the size of the bitmap.
        mRoundBitmapDrawable.setCornerRadius(100);
        mRoundBitmapDrawable.setAntiAlias(true);
        view.setImageDrawable(mRoundBitmapDrawable);
    }
}
