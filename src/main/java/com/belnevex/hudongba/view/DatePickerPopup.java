/*
 * Shows a full-screen popup with year, month and day wheels for picking a schedule date, and
 * starts the menu's entry animation as soon as it is built. The constructor inflates the layout,
 * sets the wheels from an optional yyyy-MM-dd string and wires the cancel and confirm buttons.
 * YearChangeListener and MonthChangeListener read the wheel fields to keep the day wheel's length
 * right, and OutsideTouchListener reads contentView to close the popup on a tap above the menu. On
 * confirm, getSelectedDate accepts only dates from four to ten days after today. An accepted date
 * is stored as the confirm button's tag and passed to the callback through PopupHandler after 300
 * ms, just before the queued dismissal, so both run once the 300 ms hide animation has played.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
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
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Message codes for PopupHandler: dismissWhat (1212) removes the window and clickWhat (1213)
	 * forwards the confirm button to the callback; the handler switches on the same values written
	 * in decimal, so a change here must be made there as well.
	 */
	protected final int dismissWhat = 0x4BC;
	protected final int clickWhat = 0x4BD;
	private TextView titleView;
	private Button cancelButton, sureButton;
	private LinearLayout menuLayout;
	private Context context;
	private ImageView bgImage;
	/**
	 * Carries the delayed dismiss and click messages; the handler is bound to the looper of the
	 * thread that builds the popup.
	 */
	private Handler handler = new PopupHandler(this);

	private String selectedDate = "";

	// 构造函数
	public DatePickerPopup(){
		
	}

	/**
	 * tmpDate may be null or empty, in which case the wheels start from today (or four days on,
	 * see initWheels).
	 */
	public DatePickerPopup(Context context, ViewClickCallback callback ,String tmpDate) {
		super(context);
		this.context = context;
		this.callback = callback;
		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_year_day_select, null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout= (LinearLayout) contentView.findViewById(R.id.layout_menu);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		titleView.setText("申请排期时间");
		initDate(tmpDate,contentView);
		cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// With outside touches off and the window filling the screen, taps on the dimmed area
		// reach the content view, and this listener decides whether they close the popup.
		contentView.setOnTouchListener(new OutsideTouchListener(this));
		showWithAnimation();
	}


	public String startTimeHint = "活动开始时间";//默认值
	public String endTimeHint = "活动结束时间";//默认值

	@Override
	public void onClick(View v) {
		// A pending clickWhat message means a confirm is already waiting out its 300 ms delay;
		// returning here drops repeated taps so the callback fires once.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		// Obtained before the switch; on cancel it is never sent, so the callback only hears about
		// confirmed dates.
		Message msg = handler.obtainMessage(clickWhat, v);
		switch (v.getId()) {
			case R.id.btn_datetime_cancel:
				hideWithAnimation();
				break;
			case R.id.btn_datetime_sure:
				String strDate = getSelectedDate();
				// Empty means getSelectedDate rejected the date and already showed a warning, so
				// the popup stays open for another pick.
				if(strDate.equals("")){
					return ;
				}
				// The callback receives this button as msg.obj and can read the chosen date from
				// its tag, e.g. "Y-03-05 " with its trailing space.
				v.setTag(strDate);
				// Queued just before hideWithAnimation queues the dismiss message with the same
				// 300 ms delay.
				handler.sendMessageDelayed(msg, 300);
				hideWithAnimation();
				break;

		}
	}

	ViewClickCallback callback;// 回调接口

	View contentView;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;


	/**
	 * First year on the year wheel, read once when the popup is built; the year wheel index plus
	 * this value gives the real year everywhere, including in the listeners and getSelectedDate.
	 */
	int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Last year offered, so the year wheel has maxYear - currentYear + 1 entries.
	 */
	private int maxYear = 2100;

	/**
	 * @描述：传递日期，初始化时间控件
	 * @param date
	 * @param view
	 */
	public void initDate(String date, View view) {
		Calendar calendar = Calendar.getInstance();
		// If parseDate gives null, the calendar also stays at today.
		if (!HudongbaUtils.isNullOrEmpty(date)){
			Date time = HudongbaUtils.parseDate(date, "yyyy-MM-dd");
			if (time != null) {
				// Date.getYear counts from 1900 and Date.getMonth is zero-based like
				// Calendar.MONTH, so only the year needs an offset.
				calendar.set(Calendar.YEAR, time.getYear() + 1900);
				calendar.set(Calendar.MONTH, time.getMonth());
				calendar.set(Calendar.DATE, time.getDate());
			}
		}
		initWheels(calendar,view);
	}

	/**
	 * @描述：初始化三个滚轮
	 * @param calendar 当前时间
	 */
	private void initWheels(Calendar calendar,View view) {
		// When the date is today, it moves 4 days ahead, into the next month or year if needed (the
		// 10th opens on the 14th). This matches the earliest date getSelectedDate accepts.
		Calendar now = Calendar.getInstance();
		if(now.get(Calendar.YEAR)==calendar.get(Calendar.YEAR) && now.get(Calendar.MONTH)==calendar.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH)==calendar.get(Calendar.DAY_OF_MONTH)){
			calendar.add(Calendar.DATE, 4);
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		// One-based month numbers as strings for 31-day and 30-day months; a month in neither list
		// is February. The same lists go to both change listeners.
		String longMonth[] = {"1", "3", "5", "7", "8", "10", "12"};
		String shortMonth[] = {"4", "6", "9", "11"};
		final List<String> longList = Arrays.asList(longMonth);
		final List<String> shortList = Arrays.asList(shortMonth);

		// 年
		yearWheel = (WheelView) view.findViewById(R.id.year);
		yearWheel.setAdapter(new IntRange(currentYear, maxYear));// 设置可见范围
		yearWheel.setCyclic(false);
		yearWheel.setScrollEnabled(true);
		yearWheel.setVisibleItems(5);
		yearWheel.setLabel("年");//设置后缀
		// Index is years after currentYear, and an earlier year clamps to index 0; a date two
		// years ahead opens on index 2.
		yearWheel.setCurrentItem(Math.max(0, year - currentYear));

		// 月
		monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new IntRange(1, 12));// 设置可见范围
		monthWheel.setCyclic(true);
		monthWheel.setScrollEnabled(true);
		monthWheel.setVisibleItems(5);
		monthWheel.setLabel("月");//设置后缀
		// Calendar.MONTH is zero-based, which matches the index on the 1..12 adapter: index 0
		// shows 1.
		monthWheel.setCurrentItem(month);

		// 日
		dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		dayWheel.setScrollEnabled(true);
		dayWheel.setVisibleItems(5);
		// The day wheel's length follows the starting month: month index 3 has label 4, which is
		// in shortList, so it gets 1..30; February gets 29 days in a year divisible by 4 but not
		// by 100, or divisible by 400, and 28 otherwise.
		if (longList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new IntRange(1, 31));// 设置可见范围
		} else if (shortList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new IntRange(1, 30));// 设置可见范围
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				dayWheel.setAdapter(new IntRange(1, 29));// 设置可见范围
			else
				dayWheel.setAdapter(new IntRange(1, 28));// 设置可见范围
		}
		dayWheel.setLabel("日");//设置后缀
		// Day index is the day of month minus one.
		dayWheel.setCurrentItem(day-1);

		// Added only after the current items are set, so the setCurrentItem calls above cannot
		// reach them.
		YearChangeListener yearChangeListener = new YearChangeListener(this, longList, shortList);
		MonthChangeListener monthChangeListener = new MonthChangeListener(this, longList, shortList);

		yearWheel.addChangingListener(yearChangeListener);
		monthWheel.addChangingListener(monthChangeListener);

		// getDimension returns pixels as a float, and the cast drops the fraction.
		int size = (int) context.getResources().getDimension(R.dimen.time_dialog_text_size);
		dayWheel.textSize = size;
		monthWheel.textSize = size;
		yearWheel.textSize = size;

	}


	/**
	 * 以动画方式显示菜单
	 */
	private void showWithAnimation() {
		// Made visible first so the animation is drawn; the menu rises from its own height below
		// to its place over 300 ms while the background image fades in.
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);
		bgImage.setVisibility(View.VISIBLE);
		AnimationSet animationSe1 = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(300);
		animationSe1.addAnimation(alphaAnimation);
		bgImage.startAnimation(alphaAnimation);
	}

	/** 以动画方式隐藏菜单 */
	final void hideWithAnimation() {
		// Reverse of showWithAnimation: the menu slides down by its own height and the background
		// fades out, both over 300 ms.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);
		AnimationSet animationSe1 = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(300);
		animationSe1.addAnimation(alphaAnimation);
		bgImage.startAnimation(alphaAnimation);
		// Dismissal waits the same 300 ms so the window stays until the animation ends; cancel,
		// confirm and a tap above the menu all come through here.
		handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}

	/**
	 * @描述：获取选择的时间
	 * @return
	 */
	private String getSelectedDate() {
		// 小于10的日补0
		DecimalFormat df = new DecimalFormat("00");
		// Rebuilt from the wheel indices, with a trailing space that the "yyyy-MM-dd " pattern
		// below expects; year index 1, month index 2 and day index 4 give "(currentYear+1)-03-05
		// ".
		String time = (yearWheel.getCurrentItem() + currentYear)
				+ "-" + df.format(monthWheel.getCurrentItem() + 1)
				+ "-" + df.format(dayWheel.getCurrentItem() + 1) + " ";
				
		// init calendar
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
	    // Today is formatted and then parsed again, giving midnight today, so the comparison
	    // ignores the time of day.
	    String date = sdf.format(new java.util.Date(System.currentTimeMillis()));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
			
		Calendar currCal=Calendar.getInstance();
		Calendar CalTmep=Calendar.getInstance();
		Calendar currCalNow=Calendar.getInstance();
		
	    try {
			Date expiryDate = format.parse(time);
			Date today = format.parse(date);
			currCal.setTime(expiryDate);
			currCalNow.setTime(today);
			
			// CalTmep now refers to the same object as currCalNow, so adding 4 days moves both to
			// midnight four days ahead, the earliest day accepted.
			CalTmep=currCalNow;
			CalTmep.add(Calendar.DAY_OF_MONTH, 4);
			
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
	    
	    int v=currCal.compareTo(CalTmep);
	    
	    // The chosen day is on or after the earliest allowed day: if today is the 10th, the 14th
	    // passes here and the 13th goes to the else branch.
	    if(v==0 || v>0){
	    	
	    	Date fooDate=null;
	    	Date today=null;
	    	
			try {
				
				fooDate = format.parse(time);
				today = format.parse(date);
				
				long diff=fooDate.getTime() -today.getTime();
				
				// Whole days between the two midnights by integer division: from the 10th, the
				// 20th is 10 days and passes, while the 21st is 11 and is rejected.
				long days=diff/1000/60/60/24;
				
				// Past the latest allowed day: shows the warning and returns empty so onClick
				// keeps the popup open.
				if(days>10){
					DialogUtils.showUsedRecommendResult(context, "",
							(CharSequence) "申请banner位推荐，排期时间为3日后 最晚不超过10日。", "我知道了", (View.OnClickListener) new SecondWarningClickListener(this));
					
					return "";
				}
			} catch (ParseException e) {
					e.printStackTrace();
			}
	    	// The accepted date string, trailing space included.
	    	return time;
	    }else{
	    	// Earlier than four days from today: the same warning text with a different listener,
	    	// and an empty result.
	    	DialogUtils.showUsedRecommendResult(context, "",
					(CharSequence) "申请banner位推荐，排期时间为3日后 最晚不超过10日。", "我知道了", (View.OnClickListener) new FirstWarningClickListener(this));
	    	return "";
    	
	    }
	    
	}// 取得选择的时间
	
}
