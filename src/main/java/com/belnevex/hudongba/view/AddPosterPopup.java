/*
 * Full-screen popup with a semi-transparent dark backdrop. As soon as it is constructed, its
 * three-button menu slides up from the bottom and a shadow image fades in. A button click is not
 * forwarded at once: onClick queues the clicked view on the handler as a clickWhat message 300 ms
 * ahead and starts the exit animation. The exit animation queues dismissWhat with the same 300 ms
 * delay, so both messages fall due when the slide-out ends. Touches on the content view go to a
 * separate listener object built with this popup.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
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

public class AddPosterPopup extends PopupWindow implements
        View.OnClickListener {
	
	View contentView;
	
	/**
	 * What-code of the delayed message that hideAnimation posts when the exit animation ends.
	 */
	protected final int dismissWhat = 1212;
	
	/**
	 * What-code of the delayed click message; onClick also checks whether one is still queued to
	 * ignore repeat taps.
	 */
	protected final int clickWhat = 1213;
	
	/**
	 * Callback supplied at construction and held for the popup's lifetime.
	 */
	ViewClickCallback callback;

	private Button takePhotoButton, albumButton, cancelButton;
	/**Shadow layer*/
	private ImageView popBackground;
	/**Toolbar*/
	private LinearLayout menuLayout;

	public AddPosterPopup(Context context, ViewClickCallback callBack) {
		super(context);
		this.callback = callBack;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_bottom_add_poster_pop, null);
		popBackground = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
		
		takePhotoButton = (Button) contentView.findViewById(R.id.btn_taking_picturese);
		albumButton = (Button) contentView.findViewById(R.id.btn_photo_album);
		cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);
		// cancel
		cancelButton.setOnClickListener(this);
		// album
		albumButton.setOnClickListener(this);
		// Take a photo

		takePhotoButton.setOnClickListener(this);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, so the popup takes key events such as Back while it is shown.
		this.setFocusable(true);

		this.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// Semi-transparent dark background
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new DelAllMenuTouchListener(this));
		
		// The entry animation is started here in the constructor, so each new instance animates in
		// once.
		showAnimation();// Animation show
	}
	
	/**
	 * Field initializers run right after super(context), so handler exists before the constructor
	 * body calls showAnimation and before any click arrives. A Handler built without a Looper
	 * argument binds to the Looper of the constructing thread.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new AddPosterPopupHandler(this);

	// Click on
	@Override
	public void onClick(View v) {
		// A queued click message means a tap in the last 300 ms is still animating out; further
		// taps are dropped until it is handled.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		Message msg = handler.obtainMessage(clickWhat);
		msg.obj = v;
		// 300 ms matches the exit animation's duration, so the click is delivered once the menu
		// has finished sliding away.
		handler.sendMessageDelayed(msg, 300);
		hideAnimation();
	}
	
	/**play in animation*/
	private void showAnimation() {
		// /// Start pop-up menu animation
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// RELATIVE_TO_SELF Y going from 1.0 to 0.0 starts the menu one full menu height below its
		// place and moves it up into position.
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
		modeAlpha.setDuration(300);
		mPopAlpha.addAnimation(modeAlpha);
		popBackground.startAnimation(modeAlpha);
	}
	
	/**exit animation*/
	final void hideAnimation() {
		AnimationSet mHiderAnimationSet = new AnimationSet(true);
		// Reverse of the entry slide: Y goes from 0.0 to 1.0 of the menu's own height, moving it
		// down out of view.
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
		modeAlpha.setDuration(300); 
		mPopAlpha.addAnimation(modeAlpha);
		popBackground.startAnimation(modeAlpha);
		// Dismiss once the exit animation has finished
		handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}
	
}
