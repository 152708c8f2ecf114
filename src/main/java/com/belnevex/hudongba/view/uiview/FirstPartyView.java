/*
 * Party item showing an image and text. The views are inflated on the first global layout after
 * attach, the image is sized once from the item's width, and the layout listener then removes
 * itself. Clicks pass the held party entity to the listener, and touch handling lets a scroll
 * parent intercept moves.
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
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.result.entity.HomeHotPartyEntity;

import com.belnevex.hudongba.R;

/**@description 活动图文item控件*/

public class FirstPartyView extends FrameLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	private ImageView imageView;
	private TextView textView;
	/**Party数据 对象*/
	private HomeHotPartyEntity partyEntity = null;
	private AdClickListener clickListener;//监听器
	
	public FirstPartyView(Context context) {
		super(context);
	}

	public FirstPartyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FirstPartyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void ensureViews() {
		// Both views being null means the layout has not been inflated yet; it is inflated without
		// a root, so addView gives it this frame's default parameters.
		if (imageView == null&&textView==null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View itemView = inflater.inflate(R.layout.layout_first_party_image_text_view, null);
			imageView = (ImageView) itemView.findViewById(R.id.iv_main_hudongba);
			textView = (TextView) itemView.findViewById(R.id.tv_main_hudongba);
			imageView.setImageResource(R.drawable.home_hotparty_display_loadding_icon);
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

	/**
	 * Width captured at the first global layout and used for the image size.
	 */
	int viewWidth = 0;//控件宽度
	@Override
	public void onGlobalLayout() {
		ensureViews();
        /*图片控件的宽和高*/
		viewWidth = getWidth();
	
		//重新设置图片控件的宽高
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, (int)(2.0f*viewWidth/3));
		// The image spans the full width with a 3:2 ratio; for example, 600 pixels wide gives 400
		// high.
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
			clickListener.onItemClick(v, partyEntity);
		}
		clearFocus();
	}
	
	
private ScrollView scrollParent;//用于处理滚动控件和自己的滑动事件
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Moves return false without reaching the default handling, while down, up and cancel go
		// to super.onTouchEvent, which handles presses and clicks; move, up and cancel also let a
		// set scroll parent intercept again.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN://按下
			break;
		case MotionEvent.ACTION_MOVE://滑动
			if(scrollParent!=null){//处理事件冲突
				scrollParent.requestDisallowInterceptTouchEvent(false);
			}
			return false;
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
