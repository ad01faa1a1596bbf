/*
 * Animates five bars whose heights rise and fall along a sine curve, each bar a little behind the
 * one before it. draw works out each bar's height from the time elapsed since start. start
 * schedules run every 16 ms, and run invalidates and reschedules until stop clears running. While
 * stopped, the bars keep their staggered heights from time 0.
 */
package com.vellatec.platform.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate drawable: five bars that rise and fall in turn.
 */
public class Wave extends Drawable implements Animatable, Runnable {
    private static final int BARS = 5;
    private static final long PERIOD = 1200;
    private static final long FRAME = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public Wave() {
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float barWidth = bounds.width() / (BARS * 2f - 1);
        // Elapsed time is 0 when not running, so a stopped drawable shows a still, staggered
        // frame.
        long time = running ? SystemClock.uptimeMillis() - startTime : 0;
        for (int i = 0; i < BARS; i++) {
            // Each bar lags the one before it by 120 ms of the 1200 ms cycle. At time 0, bar 2 has
            // phase 240 / 1200 = 0.2.
            float phase = ((time + i * PERIOD / 10) % PERIOD) / (float) PERIOD;
            // Heights range from 40% to 100% of the bounds. For phase 0.2, sin(0.2π) ≈ 0.588 gives
            // 0.4 + 0.6 × 0.588 ≈ 75%.
            float barHeight = bounds.height() * (0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * phase)));
            // The width is split into nine equal slots, with bars in slots 0, 2, 4, 6 and 8 and
            // gaps between them. Each bar is centred on the bounds' middle line.
            float left = bounds.left + i * 2 * barWidth;
            float top = bounds.exactCenterY() - barHeight / 2;
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint);
        }
    }

    @Override
    public void start() {
        // The guard keeps a second start from resetting the clock or scheduling a second run.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(this, startTime + FRAME);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (running) {
            invalidateSelf();
            // Rescheduling only while running lets stop end the loop; unscheduleSelf also drops
            // any pending run.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
