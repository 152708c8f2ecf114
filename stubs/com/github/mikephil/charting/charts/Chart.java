// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.charts.Chart (MPAndroidChart is not
// served). Written from its callers: a View that holds its data, a description, a legend, the
// highlighted values and a marker drawn at them, and animates its data in along x and y.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T> extends View {
    T data;
    Description description = new Description();
    final Legend legend = new Legend();
    IMarker marker;
    boolean drawMarkers = true;
    boolean touchEnabled = true;
    Highlight[] highlighted;
    float phaseX = 1f;
    float phaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Highlights these values; null clears the highlight. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights == null || highlights.length == 0 ? null : highlights;
        invalidate();
    }

    /** Draws the data in from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        animate(true, durationMillis);
    }

    /** Draws the data up from the bottom over the given milliseconds. */
    public void animateY(int durationMillis) {
        animate(false, durationMillis);
    }

    private void animate(final boolean x, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    phaseX = phase;
                } else {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }
}
