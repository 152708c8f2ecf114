/*
 * Shifts the TextView's drawing vertically by the gap between the font's top and ascent metrics
 * before the normal text drawing runs.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belnevex.hudongba.utils.CommonUtils;

public class NoFontpaddingTextView extends TextView {
    Paint.FontMetricsInt fontMetrics = null;

    public NoFontpaddingTextView(Context context) {
        super(context);
    }

    public NoFontpaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFontpaddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Metrics are read from the paint on the first draw only and reused on every later draw.
        if (fontMetrics == null) {
            fontMetrics = new Paint.FontMetricsInt();
            TextPaint paint = getPaint();
            paint.getFontMetricsInt(fontMetrics);
        }

        // ascent and top are negative, so ascent - top is the gap between them; with ascent -28
        // and top -32 this is 4, less the CommonUtils.dp2px result for 1.0, and a positive result
        // moves the text down.
        canvas.translate(0, fontMetrics.ascent - fontMetrics.top - CommonUtils.dp2px(getContext(), 1.0));
        super.onDraw(canvas);
    }
}
