// Stand-in for com.bumptech.glide.load.resource.a.b, the app's shortened name for Glide's
// GlideDrawable. Written from its callers (targets that receive it and show it in a view): it is a
// GlideDrawable of Glide 3.7.0 that draws, sizes and animates the drawable Glide loaded.
package com.bumptech.glide.load.resource.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class b extends GlideDrawable implements Drawable.Callback {
    private final GlideDrawable drawable;

    public b(GlideDrawable drawable) {
        this.drawable = drawable;
        drawable.setCallback(this);
    }

    @Override public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override public boolean isAnimated() {
        return drawable.isAnimated();
    }

    @Override public void setLoopCount(int loopCount) {
        drawable.setLoopCount(loopCount);
    }

    @Override public void start() {
        drawable.start();
    }

    @Override public void stop() {
        drawable.stop();
    }

    @Override public boolean isRunning() {
        return drawable.isRunning();
    }

    @Override public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
