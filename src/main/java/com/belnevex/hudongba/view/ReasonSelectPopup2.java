/*
 * Lets the user pick one entity from a list on a non-cyclic wheel that shows five rows of
 * object_desc text, inside a full-screen popup whose menu slides up from below.
 * ReasonWheelListener2 keeps the selected field in step with the wheel, starting at the first
 * item. A tap on either button hides the menu, and 300 ms later ReasonSelectHandler2 dismisses the
 * popup. Only the confirm button also reaches the listener, carrying the selected item as its tag.
 * Touches on the content go to HostPopupOutsideTouchListener.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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

import app.api.service.result.entity.BaseSingleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.WheelAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectPopup2<T extends BaseSingleEntity> extends PopupWindow implements View.OnClickListener{

	/**
	 * Read by ReasonSelectHandler2 when the confirm click is delivered.
	 */
	ViewClickCallback listener;
	
	private Handler handler = new ReasonSelectHandler2(this);
	
	private LinearLayout menuLayout;
	private Button cancelButton;
	private Button sureButton;
	private TextView titleView;
	private ImageView bgImage;
	private WheelView wheel;
	View contentView;

	/**
	 * Read by ReasonWheelListener2 to map a wheel index to its entity; the indices match because
	 * the adapter copies descriptions in list order.
	 */
	List<T> items;
	/**
	 * Item the wheel last settled on; ReasonWheelListener2 writes it and ReasonSelectHandler2
	 * attaches it as the confirm button's tag.
	 */
	T selected;

	public ReasonSelectPopup2() {
		
	}
	
	public ReasonSelectPopup2(Context context, List<T> items, ViewClickCallback listener) {
		super(context);
		
		this.listener = listener;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_reason_select_pop, null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_pop_menu);
		cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		
		wheel = (WheelView) contentView.findViewById(R.id.reason);
		this.items = items;
		// The list must be non-empty: the first item is preselected both here and on the wheel.
		selected = this.items.get(0);
		wheel.setAdapter(new ReasonWheelAdapter(this.items));
		wheel.setCyclic(false);
		wheel.setDrawShadows(true);
		wheel.setVisibleItems(5);
		wheel.setCurrentItem(0);
		// Assigns the wheel's text size field directly, truncating the dimension resource to whole
		// pixels.
		wheel.textSize = (int) context.getResources().getDimension(R.dimen.text_size_14);
		wheel.addChangingListener(new ReasonWheelListener2(this));

		setContentView(contentView);
		
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		
		contentView.setOnTouchListener(new HostPopupOutsideTouchListener(this));
		showMenu();
	}

	/**
	 * Scans for the first entry whose object_id and object_desc both equal the given item's and
	 * moves the wheel there; with no match the wheel stays put. Both fields of item must be
	 * non-null, since equals is called on them.
	 */
	public <H extends BaseSingleEntity> void selectItem(H item) {
		for (int i = 0; i < items.size(); i ++) {
			if (item.object_id.equals(items.get(i).object_id) && item.object_desc.equals(items.get(i).object_desc)) {
				wheel.setCurrentItem(i);
				break;
			}
		}
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	protected final int dismissWhat = 1212;
	protected final int clickWhat = 1213;
	

	@Override
	public void onClick(View v) {
		// Repeat taps are ignored until the pending click is delivered 300 ms later.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		Message msg = handler.obtainMessage(clickWhat);
		msg.obj = v;
		handler.sendMessageDelayed(msg, 300);
		hideMenu();
	}
	
	public void showAt(View parent) {
		// Makes the background drawable set in the constructor fully transparent, then shows the
		// popup anchored at the bottom centre of the parent's window.
		getBackground().setAlpha(0x0);
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Slides the menu up from one own height below to its place and fades the background image in,
	 * both over 300 ms.
	 */
	private void showMenu() {
		// 菜单部分
	    menuLayout.setVisibility(View.VISIBLE);
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(
		        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
		        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(300);
		as.addAnimation(ta);
		menuLayout.startAnimation(as);
		// 背景渐现渐出动画
		bgImage.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(0, 1f);
		aa.setDuration(300);
		animationSet.addAnimation(aa);
		bgImage.startAnimation(aa);
	}

	/**
	 * Reverse of showMenu; the dismiss is queued for when both 300 ms animations end.
	 */
	final void hideMenu() {
		// 菜单部分
	    AnimationSet as = new AnimationSet(true);
	    TranslateAnimation ta = new TranslateAnimation(
	            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
	            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
	    ta.setDuration(300);
	    as.addAnimation(ta);
	    menuLayout.startAnimation(as);
	    // 背景渐现渐出动画
	    AnimationSet animationSet = new AnimationSet(true);
	    AlphaAnimation aa = new AlphaAnimation(1f, 0);
	    aa.setDuration(300);
	    animationSet.addAnimation(aa);
	    bgImage.startAnimation(aa);
	    handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}
	
	class ReasonWheelAdapter implements WheelAdapter {

		/**
		 * Snapshot of each item's object_desc taken at construction, so later edits to the list do
		 * not reach the wheel.
		 */
		List<String> descriptions = new ArrayList<>();
		
		public ReasonWheelAdapter(List<T> items) {
			for (int i = 0; i < items.size(); i ++) {
				descriptions.add(items.get(i).object_desc);
			}
		}
		
		@Override
		public int getItemsCount() {
			if (descriptions == null) {
				return 0;
			} 
			return descriptions.size();
		}

		public String getText(int index) {
			return descriptions.get(index);
		}

		@Override
		public int getMaximumLength() {
			// A fixed value reported to the wheel whatever the actual text lengths are.
			return 50;
		}

		@Override
		public Object getItem(int index) {
			// Gives the wheel the description string, not the entity; ReasonWheelListener2
			// resolves the entity by index.
			return getText(index);
		}
		
	}

}
