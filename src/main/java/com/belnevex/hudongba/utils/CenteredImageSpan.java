/*
 * An ImageSpan that draws its drawable centred vertically on the line's text instead of sitting on
 * the baseline.
 */
package com.belnevex.hudongba.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 让图片与文字垂直居中
 */
public class CenteredImageSpan extends ImageSpan {

  public CenteredImageSpan(Drawable b) {
    super(b);
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                   int top, int y, int bottom, @NonNull Paint paint) {
    Drawable b = getDrawable();
    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    // The text centre is y plus the mean of descent and the negative ascent; subtracting half the
    // drawable height gives its top. Example: y 40, ascent -20, descent 5, height 20 gives 65/2 -
    // 10 = 22.
    int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
    canvas.save();
    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }
}
