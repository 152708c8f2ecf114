/*
 * Ad list item that inflates its image, title and content views on the first global layout after
 * attach, then resizes the image at every layout pass from the item's width. A click forwards the
 * held ad entity to the listener, and touch moves let a scroll parent intercept again. The layout
 * listener is removed only on detach, so the image size follows width changes.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.HomeAdEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**@description 广告item控件*/

public class FirstAdItemOneView extends FrameLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	private ImageView imageView;
	private TextView titleView;
	private TextView contentView;
	/**Ad数据 对象*/
	private HomeAdEntity adEntity = null;
	private AdClickListener clickListener;//监听器
	
	
	public FirstAdItemOneView(Context context) {
		super(context);
	}

	public FirstAdItemOneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FirstAdItemOneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	private void ensureViews() {
		// The three-way null check makes inflation run once; the layout is inflated without a
		// root, so its root's layout attributes are not applied and addView gives it this frame's
		// defaults.
		if (imageView == null && titleView== null&&contentView==null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View itemView = inflater.inflate(R.layout.layout_first_ad_itemfirst, null);
			imageView = (ImageView) itemView.findViewById(R.id.iv_main_item);
			titleView = (TextView) itemView.findViewById(R.id.tv_mian_item_title);
			contentView =(TextView) itemView.findViewById(R.id.tv_mian_item_content);
			imageView.setImageResource(R.drawable.home_project_default_icon);
			addView(itemView);
			setOnClickListener(this);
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
		int width = (getWidth()/2)-HudongbaUtils.dp2px(getContext(), 20);//获得控件的宽度,减20dp的margin
		int height =  (int)((9.0f/16)*width);
		//重新设置图片控件的宽高
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.rightMargin = HudongbaUtils.dp2px(getContext(), 2);
		params.topMargin = HudongbaUtils.dp2px(getContext(), 2);
		params.bottomMargin = HudongbaUtils.dp2px(getContext(), 2);
		imageView.setLayoutParams(params);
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
		clearFocus();
	}
	
	private VerticalScrollView scrollParent;//用于处理滚动控件和自己的滑动事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Move, up and cancel each let the scroll parent intercept again when one is set; every
		// event still reaches the default handling, which performs the click.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN://按下
			break;
		case MotionEvent.ACTION_MOVE://滑动
			if(scrollParent!=null){//处理事件冲突
				scrollParent.requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP://抬离
		case MotionEvent.ACTION_CANCEL://取消
			if(scrollParent!=null){
				scrollParent.requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		
		return super.onTouchEvent(event);
	}
}
