/*
 * Draws two filled white waves rising from the bottom, a cosine and a sine with the same phase,
 * the second at alpha 80. Each onDraw rebuilds both paths, moves the phase by 0.1 rad and posts a
 * delayed invalidate, so the view redraws itself continually while it is drawn. One full wave
 * period spans the width, sampled every 20 px, and an optional listener gets the cosine wave's y
 * value at each sample.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;

public class WaveView extends View {


    private Context context;
    private Paint firstPaint;
    private Paint secondPaint;
    private DrawFilter drawFilter;
    private Path firstPath;
    private Path secondPath;
    private float phase;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        firstPath = new Path();
        secondPath = new Path();
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setAntiAlias(true);
        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setColor(0xffffffff);
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setAntiAlias(true);
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setColor(0xffffffff);
        secondPaint.setAlpha(80);
        // Adds bitmap filtering and anti-aliasing to every paint drawn through the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        firstPath.reset();
        secondPath.reset();
        // A falling phase moves the crests toward larger x, so the waves travel to the right.
        phase -= 0.1f;
        // One full period spans the width: omega * width equals 2π.
        double omega = Math.PI * 2 / getWidth();
        // Starting at the bottom-left and closing at the bottom-right makes each filled shape
        // cover the area from the curve down to the bottom edge.
        firstPath.moveTo(0, getHeight());
        secondPath.moveTo(0, getHeight());
        for (float x = 0; x <= getWidth(); x += 20) {
            // The same dip2px value is both amplitude and offset, so y runs from 0 to twice that
            // value and the crest touches the top edge.
            float firstY = (float) (CommonUtils.dip2px(context, 5.0) * Math.cos(omega * x + phase) + CommonUtils.dip2px(context, 5.0));
            float secondY = (float) (CommonUtils.dip2px(context, 5.0) * Math.sin(omega * x + phase) + CommonUtils.dip2px(context, 5.0));
            firstPath.lineTo(x, firstY);
            secondPath.lineTo(x, secondY);
            // The listener, when set, is called for every sample point.
            if (listener != null) {
                listener.onAmplitude(firstY);
            }
        }
        // The last sample can fall short of the width, e.g. width 1090 ends sampling at 1080, and
        // this segment closes the gap.
        firstPath.lineTo(getWidth(), getHeight());
        secondPath.lineTo(getWidth(), getHeight());
        canvas.drawPath(firstPath, firstPaint);
        canvas.drawPath(secondPath, secondPaint);
        // The delay in milliseconds is whatever dip2px returns for 10.0, so it depends on the
        // device.
        postInvalidateDelayed(CommonUtils.dip2px(context, 10.0));
    }


    public interface OnAmplitudeListener {
        void onAmplitude(float ampl);
    }

    private OnAmplitudeListener listener;

    public void setOnAmplitudeListener(OnAmplitudeListener listener) {
        this.listener = listener;
    }
}
