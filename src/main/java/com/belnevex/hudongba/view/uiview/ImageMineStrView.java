/*
 * Shows a row of five star icons by inflating a layout once and adding it as the only child of
 * this LinearLayout. Both constructors inflate right away. A global layout listener, registered
 * while the view is attached, calls the same method again, and that call does nothing while any of
 * the five star fields is set.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.hudongba.R;

public class ImageMineStrView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * These reference views inside the inflated layout and stay null until inflateStarViews has
     * run.
     */
    ImageView strIcon1, strIcon2, strIcon3, strIcon4, strIcon5;

    public ImageMineStrView(Context context) {
        super(context);
        inflateStarViews(context);
    }

    public ImageMineStrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateStarViews(context);
    }

    /**
     * 加载各级星星的view
     * @param context
     */
    private void inflateStarViews(Context context) {
        if(strIcon1 == null && strIcon2 == null && strIcon3 == null && strIcon4 == null && strIcon5 == null) {
            // The layout is inflated with a null root, so its root element carries no layout
            // params until addView gives it this LinearLayout's default ones.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_mine_start_view, null);

            strIcon1 = (ImageView) layout.findViewById(R.id.iv_mine_str1);
            strIcon2 = (ImageView) layout.findViewById(R.id.iv_mine_str2);
            strIcon3 = (ImageView) layout.findViewById(R.id.iv_mine_str3);
            strIcon4 = (ImageView) layout.findViewById(R.id.iv_mine_str4);
            strIcon5 = (ImageView) layout.findViewById(R.id.iv_mine_str5);

            addView(layout);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        inflateStarViews(getContext());
    }
}
