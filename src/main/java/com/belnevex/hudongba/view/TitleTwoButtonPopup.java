/*
 * Full-screen popup with a title and two buttons; its menu slides up from the bottom while a
 * background image fades in. A button click or a press above the menu runs the reverse animation
 * and posts delayed messages to a TitleTwoButtonHandler. That handler dismisses the window after
 * 300 ms and, for clicks, passes the clicked view to the listener at the same delay.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import com.belnevex.hudongba.utils.HudongbaUtils;

public class TitleTwoButtonPopup extends PopupWindow implements View.OnClickListener {

	View contentView;
	ViewClickCallback listener;

	private ImageView bgImage;
	private LinearLayout menuLayout;

	private TextView titleText;
	private Button sureButton;
	private Button cancelButton;

	private Handler handler;
	/**
	 * These codes must match the literal cases 1212 and 1213 in TitleTwoButtonHandler.
	 */
	protected final int dismissMessage = 1212;
	protected final int clickMessage = 1213;

	/**
	 * Creates only the handler; no layout is inflated, so the view fields stay null.
	 */
	public TitleTwoButtonPopup() {
		super();
		handler = new TitleTwoButtonHandler(this);
	}

	/**
	 * Inflates the layout, routes both buttons to onClick and the content view's touches to
	 * TitleTwoButtonTouchListener, and starts the show animation at once.
	 */
	public TitleTwoButtonPopup(final Context context, final ViewClickCallback listener) {
		super(context);

		handler = new TitleTwoButtonHandler(this);

		this.listener = listener;

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.layout_title_2btn, null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
		titleText = (TextView) contentView.findViewById(R.id.tv_title);
		sureButton = (Button) contentView.findViewById(R.id.btn_out_sure);
		cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		this.setContentView(contentView);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		contentView.setOnTouchListener(new TitleTwoButtonTouchListener(this));
		showAnimation();
	}

	/**
	 * A text is applied only when it is non-null and non-empty, so null or empty keeps the
	 * layout's own text; the view checks cover the no-argument constructor.
	 */
	public void setTexts(final String title, final String sure, final String cancel) {
		if (titleText != null) {
			if (!HudongbaUtils.isNullOrEmpty(title)) {
				titleText.setText(title);
			}
		}
		if (sureButton != null) {
			if (!HudongbaUtils.isNullOrEmpty(sure)) {
				sureButton.setText(sure);
			}
		}
		if (cancelButton != null) {
			if (!HudongbaUtils.isNullOrEmpty(cancel)) {
				cancelButton.setText(cancel);
			}
		}
	}

	/**
	 * While a click message is pending, further clicks return early, so taps during the 300 ms
	 * exit count once.
	 */
	@Override
	public void onClick(final View v) {
		if (handler.hasMessages(clickMessage)) {
			return;
		}
		handler.sendMessageDelayed(handler.obtainMessage(clickMessage, v), 300);
		dismissWithAnimation();
	}

	/**
	 * The menu moves from one own height below its place up to it, and the background fades from 0
	 * to 1 alpha, both over 300 ms.
	 */
	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		final AnimationSet set = new AnimationSet(true);
		final TranslateAnimation animationTranlate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		animationTranlate.setDuration(300);
		set.addAnimation(animationTranlate);
		menuLayout.startAnimation(set);

		bgImage.setVisibility(ImageView.VISIBLE);
		final AnimationSet setAlpha = new AnimationSet(true);
		final AlphaAnimation animationAlpha = new AlphaAnimation(0f, 1f);
		animationAlpha.setDuration(300);
		setAlpha.addAnimation(animationAlpha);
		bgImage.startAnimation(animationAlpha);
	}

	/**
	 * Reverses showAnimation and posts the dismiss message with the same 300 ms delay, so the
	 * window closes as the animation ends.
	 */
	final void dismissWithAnimation() {
		AnimationSet set = new AnimationSet(true);
		final TranslateAnimation animationTranslate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);
		animationTranslate.setDuration(300);
		set.addAnimation(animationTranslate);
		menuLayout.startAnimation(set);

		set = new AnimationSet(true);
		final AlphaAnimation animationAlpha = new AlphaAnimation(1f, 0f);
		animationAlpha.setDuration(300);
		set.addAnimation(animationAlpha);
		bgImage.startAnimation(animationAlpha);
		handler.sendEmptyMessageDelayed(dismissMessage, 300);
	}
}
