/*
 * A FrameLayout whose onMeasure replaces the offered height with an AT_MOST limit of 120dp, so it
 * follows its content up to that size. It also reads heightRatio and maxHeight from layout
 * attributes and, at construction, derives maxHeight from the screen height.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 设置部分控件的最大高度，动态修改控件的高度
 */

@SuppressWarnings("FieldCanBeLocal")
public class MaxHeightView extends FrameLayout {

    /**
     * Default share of the screen height, kept when the attribute is absent.
     */
    private float heightRatio = 0.6f;
    /**
     * 0 or less means no explicit value was given, so updateMaxHeight derives it from the ratio
     * alone.
     */
    private float maxHeight = 0;


    public MaxHeightView(Context context) {
        super(context);

        //初始化时，修改最大高度
        updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //读取属性
        readAttributes(context, attrs);

        //初始化时，修改最大高度
        updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //读取属性
        readAttributes(context, attrs);

        //初始化时，修改最大高度
        updateMaxHeight();
    }

    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        //获取TypedArray
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        //遍历TypeArray
        int typedArrayCount = typedArray.getIndexCount();
        for (int i = 0; i < typedArrayCount; i++) {
            int attr = typedArray.getIndex(i);
            // Indices are positions in the MaxHeightView styleable array: 1 is read as heightRatio
            // and 0 as maxHeight in pixels.
            if (attr == 1) {
                heightRatio = typedArray.getFloat(attr, 0.6f);
            } else if (attr == 0) {
                maxHeight = typedArray.getDimension(attr, 0);
            }
        }
        //回收TypeArray
        typedArray.recycle();
    }

    private void updateMaxHeight() {
        if (maxHeight <= 0) {
            // Ratio 0.6 on a 2000px screen gives 1200px; an explicit 800 stays 800, while 1500
            // drops to 1200.
            maxHeight = heightRatio * getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight, heightRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度最多为 120dp
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(HudongbaUtils.dp2pxFloat(getContext(), 120f), MeasureSpec.AT_MOST));
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
