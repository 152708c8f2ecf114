/*
 * A bottom sheet that lets the user pick one BaseSingleEntity from a scrolling WheelView that
 * starts on the middle entry. The wheel shows each entity's object_desc, and a change listener
 * keeps `selected` matched to the wheel index. Cancel, sure and taps above the menu slide the
 * sheet out, and a Handler dismisses it 300 ms later. Only the sure button reaches the
 * ViewClickCallback, carrying the chosen entity as the button's tag.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import app.api.service.result.entity.BaseSingleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * T must extend BaseSingleEntity, which supplies the object_desc labels and the object_id used for
 * matching.
 */
public class SingleSelectPopWindow<T extends BaseSingleEntity> extends PopupWindow implements
		View.OnClickListener {
	/**
	 * These are the Handler "what" codes for the delayed dismiss and the delayed click forward.
	 */
	protected final int dismissMessageId = 1212;
	protected final int clickMessageId = 1213;
	private View contentView;
	private ImageView bgImage;
	/** 弹出menu布局 */
	private LinearLayout menuLayout;
	/** 主view可点击内部的子view */
	private Button sureButton, cancelButton;
	/** 按钮点击监听器，接口回调 */
	private ViewClickCallback listener;
	/**滚轮*/
	private WheelView wheelView;
	private TextView titleView;
	
	private String pendingText;
	/**
	 * This always reflects the wheel's current index. It is set at construction and updated in
	 * onChanged.
	 */
	private T selected;
	private List<T> items;

	/** 默认构造 */
	public SingleSelectPopWindow() {
		super();
	}

	/**
	 * This inflates nothing, leaving items and all views null.
	 */
	public SingleSelectPopWindow(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	public SingleSelectPopWindow(Context context, List<T> list, ViewClickCallback listener) {
		super(context);
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_reason_select_pop, null);

		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_pop_menu);
		cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		
		
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		wheelView = (WheelView) contentView.findViewById(R.id.reason);
		
		items = list;
		// The start is the middle index by integer division: 5 entries give index 2, 4 give index
		// 2, and 1 gives index 0. An empty list throws here.
		selected = items.get(items.size()/2);
		// The adapter builds labels in list order, so wheel index i is items index i.
		wheelView.setAdapter(new StringWheelAdapter(items));
		wheelView.setCyclic(false);
		wheelView.setScrollEnabled(true);
		wheelView.setVisibleItems(5);
		// This uses the same middle index as `selected`, so both start on the same entry.
		wheelView.setCurrentItem(items.size()/2);
		
		// getDimension yields pixels as a float, and the cast truncates, so 21.5 becomes 21.
		int textSize = (int)context.getResources().getDimension(R.dimen.text_size_14);
		wheelView.textSize = textSize;
		
		wheelView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes items directly, which relies on the adapter keeping the list
				// order.
				selected = items.get(newValue);
			}
		});

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(false);
		// The window fills the screen, so taps above the menu reach the content view's touch
		// listener.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(R.id.layout_pop_menu)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (y < height) {
						hideAnimation();
					}
				}
				return true;
			}
		});
		showAnimation();
	}
	
	@SuppressWarnings("unchecked")
	public <H extends BaseSingleEntity> void selectEntity(H h){
		for (int i = 0; i < items.size(); i++) {
			if(h.object_id.equals(items.get(i).object_id) && (h.object_desc.equals(items.get(i).object_desc))){
				wheelView.setCurrentItem(i);
				break;
			}
		}
		
	}
	
	public void setTitle(String title){
		// The null check keeps this harmless on instances from the layout-free constructors.
		if(titleView != null)
			titleView.setText(title);
	}
	
	/**
	 * 为弹出窗口实现监听类
	 */
	public void onClick(View v) {
		// While a click message is pending, further clicks are dropped, so a quick double tap
		// forwards once.
		if (handler.hasMessages(clickMessageId)) {
			return;
		}
		Message msg = handler.obtainMessage(clickMessageId);
		msg.obj = v;
		// The click message is queued ahead of hideAnimation's dismiss message with an equal
		// delay, so the callback runs before dismiss.
		handler.sendMessageDelayed(msg, 300);
		hideAnimation();
	}
	
	/**
	 * 显示Popupwindow
	 */
	@SuppressWarnings("deprecation")
	public void showAtBottom(View view) {
		// The window's dimming drawable is made fully transparent, leaving the layout's background
		// image as the visible shade.
		getBackground().setAlpha(0);
		
		showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// The menu slides from one own height below up to its place over 300 ms, while the
		// background fades in.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		menuLayout.startAnimation(set);
		bgImage.setVisibility(View.VISIBLE);
		AnimationSet set1 = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(300);
		set1.addAnimation(alpha);
		bgImage.startAnimation(alpha);
	}
	
	private void hideAnimation() {
		AnimationSet set = new AnimationSet(true);
		// The menu slides down by its own height and the background fades out. The dismiss message
		// follows 300 ms later.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		menuLayout.startAnimation(set);
		AnimationSet set1 = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(300);
		set1.addAnimation(alpha);
		bgImage.startAnimation(alpha);
		handler.sendEmptyMessageDelayed(dismissMessageId, 300);
	}

	 private Handler handler=new Handler(){
	    	@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case dismissMessageId:
					dismiss();
					break;
				case clickMessageId:
					View v=(View) msg.obj;
					// Cancel ends here with no callback. Sure stores the selected entity as the
					// view's tag before calling the listener.
					if(v.getId() == R.id.btn_datetime_sure){
						v.setTag(selected);
						listener.onClick(v);
					}
					break;
				}
			}
	    };
		
	/**
	 * The labels are copied from object_desc once, so later edits to the list do not reach the
	 * wheel.
	 */
	class StringWheelAdapter implements WheelAdapter {
		List<String> items = new ArrayList<String>();

		public StringWheelAdapter(List<T> items) {
			for (int i = 0; i < items.size(); i++) {
				this.items.add(items.get(i).object_desc);
			}
		}

		@Override
		public int getItemsCount() {
			// The count is the number of entries passed to the constructor.
			return items == null ? 0 : items.size();
		}

		public Object getItemValue(int index) {
			return getItem(index);
		}

		public String getItem(int index) {
			return items.get(index);
		}

		@Override
		public int getMaximumLength() {
			// The reported maximum length is fixed, whatever the labels hold.
			return 50;
		}

		public List<String> getItems() {
			return items;
		}
	}
}
