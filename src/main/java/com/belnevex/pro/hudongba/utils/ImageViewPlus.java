/*
 * An ImageView that, when a border type is set and its drawable yields a Bitmap, paints the image
 * through a BitmapShader shaped as a circle or rounded rectangle inside a stroked border;
 * otherwise it draws as a plain ImageView. Border settings come from layout attributes once, at
 * construction. onDraw scales the shader to the area inside the border, draws the border, then
 * shifts the canvas by the border width and draws the image.
 */
package com.belnevex.pro.hudongba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belnevex.hudongba.R;

@SuppressLint("AppCompatCustomView")
public class ImageViewPlus extends ImageView {

    private static final int NONE = 0;
    private static final int CIRCLE = 1;
    private static final int ROUND_RECT = 2;

    /**
     * Bitmap the cached shader was built from, compared in onDraw to decide when to rebuild.
     */
    private Bitmap sourceBitmap;
    private BitmapShader bitmapShader;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor;
    private int borderType;
    private int borderWidth;
    private int cornerRadius;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF borderRect = new RectF();
    private RectF innerRect = new RectF();
    private Matrix shaderMatrix = new Matrix();


    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageViewPlus);
        // Attributes are read by raw index into the ImageViewPlus styleable array, so these
        // indices must follow that array's order.
        borderType = ta.getInt(3, NONE);
        borderColor = ta.getColor(0, Color.TRANSPARENT);
        borderWidth = ta.getDimensionPixelSize(1, dp2px(0));
        cornerRadius = ta.getDimensionPixelSize(2, dp2px(0));
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = drawableToBitmap(getDrawable());
        if (bitmap != null && borderType != NONE) {

            float destWidth = getWidth();
            float destHeight = getHeight();
            int size = Math.min(getWidth(), getHeight());

            float contentWidth = (borderType == CIRCLE ? size : destWidth);
            float contentHeight = (borderType == CIRCLE ? size : destHeight);
            float borderRectXY = borderWidth / 2f;
            // The image area is the content minus the border on both sides, so twice borderWidth
            // comes off each dimension.
            float contentRectXY = borderWidth * 2;

            // The shader is rebuilt only when the drawable's bitmap differs from the cached one,
            // sparing an allocation on each frame.
            if (bitmapShader == null || !bitmap.equals(sourceBitmap)) {
                sourceBitmap = bitmap;
                bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }

            if (bitmapShader != null) {
                // The whole bitmap is stretched into the inner area: a 200px bitmap in a 100px
                // view with a 4px border gets scale (100 - 8) / 200 = 0.46.
                float bitmapScaleX = (contentWidth - contentRectXY) / bitmap.getWidth();
                float bitmapScaleY = (contentHeight - contentRectXY) / bitmap.getHeight();
                shaderMatrix.setScale(bitmapScaleX, bitmapScaleY);
                bitmapShader.setLocalMatrix(shaderMatrix);
            }
            bitmapPaint.setShader(bitmapShader);

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke width of 0 still draws a one-pixel hairline, so a zero-width border is made
            // transparent.
            borderPaint.setColor(borderWidth > 0 ? borderColor : Color.TRANSPARENT);

            if (borderType == CIRCLE) {
                float radius = size / 2f;
                // The stroke is centred on its path, so half the width comes off the radius: with
                // size 100 and border 4 it is drawn at radius 48 and covers 46 to 50.
                canvas.drawCircle(radius, radius, radius - borderRectXY, borderPaint);
                canvas.translate(borderWidth, borderWidth);

                radius -= borderWidth;
                // After the shift, centre and radius are 46, which lands at 50 in view space and
                // meets the stroke's inner edge.
                canvas.drawCircle(radius, radius, radius, bitmapPaint);
            } else if (borderType == ROUND_RECT) {
                borderRect.set(borderRectXY, borderRectXY, contentWidth - borderRectXY, contentHeight - borderRectXY);
                innerRect.set(0, 0, contentWidth - contentRectXY, contentHeight - contentRectXY);

                // Outer corners sit on the stroke's centre line, so half the width comes off the
                // radius, clamped at 0.
                float rx = cornerRadius - borderRectXY > 0 ? cornerRadius - borderRectXY : 0;
                float ry = cornerRadius - borderRectXY > 0 ? cornerRadius - borderRectXY : 0;
                canvas.drawRoundRect(borderRect, rx, ry, borderPaint);
                canvas.translate(borderWidth, borderWidth);

                // Inner corners lose the full border width so they stay concentric with the outer
                // ones.
                rx = cornerRadius - borderWidth > 0 ? cornerRadius - borderWidth : 0;
                ry = cornerRadius - borderWidth > 0 ? cornerRadius - borderWidth : 0;
                canvas.drawRoundRect(innerRect, rx, ry, bitmapPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    private int dp2px(int dp){
        float scale = getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    private Bitmap drawableToBitmap(Drawable drawable){
        // Only BitmapDrawable and ColorDrawable are converted; any other drawable gives null,
        // sending onDraw to the plain ImageView path.
        if (drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable){
            Rect mRect = drawable.getBounds();
            int drawableWidth = mRect.right-mRect.left;
            int drawableHeight = mRect.bottom-mRect.top;
            int color = ((ColorDrawable)drawable).getColor();

            Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return bitmap;
        }
        return null;
    }
}
