/*
 * Full-screen popup with two caller-labelled option buttons and a cancel button; its menu slides
 * up and its shadow fades in during construction. Any of the three buttons triggers onClick, which
 * queues the view as clickWhat 300 ms ahead and runs hideAnimation. hideAnimation queues
 * dismissWhat after the same 300 ms. ShareOptionPopupHandler then passes the view to callback and
 * dismisses the window. ShareOptionTouchListener starts the same exit for taps above
 * layout_pop_menu.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

public class ShareOptionPopup extends PopupWindow implements
        View.OnClickListener {

    View contentView;
    /**
     * Called with the clicked view, cancel included, so it must be non-null before any button is
     * used.
     */
    ViewClickCallback callback;

    private Button shareFriendButton;
    private Button noFocusButton;
    /**阴影层*/
    private ImageView popBackground;
    /**工具栏*/
    private LinearLayout menuLayout;
	/**
	 * Bound to the Looper of the constructing thread; initialized right after super(), before the
	 * constructor body runs.
	 */
	private Handler handler = new ShareOptionPopupHandler(this);
	protected final int dismissWhat = 1212;
	protected final int clickWhat = 1213;

	/**
	 * Leaves every view field null, so animations, clicks and setButtonTexts all need the
	 * two-argument constructor.
	 */
	public ShareOptionPopup() {

    }

    public ShareOptionPopup(Context context, ViewClickCallback callBack) {
		super(context);
		this.callback = callBack;
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_checkcard_option_pop, null);
		popBackground = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
		
		shareFriendButton = (Button) contentView.findViewById(R.id.btn_share_friend);
		contentView.findViewById(R.id.btn_share_friend).setOnClickListener(this);
		noFocusButton = (Button) contentView.findViewById(R.id.btn_no_foucus);
		contentView.findViewById(R.id.btn_no_foucus).setOnClickListener(this);
		// Cancel has no field of its own; it reaches callback too, and the receiver tells the
		// buttons apart by the view it gets.
		contentView.findViewById(R.id.btn_add_cancel).setOnClickListener(this);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 可获取焦点
		this.setFocusable(true);
		// A window animation style, applied in addition to the view animations that run on the
		// menu and the shadow.
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 半透明的深色背景
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new ShareOptionTouchListener(this));
		showAnimation();// Animation show
	}

	// 点击下来的事件
	@Override
	public void onClick(View v) {
		// A click still queued from the last 300 ms blocks new taps, so one callback fires per
		// exit animation.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		Message msg = handler.obtainMessage(clickWhat);
		msg.obj = v;
		// Queued before dismissWhat with an equal delay, so the click is delivered before the
		// window is dismissed.
		handler.sendMessageDelayed(msg, 300);
		hideAnimation();
	}

    /**
     * Sets labels in order: str1 goes to shareFriendButton and str2 to noFocusButton.
     */
    public void setButtonTexts(String str1, String str2) {
        shareFriendButton.setText(str1);
        noFocusButton.setText(str2);
    }

	private void showAnimation() {
		// /// Start pop-up menu animation
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// Y goes from 1.0 to 0.0 of the menu's own height, sliding it up into place over 300 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);
		// /// Play pop-up background image animation
		popBackground.setVisibility(View.VISIBLE);
		AnimationSet mPopAlpha = new AnimationSet(true);
		AlphaAnimation modeAlpha = new AlphaAnimation(0, 1);
		modeAlpha.setDuration(300); // 设置动画播放时间
		mPopAlpha.addAnimation(modeAlpha);
		popBackground.startAnimation(modeAlpha);
	}
	
	/**退出动画*/
	final void hideAnimation() {
		AnimationSet mHiderAnimationSet = new AnimationSet(true);
		// Mirror of the entry slide: Y goes from 0.0 to 1.0 of the menu's height.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

		mTranslateAnimation.setDuration(300);
		mHiderAnimationSet.addAnimation(mTranslateAnimation);
		menuLayout.startAnimation(mHiderAnimationSet);
		
		// /// Play pop-up background image animation
		AnimationSet mPopAlpha = new AnimationSet(true);
		AlphaAnimation modeAlpha = new AlphaAnimation(1, 0);
		modeAlpha.setDuration(300); // 设置动画播放时间
		mPopAlpha.addAnimation(modeAlpha);
		popBackground.startAnimation(modeAlpha);
		// The exit dialog box pop-up animation, playback finishes, remove the Dialog
		handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}

}
