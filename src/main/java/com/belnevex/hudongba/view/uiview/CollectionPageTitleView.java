/*
 * Title bar that inflates its child layout into itself the first time it is needed: at the first
 * global layout after it is attached, or when setTitle is called earlier. The null check on
 * titleView keeps the layout from being added twice. The layout listener stays registered until
 * detach, so later layout passes simply find titleView already set.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * @页面标题栏
 *
 */
public class CollectionPageTitleView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	
	private TextView titleView;

	public CollectionPageTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CollectionPageTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollectionPageTitleView(Context context) {
		super(context);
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
		//加载子布局
		inflateTitle(getContext());
	}
	
	private void inflateTitle(Context context) {
		if (titleView == null) {
			LayoutInflater.from(context).inflate(R.layout.include_collection_page_title, this);
			titleView = (TextView) findViewById(R.id.tv_home_page_title);
		}
	}

	/**
	 * @设置标题
	 * 
	 */
	public void setTitle(String title) {
		if (titleView == null) {
			inflateTitle(getContext());
		}
		titleView.setText(title);
	}
}
