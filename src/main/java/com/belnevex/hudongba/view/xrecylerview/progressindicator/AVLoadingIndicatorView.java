/*
 * Draws DOT_COUNT dots evenly around a circle. The dot at index step is fully opaque and largest,
 * and each earlier dot is fainter and smaller, so advancing step makes the bright dot travel
 * around the ring. A posted Runnable advances step and redraws every FRAME_DELAY ms while the view
 * is shown. Attaching and becoming visible restart the chain, and becoming hidden or detaching
 * cancels it.
 */
package com.belnevex.hudongba.view.xrecylerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载指示器：一圈渐隐的圆点绕中心转动，可见时每 80ms 前进一格。
 * indicatorId 记下调用方选的样式编号；所有编号都画这一种样式。
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOT_COUNT = 8;
    private static final long FRAME_DELAY = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFFFFFFFF;
    private int indicatorId;
    private int step;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // step cycles through 0..7.
            step = (step + 1) % DOT_COUNT;
            invalidate();
            // Scheduling stops once the view or an ancestor is not visible; onVisibilityChanged
            // starts it again.
            if (isShown()) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a 30dp square; resolveSize keeps it within an AT_MOST limit and
        // replaces it under an EXACTLY spec.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 60px square gives radius 30, dot radius 6 and a ring radius of 24, so each
        // dot stays inside the view.
        float radius = Math.min(cx, cy);
        float dot = radius / 5f;
        float ring = radius - dot;
        for (int i = 0; i < DOT_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOT_COUNT;
            // age is 0 for the current dot and 7 for the one just after it. alpha drops by 200/8 =
            // 25 per step (255 down to 80), and the radius shrinks by 5% per step (100% down to
            // 65%).
            int age = (step - i + DOT_COUNT) % DOT_COUNT;
            int alpha = 255 - age * (200 / DOT_COUNT);
            paint.setColor(indicatorColor);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)),
                    dot * (1f - age * 0.05f), paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing before posting keeps only one frame chain running.
        removeCallbacks(frame);
        if (visibility == VISIBLE && isShown()) {
            postDelayed(frame, FRAME_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(frame);
        postDelayed(frame, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
