/*
 * Base for full-screen bottom popups whose subclass supplies a layout holding an iv_pop_bg image
 * and a layout_menu group. The constructor inflates that layout, configures the window and starts
 * the slide-in and fade-in animations, in that order. Closing goes through dismissWithAnimation,
 * which plays the reverse animations and lets BasePopupHandler call dismiss once they end.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

/**
 * 底部弹出框基类
 */
public abstract class BasePopupWindow extends PopupWindow {
	
	public View contentView;
	/**
	 * Receiver for subclass click events; stays null until it is set.
	 */
	public ViewClickCallback listener;
	private ImageView bgImage;
	private ViewGroup menuLayout;
	private boolean hideBackground = false;

	public BasePopupWindow(Context context) {
		super(context);
		// getLayoutId and setupContent run from here, while the subclass is still being
		// constructed, so subclass field initializers have not yet run when they are called.
		inflateView(context);
		// Needs contentView, so inflateView must come first; showAnimation in turn needs
		// menuLayout and bgImage from it.
		initWindow();
		showAnimation();
	}

	/**
	 * 设置点击回调
	 * @param listener
	 */
	public void setListener(ViewClickCallback listener) {
		this.listener = listener;
	}

	/**
	 * 子类提供布局id
	 */
	public abstract int getLayoutId();

	/**
	 * 子类控制界面布局
	 * @param contentView
	 */
	public abstract void setupContent(View contentView);

	/**
	 * 填充界面
	 * @param context
	 */
	private void inflateView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the layout's own root layout params are dropped; the window size is set
		// explicitly in initWindow instead.
		contentView = inflater.inflate(getLayoutId(), null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (ViewGroup) contentView.findViewById(R.id.layout_menu);
		setupContent(contentView);
	}

	/**
	 * 初始化弹框属性
	 */
	private void initWindow() {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0xb0000000)); // 设置背景
		// Touches on the dimmed area above the menu dismiss the popup through
		// BasePopupTouchListener, since outside-touch dismissal is turned off.
		contentView.setOnTouchListener(new BasePopupTouchListener(this));
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
	}

	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// Slides the menu from one full own height below its place (y factor 1) up to its place
		// (0) over 300 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);

		// 动画背景
		if (!hideBackground) {
			// The background image fades from transparent to opaque alongside the slide.
			bgImage.setVisibility(View.VISIBLE);
			animationSet = new AnimationSet(true);
			final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
			alphaAnimation.setDuration(300);
			animationSet.addAnimation(alphaAnimation);
			bgImage.startAnimation(alphaAnimation);
		}

	}

	/**
	 * 带动画隐藏弹框
	 */
	public void dismissWithAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		// Reverse of the show slide: from the menu's place down by its own height.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);

		// 动画背景
		if (!hideBackground) {
			animationSet = new AnimationSet(true);
			final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setDuration(300);
			animationSet.addAnimation(alphaAnimation);
			bgImage.startAnimation(alphaAnimation);
		}

		// Dismiss is delayed 300 ms, the animations' duration, so they finish before the window
		// disappears; each call makes a new handler bound to the calling thread's Looper.
		BasePopupHandler handler = new BasePopupHandler(this);
		handler.sendEmptyMessageDelayed(0, 300);
	}

}
