/*
 * Full-screen popup with a bottom menu of preview, update, delete and cancel buttons over a
 * translucent backdrop. The constructor builds the views and slides the menu in at once. Every
 * button tap, including cancel, queues the tapped view for the callback after 300 ms, then starts
 * the slide-out. The slide-out queues a dismiss after the same 300 ms. The touch listener and the
 * handler reach back into this popup through the package-private contentView and callback fields.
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

public class CoverPagePopup extends PopupWindow implements View.OnClickListener {
	/**
	 * These codes must stay equal to the 1212 and 1213 cases in CoverPageHandler.
	 */
	protected final int dismissWhat=1212;
	protected final int clickWhat=1213;
	private Button previewButton;  //预览封面
	private Button updateButton;   //更换封面
	private Button deleteButton;   //删除封面
	private Button cancelButton;   //取消
	private LinearLayout menuLayout; //menu菜单布局
	private ImageView bgImage;//弹出页面背景
	/**
	 * Package-private because CoverPageTouchListener reads contentView and CoverPageHandler reads
	 * callback.
	 */
	View contentView;
	ViewClickCallback callback;
	/**
	 * A field initializer runs before the constructor body, so the handler binds to the
	 * constructing thread's Looper. That thread must have one, normally the main thread.
	 */
	private Handler handler=new CoverPageHandler(this);

	/**
	 * Sets no views. setButtonsVisible, onClick and hideMenu need the two-argument constructor.
	 */
	public CoverPagePopup(){}
	public CoverPagePopup(Context context,ViewClickCallback callback) {
		super(context);
		this.callback=callback;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_preview_update_coverpager_pop, null);
		//获取控件
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout= (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
		previewButton = (Button) contentView.findViewById(R.id.btn_preview_coverpage);
		updateButton = (Button) contentView.findViewById(R.id.btn_update_coverpage);
		deleteButton = (Button) contentView.findViewById(R.id.btn_delete_coverpage);
		cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);

		// All four buttons share one listener, so the callback also receives the cancel button and
		// must tell the buttons apart by id.
		cancelButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		this.setContentView(contentView);

		// The popup fills the screen, so contentView sees every touch and its listener can treat
		// touches above the menu as a close gesture.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);

		// ARGB colour: alpha 0xb0 (176 of 255) over black gives the dimmed backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new CoverPageTouchListener(this));
		showMenu();
	}

	/**
	 * 设置按钮的展示
	 *
	 * @param previewable 是否可以预览封面
	 * @param updateable 是否可以更换封面
	 * @param deleteable 是否可以删除封面
	 */
	public void setButtonsVisible(String previewable, String updateable, String deleteable) {
			// Only the exact string "1" shows a button, and null is accepted. Any other value
			// leaves the button's visibility as the layout defines it, because this method never
			// hides a button.
			if ("1".equals(previewable)) {
				previewButton.setVisibility(View.VISIBLE);
			}
			if ("1".equals(updateable)){
				updateButton.setVisibility(View.VISIBLE);
			}
			if("1".equals(deleteable)){
				deleteButton.setVisibility(View.VISIBLE);
			}

	}

	@Override
	public void onClick(View view) {
			// A click message stays pending for the 300 ms of the slide-out, so repeated taps in
			// that time are ignored and the callback fires once.
			if (handler.hasMessages(clickWhat)) {
				return;
			}
			// The click message is queued before hideMenu queues the dismiss with the same delay,
			// so the callback always runs before dismiss().
			Message message = handler.obtainMessage(clickWhat);
			message.obj=view;
			handler.sendMessageDelayed(message, 300);
			hideMenu();
	}

	/**
	 *展示菜单
	 */
	private void showMenu() {
		//展示菜单
		menuLayout.setVisibility(View.VISIBLE);
		// The Y offset moves from 1.0 to 0 of the menu's own height, so the menu rises from just
		// below its place over 300 ms.
		AnimationSet animationSet=new AnimationSet(true);
		//从下往上
		TranslateAnimation translateAnimation=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);
		//展示背景
		bgImage.setVisibility(View.VISIBLE);
		AnimationSet backgroundAnimationSet=new AnimationSet(true);
		//透明度渐变
		AlphaAnimation alphaAnimation=new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(300);
		backgroundAnimationSet.addAnimation(alphaAnimation);
		// The background fades from fully transparent to opaque over the same 300 ms as the menu
		// slide.
		bgImage.startAnimation(alphaAnimation);
	}

	/**
	 *隐藏菜单
	 */
	final void hideMenu() {
		// Mirrors showMenu: the menu slides down by its own height and the background fades out.
		// These animations don't keep their end state, so the dismiss sent 300 ms later is what
		// actually removes them.
		AnimationSet animationSet=new AnimationSet(true);
		//从上往下
		TranslateAnimation translateAnimation=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);

		//隐藏背景
		AnimationSet backgroundAnimationSet=new AnimationSet(true);
		//透明度渐变
		AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(300);
		backgroundAnimationSet.addAnimation(alphaAnimation);
		bgImage.startAnimation(alphaAnimation);
		handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}
}
