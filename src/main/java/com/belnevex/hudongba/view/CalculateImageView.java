/*
 * Image view that reports its measured width and height to an optional listener after each measure
 * pass. Measuring can run several times per layout, so the listener may be called repeatedly with
 * the same or changing sizes.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @ClassName: CalculateImageView
 * @Description: 初始化图片量高
 */
public class CalculateImageView extends ImageView {

    public interface OnMeasureListener {
        void onMeasured(int measuredWidth, int measuredHeight);
    }

    private OnMeasureListener measureListener;

    public void setOnMeasureListener(OnMeasureListener listener) {
        measureListener = listener;
    }

    public CalculateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalculateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first, so getMeasuredWidth and getMeasuredHeight hold this pass's results
        // when reported.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }


}
