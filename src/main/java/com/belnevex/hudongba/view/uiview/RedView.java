/*
 * Paints a fixed decorative shape on every draw, scaled by the view's size and by dp offsets. The
 * order of draws sets the layering: a curved band in one red, then a white rounded card inset from
 * both sides, then a lower curved band in another red, and last a rounded strip along the bottom
 * drawn with DST_OVER.
 */
package com.belnevex.hudongba.view.uiview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RedView extends View {
	private Paint paint;
	private Context context;
	/**
	 * Corner radius of 5dp, also the gap kept clear at the bottom of each band.
	 */
	private float radius;
	private int width,height;

	public RedView(Context context) {
		this(context, null);
	}

	public RedView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context=context;
		radius=dpToPx(context,5);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setXfermode(null);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached here because onDraw reads these sizes and does not measure.
		width=getMeasuredWidth();
		height=getMeasuredHeight();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(Color.parseColor("#BB4935"));
		Path path=new Path();
		// The top edge starts and ends 15dp below half height, and the cubic's control points at a
		// quarter height pull the middle upward. width/12*11 uses integer math: for width 100 it
		// gives 8*11 = 88, not 91.
		path.moveTo(0,height/2+dpToPx(context,15));
		path.cubicTo(width/12,height/4,width/12*11,height/4,width,height/2+dpToPx(context,15));
		path.lineTo(width,height-radius);
		path.lineTo(0,height-radius);
		path.close();
		canvas.drawPath(path,paint);

		paint.setColor(Color.WHITE);
		// The card is inset 10dp from each side and ends radius above the bottom, like the band
		// beneath it.
		canvas.drawRoundRect(new RectF(dpToPx(context,10), 0,width-dpToPx(context,10),height-radius), radius, radius, paint);

		paint.setColor(Color.parseColor("#CD533D"));
		Path path1=new Path();
		// height/2 truncates before the 65dp offset is added.
		float coor=height/2+dpToPx(context,65);
		path1.moveTo(0,coor);
		// The control point 90dp below the endpoints bows this band's top edge downward.
		path1.quadTo(width/2,coor+dpToPx(context,90),width,coor);
		path1.lineTo(width,height-radius);
		path1.lineTo(0,height-radius);
		path1.close();
		canvas.drawPath(path1,paint);

		Paint mPaint=new Paint();
		mPaint.setColor(Color.parseColor("#CD533D"));
		mPaint.setAntiAlias(true);
		// DST_OVER composites the strip behind pixels already on the canvas, so it only shows
		// where nothing has been drawn yet.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
		canvas.drawRoundRect(new RectF(0, height-dpToPx(context,50),width,height), radius, radius,mPaint);
	}

	/**
	 * Converts dp to pixels with the display density; at density 3, 5dp gives 15px.
	 */
	private float dpToPx(Context context, float dpValue) {
		final float scale=context.getResources().getDisplayMetrics().density;
		return dpValue*scale;
	}
}
