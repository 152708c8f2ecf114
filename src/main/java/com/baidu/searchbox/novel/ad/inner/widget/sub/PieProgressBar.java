/*
 * Draws a disc in the background colour and, over it, a wedge that runs clockwise from the top and
 * covers the progress share of a full turn. setProgress stores the values and asks for a redraw.
 * Until it is first called, progress is 0 and the background colour is 0, which is fully
 * transparent, so nothing shows.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie that fills clockwise from the top with the progress (0 to 100), over a background disc.
 */
public class PieProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int backgroundColor;
    private int progressColor = 0xFFFFFFFF;

    public PieProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int backgroundColor, int progressColor) {
        // Clamps to 0..100, so 150 draws a full disc and -5 draws no wedge.
        this.progress = Math.max(0, Math.min(100, progress));
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval fills the whole view, so a view that is not square draws an ellipse.
        oval.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawOval(oval, paint);
        paint.setColor(progressColor);
        // A start angle of -90 degrees is the top. The sweep is computed in float: progress 25
        // gives 90 degrees, a quarter, and 33 gives 118.8. useCenter true closes the arc into a
        // wedge.
        canvas.drawArc(oval, -90, 360f * progress / 100, true, paint);
    }
}
