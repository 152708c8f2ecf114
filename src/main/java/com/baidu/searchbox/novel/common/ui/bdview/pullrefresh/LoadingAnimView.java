/*
 * Loading indicator that draws a pulsing circle spinning about its vertical axis. A ValueAnimator
 * moves progress from 0 to 1 over 750 ms. onDraw turns progress into an alpha and a Y-axis
 * rotation, paints the circle into an offscreen bitmap and draws that bitmap through a matrix
 * built with Camera. The animator is started on construction and on attach and torn down on detach
 * or stopAnimation; startAnimation cancels the old animator first, so a restart does not leave two
 * animators writing progress. The offscreen bitmap exists only after the first onSizeChanged.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.novelaarmerge.R;

import reader.common.core.ui.widget.util.ColorUtils;
import reader.common.core.ui.widget.util.DisplayUtils;
import reader.common.core.ui.widget.view.refresh.base.LoadingAnimUpdateListener;

public class LoadingAnimView extends View {
    public Paint paint;
    /**
     * Offscreen buffer sized to the view and created in onSizeChanged; canvas draws into it.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    /**
     * Animated value in [0, 1], written through setProgress and read by onDraw.
     */
    public float progress;
    public Camera camera;
    public Matrix matrix;
    public ValueAnimator animator;

    public LoadingAnimView(Context context) {
        super(context);
        this.progress = 0.0f;
        initDrawingObjects();
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progress = 0.0f;
        initDrawingObjects();
    }

    public LoadingAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.progress = 0.0f;
        initDrawingObjects();
    }

    // Lets the animator's update listener store the animated value.
    public static float setProgress(LoadingAnimView view, float progress) {
        view.progress = progress;
        return progress;
    }

    public void initDrawingObjects() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.camera = new Camera();
        this.matrix = new Matrix();
        // Starting here makes a new view animate before it is attached; owners such as the footer
        // stop it again through setState.
        startAnimation();
    }

    public void startAnimation() {
        if (this.animator != null) {
            // Cancelling first strips the old animator's listeners so it no longer writes
            // progress.
            cancelAnimator();
        }
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(750L);
        // 40 repeats plus the first run give 41 cycles of 750 ms, about 30.75 s, before the
        // animator stops until restarted. Mode 1 is RESTART, so each cycle jumps back to 0 instead
        // of reversing.
        this.animator.setRepeatCount(40);
        this.animator.setRepeatMode(1);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new LoadingAnimUpdateListener(this));
        if (!this.animator.isRunning()) {
            this.animator.start();
        }
    }

    public void stopAnimation() {
        cancelAnimator();
        clearAnimation();
    }

    public final void cancelAnimator() {
        if (this.animator != null) {
            // Listeners are removed before end() because end() jumps to the final value and would
            // notify update listeners with 1.
            this.animator.setRepeatCount(0);
            this.animator.removeAllUpdateListeners();
            this.animator.removeAllListeners();
            this.animator.end();
            this.animator.cancel();
        }
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override // android.view.View
    public void onDraw(Canvas drawCanvas) {
        super.onDraw(drawCanvas);
        // Nothing is drawn until onSizeChanged has created the buffer.
        if (this.bitmap != null && this.canvas != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            getContext();
            int radius = DisplayUtils.dpToPx(6.0f);
            // Clearing the reused buffer each frame stops earlier circles from building up.
            this.bitmap.eraseColor(0);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(ColorUtils.getColor(R.color.pull_load_footer_image_color));
            // Alpha follows a triangle over progress, from 0.3 at both ends to 0.6 in the middle,
            // times 255: progress 0 gives 76, 0.25 gives 114 and 0.5 gives 153.
            int alpha = (int) ((0.3d + (0.3d * (1.0d - (Math.abs(0.5d - this.progress) * 2.0d)))) * 255.0d);
            this.paint.setAlpha(alpha);
            this.canvas.drawCircle(width / 2.0f, height / 2.0f, radius, this.paint);
            this.matrix.reset();
            // save and restore bracket each frame's rotation so it does not add up across frames.
            this.camera.save();
            this.camera.setLocation(0.0f, 0.0f, -100.0f);
            // One full turn per cycle, so progress 0.5 is 180 degrees.
            this.camera.rotateY(360.0f * this.progress);
            this.camera.getMatrix(this.matrix);
            this.camera.restore();
            // Moving the centre to the origin before the camera matrix and back after it makes the
            // turn happen about the view's centre rather than its top-left corner.
            this.matrix.preTranslate((-width) / 2.0f, (-height) / 2.0f);
            this.matrix.postTranslate(width / 2.0f, height / 2.0f);
            drawCanvas.drawBitmap(this.bitmap, this.matrix, null);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
    }
}
