/*
 * Loads a drawable resource into an ImageView as a circle of a given pixel size.
 */
package com.tencent.mq.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtils {

    /**
     * Loads the drawable at size x size, cut to a circle.
     */
    public static void LoadCircleImage(final Context context, int resId, ImageView imageView, int size) {
        // override fixes a size by size square and centerCrop fills it, cropping the overflow, so
        // the result is a circle rather than an oval.
        Glide.with(context).load(resId).asBitmap().override(size, size).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Replacing setResource sends the decoded bitmap through a circular
                // RoundedBitmapDrawable before it reaches the target's view.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            }
        });
    }
}
