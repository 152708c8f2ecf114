/*
 * Full-screen bottom-sheet popup whose two option buttons are relabelled in code; its menu slides
 * up and a shadow image fades in as soon as it is built. A click queues the view as message
 * clickWhat 300 ms ahead and runs hideAnimation, which queues dismissWhat with the same delay.
 * RegisterPopupHandler then passes the view to callback and dismisses the window.
 * RegisterPopupTouchListener calls hideAnimation for taps above the menu, so the window closes
 * without any callback.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;

public class RegisterPopup extends PopupWindow implements
        View.OnClickListener {
	
	View contentView;
	/**
	 * Must be non-null once a button is clicked, because RegisterPopupHandler calls it without a
	 * check.
	 */
	ViewClickCallback callback;

	private Button takePhotoButton, albumButton, cancelButton;
	/**Shadow layer*/
	private ImageView popBackground;
	/**Toolbar*/
	private LinearLayout menuLayout;
	/**
	 * Bound to the Looper of the thread running the constructor, which therefore needs one; it is
	 * initialized right after super(), before the constructor body.
	 */
	private Handler handler = new RegisterPopupHandler(this);
	protected final int dismissWhat = 1212;
	protected final int clickWhat = 1213;

	/**
	 * Leaves every view field null, so showAnimation, hideAnimation and clicks all need the
	 * two-argument constructor.
	 */
	public RegisterPopup() {

    }

    public RegisterPopup(Context context, ViewClickCallback callBack) {
		super(context);
		this.callback = callBack;
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_bottom_register_pop, null);
		popBackground = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
		
		takePhotoButton = (Button) contentView.findViewById(R.id.btn_export_phone);
		// Labels set here override whatever the layout declares for these two buttons.
		takePhotoButton.setText("拍照");
		albumButton = (Button) contentView.findViewById(R.id.btn_export_email);
		albumButton.setText("从手机相册选择");
		cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);
		cancelButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		this.setContentView(contentView);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// Prevent the keyboard from blocking pop-up
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// Semi-transparent dark background
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new RegisterPopupTouchListener(this));
		showAnimation();// Animation show
	}

	// Click on the event
	@Override
	public void onClick(View v) {
		// A click still queued from the last 300 ms blocks new taps, so one callback fires per
		// exit animation.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		Message msg = handler.obtainMessage(clickWhat);
		msg.obj = v;
		// Queued before dismissWhat with an equal delay, so the handler delivers the click before
		// it dismisses the window.
		handler.sendMessageDelayed(msg, 300);
		hideAnimation();
	}

	private void showAnimation() {
		// /// Start pop-up menu animation
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// Y goes from 1.0 to 0.0 of the menu's own height: the menu starts one height lower and
		// slides into place over 300 ms.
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
		modeAlpha.setDuration(300); 
		mPopAlpha.addAnimation(modeAlpha);
		popBackground.startAnimation(modeAlpha);
		// After the exit dialog box pop-up animation, the playback finished to remove the Dialog
		handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}

}
