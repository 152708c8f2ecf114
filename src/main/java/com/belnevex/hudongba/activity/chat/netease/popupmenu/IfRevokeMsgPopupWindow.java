/*
 * Shows a full-screen popup whose menu slides up from the bottom over a dimmed backdrop that fades
 * in, and passes taps on its two buttons to a ViewClickCallback. The three-argument constructor
 * inflates the layout, wires the listeners and starts the slide-in. A button tap and a touch above
 * the menu both go through invokeStopAnim, which plays the reverse animations and posts DISMISS
 * for when they end. Taps are held in a Handler message for the same 300 ms, so the callback fires
 * as the menu finishes sliding out.
 */
package com.belnevex.hudongba.activity.chat.netease.popupmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

public class IfRevokeMsgPopupWindow  extends PopupWindow implements View.OnClickListener{

	View mRootView;
	private TextView btn_pop_cancel;
	private TextView btn_export_email;
	ViewClickCallback itemsOnClick;
	private LinearLayout mMenuView;
	private ImageView mBackgroudView;

	/**
	 * Builds a bare window with no content or listeners; onClick and invokeStopAnim rely on views
	 * that only the three-argument constructor sets.
	 */
	public IfRevokeMsgPopupWindow() {
		super();
	}

	public IfRevokeMsgPopupWindow(Context context) {
		super(context);
	}

	public IfRevokeMsgPopupWindow(Context context,ViewClickCallback itemsOnClick) {
		super(context);
		this.itemsOnClick = itemsOnClick;
		this.mRootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bottom_isrevoke_pop, null);
		mBackgroudView = (ImageView) mRootView.findViewById(R.id.iv_pop_bg);
		mMenuView = (LinearLayout) mRootView.findViewById(R.id.layout_del_all_menu);
		btn_export_email = (TextView) mRootView.findViewById(R.id.btn_export_email);
		btn_export_email.setOnClickListener(this);
		btn_pop_cancel = (Button) mRootView.findViewById(R.id.btn_pop_cancel);
		btn_pop_cancel.setOnClickListener(this);
		setContentView(this.mRootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		// ARGB colour: an alpha of 0xB0 over black gives the dim layer behind the menu.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击菜单上方的区域时收起菜单
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			// Compares the touch y, in the root view's coordinates, with the menu's top edge. With
			// the menu top at 1200 px, a press at y 800 closes the popup, while a press at 1300
			// does nothing. Returning true consumes every touch on the root.
			public boolean onTouch(View paramAnonymousView,MotionEvent paramAnonymousMotionEvent) {
				int height =mRootView.findViewById(R.id.layout_del_all_menu).getTop();
				int y = (int) paramAnonymousMotionEvent.getY();
				if (paramAnonymousMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					if (y < height) {
						invokeStopAnim();
					}
				}
				return true;
			}
		});
		// View.startAnimation waits for the first drawn frame, so the slide-in set up here plays
		// once the window is shown.
		invokeStartAnim();
	}

	@Override
	public void onClick(View v) {
		// The clicked view travels in msg.obj. ONCLICK is queued before invokeStopAnim queues
		// DISMISS with the same delay, so the callback runs just before the window closes.
		Message msg = mHandler.obtainMessage(ONCLICK);
		msg.obj = v;
		mHandler.sendMessageDelayed(msg, 300);
		invokeStopAnim();
	}

	/**
	 * Message codes shared by onClick, invokeStopAnim and the handler below.
	 */
	protected final int DISMISS = 1212;
	protected final int ONCLICK = 1213;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS:
				IfRevokeMsgPopupWindow.this.dismiss();
				break;
			case ONCLICK:
				View temView = (View) msg.obj;
				IfRevokeMsgPopupWindow.this.itemsOnClick.onClick(temView);
				break;
			}
		}
	};
	private void invokeStartAnim() {
		mMenuView.setVisibility(View.VISIBLE);
		
		// RELATIVE_TO_SELF with fromY 1 starts the menu one full menu height below its laid-out
		// place and moves it up to 0 in 300 ms.
		AnimationSet animationSet = new AnimationSet(true);
		
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(300);
		
		animationSet.addAnimation(translateAnimation);
		mMenuView.startAnimation(animationSet);
		
		mBackgroudView.setVisibility(View.VISIBLE);
		AnimationSet localAnimationSet1 = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(300);
		localAnimationSet1.addAnimation(alphaAnimation);
		mBackgroudView.startAnimation(alphaAnimation);
	}

	final void invokeStopAnim() {
		AnimationSet animationSet = new AnimationSet(true);
		// The inverse of the slide-in: the menu moves from 0 down by one menu height, so it leaves
		// through the bottom of the screen.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		mMenuView.startAnimation(animationSet);

		AnimationSet localAnimationSet2 = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(300);
		localAnimationSet2.addAnimation(alphaAnimation);
		mBackgroudView.startAnimation(alphaAnimation);

		// The delay equals the animation length, so the window disappears as the slide-out ends.
		mHandler.sendEmptyMessageDelayed(DISMISS, 300L);

	}

}
