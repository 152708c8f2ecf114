/*
 * A RadioButton that, when it has a top compound drawable, shifts all of its drawing down so the
 * icon plus its padding sits vertically centered instead of at the top edge. Without a top
 * drawable it draws as usual.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class DrawableCenterRadioButton extends RadioButton {

	public DrawableCenterRadioButton(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterRadioButton(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = this.getCompoundDrawables();
		if (drawables != null) {
			// getCompoundDrawables returns left, top, right and bottom, so index 1 is the top
			// drawable.
			Drawable drawableTop = drawables[1];//上
			if (drawableTop != null) {
				int drawablePadding = getCompoundDrawablePadding();
				int drawableHeight = drawableTop.getIntrinsicHeight();
				drawableTop.getIntrinsicWidth();
				float bodyHeight = drawableHeight + drawablePadding;
				// Only the icon and padding are measured, not the text. Example: height 120, icon
				// 48, padding 8 gives a body of 56, so the canvas moves down by 32 before the icon
				// and text are drawn.
				canvas.translate(0, (getHeight()-bodyHeight)/2);//中
			}
		}
		super.onDraw(canvas);
	}
}
