/*
 * Shifts the canvas before TextView draws, so that a single compound drawable and its text appear
 * centred as one block. setDrawable sizes the drawable and puts it into one of the four compound
 * slots. onDraw measures text, drawable and padding along that axis and translates by half the
 * space left over.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose compound drawable and text are centred together. The drawable sits at
 * position 0 left, 1 top, 2 right or 3 bottom of the text.
 */
public class DrawableCenterTextView extends TextView {
    private int drawablePosition;

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawablePosition(int position) {
        this.drawablePosition = position;
    }

    public void setDrawable(Drawable drawable, int position, int width, int height) {
        drawablePosition = position;
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        // Only the slot that matches position gets the drawable, and the other three are cleared.
        // setCompoundDrawables draws with the drawable's own bounds, which is why they are set
        // first.
        setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The & 3 keeps the index in 0..3. If setDrawablePosition names a slot that holds no
        // drawable, the result is null and no shift happens.
        Drawable drawable = drawables[drawablePosition & 3];
        if (drawable != null) {
            CharSequence text = getText();
            float textWidth = text == null ? 0 : getPaint().measureText(text.toString());
            if (drawablePosition == 0 || drawablePosition == 2) {
                float content = textWidth + drawable.getBounds().width() + getCompoundDrawablePadding();
                // For example, width 300 with no padding, text 100, drawable 40 and gap 10 give
                // content 150 and shift 75. If the content is wider than the view, the shift goes
                // negative.
                float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2;
                canvas.translate(drawablePosition == 0 ? shift : -shift, 0);
            } else {
                // The vertical case counts the text as one line height, so text that wraps to
                // several lines is measured as a single line.
                float content = getLineHeight() + drawable.getBounds().height() + getCompoundDrawablePadding();
                float shift = (getHeight() - getPaddingTop() - getPaddingBottom() - content) / 2;
                canvas.translate(0, drawablePosition == 1 ? shift : -shift);
            }
        }
        super.onDraw(canvas);
    }
}
