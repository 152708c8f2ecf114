/*
 * Interpolates a tab's text color and size from the select percent that the tab row supplies for
 * each tab. Each call finds the tab's TextView, then blends the color channel by channel and
 * scales the size linearly between the unselected and selected values. Either part is skipped
 * while its values are unset.
 */
package com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;

/**
 * 标签文字随选中程度在两种颜色、两种字号（sp）之间渐变。标签本身不是 TextView 时取它里面的第一个 TextView。
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    /**
     * -1 marks a color as unset; setColor always sets both together, and blending runs if either
     * one differs from -1.
     */
    private int selectColor = -1;
    private int unSelectColor = -1;
    /**
     * -1 marks a size as unset; sizes are applied only when both are positive.
     */
    private float selectSize = -1;
    private float unSelectSize = -1;

    /**
     * Returns this so setColor and setSize can be chained.
     */
    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = findTextView(view);
        if (textView == null) {
            return;
        }
        if (selectColor != -1 || unSelectColor != -1) {
            textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
        if (selectSize > 0 && unSelectSize > 0) {
            // Linear in sp: unselected 14 and selected 18 at 0.5 give 16sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    /**
     * Depth-first search in child order; the first TextView found wins, and a null result makes
     * onTransition skip that tab.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int blend(int from, int to, float ratio) {
        // Each channel is shifted down and masked to 0..255, moved from from toward to by ratio,
        // and truncated. Blending 0xFF000000 to 0xFFFFFFFF at 0.5 gives 127 per color channel,
        // i.e. 0xFF7F7F7F.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * ratio);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * ratio);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * ratio);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
