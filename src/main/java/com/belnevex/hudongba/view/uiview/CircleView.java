/*
 * ImageView that draws two concentric filled circles over its image, centered in the view. The
 * outer circle is sized to the shorter side, and the inner circle, drawn on top, is smaller by the
 * border width, so a ring of the outer color shows. The setters update the paints and redraw; the
 * color fields only mirror the paint colors.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**@description 构建一个用来显示圆形图片的控件*/

public class CircleView extends ImageView {
    private final int initialColor =  0xFF000000;
    // 内层部份区域的颜色
    private int innerColor = initialColor;
    // 外层部份区域的颜色
    private int outerColor = initialColor;
    // 用于设置边界宽度
    private int borderWidth = 0;
    private Paint innerPaint;
	private Paint outerPaint;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**@param DefStyle 样式*/
	public CircleView(Context context, AttributeSet attrs,int DefStyle) {
        super(context, attrs,DefStyle);
		
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);
        
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(outerColor);
    }
	
	/**绘制圆形原型图片的控件*/
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// The smaller of width and height becomes the diameter; for example, 200 by 120 gives 120
		// and a radius of 60, so with borderWidth 10 the inner circle has radius 50.
		int radius = viewWidth/2<=viewHeight/2?viewWidth:viewHeight;
		
		radius = radius/2;//得到半径
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, outerPaint);// 在画布的中心汇出一个圆
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius - borderWidth, innerPaint);
	}
	
    /**设置内圈颜色*/
	public void setInnerColor(int color) {
		this.innerColor = color;
		this.innerPaint.setColor(color);
		invalidate();// 设置innerColor时要刷新视图
	}
	
	/**设置外圈颜色*/
	public void setOuterColor(int color) {
		this.outerColor = color;
		this.outerPaint.setColor(color);
		invalidate();// 设置outerColor时要刷新视图
	}

	/**设置图片控件内圈的宽度*/
	public void setBorderWidth(int width) {
		this.borderWidth = width;
		invalidate();
	}
}
