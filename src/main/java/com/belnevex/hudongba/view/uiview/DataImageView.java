/*
 * Plain ImageView subclass with no added behavior; the shorter constructors delegate to the
 * three-argument one with null attributes and style 0.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DataImageView extends ImageView {

	public DataImageView(Context context) {
		this(context, null);
	}

	public DataImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DataImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
