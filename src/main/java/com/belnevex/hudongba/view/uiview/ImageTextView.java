/*
 * A TextView that forces its compound drawables to one width and height read from XML, 40 pixels
 * each by default. Code can also set a bottom drawable at that size or another.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class ImageTextView extends TextView {

	private int height, width;
	
	public ImageTextView(Context context) {
		this(context, null);
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
		// Index 0 of the ImageTextView styleable gives the height and index 1 the width, each
		// truncated to whole pixels.
		height = (int) a.getDimension(0, 40);
		width = (int) a.getDimension(1, 40);
		a.recycle();

		Drawable[] drawables = getCompoundDrawables();
		for (int i = 0; i < drawables.length; i++) {
			Drawable drawable = drawables[i];
			if (drawable == null) {
				continue;
			}
			drawable.setBounds(0, 0, width, height);
			// Each call passes all four sides, so every non-null drawable stays shown.
			setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		}
	}
	
	public void setBottomDrawable(Drawable drawable){
		setBottomDrawableSized(drawable, width, height);
	}
	
	/**
	 * 按指定宽高设置底部图片
	 * @param drawable
	 * @param dw
	 * @param dh
	 */
	public void setBottomDrawableSized(Drawable drawable, int dw, int dh){
		// drawable must not be null, since its bounds are set before use. The other three sides
		// are passed as null, so any left, top or right drawable is removed.
		drawable.setBounds(0,0, dw, dh);
		
		Drawable[] drawables = new Drawable[] { null, null, null, drawable };
		this.setCompoundDrawables(drawables[0], drawables[1], drawables[2],drawables[3]);
	}
	
}
