/*
 * An EditText that draws a gray line along its bottom edge on top of its normal drawing.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	// 1.实例化画笔并设置颜色
	private Paint linePaint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.GRAY);
	}

	// 2.重写onDraw绘制下划线
	@Override
	public void onDraw(Canvas canvas) {
		// The line is drawn after super.onDraw so it lies over the background, one pixel above the
		// bottom edge.
		super.onDraw(canvas);
		// 3.在EditText底部绘制下划线
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, linePaint);
	}
}
