/*
 * A bottom confirmation sheet with two buttons, shown in a full-screen PopupWindow over a dimmed
 * background. The constructor inflates the layout, wires both buttons to onClick and starts the
 * slide-in animation. Any button click or tap above the menu runs the slide-out animation. After
 * 300 ms a Handler message dismisses the window. For a button click, a second delayed message
 * passes the clicked view to the ViewClickCallback.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

/**
 * Acts as its own click listener so that both buttons share one path through onClick and the
 * Handler.
 */
public class SimplePopWindow extends PopupWindow implements
		View.OnClickListener {
	/**
	 * These are the Handler "what" codes: one for the delayed dismiss and one for the delayed
	 * click forward.
	 */
	protected final int dismissMessageId = 1212;
	protected final int clickMessageId = 1213;
	private View contentView;
	private ImageView bgImage;
	/** 弹出menu布局 */
	private LinearLayout menuLayout;
	/** 主view可点击内部的子view */
	private Button yesButton, noButton;
	/** 按钮点击监听器，接口回调 */
	private ViewClickCallback listener;


	/** 默认构造 */
	public SimplePopWindow() {
		super();
	}

	/**
	 * Only the context-and-callback constructor inflates the layout, so instances built here have
	 * null view fields.
	 */
	public SimplePopWindow(Context context) {
		super(context);
	}

	public SimplePopWindow(Context context, ViewClickCallback listener) {
		super(context);
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, and it becomes the window's whole content below.
		contentView = inflater.inflate(R.layout.layout_bottom_one_btn_pop, null);

		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_pop_menu);
		yesButton  = (Button) contentView.findViewById(R.id.btn_yes);
		noButton = (Button) contentView.findViewById(R.id.btn_no);
		
		Button cancelBtn = (Button) contentView.findViewById(R.id.btn_yes);
		Button sureBtn = (Button) contentView.findViewById(R.id.btn_no);
		// Both buttons send their clicks to onClick, which forwards the clicked view to the
		// callback.
		cancelBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);

		this.setContentView(contentView);
		// The window covers the whole screen, so touches above the menu land on the content view's
		// touch listener instead of passing through.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// A press whose y lies above the menu layout's top edge counts as a tap outside the sheet
		// and starts the closing animation.
		contentView.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.layout_pop_menu)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (y < height) {
						hideAnimation();
					}
				}
				// Every touch is consumed, including moves and taps inside the menu area, so
				// nothing reaches views beneath.
				return true;
			}
		});
		// The entry animation starts in the constructor, so the window should be shown soon after
		// it is built.
		showAnimation();
	}
	/**
	 * 为弹出窗口实现监听类
	 */
	public void onClick(View v) {
		// If a click is still waiting in the queue, the new one is ignored, so a second tap within
		// 300 ms produces only one callback.
		if (handler.hasMessages(clickMessageId)) {
			return;
		}
		Message msg = handler.obtainMessage(clickMessageId);
		msg.obj = v;
		// The click message is queued just before hideAnimation queues the dismiss message with
		// the same delay. The callback therefore runs first, after the sheet has slid away.
		handler.sendMessageDelayed(msg, 300);
		hideAnimation();
	}
	
	/**
	 * This must be called on an instance built with the callback constructor, because it writes to
	 * the inflated buttons.
	 */
	public void setButtonTexts(String yes,String no){
		yesButton.setText(yes);
		noButton.setText(no);
	}
	
	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// The Y offset goes from one menu height below its place (1.0 of its own size) to 0, so
		// the menu slides up over 300 ms.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		menuLayout.startAnimation(set);
		bgImage.setVisibility(View.VISIBLE);
		AnimationSet set1 = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(300);
		set1.addAnimation(alpha);
		bgImage.startAnimation(alpha);
	}
	
	/**
	 * This mirrors showAnimation: the menu slides down by its own height and the background fades
	 * out. The window is dismissed once the 300 ms animation has finished.
	 */
	private void hideAnimation() {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		menuLayout.startAnimation(set);
		AnimationSet set1 = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(300);
		set1.addAnimation(alpha);
		bgImage.startAnimation(alpha);
		handler.sendEmptyMessageDelayed(dismissMessageId, 300);
	}

	 /**
	  * A Handler built with no arguments posts to the looper of the thread that creates the
	  * window, so the callback and dismiss run on that thread.
	  */
	 private Handler handler=new Handler(){
	    	@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case dismissMessageId:
					dismiss();
					break;
				case clickMessageId:
					View v=(View) msg.obj;
					// The listener receives the clicked button itself, so it tells yes from no by
					// the view, and it must be non-null.
					listener.onClick(v);
					break;
				}
			}
	    };

}
