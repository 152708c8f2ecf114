/*
 * Draws the ImageView's content through a rounded-rectangle clip that matches the view's full
 * bounds. The clip path is rebuilt on every draw from the current width and height, and the radius
 * is fixed when the view is constructed.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：四个角按 cornerRadius 裁成圆角。
 */
public class RoundAngleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float cornerRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Radius is 8 dp turned into pixels; at density 2.0 that is 16 px, applied to both the x
        // and y radii.
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset on every draw so the clip follows any size change without needing onSizeChanged.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring around the clip limits it to super.onDraw, so later drawing on the
        // same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
