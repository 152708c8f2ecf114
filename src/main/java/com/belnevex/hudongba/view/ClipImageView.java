/*
 * Keeps the image in one Matrix that drags and pinches change. After each change, keepCovering
 * shifts it back so the image covers the centred clip rectangle, and onScale keeps the scale
 * between minScale and four times minScale. fitToClip resets the matrix whenever the image, the
 * view size or the clip size changes.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可裁剪的图片：图片可拖动、双指缩放，始终盖满居中的裁剪框（和 ClipView 画的框同样大小、同样居中）；
 * clip() 取出框里的部分。
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * The upper zoom limit, as a multiple of minScale.
     */
    private static final float MAX_SCALE_TIMES = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * A reusable buffer for reading the matrix values, so no array is allocated on each scale
     * step.
     */
    private final float[] matrixValues = new float[9];
    private int clipWidth;
    private int clipHeight;
    /** 盖满裁剪框所需的最小缩放，由 fitToClip 算出。 */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes the view draw with imageMatrix as set by setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * 裁剪框的像素大小（与 ClipView.setHeight/setWidth 相同）。
     */
    public void setClipSize(int height, int width) {
        this.clipHeight = height;
        this.clipWidth = width;
        // A new clip size resets any drag or zoom the user has done.
        fitToClip();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Refits after a new bitmap is set; before layout, fitToClip returns early and
        // onSizeChanged refits later.
        fitToClip();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToClip();
    }

    private RectF clipRect() {
        // Centred in the view, the same way ClipView draws its frame.
        float left = (getWidth() - clipWidth) / 2f;
        float top = (getHeight() - clipHeight) / 2f;
        return new RectF(left, top, left + clipWidth, top + clipHeight);
    }

    /** 图片缩放到刚好盖满裁剪框，并居中到框上。 */
    private void fitToClip() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        RectF clip = clipRect();
        // For a 300x200 clip and a 600x800 image, max(0.5, 0.25) = 0.5 gives 300x400, which covers
        // the clip in both directions.
        minScale = Math.max(clip.width() / dw, clip.height() / dh);
        // A clip size of 0 (not yet set) gives 0 here, so the image is fitted whole inside the
        // view instead.
        if (minScale <= 0) {
            minScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        }
        imageMatrix.reset();
        imageMatrix.postScale(minScale, minScale);
        // Centres the scaled image on the view, which is also the clip's centre.
        imageMatrix.postTranslate((getWidth() - dw * minScale) / 2f, (getHeight() - dh * minScale) / 2f);
        setImageMatrix(imageMatrix);
    }

    private float currentScale() {
        imageMatrix.getValues(matrixValues);
        // Reads only the X scale, because every scale here is applied equally to both axes.
        return matrixValues[Matrix.MSCALE_X];
    }

    /** 挪回去，不让框里露出图片以外的地方。 */
    private void keepCovering() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(image);
        RectF clip = clipRect();
        float dx = 0;
        float dy = 0;
        // At most one correction per axis; because the scale never drops below minScale, the image
        // is at least as large as the clip, so a gap can open on only one side at a time.
        if (image.left > clip.left) {
            dx = clip.left - image.left;
        } else if (image.right < clip.right) {
            dx = clip.right - image.right;
        }
        if (image.top > clip.top) {
            dy = clip.top - image.top;
        } else if (image.bottom < clip.bottom) {
            dy = clip.bottom - image.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first, so a pinch can begin even while a drag is in
        // progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the drag, and the drag does not resume until the next
                // ACTION_DOWN, so the image does not jump when a finger is lifted.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovering();
                    setImageMatrix(imageMatrix);
                }
                // Updated even when nothing moves, so a drag never applies a stale offset.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Claims the whole gesture, so the view keeps receiving the moves and the second pointer.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // Clamps the resulting scale: with minScale 0.5 (limit 2.0), a scale of 1.8 and a factor
        // of 1.5 would give 2.7, so the target becomes 2.0 and the factor becomes 2.0 / 1.8 ≈
        // 1.11.
        float target = Math.max(minScale, Math.min(scale * factor, minScale * MAX_SCALE_TIMES));
        factor = target / scale;
        // Scales around the fingers' focus point, so the spot under the fingers stays in place.
        imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepCovering();
        setImageMatrix(imageMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepts every pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 裁剪框里的图片（按屏幕上看到的样子），没有图片或还没布局时为 null。
     */
    public Bitmap clip() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Cuts by view coordinates: the whole view is drawn, background included, into a canvas
        // shifted so the clip's top-left corner lands at the origin.
        RectF clip = clipRect();
        int left = Math.max(0, Math.round(clip.left));
        int top = Math.max(0, Math.round(clip.top));
        // Limits the bitmap to the view, for a clip larger than the view or one that starts
        // off-screen.
        int width = Math.min(getWidth() - left, Math.round(clip.width()));
        int height = Math.min(getHeight() - top, Math.round(clip.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-left, -top);
        draw(canvas);
        return result;
    }
}
