/*
 * A rounded red badge TextView that shows a count and hides itself for zero. Every constructor
 * ends in init, which sets FrameLayout params with top-right gravity, text style, padding and
 * background, then calls setCount(0). The setText override decides visibility on each text change
 * from the hideIfZero flag. attachTo puts the badge in the top-right of a FrameLayout that holds
 * the target, creating that FrameLayout when the target's parent is another kind of ViewGroup.
 */
package com.belnevex.hudongba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MainBadgeView extends TextView {

    private boolean hideIfZero = true;


    /**
     * Instantiates a new BadgeView
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MainBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MainBadgeView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new BadgeView
     *
     * @param context
     * @param attrs
     */
    public MainBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }


    /**
     * Inits the badge.
     */
    private void init() {
        // Null params also fail this test, so a new badge gets FrameLayout params, which
        // setMargins later casts to.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams))
            setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));

        /**
         *Set default style
         */
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        final int paddingPixels = 1;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dpToPx(5), dpToPx(paddingPixels), dpToPx(5), dpToPx(paddingPixels));
        // Default corner radius is 9dp.
        setBadgeColor(9, Color.parseColor("#FF2B2B"));
        setGravity(Gravity.CENTER);

        setHideIfZero(true);
        setCount(0);
    }



    /**
     * Count
     *
     * @param count the new count
     */
    public void setCount(int count) {
        // Below 100 the number is shown as is, so 99 gives "99" and 0 gives "0", which setText
        // hides while hideIfZero is set; 100 or more gives "...".
        if (count < 100)
            setText(String.valueOf(count));
        else {
            setText("...");
        }
    }

    /**
     * 设置未读badge背影
     *
     * @param dp    圆角半径（dp）
     * @param color 背景颜色
     */
    @SuppressLint("NewApi")
    public void setBadgeColor(int dp, int color) {
        final int radiusPixels = dpToPx(dp);

        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, all
        // set to the same pixel radius here.
        float[] outerR2 = new float[]{radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels};

        final RoundRectShape roundRect = new RoundRectShape(outerR2, null, null);
        final ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(color);

        setBackground(bgDrawable);
    }


    /**
     * Checks if is hide if zero.
     *
     * @return true, if is hide if zero
     */
    public boolean isHideIfZero() {
        return hideIfZero;
    }

    /**
     * Sets if hide if zero
     *
     */
    public void setHideIfZero(boolean hideIfZero) {
        this.hideIfZero = hideIfZero;
        // Re-sets the current text so the setText override recomputes visibility under the new
        // flag.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only null or the exact text "0" counts as zero; visibility is set before the text is
        // handed to TextView.
        if (isHideIfZero() && (text == null || text.toString().equalsIgnoreCase("0"))) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    /**
     * Sets margins
     *
     */
    public void setMargins(int left, int top, int right, int bottom) {
        // Arguments are in dp; the cast throws ClassCastException if the params were replaced by a
        // type other than FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = dpToPx(left);
        lp.topMargin = dpToPx(top);
        lp.rightMargin = dpToPx(right);
        lp.bottomMargin = dpToPx(bottom);
        setLayoutParams(lp);
    }

    /**
     * Attach to
     *
     * @param target the target
     */
    public void attachTo(View target) {

        // A view can have only one parent, so the badge leaves any earlier parent first; with a
        // null target the method ends after this.
        if (this.getParent() != null)
            ((ViewGroup) this.getParent()).removeView(this);


        if (target == null)
            return;

        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // use a new Frame Layout as container for adding badge
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The index is read before removal so the wrapper takes the target's exact slot with
            // the target's original params; the target then fills the wrapper, and the badge is
            // added last so it draws on top.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        } else if (target.getParent() == null) {
            Log.e(getClass().getSimpleName(), "ParentView is needed");
        }

    }

    /**
     * Dp to pixels.
     *
     * @param dp the dp
     * @return int
     */
    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 9dp at
        // density 1.5 gives 13.5 + 0.5 = 14.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

}
