/*
 * A full-screen popup that lets the user pick one ReasonEntity from a wheel and reports it through
 * a ViewClickCallback. The three-argument constructor builds and shows everything: it fills the
 * wheel from the list's reason_desc texts, preselects the middle entry and slides the menu in.
 * Wheel changes keep selectedReason in step by index. Either button, or a touch above the menu,
 * plays a 300 ms slide-out; a Handler then dismisses the window after that delay and, for the
 * confirm button only, tags the button with the selected reason and passes it to the callback.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ThemeSelectPopWindow extends PopupWindow implements View.OnClickListener{
	/**
	 * Message codes for the handler; they only need to differ from each other.
	 */
	protected final int dismissWhat = 1212;
	protected final int confirmWhat = 1213;
	
	private View contentView;
	
	private Button cancelButton;
	private Button sureButton;
	private WheelView reasonWheel;
	
	private ImageView bgImage;
	
	private LinearLayout menuLayout;
	
	private List<ReasonEntity> reasons;
	/**
	 * Kept equal to reasons.get(current wheel index); starts at the middle entry.
	 */
	private ReasonEntity selectedReason;
	
	
	private ViewClickCallback confirmListener;
	
	/**
	 * The two short constructors inflate nothing, so they leave the views, the list and the
	 * callback null.
	 */
	public ThemeSelectPopWindow() {
		super();
	}
	
	public ThemeSelectPopWindow(Context context) {
		super(context);
	}
	
	public ThemeSelectPopWindow(Context context, List<ReasonEntity> reasons, ViewClickCallback itemsOnClick) {
		super(context);
		this.confirmListener = itemsOnClick;
		this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_reason_select_pop, null);
		
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
		
		cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		
		reasonWheel = (WheelView) contentView.findViewById(R.id.reason);
		
		this.reasons = reasons;
		// Needs a non-empty list: on an empty list size / 2 is 0 and get throws. With 5 reasons
		// index 2 is chosen, with 4 reasons also index 2, and the wheel is centered on the same
		// index below.
		selectedReason = this.reasons.get(reasons.size() / 2);
		
		reasonWheel.setAdapter(new ReasonWheelAdapter(this.reasons));
		reasonWheel.setCyclic(false);
		reasonWheel.setHighlightCenter(true);
		reasonWheel.setVisibleItems(5);
		reasonWheel.setCurrentItem(reasons.size() / 2);
		int px = (int) context.getResources().getDimension(R.dimen.text_size_14);
		reasonWheel.textSize = px;
		reasonWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a wheel index, which matches the list index because the adapter
				// copies the list in order.
				selectedReason = ThemeSelectPopWindow.this.reasons.get(newValue);
			}
		});
		
		//设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果

        this.setAnimationStyle(R.style.AnimBottom);

        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        //contentView添加OnTouchListener监听判断获取触屏位置,如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touch coordinates are relative to contentView, so an ACTION_DOWN above the
                // menu's top edge counts as outside the menu and dismisses; returning true
                // consumes each touch that reaches contentView.
                int height = contentView.findViewById(R.id.layout_pop_menu).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    if(y<height){
                        dismissWithAnimation();
                    }
                }
                return true;
            }
        });
        showWithAnimation();
	}
	
	/**
	 * Created in a field initializer, so it exists before the constructor body runs; the
	 * no-argument Handler binds to the looper of the creating thread, so the popup must be built
	 * on a thread that has one, such as the main thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case dismissWhat:
				ThemeSelectPopWindow.this.dismiss();
				break;
			case confirmWhat:
				View v = (View) msg.obj;
				// Only the sure button reaches the callback; for cancel the break is skipped and
				// control falls through to default, which does nothing.
				if (v.getId() == R.id.btn_datetime_sure) {
					v.setTag(selectedReason);
					confirmListener.onClick(v);
					break;
				}
			default:
				break;
			}
		}
		
	};
	
	@Override
	public void onClick(View v) {
		// While a confirm message is pending, further clicks are dropped, so a double tap cannot
		// deliver the reason twice or restart the exit animation.
		if (handler.hasMessages(confirmWhat)) {
			return;
		}
		// Queued with the same 300 ms delay as the dismiss message that dismissWithAnimation posts
		// next, so the callback runs as the window closes, after the slide-out.
		Message msg = handler.obtainMessage(confirmWhat);
		msg.obj = v;
		handler.sendMessageDelayed(msg, 300);
		dismissWithAnimation();
	}
	
	private void showWithAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// Moves the menu from one of its own heights below its place up to its place over 300 ms,
		// while the background fades from transparent to opaque.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				0f, Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		menuLayout.startAnimation(set);
		
		bgImage.setVisibility(View.VISIBLE);
		set = new AnimationSet(true);
		Animation alph = new AlphaAnimation(0f, 1f);
		alph.setDuration(300);
		set.addAnimation(alph);
		bgImage.startAnimation(alph);
	}
	
	/**
	 * Mirror of showWithAnimation: slides the menu down by its own height and fades the background
	 * out; the window stays open until the dismiss message closes it 300 ms later.
	 */
	private void dismissWithAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				0f, Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(300);
		set.addAnimation(animation);
		menuLayout.startAnimation(set);
		
		set = new AnimationSet(true);
		Animation alph =new AlphaAnimation(1f, 0f);
		alph.setDuration(300);
		set.addAnimation(alph);
		bgImage.startAnimation(alph);
		
		handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}

	/**
	 * Adapts the reason list to the wheel by copying each reason_desc once, in list order; later
	 * changes to the list are not seen by the wheel.
	 */
	class ReasonWheelAdapter implements WheelAdapter {

	    List<String> reasonDescs=new ArrayList<String>();
	    

	    public ReasonWheelAdapter(List<ReasonEntity> reasons) {
	    	for (int i = 0; i < reasons.size(); i++) {
	    		reasonDescs.add(reasons.get(i).reason_desc);
	    	}
		}

	    /**
	     * Gets items count
	     * @return the count of wheel items
	     */
	    @Override
	    public int getItemsCount() {
	        if(reasonDescs==null){
	        	return 0;
	        }
	        return reasonDescs.size();
	    }

	    /**
	     * Gets a string item
	     * @param index the item index
	     * @return the string item
	     */
	    public String getReason(int index) {
	        return reasonDescs.get(index);
	    }

	    /**
	     * Maximum item length used to size the wheel
	     */
	    @Override
	    public int getMaximumLength() {
	        // Fixed at 50 whatever the actual lengths of the texts.
	        return 50;
	    }

		public List<String> getReasons() {
			return reasonDescs;
		}

		@Override
		public Object getItem(int index) {
			return getReason(index);
		}

	}
}
