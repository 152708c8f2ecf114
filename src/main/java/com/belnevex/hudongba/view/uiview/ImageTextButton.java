/*
 * A TextView that resizes its four compound drawables to sizes read from XML attributes or set in
 * code. At construction it copies the drawables the TextView already holds into its own fields and
 * reads per-side width and height attributes. It then reapplies the drawables through the
 * overridden setCompoundDrawablesWithIntrinsicBounds, which sets each drawable's bounds before
 * passing them to setCompoundDrawables. The drawable setters store a drawable and reapply all four
 * sides, while the size setters only store a value.
 */
package com.belnevex.hudongba.view.uiview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * A TextView whose compound drawables can be given a width and height
 * for each side.
 * <p/>
 * the names <code>left</code> <code>top</code> <code>bottom</code>
 * <code>right</code> refer to the drawable's position relative to the text.
 */

@SuppressLint("AppCompatCustomView")
public class ImageTextButton extends TextView {

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor reaches this through the three-argument one, after the superclass has
     * applied any XML drawables, so getCompoundDrawables returns them here.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        // Read all compound drawables
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables returns the sides in the order left, top, right, bottom, and the
        // case numbers follow that order. Null sides are skipped, so those fields stay null.
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable == null) {
                continue;
            }
            switch (i) {
                case 0:
                    leftDrawable = drawable;
                    break;

                case 1:
                    topDrawable = drawable;
                    break;

                case 2:
                    rightDrawable = drawable;
                    break;

                case 3:
                    bottomDrawable = drawable;
                    break;
            }
        }

        // Read attributes
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
            final int N = a.getIndexCount();
            // Only attributes present in the XML are visited. Each is mapped by its index in the
            // ImageTextButton styleable to one side's width or height in pixels, truncated to an
            // int.
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 6:
                        topHeight = (int) a.getDimension(
                                attr, 40);
                        break;
                    case 7:
                        topWidth = (int) a.getDimension(
                                attr, 40);
                        break;

                    case 0:
                        bottomHeight = (int) a.getDimension(
                                attr, 40);
                        break;

                    case 1:
                        bottomWidth = (int) a.getDimension(
                                attr, 40);
                        break;

                    case 2:
                        leftHeight = (int) a.getDimension(
                                attr, 40);
                        break;

                    case 3:
                        leftWidth = (int) a.getDimension(
                                attr, 40);
                        break;

                    case 4:
                        rightHeight = (int) a.getDimension(
                                attr, 40);
                        break;

                    case 5:
                        rightWidth = (int) a.getDimension(
                                attr, 40);
                        break;
                }
            }
            a.recycle();

            // Apply height+width parameters
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);


        }
    }

    /**
     * These are per-side target sizes in pixels, and zero or less means the drawable keeps its own
     * size. For example, leftWidth 60 with leftHeight 0 gives a left drawable 60 pixels wide and
     * as tall as its getMinimumHeight.
     */
    private int leftHeight, leftWidth, rightHeight, rightWidth, topHeight, topWidth, bottomHeight, bottomWidth;

    /**
     * Each non-null drawable's width comes from the configured value, or from getIntrinsicWidth
     * when that value is not positive. Its height likewise falls back to getMinimumHeight. All
     * four are then passed to setCompoundDrawables, which keeps these bounds instead of
     * recomputing them.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            int left_Width = leftWidth > 0 ? leftWidth : left.getIntrinsicWidth();
            int left_Height = leftHeight > 0 ? leftHeight : left.getMinimumHeight();
            left.setBounds(0, 0, left_Width, left_Height);

        }
        if (right != null) {
            int right_Width = rightWidth > 0 ? rightWidth : right.getIntrinsicWidth();
            int right_Height = rightHeight > 0 ? rightHeight : right.getMinimumHeight();
            right.setBounds(0, 0, right_Width, right_Height);

        }
        if (top != null) {
            int top_Width = topWidth > 0 ? topWidth : top.getIntrinsicWidth();
            int top_Height = topHeight > 0 ? topHeight : top.getMinimumHeight();
            top.setBounds(0, 0, top_Width, top_Height);

        }
        if (bottom != null) {
            int bottom_Width = bottomWidth > 0 ? bottomWidth : bottom.getIntrinsicWidth();
            int bottom_Height = bottomHeight > 0 ? bottomHeight : bottom.getMinimumHeight();
            bottom.setBounds(0, 0, bottom_Width, bottom_Height);

        }
        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Apply the UI drawables width + height parameters.
     */
    public void applyDrawables() {
        // This reapplies from the stored fields, so every side is set again, not only the one that
        // changed.
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    // Compound drawables
    private Drawable leftDrawable;
    /**
     * These hold the drawables last applied, and a null field clears that side on the next
     * reapply.
     */
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;

    /**
     * Sets a top drawable.
     *
     * @param topDrawable New drawable
     */
    public void setTopDrawable(Drawable topDrawable) {
        this.topDrawable = topDrawable;
        applyDrawables();
    }

    /**
     * This only stores the value, which takes effect on the next call to applyDrawables or to a
     * drawable setter.
     */
    public void setLeftHeight(int leftHeight) {
        this.leftHeight = leftHeight;
    }

    /**
     * Sets a bottom drawable.
     *
     * @param bottomDrawable New drawable
     */
    public void setBottomDrawable(Drawable bottomDrawable) {
        this.bottomDrawable = bottomDrawable;
        applyDrawables();
    }

    /**
     * Sets the width of the left drawable.
     *
     * @param leftWidth      Width of the left drawable
     */
    public void setLeftWidth(int leftWidth) {
        // As with setLeftHeight, the new width is not applied until the drawables are reapplied.
        this.leftWidth = leftWidth;
    }

    /**
     * Sets a left drawable.
     *
     * @param leftDrawable New drawable
     */
    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;

        applyDrawables();
    }

    /**
     * Like the other drawable setters, a null argument removes this side when all sides are
     * reapplied.
     */
    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
        applyDrawables();
    }
}
