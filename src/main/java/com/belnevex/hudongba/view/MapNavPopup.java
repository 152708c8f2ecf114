/*
 * Full-screen bottom menu of three navigation buttons plus cancel over a dimmed backdrop. The
 * button labels are set here in code. The constructor slides the menu in at once. A tap queues the
 * tapped view for the callback after 300 ms and starts the slide-out, which queues a dismiss at
 * the same delay. MapNavTouchListener and MapNavHandler use the package-private contentView and
 * callback fields.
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
 * 类描述：展示地图导航的按钮
 */
public class MapNavPopup extends PopupWindow implements View.OnClickListener {
	/**
	 * These must match the 1212 and 1213 cases in MapNavHandler.
	 */
	protected final int dismissWhat = 1212;
	protected final int clickWhat = 1213;
	private LinearLayout menuLayout; 	//menu菜单布局
	private ImageView bgImage;			//弹出页面背景
	private Button baiduButton;
	private Button gaodeButton;
	private Button tencentButton;

	/**
	 * Package-private so MapNavTouchListener and MapNavHandler can reach them.
	 */
	View contentView;
	ViewClickCallback callback;
	/**
	 * Created during field initialization, so it binds to the Looper of the thread running the
	 * constructor.
	 */
	private Handler handler = new MapNavHandler(this);

	public MapNavPopup (Context context, ViewClickCallback callback) {
		super(context);
		this.callback = callback;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_bottom_map_pop, null);
		//获取控件
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_del_all_menu);
		baiduButton = (Button) contentView.findViewById(R.id.btn_export_phone);
		gaodeButton = (Button) contentView.findViewById(R.id.btn_export_email);
		tencentButton = (Button) contentView.findViewById(R.id.btn_three);

		//设置显示的文字
		baiduButton.setText("使用百度地图导航");
		gaodeButton.setText("使用高德地图导航");
		tencentButton.setText("使用腾讯地图导航");

		//设置点击事件
		baiduButton.setOnClickListener(this);
		gaodeButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		// Cancel shares the same listener, so it also reaches the callback, carrying its own view,
		// after the slide-out.
		contentView.findViewById(R.id.btn_pop_cancel).setOnClickListener(this);

		this.setContentView(contentView);

		// Covering the whole screen lets the touch listener see presses above the menu.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);

		// ARGB with alpha 0xb0 (176 of 255): a translucent black backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new MapNavTouchListener(this));
		showMenu();
	}

	@Override
	public void onClick(View view) {
		// Ignores taps while a click message is still pending, so one slide-out yields one
		// callback.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		// The click message is queued before the dismiss, at the same 300 ms delay, so the
		// callback always runs first.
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
		// The menu slides down by its full height and the background fades out. The animations
		// don't persist their end state, so the dismiss 300 ms later is what removes them.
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


	/**
	 * 设置地图导航按钮的展示
	 * @param gaoDe 高德
 	 * @param baiDu 百度
	 * @param tenCent 腾讯
	 */
	public void setButtonsVisible(boolean gaoDe,boolean baiDu,boolean tenCent) {
		// The parameter order differs from the order the buttons are declared in, so each flag
		// controls the button field whose name matches it. Unlike the cover-page popup, false sets
		// GONE, so a hidden button takes no space in the menu.
		if(gaoDe) {
			gaodeButton.setVisibility(View.VISIBLE);
		}else{
			gaodeButton.setVisibility(View.GONE);
		}
		if(baiDu){
			baiduButton.setVisibility(View.VISIBLE);
		}else{
			baiduButton.setVisibility(View.GONE);
		}
		if(tenCent){
			tencentButton.setVisibility(View.VISIBLE);
		}else{
			tencentButton.setVisibility(View.GONE);
		}
	}

}
