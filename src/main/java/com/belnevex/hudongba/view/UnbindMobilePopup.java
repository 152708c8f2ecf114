/*
 * Full-screen popup with confirm, unbind and cancel controls; its menu slides up while a
 * background image fades in. Any of the three clicks, or a press above the menu, runs the reverse
 * animation and posts delayed messages to an UnbindMobileHandler. These are a dismiss after 300 ms
 * and, for clicks, the clicked view for the listener at the same delay.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class UnbindMobilePopup extends PopupWindow implements View.OnClickListener {

	View contentView;
	ViewClickCallback listener;

	private ImageView bgImage;
	private LinearLayout menuLayout;
	private TextView confirmText;
	private TextView unbindText;
	private Button cancelButton;

	private Handler handler;
	/**
	 * These codes must match the literal cases 1212 and 1213 in UnbindMobileHandler.
	 */
	protected final int dismissMessage = 1212;
	protected final int clickMessage = 1213;

	/**
	 * Inflates the layout, routes all three controls to onClick and content touches to
	 * UnbindMobileTouchListener, and starts the show animation at once.
	 */
	public UnbindMobilePopup(final Context context, final ViewClickCallback listener) {
		super(context);

		handler = new UnbindMobileHandler(this);

		this.listener = listener;

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.layout_unbind_mobile_pop, null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_back_menu);
		confirmText = (TextView) contentView.findViewById(R.id.btn_back_sure);
		unbindText = (TextView) contentView.findViewById(R.id.btn_unbind);
		cancelButton = (Button) contentView.findViewById(R.id.btn_back_cancel);
		cancelButton.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		unbindText.setOnClickListener(this);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		contentView.setOnTouchListener(new UnbindMobileTouchListener(this));
		showAnimation();
	}

	/**
	 * A pending click message blocks further clicks, so taps during the 300 ms exit are handled
	 * once; the view travels in obj to the handler.
	 */
	@Override
	public void onClick(final View v) {
		if (handler.hasMessages(clickMessage)) {
			return;
		}
		final Message message = handler.obtainMessage(clickMessage);
		message.obj = v;
		handler.sendMessageDelayed(message, 300);

		dismissWithAnimation();
	}

	public void setButtonTexts(final String sure, final String unbind) {
		this.confirmText.setText(sure);
		this.unbindText.setText(unbind);
	}

	/**
	 * Both arguments go through Color.parseColor, which accepts forms such as #RRGGBB and throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	public void setButtonColors(final String sure, final String unbind) {
		this.confirmText.setTextColor(Color.parseColor(sure));
		this.unbindText.setTextColor(Color.parseColor(unbind));
	}

	/**
	 * The menu slides up by one own height into place as the background fades in from alpha 0 to
	 * 1, both over 300 ms.
	 */
	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);

		AnimationSet set = new AnimationSet(true);
		final TranslateAnimation animationTranlate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		animationTranlate.setDuration(300);
		set.addAnimation(animationTranlate);
		menuLayout.startAnimation(set);

		bgImage.setVisibility(ImageView.VISIBLE);
		set = new AnimationSet(true);
		final AlphaAnimation animationAlpha = new AlphaAnimation(0f, 1f);
		animationAlpha.setDuration(300);
		set.addAnimation(animationAlpha);

		bgImage.startAnimation(animationAlpha);
	}

	/**
	 * Reverses showAnimation and posts the dismiss message with the same 300 ms delay, so the
	 * window closes as the animation ends.
	 */
	final void dismissWithAnimation() {
		AnimationSet set = new AnimationSet(true);
		final TranslateAnimation animationTranlate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);
		animationTranlate.setDuration(300);
		set.addAnimation(animationTranlate);
		menuLayout.startAnimation(set);

		set = new AnimationSet(true);
		final AlphaAnimation animationAlpha = new AlphaAnimation(1f, 0f);
		animationAlpha.setDuration(300);
		set.addAnimation(animationAlpha);
		bgImage.startAnimation(animationAlpha);
		handler.sendEmptyMessageDelayed(dismissMessage, 300);
	}
}
