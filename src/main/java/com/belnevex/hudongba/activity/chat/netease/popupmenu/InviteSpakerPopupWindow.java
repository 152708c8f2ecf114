/*
 * The three-argument constructor builds the layout once, hooks both buttons and the root view's
 * touch listener to this class, and starts the slide-in and the backdrop fade straight away. Every
 * way out goes through invokeStopAnim, which reverses both animations and posts DISMISS after 300
 * ms. Button taps are posted as ONCLICK messages with the same delay, so the callback receives the
 * tapped view only after the menu has started to leave. The handler is the one place where the
 * callback and the dismiss run.
 */
package com.belnevex.hudongba.activity.chat.netease.popupmenu;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

/**
 * Bottom share menu with two buttons, shown over a dimmed full-screen background; every tap goes
 * to the ViewClickCallback after the menu has slid out.
 */
public class InviteSpakerPopupWindow extends PopupWindow implements View.OnClickListener{

	View mRootView;
	private ImageTextButton tv_wechat;
	private ImageTextButton tv_copy;
	ViewClickCallback itemsOnClick;
	private LinearLayout mMenuView;
	private ImageView mBackgroudView;

	public InviteSpakerPopupWindow() {
		super();
	}

	/**
	 * Leaves mMenuView and mBackgroudView null, so this instance cannot run its open or close
	 * animations.
	 */
	public InviteSpakerPopupWindow(Context context) {
		super(context);
	}

	public InviteSpakerPopupWindow(Context context,ViewClickCallback itemsOnClick) {
		super(context);
		this.itemsOnClick = itemsOnClick;
		this.mRootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bottom_invitespaker_pop, null);
		mBackgroudView = (ImageView) mRootView.findViewById(R.id.iv_pop_bg);
		mMenuView = (LinearLayout) mRootView.findViewById(R.id.layout_del_all_menu);
		tv_wechat = (ImageTextButton) mRootView.findViewById(R.id.tv_wechat);
		tv_copy = (ImageTextButton) mRootView.findViewById(R.id.tv_copy);
		tv_wechat.setOnClickListener(this);
		tv_copy.setOnClickListener(this);
		// 加载定义好的布局
		setContentView(this.mRootView);
		// 设置弹出窗体的宽与高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// The window also gets a style-defined animation on top of the view animations started in
		// invokeStartAnim.
		setAnimationStyle(R.style.AnimBottom);
		setOutsideTouchable(false);
		// 设置弹出窗体的背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击菜单上方的区域时收起菜单
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			// A press whose y lies above the top of layout_del_all_menu starts the close; presses
			// at or below it are consumed and ignored. For example, with the menu top at 900 px, a
			// press at y 400 closes the menu.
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
		invokeStartAnim();
	}

	@Override
	public void onClick(View v) {
		// Queued before the DISMISS that invokeStopAnim posts with an equal delay, so the callback
		// gets the tapped view just before the window is dismissed.
		Message msg=mHandler.obtainMessage(ONCLICK);
		msg.obj=v;
		mHandler.sendMessageDelayed(msg, 300);
		invokeStopAnim();
	}

	protected final int DISMISS = 1212;
	protected final int ONCLICK = 1213;
	/**
	 * Bound to the Looper of the thread that creates the window. DISMISS closes the window, and
	 * ONCLICK hands msg.obj to itemsOnClick, which must be non-null for a tap to be delivered.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS:
				InviteSpakerPopupWindow.this.dismiss();
				break;
			case ONCLICK:
				View temView = (View) msg.obj;
				InviteSpakerPopupWindow.this.itemsOnClick.onClick(temView);
				break;
			default:
				break;
			}
		}
	};

	private void invokeStartAnim() {
		mMenuView.setVisibility(View.VISIBLE);
		// Slides the menu up from one menu height below its resting place, over 300 ms, while the
		// backdrop fades in over the same time.
		AnimationSet localAnimationSet = new AnimationSet(true);
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		localTranslateAnimation.setDuration(300);
		localAnimationSet.addAnimation(localTranslateAnimation);
		mMenuView.startAnimation(localAnimationSet);

		mBackgroudView.setVisibility(View.VISIBLE);
		AnimationSet localAnimationSet1 = new AnimationSet(true);
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		localAlphaAnimation.setDuration(300);
		localAnimationSet1.addAnimation(localAlphaAnimation);
		mBackgroudView.startAnimation(localAlphaAnimation);
	}

	final void invokeStopAnim() {
		// Reverse of the slide-in: the menu drops by its own height while the backdrop fades out,
		// both over 300 ms.
		AnimationSet localAnimationSet1 = new AnimationSet(true);
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		localTranslateAnimation.setDuration(300);
		localAnimationSet1.addAnimation(localTranslateAnimation);
		mMenuView.startAnimation(localAnimationSet1);

		AnimationSet localAnimationSet2 = new AnimationSet(true);
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		localAlphaAnimation.setDuration(300);
		localAnimationSet2.addAnimation(localAlphaAnimation);
		mBackgroudView.startAnimation(localAlphaAnimation);

		// DISMISS arrives as both animations end; until then the window stays up and still takes
		// touches.
		mHandler.sendEmptyMessageDelayed(DISMISS, 300L);
	}

}
