/*
 * Stand-in for the crop view library (com.oginotihiro.cropview), which no registry serves: shows
 * the picture and marks the largest centred rectangle of the chosen aspect, which getOutput cuts.
 */
package com.oginotihiro.cropview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fixes the crop to the largest centred rectangle of the aspect (400×300 at 1:1 gives 300×300 at
 * left 50). Unlike the library's view, touches never move or resize it. getOutput cuts that
 * rectangle, or gives null if decoding fails.
 */
public class CropView extends ImageView {
    private final Paint framePaint = new Paint();
    private Uri source;
    private int aspectX = 1;
    private int aspectY = 1;
    private Bitmap bitmap;
    private Rect cropRect;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public CropView of(Uri source) {
        this.source = source;
        return this;
    }

    public CropView withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public void initialize(Activity activity) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(source);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException | RuntimeException e) {
            bitmap = null;
        }
        cropRect = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = width * aspectY / aspectX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * aspectX / aspectY;
            }
            int left = (bitmap.getWidth() - width) / 2;
            int top = (bitmap.getHeight() - height) / 2;
            cropRect = new Rect(left, top, left + width, top + height);
        }
        setImageBitmap(bitmap);
    }

    public Bitmap getOutput() {
        if (cropRect == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null) {
            RectF frame = new RectF(cropRect);
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }
}
