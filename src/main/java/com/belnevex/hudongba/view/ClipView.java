/*
 * Dims the whole view with a translucent black mask except for a centred rectangle, then outlines
 * that rectangle with 2-pixel white lines. The rectangle's size comes from setWidth and setHeight.
 * Both start at zero, so until they are set the box shrinks to the centre point and the mask
 * covers everything.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
* 封面截取界面的 遮罩层
*
*/
public class ClipView extends View {

    /**
     * One Paint is reused for every draw. Its colour and stroke width are set again inside onDraw
     * before each use.
     */
    private Paint paint = new Paint();
    private float width = 0;
    private float height = 0;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    	int mWidth = getWidth();
        int mHeight = getHeight();
        paint.setColor(0xAA000000);

        //裁剪框左上角和右下角的坐标
        float lux = (mWidth - width) / 2;
        // Worked example: a 1080x1920 view with a 600x400 box gives lux=240, luy=760, rdx=840,
        // rdy=1160.
        float luy = (mHeight - height) / 2;
        float rdx = (mWidth + width) / 2;
        float rdy = (mHeight + height) / 2;

        //四个角的坐标
        float leftupX = lux;
        float leftupY = luy;
        // mWidth - lux works out to the same value as rdx, so the right corners sit on the box's
        // right edge.
        float rightupX = mWidth - lux;
        float rightupY = luy;
        float leftdownX = lux;
        float leftdownY = rdy;
        float rightdownX = mWidth - lux;
        float rightdownY = rdy;

        //裁剪框四周画半透明遮罩
        canvas.drawRect(0, 0, mWidth, leftupY, paint);
        canvas.drawRect(0, rightdownY, mWidth, mHeight, paint);
        canvas.drawRect(0, leftupY, leftupX, rightdownY, paint);
        //右边
        canvas.drawRect(rdx, leftupY, mWidth, rightdownY, paint);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2);
        //画四边
        //上
        canvas.drawLine(leftupX, leftupY, rightupX, rightupY, paint);
        //下
        canvas.drawLine(leftdownX, leftdownY, rightdownX, rightdownY, paint);
        //左边
        canvas.drawLine(leftupX, leftupY, leftdownX, leftdownY, paint);
        //右边
        canvas.drawLine(rightupX, rightupY, rightdownX, rightdownY, paint);
        paint.setColor(Color.argb(70, 255, 0, 0));

    }


    /**
     * The new size is only used on the next draw, and nothing here requests a redraw.
     */
    public void setWidth(int width) {
        this.width = width;
    }


    public void setHeight(int height) {
        this.height = height;
    }


}
