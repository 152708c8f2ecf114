/*
 * Draws the image through drawMatrix, which is baseMatrix followed by suppMatrix. baseMatrix fits
 * the drawable into the padded view according to baseScaleType; suppMatrix holds the user's zoom
 * and pan. baseMatrix is rebuilt when the drawable, the frame or the scale type changes, and
 * suppMatrix is reset for each new drawable. The gesture listeners post changes onto suppMatrix,
 * then applyMatrix corrects the translation and hands the product to ImageView, which itself
 * always stays in MATRIX scale type.
 */
package com.belnevex.hudongba.view.zoom.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1 到 3 倍），放大后单指拖动，双击在 1 倍和 2 倍之间切换。
 * 图片先按 setScaleType 给的方式（默认 FIT_CENTER）放进控件，缩放和拖动叠加在它上面。
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private ScaleType baseScaleType = ScaleType.FIT_CENTER;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ImageView always runs in MATRIX mode; the fit the caller asks for is kept in
        // baseScaleType and applied through baseMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the factor so the result stays within the limits. Example: at scale 2.8 a
                // factor of 1.2 would give 3.36, so the factor becomes 3 / 2.8 ≈ 1.071 and the
                // scale lands on exactly 3.
                float target = getScale() * factor;
                if (target < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only when zoomed in and not during a pinch. GestureDetector's
                // distances are the previous position minus the new one, so they are negated to
                // move the image with the finger.
                if (getScale() > MIN_SCALE && !scaleDetector.isInProgress()) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x the image zooms to 2x; at 2x or above it returns to 1x. Example: from
                // 2.5x a double tap goes to 1x.
                setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so a double tap does not also click.
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // While ImageView's constructor runs, suppMatrix is still null. At that point any
        // requested type is replaced by MATRIX and is not recorded in baseScaleType.
        if (scaleType == ScaleType.MATRIX || suppMatrix == null) {
            super.setScaleType(ScaleType.MATRIX);
            return;
        }
        baseScaleType = scaleType;
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the fit type in use, not the MATRIX mode that ImageView actually runs in.
        return baseScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets android:src before this class's fields exist.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A new size or position means the base fit has to be recomputed.
        if (changed && suppMatrix != null) {
            updateBaseMatrix();
        }
        return changed;
    }

    /** 当前缩放倍数（相对放进控件时的大小）。 */
    public float getScale() {
        // Only uniform scaling is posted to suppMatrix and translations leave MSCALE_X alone, so
        // this value is the zoom factor relative to the base fit.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 以 (focalX, focalY) 为中心缩放到 scale 倍，限定在 1 到 3 倍之间。 */
    public void setScale(float scale, float focalX, float focalY) {
        // Clamps to 1..3, then posts only the ratio to the current scale. Example: at 1.5x a
        // request for 2 posts a factor of 1.333.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Parents may intercept (for example, to page sideways) only at 1x with a single
            // pointer.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a positive content size or a positive intrinsic size, baseMatrix
        // stays the identity.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        switch (baseScaleType) {
            case CENTER:
                // CENTER does no scaling; a larger image simply overflows on both sides.
                baseMatrix.postTranslate((viewWidth - src.width()) / 2f, (viewHeight - src.height()) / 2f);
                break;
            case CENTER_CROP: {
                // Example: a 1000x500 image in a 400x400 area scales by max(0.4, 0.8) = 0.8 to
                // 800x400 and is shifted by (-200, 0), which crops the sides.
                float scale = Math.max(viewWidth / src.width(), viewHeight / src.height());
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - src.width() * scale) / 2f, (viewHeight - src.height() * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Like the fit-center case but never enlarges: a 200x100 image in a 400x400 area
                // keeps scale 1.
                float scale = Math.min(1f, Math.min(viewWidth / src.width(), viewHeight / src.height()));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - src.width() * scale) / 2f, (viewHeight - src.height() * scale) / 2f);
                break;
            }
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            default:
                // Every other type, including the default FIT_CENTER, scales to fit entirely and
                // centers the image.
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        applyMatrix();
    }

    /** 把缩放和拖动限制在图片边界内，再设给控件。 */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Maps the drawable's bounds through the current matrices to find where the image
            // would appear.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // An image no wider than the view is centered horizontally. A wider one is shifted
            // just enough to close a gap at its left or right edge.
            if (displayRect.width() <= viewWidth) {
                dx = (viewWidth - displayRect.width()) / 2f - displayRect.left;
            } else if (displayRect.left > 0) {
                dx = -displayRect.left;
            } else if (displayRect.right < viewWidth) {
                dx = viewWidth - displayRect.right;
            }
            if (displayRect.height() <= viewHeight) {
                // At 1x, suppMatrix's vertical translation is cancelled so the image returns to
                // the base fit's vertical placement (for example, top-aligned for FIT_START). When
                // zoomed, a short image is centered instead.
                if (getScale() > MIN_SCALE) {
                    dy = (viewHeight - displayRect.height()) / 2f - displayRect.top;
                } else {
                    float[] values = new float[9];
                    suppMatrix.getValues(values);
                    dy = -values[Matrix.MTRANS_Y];
                }
            } else if (displayRect.top > 0) {
                dy = -displayRect.top;
            } else if (displayRect.bottom < viewHeight) {
                dy = viewHeight - displayRect.bottom;
            }
            // The correction is folded into suppMatrix, so later gestures start from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        // The product is rebuilt after the correction. With no drawable this is the only step that
        // runs.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
