/*
 * Draws the image cropped to a circle in place of ImageView's drawing, then optionally a ring
 * around it. Every onDraw fetches the drawable as a bitmap, scales it so it covers the circle, and
 * paints it through a BitmapShader.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：把图片按 centerCrop 缩放后切成圆形，外面可画一圈边框（宽度为 0 时不画）。
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private int borderColor = 0xFFFFFFFF;
    private int borderWidth = 0;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius comes from the smaller padded side: a 100x80 view with 10px padding on each
        // side gives min(80, 60) / 2 = 30.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (bitmap != null && radius > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float diameter = radius * 2;
            // The larger of the two ratios makes the bitmap cover the whole circle: a 200x100
            // bitmap and a 60px diameter give max(0.3, 0.6) = 0.6, so the bitmap becomes 120x60.
            float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // Centres the scaled bitmap on the view centre, so the excess is cropped equally from
            // both sides.
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            // The image circle is shrunk by the border width, so the ring does not cover it.
            canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);
        }
        if (borderWidth > 0 && radius > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is drawn centred on its path, so a radius smaller by half the width puts
            // the ring's outer edge exactly on the radius.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    /** 图片转成位图；颜色等没有尺寸的图片按控件大小画出来。 */
    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as plain colours, are rendered at the view's size; before
        // layout this gives 0 and nothing is drawn.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
