/*
 * Ad item that inflates its views on the first global layout, sizes the image once and then
 * removes its layout listener, so later width changes do not resize it. Clicks pass the held ad
 * entity to the listener and let the parent intercept touches again.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.HomeAdEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**@description 广告item图片控件*/

public class FirstAdItemView extends FrameLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	private ImageView imageView;
	private TextView titleView;
	private TextView contentView;
	/**Ad数据 对象*/
	private HomeAdEntity adEntity = null;
	private AdClickListener clickListener;//监听器
	
	
	public FirstAdItemView(Context context) {
		super(context);
	}

	public FirstAdItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FirstAdItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void ensureViews() {
		// Inflation happens once, guarded by all three views being null; clearing the touch
		// listener leaves touches to the view's own handling and its click listener.
		if (imageView == null&&titleView==null&&contentView==null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View itemView = inflater.inflate(R.layout.layout_ad_item, null);
			imageView = (ImageView) itemView.findViewById(R.id.iv_main_item);
			titleView = (TextView) itemView.findViewById(R.id.tv_mian_item_title);
			contentView =(TextView) itemView.findViewById(R.id.tv_mian_item_content);
			imageView.setImageResource(R.drawable.home_project_default_icon);
			addView(itemView);
			setOnClickListener(this);
			setOnTouchListener(null);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		ensureViews();
        /*图片控件的宽和高*/
		float width = (getWidth()*0.35f);
		float height = width*5.0f/6;
		//重新设置图片控件的宽高
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)width, (int)height);
		params.rightMargin = HudongbaUtils.dp2px(getContext(), 2);
		params.topMargin = HudongbaUtils.dp2px(getContext(), 2);
		params.bottomMargin = HudongbaUtils.dp2px(getContext(), 2);
		imageView.setLayoutParams(params);
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onItemClick(v, adEntity);
		}
		// getParent is called without a null check, so a click is expected only while the item is
		// attached.
		getParent().requestDisallowInterceptTouchEvent(false);
		clearFocus();
	}
}
