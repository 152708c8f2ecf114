/*
 * A RelativeLayout measured to at most a height cap: the smaller of a fixed pixel size and a
 * fraction of the display height, or 60% of the display height when no fixed size is set. The cap
 * is computed once in the constructor from XML attributes and applied in onMeasure.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belnevex.hudongba.R;

/**
 * @描述 限制最大高度的控件
 * 可设置固定最大高度和屏幕高度比例，取固定值和比例值中较小的那个
 * 都不设置的话，默认为屏幕高度60%
 */

public class MaxHeightView extends RelativeLayout {

    //占比
    private float maxHeightRatio = 0.6f;
    //固定值
    private float maxHeightPx = 0;

    public MaxHeightView(Context context) {
        super(context);
        this.updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
        this.updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(context, attrs);
        this.updateMaxHeight();
    }

    /**
     * Styleable index 1 is read as the ratio and index 0 as a pixel dimension; attributes that are
     * not set keep the field defaults.
     */
    private void readAttributes(Context context, AttributeSet attr) {
        TypedArray arr = context.obtainStyledAttributes(attr, R.styleable.MaxHeightView);
        int count = arr.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attrId = arr.getIndex(i);
            if (attrId == 1) {
                this.maxHeightRatio = arr.getFloat(attrId, 0.6f);
            } else if (attrId == 0) {
                this.maxHeightPx = arr.getDimension(attrId, 0f);
            }
        }

        arr.recycle();
    }

    private void updateMaxHeight() {
        // Example on a 2000-pixel display with the default ratio: no fixed size gives 1200, a
        // fixed 800 stays 800, and a fixed 1500 is cut to 1200. The display height is read only
        // here, so a later rotation does not change the cap.
        if (this.maxHeightPx <= 0) {
            this.maxHeightPx = (float) this.getScreenHeight(this.getContext()) * this.maxHeightRatio;
        } else {
            this.maxHeightPx = Math.min(this.maxHeightPx, (float) this.getScreenHeight(this.getContext()) * this.maxHeightRatio);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST cap the size; UNSPECIFIED becomes AT_MOST the cap.
        if (heightMode == MeasureSpec.EXACTLY) {//具体值
            if (height > this.maxHeightPx) {
                height = (int) this.maxHeightPx;
            }
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {//没指定具体值
            height = (int) this.maxHeightPx;
            heightMode = MeasureSpec.AT_MOST;
        }
        if (heightMode == MeasureSpec.AT_MOST) {//wrap_content
            if (height > this.maxHeightPx) {
                height = (int) this.maxHeightPx;
            }
        }
        // The parent's mode is passed on, except UNSPECIFIED, which is replaced by AT_MOST.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
}
