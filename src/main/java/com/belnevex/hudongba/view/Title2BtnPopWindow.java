/*
 * Shows a full-screen popup with a title and two buttons over a dimmed background. The constructor
 * inflates the layout, wires both buttons to onClick and plays a slide-and-fade entrance. A click
 * on either button schedules the callback with the clicked view 300 ms later and plays the exit
 * animation, after which a handler message dismisses the window. A press above the menu closes the
 * window without calling back.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.belnevex.hudongba.utils.CommonUtils;

public class Title2BtnPopWindow extends PopupWindow implements OnClickListener {
	
	/**
	 * Handler message codes: msgDismiss closes the window after the exit animation, and msgClick
	 * carries the clicked view to the callback.
	 */
	protected final int msgDismiss = 1212;  
	protected final int msgClick = 1213; 
	
	private View contentView;
	private ImageView bgImage;
	private LinearLayout menuLayout;
	
	private TextView titleView;
	
	private Button sureButton;
	
	private Button cancelButton;
	
	/**
	 * Posts to the looper of the thread that creates the popup. Delays let the 300 ms animations
	 * run before the window closes or the callback runs.
	 */
	private Handler handler= new Handler() {   
        public void handleMessage(Message msg) { 
            switch (msg.what) { 
            case msgDismiss:  
            	dismiss();  
                break;  
  
            case msgClick:
            	View view = (View) msg.obj;
            	listener.onClick(view);
            	break;
  
            default:  
                break;  
            }   
        }   
	}; 
	
	private ViewClickCallback listener;
	
	public Title2BtnPopWindow() {
	}
	
	public Title2BtnPopWindow(Context context) {
		super (context);
	}
	
	public Title2BtnPopWindow(Context context, ViewClickCallback listener) {
		super (context);
		this.listener = listener;
		contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.layout_title_2btn, null);
		
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
		
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		
		sureButton = (Button) contentView.findViewById(R.id.btn_out_sure);
		cancelButton = (Button) contentView.findViewById(R.id.btn_pop_cancel);
		
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// A window animation style is set in addition to the view animations played by
		// showAnimation and dismissAnimation.
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		contentView.setOnTouchListener(new OnTouchListener() {
			
			// Consumes all touches. Only a press above the top edge of the menu layout starts
			// closing, so touches within the menu never dismiss it.
			public boolean onTouch(View v, MotionEvent event) {
				int menuBottom = contentView.findViewById(R.id.layout_pop_menu).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (y<menuBottom) {
						dismissAnimation();
					}
				}
				
				return true;
			}
		});
		
		showAnimation();
		
	}
	
	/**
	 * Each text is applied only when it is non-empty, so null or empty keeps the layout's default.
	 * The null checks cover instances made by constructors that inflate nothing.
	 */
	public void setTexts(String title, String sureText, String cancelText) {
        if (titleView!=null&&!CommonUtils.isEmpty(title)) {
        	titleView.setText(title);
		}
        
        if (sureButton!=null&&!CommonUtils.isEmpty(sureText)) {
        	sureButton.setText(sureText);
		}
        
        if (cancelButton!=null&&!CommonUtils.isEmpty(cancelText)) {
        	cancelButton.setText(cancelText);
		}
	}
	
	@Override
	public void onClick(View v) {
		// While a callback is pending, further clicks are ignored, so a double tap reports only
		// once.
		if (handler.hasMessages(msgClick)) {
			return;
		}
		
		Message message = handler.obtainMessage(msgClick);
		message.obj = v;
		// Both buttons take this path, including cancel, so the callback must tell them apart from
		// the view it receives.
		handler.sendMessageDelayed(message, 300);
		dismissAnimation();
	}
	
	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		
		AnimationSet setTranslate = new AnimationSet(true);
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0);
		
		translate.setDuration(300);
		
		setTranslate.addAnimation(translate);
		
		menuLayout.startAnimation(setTranslate);
		
		bgImage.setVisibility(View.VISIBLE);
		
		AnimationSet setAlpha= new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(300);
		setAlpha.addAnimation(alpha);
		
		bgImage.startAnimation(alpha);
		
	}
	
	/**
	 * Slides the menu down by its own height and fades the background out over 300 ms, then
	 * dismisses after the same delay.
	 */
	private void dismissAnimation() {
		AnimationSet setTranslate = new AnimationSet(true);
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);
		
		translate.setDuration(300);
		
		setTranslate.addAnimation(translate);

		menuLayout.startAnimation(setTranslate);
		
		AnimationSet setAlpha= new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(300);
		setAlpha.addAnimation(alpha);
		
		bgImage.startAnimation(alpha);
		
		handler.sendEmptyMessageDelayed(msgDismiss, 300);
	}
}
