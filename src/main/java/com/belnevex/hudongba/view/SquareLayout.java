/*
 * A FrameLayout that is always square: it takes the width it is given and measures itself and its
 * children at that width on both sides.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**  @Description: 正方形Layout <br>
 *  @FileName: com.belnevex.hudongba.view.SquareLayout.java <br>
 */
public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec's size for AT_MOST and EXACTLY, and
        // 0 for UNSPECIFIED.
        int quadrateWidth = getDefaultSize(0, widthMeasureSpec);
        int quadrateHeight = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(quadrateWidth, quadrateHeight);

        int width = getMeasuredWidth();
        getMeasuredHeight();

        // 宽高都取测得的宽度，保持正方形
        int quadrateLengthWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int quadrateLengthHeight = MeasureSpec.makeMeasureSpec(width,  MeasureSpec.EXACTLY);
        // A 300×500 offer is measured as 300×300, and the children get EXACTLY 300 on both axes.
        super.onMeasure(quadrateLengthWidth, quadrateLengthHeight);
    }
}
