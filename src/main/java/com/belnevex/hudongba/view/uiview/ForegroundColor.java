/*
 * Colors text with a color resource that is resolved through the application context each time the
 * span draws. It also drops underline and shadow, and draws glyphs with FILL_AND_STROKE at a
 * stroke width (0.5 unless one is given), which thickens the text.
 */
package com.belnevex.hudongba.view.uiview;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import com.belnevex.hudongba.app.MainApplication;

public class ForegroundColor extends ForegroundColorSpan {

    /**
     * 颜色资源id
     */
    private int colorId;

    private float strokeWidth = 0.5f;

    public ForegroundColor(int colorId) {
        super(colorId);
        this.colorId = colorId;
    }

    public ForegroundColor(int colorId, float strokeWidth) {
        super(colorId);
        this.colorId = colorId;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The resource is looked up on every draw, so MainApplication.appContext must already be
        // set.
        ds.setColor(MainApplication.appContext.getResources().getColor(colorId));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
        ds.setStrokeWidth(strokeWidth);
        ds.setStyle(Paint.Style.FILL_AND_STROKE);
    }


}
