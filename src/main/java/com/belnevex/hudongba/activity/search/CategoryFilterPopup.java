/*
 * Right-side filter panel shown as a full-screen PopupWindow. It builds four fixed option lists
 * (sort, time, charge, VIP), shows each in a grid through its own adapter, and tracks each group's
 * choice both as an object_id string and as a list index. The constructor turns the incoming ids
 * into indices before binding views, so the grids and the date calendar open on the caller's
 * current filter. Confirm and a press outside the menu both start a 300 ms slide-out. A Handler
 * then performs the real dismiss and, for confirm, the listener call once that delay has passed.
 * Reset returns every group to its first option without calling the listener.
 */
package com.belnevex.hudongba.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.service.result.entity.CateScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常规分类右侧筛选结果popupwindow
 */
public class CategoryFilterPopup extends PopupWindow implements
		View.OnClickListener {

	/**
	 * Message codes for the handler below. Both are posted with the same 300 ms delay as the exit
	 * animation.
	 */
	protected final int dismissMessage = 1212;
	protected final int confirmMessage = 1213;
	private ScrollGridView typeGrid;
	private ScrollGridView timeGrid;
	private ScrollGridView chargeGrid;
	private Context context;
	private ScrollGridView vipGrid;

	Map<String, List<CateScreenEntity>> categoryMap = new HashMap<>();

	/**
	 * Option lists are filled once by initItems. The adapters keep these same list objects, so a
	 * change made here, such as the relabelled date chip, appears on the next redraw.
	 */
	private List<CateScreenEntity> sortItems = new ArrayList<>();
	List<CateScreenEntity> timeItems = new ArrayList<>();
	private List<CateScreenEntity> vipItems = new ArrayList<>();
	private List<CateScreenEntity> chargeItems = new ArrayList<>();

	TimeAdapter timeAdapter;
	private SortAdapter sortAdapter;
	private ChargeAdapter chargeAdapter;
	private VipAdapter vipAdapter;
	/**
	 * Custom date as a yyyyMMdd string. updateDateView parses it when the last time chip is
	 * selected and resets it to today when any other chip is selected.
	 */
	String selectedDate;
	private MaterialCalendarView calendarView;

	private View contentView;// 主view
	private ImageView backgroundView;// 背景view
	LinearLayout contentLayout;// 内容主体布局

	/**
	 * Current id per group, as passed to the listener on confirm. These defaults equal each
	 * group's first option, and the constructor arguments replace them.
	 */
	String sortId="0",timeId="bx",chargeId="2",vipId="0";//用于分类（排序、时间、价格）、VIP选中标记

	/**
	 * Index of the highlighted chip in each grid, kept in step with the ids above; each adapter's
	 * getView compares positions against these. For time, the last index means a custom date held
	 * in selectedDate.
	 */
	int selectedSort=0,selectedTime=0,selectedCharge=0,selectedVip=0;//显示选中状态

    OnConditionSelectedListener listener;//确定选择筛选结果的listener

	@SuppressLint("ClickableViewAccessibility")
	public CategoryFilterPopup(Context rightContext, String sortId,
							   String timeId, String chargeId, String vipId,OnConditionSelectedListener listener) {
		super(rightContext);
        this.listener = listener;
		context = rightContext;
		this.sortId = sortId;
		this.timeId = timeId;
		this.chargeId = chargeId;
		this.vipId = vipId;
		// The lists must exist before the lookups below. An id with no match leaves its index at
		// 0, the first option.
		initItems();
		for (int i = 0; i < sortItems.size(); i++) {
			if (sortItems.get(i).object_id.equals(sortId)) {
				selectedSort = i;
				break;
			}
		}
		for (int i = 0; i < chargeItems.size(); i++) {
			if (chargeItems.get(i).object_id.equals(chargeId)) {
				selectedCharge = i;
				break;
			}
		}
		for (int i = 0; i < vipItems.size(); i++) {
			if (vipItems.get(i).object_id.equals(vipId)) {
				selectedVip = i;
				break;
			}
		}
        // The time lookup differs from the others. The last chip is reached only when none of the
        // earlier ids matched, and its own id is never compared. The incoming timeId then becomes
        // selectedDate. For example, "w" stops at index 4, while an eight-digit yyyyMMdd value
        // runs on to index 6.
        for (int i = 0; i < timeItems.size(); i++) {
            if (i == timeItems.size()-1) {
                selectedTime = i;
                selectedDate = timeId;
                break;
            }else if(timeItems.get(i).object_id.equals(timeId)){
                selectedTime = i;
                break;
            }
        }

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_cate_right_view, null);
		//固定背景view
		backgroundView = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		//中央菜单Layout
		contentLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_all_content);
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HomeTopMarginLayoutListener(this,context));
		// bindViews must run after the lookups. It calls updateDateView(selectedTime), which reads
		// selectedTime and selectedDate, and the adapters it creates highlight by the selected
		// indices.
		bindViews(contentView);
		setContentView(contentView);// 设置view
		// -1 is MATCH_PARENT, so the popup fills the window and the root touch listener also
		// receives presses on the dimmed area.
		setWidth(-1);// 设置popupwindow 宽度
		setHeight(-1);// 设置popupwindow 高度
		setFocusable(true);// 设置弹出窗口可获取焦点
		setAnimationStyle(R.style.AnimBottom);// 设置弹出窗口动画
		setOutsideTouchable(false); // 设置外部触摸不消散
		setBackgroundDrawable(new ColorDrawable(0xB0000000));// 设置背景

		// Every touch on the root view goes to handleTouch, which consumes it.
		contentView.setOnTouchListener((v, event) -> {
			return handleTouch(v, event);
		});

		showEnterAnimation();// 进场的动画效果
	}

	/**
	 * Dismisses when a press lands left of the menu panel. right is the root width minus the width
	 * of layout_pop_menu. For example, a 1080 px root with an 810 px menu gives right = 270, so a
	 * press at x = 200 dismisses and one at x = 500 does nothing. Returning true consumes every
	 * event.
	 */
	private boolean handleTouch(View v, MotionEvent event) {
		int left = contentView.findViewById(R.id.layout_pop_menu).getWidth();
		int right = contentView.getWidth() - left;
		int x = (int) event.getX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 判断手势
			if (x < right) {
				dismissWithAnimation();// 退场动画效果
			}
		}
		return true;
	}

	/**
	 * Builds the fixed options. Each entity holds the id sent to the listener, the chip label and
	 * an object_event string. Charge ids run 2, 0, 1, so the "all" option with id 2 comes first
	 * and reset picks it. The last time entry is the custom-date chip, whose label updateDateView
	 * rewrites.
	 */
	private void initItems() {
		CateScreenEntity sortItem = new CateScreenEntity();
		sortItem.object_id = "0";
		sortItem.object_value = "综合";
		sortItem.object_event = "channel_sorts_order_self";
		sortItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "1";
		sortItem.object_value = "最新";
		sortItem.object_event = "channel_sorts_order_new";
		sortItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "2";
		sortItem.object_value = "最热";
		sortItem.object_event = "channel_sorts_order_hot";
		sortItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "3";
		sortItem.object_value = "离我最近";
		sortItem.object_event = "channel_sorts_order_near";
		sortItems.add(sortItem);

		sortItem = new CateScreenEntity();
		sortItem.object_id = "2";
		sortItem.object_value = "全部";
		sortItem.object_event = "channel_sorts_fee_all";
		chargeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "0";
		sortItem.object_value = "免费";
		sortItem.object_event = "channel_sorts_fee_free";
		chargeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "1";
		sortItem.object_value = "收费";
		sortItem.object_event = "channel_sorts_fee_charge";
		chargeItems.add(sortItem);

		sortItem = new CateScreenEntity();
		sortItem.object_id = "bx";
		sortItem.object_value = "不限";
		sortItem.object_event = "channel_sorts_time_any";
		timeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "d";
		sortItem.object_value = "今天";
		sortItem.object_event = "channel_sorts_time_today";
		timeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "t";
		sortItem.object_value = "明天";
		sortItem.object_event = "channel_sorts_time_tomorrow";
		timeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "z";
		sortItem.object_value = "周末";
		sortItem.object_event = "channel_sorts_time_weekend";
		timeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "w";
		sortItem.object_value = "近一周";
		sortItem.object_event = "channel_sorts_time_week";
		timeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "m";
		sortItem.object_value = "近一月";
		sortItem.object_event = "channel_sorts_time_month";
		timeItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "5";
		sortItem.object_value = "选择日期";
		sortItem.object_event = "channel_sorts_time_choice";
		timeItems.add(sortItem);

		sortItem = new CateScreenEntity();
		sortItem.object_id = "0";
		sortItem.object_value = "不限";
		sortItem.object_event = "channel_sorts_vip_any";
		vipItems.add(sortItem);
		sortItem = new CateScreenEntity();
		sortItem.object_id = "1";
		sortItem.object_value = "会员专享活动";
		sortItem.object_event = "channel_sorts_vip_vipexclusive";
		vipItems.add(sortItem);
	}

	/**
	 * Wires the two title-bar buttons to onClick, configures the calendar and gives each grid its
	 * adapter. calendarView must be assigned before updateDateView runs here, because that method
	 * shows or hides it.
	 */
	private void bindViews(View layout) {
		layout.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this); // 头部button  确定
		layout.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this); // 头部textview 重置
		calendarView = (MaterialCalendarView) layout.findViewById(R.id.calendarView);
		calendarView.setSelectionColor(0xFF0099E9);
		calendarView.setArrowColor(0xFF777777);
		calendarView.setShowOtherDates(2);
		calendarView.setTitleFormatter(new MonthTitleFormatter(this));
		calendarView.setOnDateChangedListener(new DateSelectedListener(this));
		updateDateView(selectedTime);

		sortAdapter = new SortAdapter(context, sortItems);
		timeAdapter = new TimeAdapter(context, timeItems);
		vipAdapter = new VipAdapter(context, vipItems);
		chargeAdapter = new ChargeAdapter(context, chargeItems);

		typeGrid = (ScrollGridView) layout.findViewById(R.id.gv_release_type);
		timeGrid = (ScrollGridView) layout.findViewById(R.id.gv_release_time);
		chargeGrid = (ScrollGridView) layout.findViewById(R.id.gv_party_ischarge);
		vipGrid = (ScrollGridView) layout.findViewById(R.id.gv_release_vip);
		typeGrid.setAdapter(sortAdapter);
		timeGrid.setAdapter(timeAdapter);
		vipGrid.setAdapter(vipAdapter);
		chargeGrid.setAdapter(chargeAdapter);
	}

	/**
	 * Carries out the deferred steps of the exit. dismissMessage closes the window, and
	 * confirmMessage passes the four ids, read at handling time, to the listener.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == dismissMessage) {
				dismiss();
			} else if (msg.what == confirmMessage) {
				listener.onClick(sortId, timeId, chargeId, vipId);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Taps that HudongbaUtils.isFastClick() flags return before any statistics event or
		// message is sent.
		if (HudongbaUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_title_bar_skip: // 确定
			StatisticsUtils.onEvent("channel_sorts_sure");//分类确定按钮埋点
            // The confirm message is queued before dismissWithAnimation queues its dismiss with
            // the same delay, so the listener runs just before the window closes.
            Message msgOK = handler.obtainMessage(confirmMessage);
            msgOK.obj=v;
            handler.sendMessageDelayed(msgOK, 300);
			dismissWithAnimation();// 退场动画
			break;
		case R.id.tv_title_bar_back_text: // 重置
			StatisticsUtils.onEvent("channel_sorts_reset");//分类重置按钮埋点
            // Reset selects each group's first option, which makes the ids "0", "bx", "2" and "0".
            // updateDateView(0) hides the calendar, sets selectedDate to today and restores the
            // date chip label. The listener hears nothing until confirm.
            selectedSort=0;
            selectedTime=0;
            selectedCharge=0;
            selectedVip=0;

            updateDateView(selectedTime);
            sortId = sortItems.get(selectedSort).object_id;
            // Each adapter redraws from the reset indices, since getView highlights by comparing
            // positions with them.
            sortAdapter.notifyDataSetChanged();
            timeId = timeItems.get(selectedTime).object_id;
            timeAdapter.notifyDataSetChanged();
            chargeId = chargeItems.get(selectedCharge).object_id;
            chargeAdapter.notifyDataSetChanged();
            vipId = vipItems.get(selectedVip).object_id;
            vipAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * 进场动画
	 */
	private void showEnterAnimation() {
		// The panel slides in from one own-width to the right while the background fades in. Both
		// run for 300 ms, matching the exit animation and the handler delays.
		contentLayout.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// 动画内容
		TranslateAnimation set1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		set1.setDuration(300);
		set.addAnimation(set1);
		//开始执行
		contentLayout.startAnimation(set);
		backgroundView.setVisibility(View.VISIBLE);
		AnimationSet set2 = new AnimationSet(true);
		AlphaAnimation set_2 = new AlphaAnimation(0, 1);
		set_2.setDuration(300);
		set2.addAnimation(set_2);
		//开始执行
		backgroundView.startAnimation(set_2);
	}

	/**
	 * 退场方法
	 */
	private void dismissWithAnimation() {
		// 内容主要部分
		AnimationSet set = new AnimationSet(true);
		// 动画内容 左边到右边 Translation
		TranslateAnimation set1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		set1.setDuration(300);
		set.addAnimation(set1);
		//开始执行
		contentLayout.startAnimation(set);
		// 背景
		AnimationSet set2 = new AnimationSet(true);
		AlphaAnimation set_2 = new AlphaAnimation(1F, 0F);
		set_2.setDuration(300);
		set2.addAnimation(set_2);
		//开始执行
		backgroundView.startAnimation(set_2);
		// The window closes only once the 300 ms animations have run, because calling dismiss() at
		// once would remove the views before they play.
		handler.sendEmptyMessageDelayed(dismissMessage, 300);
	}

    /**
     * 确定的点击监听回调
     */
    public interface OnConditionSelectedListener{

        /**
         * Receives the four ids as they stand when the confirm message is handled.
         */
        void onClick(String sortId, String timeId, String chargeId, String vipId);
    }

    //时间筛选
	public class TimeAdapter extends BaseAdapter {

		/** The popup this adapter fills; its click listeners write the choice back there. */
		CategoryFilterPopup getPopup() {
			return CategoryFilterPopup.this;
		}
		private Context context;
		private List<CateScreenEntity> items;

		public TimeAdapter(Context context, List<CateScreenEntity> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {// 设置总像数
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused, so each
			// redraw rebuilds the label, the click listener and the highlight.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_choose_category_grid_item, null);
			// 设置内容
			TextView title = (TextView) convertView
					.findViewById(R.id.tv_title);

			final CateScreenEntity entity = (CateScreenEntity) getItem(position);
			title.setText(entity.object_value);
			// The click listener receives this adapter, the position and the entity; getPopup
			// gives it the way back to the popup.
			title.setOnClickListener(new ReleaseTimeClickListener(this,position,entity));

			int title_color = context.getResources().getColor(R.color.blue_text_color);
			int not_title_color = context.getResources().getColor(
					R.color.theme_color_one);

			//选中效果
			if(selectedTime==position){
				title.setBackgroundResource(R.drawable.iv_allparty_check_down);
				title.setTextColor(title_color);
			}else{
				title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				title.setTextColor(not_title_color);
			}
			return convertView;
		}
	}

	//VIP筛选
	public class VipAdapter extends BaseAdapter {

		/** The popup this adapter fills; its click listeners write the choice back there. */
		CategoryFilterPopup getPopup() {
			return CategoryFilterPopup.this;
		}
		private Context context;
		private List<CateScreenEntity> items;

		public VipAdapter(Context context, List<CateScreenEntity> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {// 设置总像数
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_choose_category_grid_item, null);
			// 设置内容
			TextView title = (TextView) convertView
					.findViewById(R.id.tv_title);

			final CateScreenEntity entity = (CateScreenEntity) getItem(position);
			title.setText(entity.object_value);
			// Same pattern as the time grid: the listener receives the adapter, the position and
			// the entity.
			title.setOnClickListener(new ScreenVipClickListener(this,position,entity));
			// 设置颜色
			int title_color = context.getResources().getColor(R.color.blue_text_color);
			int not_title_color = context.getResources().getColor(
					R.color.theme_color_one);

			// Highlighted when the position equals the popup's selectedVip.
			if(selectedVip==position){
				title.setBackgroundResource(R.drawable.iv_allparty_check_down);
				title.setTextColor(title_color);
			}else{
				title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				title.setTextColor(not_title_color);
			}
			return convertView;
		}

	}

	//排序
	public class SortAdapter extends BaseAdapter {

		/** The popup this adapter fills; its click listeners write the choice back there. */
		CategoryFilterPopup getPopup() {
			return CategoryFilterPopup.this;
		}
		private Context context;
		private List<CateScreenEntity> items;

		public SortAdapter(Context context, List<CateScreenEntity> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {// 设置总像数
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_choose_category_grid_item, null);
			// 设置内容
			TextView title = (TextView) convertView
					.findViewById(R.id.tv_title);

			final CateScreenEntity entity = (CateScreenEntity) getItem(position);
			title.setText(entity.object_value);

			title.setOnClickListener(new ChargeClickListener(this,position,entity));

			// 设置颜色
			int title_color = context.getResources().getColor(R.color.blue_text_color);
			int not_title_color = context.getResources().getColor(
					R.color.theme_color_one);

			// Highlighted when the position equals the popup's selectedSort.
			if(selectedSort==position){
				title.setBackgroundResource(R.drawable.iv_allparty_check_down);
				title.setTextColor(title_color);
			}else{
				title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				title.setTextColor(not_title_color);
			}
			return convertView;
		}
	}

	//免费收费
	public class ChargeAdapter extends BaseAdapter {

		/** The popup this adapter fills; its click listeners write the choice back there. */
		CategoryFilterPopup getPopup() {
			return CategoryFilterPopup.this;
		}
		private Context context;
		private List<CateScreenEntity> items;

		public ChargeAdapter(Context context, List<CateScreenEntity> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {// 设置总像数
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_choose_category_grid_item, null);
			// 设置内容
			TextView title = (TextView) convertView
					.findViewById(R.id.tv_title);

			final CateScreenEntity entity = (CateScreenEntity) getItem(position);
			title.setText(entity.object_value);
			title.setOnClickListener(new PartyTypeClickListener(this,position,entity));

			// 设置颜色
			int title_color = context.getResources().getColor(R.color.blue_text_color);
			int not_title_color = context.getResources().getColor(
					R.color.theme_color_one);

			// Highlighted when the position equals the popup's selectedCharge.
			if(selectedCharge==position){
				title.setBackgroundResource(R.drawable.iv_allparty_check_down);
				title.setTextColor(title_color);
			}else{
				title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				title.setTextColor(not_title_color);
			}
			return convertView;
		}
	}

	/**
	 * 更新日期回显的文本信息
	 * @param selectedTime 选择的时间分类下标，最后一项为自定义日期
	 */
	void updateDateView(int selectedTime){
		// The parameter, not the field, picks the branch. The last index means a custom date:
		// selectedDate is parsed as yyyyMMdd, marked on the calendar, and the chip is relabelled
		// in MM.dd form. If parsing fails, the calendar stays visible and the label is unchanged.
		if(selectedTime == timeItems.size()-1){
			calendarView.setVisibility(View.VISIBLE);
			try {
				DateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                Date date = sdf1.parse(selectedDate);
                calendarView.setSelectedDate(date);
                DateFormat sdf2 = new SimpleDateFormat("MM.dd");
                timeItems.get(timeItems.size()-1).object_value = sdf2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else {
            // Any other index stores today's date as yyyyMMdd in selectedDate, hides the calendar
            // and restores the chip's fixed label. A later custom-date pick therefore finds a
            // parseable value.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            selectedDate = df.format(new Date());
			calendarView.setVisibility(View.GONE);
			timeItems.get(timeItems.size()-1).object_value = "选择日期";
		}
	}
}
