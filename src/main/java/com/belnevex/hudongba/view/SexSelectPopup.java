/*
 * Full-screen bottom menu for choosing one of two sexes, then confirming. The two choice buttons
 * toggle a single selection and recolour their text without closing anything. Only the confirm
 * button queues the selected string, possibly empty, for the listener after 300 ms and starts the
 * slide-out, which queues a dismiss at the same delay. SexSelectTouchListener and SexSelectHandler
 * reach back through the package-private contentView and listener fields.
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

/**
 * 类描述：选择性别
 */
public class SexSelectPopup extends PopupWindow implements View.OnClickListener {
	/**
	 * These must match the 1212 and 1213 cases in SexSelectHandler.
	 */
	protected final int dismissWhat = 1212;
	protected final int clickWhat = 1213;
	private ImageView bgImage; 			//背景
	private LinearLayout menuLayout;
	private Button confirmButton;   	//确定按钮
	private Button manButton;		    //性别一按钮
	private Button womanButton;		    //性别二按钮
	/**
	 * At most one of these two flags is true: selecting either button clears the other's flag.
	 */
	private boolean manSelected = false;
	private boolean womanSelected = false;

	/**
	 * Kept only to resolve text colours when the selection changes.
	 */
	private Context context;

	/**
	 * "" means nothing is selected, and that empty value is what confirm delivers if the user
	 * never picked.
	 */
	private String selectedSex = "";    //选中的性别

	View contentView;
	StringResultListener listener;
	/**
	 * Built during field initialization, so it uses the Looper of the constructing thread.
	 */
	private Handler handler=new SexSelectHandler(this);

	/**
	 * Sets no views or context, so onClick and hideMenu need the two-argument constructor.
	 */
	public SexSelectPopup () {}

	public SexSelectPopup (Context context, StringResultListener listener) {
		super(context);
		this.listener = listener;
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_bottom_sex_select_pop, null);
		//获取控件
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
		confirmButton = (Button) contentView.findViewById(R.id.btn_out_sure);
		manButton = (Button) contentView.findViewById(R.id.btn_pop_man);
		womanButton = (Button) contentView.findViewById(R.id.btn_pop_woman);

		//设置点击事件
		manButton.setOnClickListener(this);
		womanButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		this.setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		// A window animation style is set here on top of the view animations in showMenu and
		// hideMenu.
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(false);

		// ARGB with alpha 0xb0 (176 of 255): a translucent black backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new SexSelectTouchListener(this));
		showMenu();
	}

	@Override
	public void onClick(View view) {
		// While a confirm is pending, this also blocks taps on the two choice buttons, so the
		// selection can't change after it was sent.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		int viewId = view.getId();
		switch (viewId){
			case R.id.btn_pop_man:
				// Tapping the selected button clears it. For example, man, then man again leaves
				// selectedSex "" and both texts black.
				if(manSelected){
					manSelected = false;
					selectedSex = "";
					manButton.setTextColor(context.getResources().getColor(R.color.black_color));
					womanButton.setTextColor(context.getResources().getColor(R.color.black_color));
				}else{
					manSelected = true;
					selectedSex = "男";
					manButton.setTextColor(context.getResources().getColor(R.color.man_click));
					womanButton.setTextColor(context.getResources().getColor(R.color.black_color));
				}
				// Cleared either way, so choosing man after woman leaves only manSelected set and
				// selectedSex "男".
				womanSelected = false;
				break;
			case R.id.btn_pop_woman:
				if(womanSelected){
					womanSelected = false;
					selectedSex = "";
					manButton.setTextColor(context.getResources().getColor(R.color.black_color));
					womanButton.setTextColor(context.getResources().getColor(R.color.black_color));
				}else{
					womanSelected = true;
					selectedSex = "女";
					womanButton.setTextColor(context.getResources().getColor(R.color.woman_click));
					manButton.setTextColor(context.getResources().getColor(R.color.black_color));
				}
				manSelected = false;
				break;
			// Confirm is the only path that sends a result or closes the menu. The result goes out
			// before the dismiss, at the same 300 ms delay.
			case R.id.btn_out_sure:
				Message message = handler.obtainMessage(clickWhat);
				message.obj=selectedSex;
				handler.sendMessageDelayed(message, 300);
				hideMenu();
				break;
			default:
				break;
		}
	}

	/**
	 *展示菜单
	 */
	private void showMenu() {
		//展示菜单
		menuLayout.setVisibility(View.VISIBLE);
		// The menu rises from one own-height below over 300 ms while the background fades in.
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
		bgImage.startAnimation(alphaAnimation);
	}

	/**
	 *隐藏菜单
	 */
	final void hideMenu() {
		// The menu slides down by its height and the background fades out. The animations don't
		// keep their end state, so the dismiss 300 ms later removes them.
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
