/*
 * Shows a full-screen year-to-minute picker for a scheduled SMS send time, returned through a
 * ViewClickCallback. The hour wheel offers only 8 through 20, so an index plus 8 gives the hour.
 * HourChangeListener narrows the minute wheel to 30 through 59 at 8 o'clock, and getSelectedTime
 * adds minuteOffset back and refuses anything before 08:30. When getSelectedTime returns an empty
 * string, onClick stops before sending anything. Otherwise SmsPopupHandler passes the tagged
 * button to the callback after the 300 ms exit animation, with the same single and range modes as
 * DateTimePopup.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description 短信群发时间选择
 */
public class SmsDateTimePopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Package-private because HourChangeListener, MonthChangeListener2 and YearChangeListener2
	 * read these wheels and replace the day and minute adapters.
	 */
	WheelView yearWheel, monthWheel, dayWheel, hourWheel, minWheel;

	private Context context;

	private Button cancelButton;

	private Button sureButton;

	private TextView titleView;

	private LinearLayout menuLayout;

	private ImageView bgImage;

	/**
	 * SmsPopupHandler calls this with the confirm button, whose tag holds the selected text or
	 * range.
	 */
	ViewClickCallback clickCallback;

	View contentView;

	private int endYear = 2100;
	
	/**
	 * Added to the year index and to Date.getYear, which counts from 1900, so both uses rely on
	 * this staying 1900.
	 */
	int startYear = 1900;

	/**
	 * Must equal the literal cases 1212 and 1213 in SmsPopupHandler.
	 */
	protected final int dismissWhat = 1212;

	protected final int clickWhat = 1213;

	/**
	 * Empty until the first range confirm, then the start time, and at the end the start time, a
	 * tilde and the end time.
	 */
	private String rangeText = "";

	private boolean rangeMode;
	public String startTitle = "活动开始时间";
	public String endTitle = "活动结束时间";

	/**
	 * Bound to the Looper of the thread that builds the popup, since SmsPopupHandler calls no
	 * Looper-taking constructor.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SmsPopupHandler(this);
 
	public SmsDateTimePopup() {

	}

	/**
	 * Initialize the dialog
	 */
	@SuppressLint("InflateParams") public SmsDateTimePopup(Context context, ViewClickCallback clickCallback, String initText) {

		super(context);

		this.context = context;
		this.clickCallback = clickCallback;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, hence the InflateParams suppression on this constructor.
		contentView = inflater.inflate(R.layout.layout_bank_name_dialog, null);

		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);

		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);

		titleView = (TextView) contentView.findViewById(R.id.tv_title);

		// Builds the wheels and attaches the year, month and hour listeners before the buttons are
		// wired.
		initWheels(initText, contentView);

		cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);

		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		setContentView(contentView);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);

		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// Taps above the menu dismiss the popup, since outside touches are turned off and the
		// content fills the screen.
		contentView.setOnTouchListener(new OutsideTouchListener2(this));

		showEnterAnimation();

	}

	/**
	 * @param v the clicked button
	 */
	@Override public void onClick(View v) {
		// Ignores taps while a click message is queued, so a double tap within 300 ms cannot
		// deliver twice.
		if (handler.hasMessages(clickWhat)) {
			return;
		}

		Message msg = handler.obtainMessage(clickWhat);
		msg.obj = v;

		switch (v.getId()) {
			case R.id.btn_datetime_cancel:
				dismissWithAnimation();
				break;
			case R.id.btn_datetime_sure:

				String dateTime = getSelectedTime();
				// An empty string means getSelectedTime already showed the 08:30 toast; returning
				// here sends nothing and keeps the popup open.
				if(dateTime.equals("")){
					return;
				}
				if (!rangeMode) {
					v.setTag(dateTime);
					// The delay matches the 300 ms exit animation.
					handler.sendMessageDelayed(msg, 300);
					// 关闭当前的view
					dismissWithAnimation();
				} else {
					// 区间模式
					if (StringHelper.isBlankOrNull(rangeText)) {
						// First range confirm stores the start time and asks for the end time
						// under endTitle.
						showMenuAnimation();
						rangeText = rangeText + dateTime;
						titleView.setText(endTitle);
						titleView.setTextColor(context.getResources().getColor(R.color.end_data_text_color));
					} else {
						// The range is completed only when HudongbaUtils.isAfterDate returns true
						// for the stored start and the new end.
						if (HudongbaUtils.isAfterDate(rangeText, dateTime,
								"yyyy-MM-dd HH:mm")) {
							rangeText = rangeText + "~";
							rangeText = rangeText + dateTime;
							dismissWithAnimation();
							
							Log.d("ssssss=", rangeText+"aa");
							v.setTag(rangeText);
							handler.sendMessageDelayed(msg, 300);
						} else {

							// The start time is kept, so the user can pick another end time.
							HudongbaUtils.showToast(context, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);

							return;
						}
					}
				}

				break;

			default:
				break;
		}

	}

	public void initWheels(String text, View view) {

		Calendar c = Calendar.getInstance();

		// Null, empty or unparsable text leaves the calendar at the current time.
		boolean b = !HudongbaUtils.isNullOrEmpty(text);
		if (b) {

			Date date = HudongbaUtils.parseDateTime(text);
			if (date != null) {

				// Date.getYear is years since 1900, so adding startYear gives the calendar year.
				c.set(Calendar.YEAR, date.getYear() + startYear);
				c.set(Calendar.MONTH, date.getMonth());
				c.set(Calendar.DATE, date.getDate());
				c.set(Calendar.HOUR_OF_DAY, date.getHours());
				c.set(Calendar.MINUTE, date.getMinutes());
			}

		}
		setupWheels(c, view);
	}

	private void setupWheels(Calendar calendar, View view) {
		int year = calendar.get(Calendar.YEAR); 
		// Zero-based, the same as the month wheel index.
		int month = calendar.get(Calendar.MONTH); 
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		

		// Month numbers as strings, shared with the month and year listeners.
		String month_lang[] = { "1", "3", "5", "7", "8", "10", "12" };
		String month_short[] = { "4", "6", "9", "11" };

		List<String> month_lang_list = Arrays.asList(month_lang);
		List<String> month_short_list = Arrays.asList(month_short);

		// year
		yearWheel = (WheelView) view.findViewById(R.id.year);
		// Index is the year minus startYear, so 2024 is index 124.
		yearWheel.setAdapter(new IntRange(startYear, endYear));
		yearWheel.setCyclic(true);
		yearWheel.setDrawShadows(true);
		yearWheel.setVisibleItems(5);
		yearWheel.setLabel("年");
		yearWheel.setCurrentItem(year-startYear); 

		// month
		monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new IntRange(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setDrawShadows(true);
		monthWheel.setVisibleItems(5);
		monthWheel.setLabel("月");
		monthWheel.setCurrentItem(month);

		// day
		dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		dayWheel.setDrawShadows(true);
		dayWheel.setVisibleItems(5);
		// Starting day count: 31 or 30 from the lists, otherwise February.
		if (month_lang_list.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new IntRange(1, 31));
		} else if (month_short_list.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new IntRange(1, 30));
		} else {
			// Leap test: 2000 gives 29 days and 1900 gives 28.
			if (((year) % 4 == 0) && ((year) % 100 != 0) || (year % 400 == 0)) {
				dayWheel.setAdapter(new IntRange(1, 29));
			} else {
				dayWheel.setAdapter(new IntRange(1, 28));
			}
		}
		dayWheel.setLabel("日");
		dayWheel.setCurrentItem(day - 1); 

		// hour
		hourWheel = (WheelView) view.findViewById(R.id.hour);
		// Item index is the hour minus 8, and getSelectedTime adds 8 back; index 0 is 8 o'clock.
		hourWheel.setAdapter(new IntRange(8, 20));// 只能选择8点到20点
		hourWheel.setCyclic(true);
		hourWheel.setDrawShadows(true);
		hourWheel.setVisibleItems(5);
		hourWheel.setLabel("时");
		hourWheel.setCurrentItem(hour + 5);

		// mins
		minWheel = (WheelView) view.findViewById(R.id.mins);
		// Starts at 0 to 59; HourChangeListener swaps in 30 to 59 whenever hour index 0 is
		// reached.
		minWheel.setAdapter(new IntRange(0, 59, "%02d"));
		minWheel.setCyclic(true);
		minWheel.setDrawShadows(true);
		minWheel.setVisibleItems(5);
		minWheel.setLabel("分");
		minWheel.setCurrentItem(min);
		
		
		// The year and month listeners resize the day wheel, and the hour listener resets the
		// minute range.
		YearChangeListener2 yearListener = new YearChangeListener2(this, month_lang_list,
				month_short_list);
		MonthChangeListener2 monthListener = new MonthChangeListener2(this, month_lang_list,
				month_short_list);
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);
		hourWheel.addChangingListener(new HourChangeListener(this));
		
		//设置文字大小
		int TEXTSIZE = (int) context.getResources().getDimension(R.dimen.time_dialog_text_size);
		// Pixel dimension truncated to int and written into each wheel's textSize field.
		minWheel.textSize = TEXTSIZE;
		hourWheel.textSize = TEXTSIZE;
		dayWheel.textSize = TEXTSIZE;
		monthWheel.textSize = TEXTSIZE;
		yearWheel.textSize = TEXTSIZE;
		
	}



	private void showEnterAnimation() {

		// Menu slides up from one own height below over 300 ms while the background fades in.
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet menuSet = new AnimationSet(true);
		TranslateAnimation menuTranslate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0.0f);
		menuTranslate.setDuration(300);
		menuSet.addAnimation(menuTranslate);
		menuLayout.startAnimation(menuSet);

		bgImage.setVisibility(View.VISIBLE);
		AnimationSet bgSet = new AnimationSet(true);
		AlphaAnimation bgAlpha = new AlphaAnimation(0.0f, 1.0f);
		bgAlpha.setDuration(300);
		bgSet.addAnimation(bgAlpha);
		bgImage.startAnimation(bgAlpha);
	}

	/**
	 * Slide-up only, replayed between the start and end steps of range mode.
	 */
	private void showMenuAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet menuSet = new AnimationSet(true);
		TranslateAnimation menuTranslate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0.0f);
		menuTranslate.setDuration(300);
		menuSet.addAnimation(menuTranslate);
		menuLayout.startAnimation(menuSet);
	}

	/**
	 * Menu slides down and the background fades out over 300 ms. dismissWhat then fires after the
	 * same delay, so the window closes only after the animation.
	 */
	final void dismissWithAnimation() {
		AnimationSet menuSet = new AnimationSet(true);
		TranslateAnimation menuTranslate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		menuTranslate.setDuration(300);
		menuSet.addAnimation(menuTranslate);
		menuLayout.startAnimation(menuSet);

		AnimationSet bgSet = new AnimationSet(true);
		AlphaAnimation bgAlpha = new AlphaAnimation(1.0f, 0.0f);
		bgAlpha.setDuration(300);
		bgSet.addAnimation(bgAlpha);
		bgImage.startAnimation(bgAlpha);
		
		handler.sendEmptyMessageDelayed(dismissWhat, 300);
	}

	/**
	 * Call after construction; enabling shows startTitle in the start color, disabling leaves the
	 * title unchanged.
	 */
	public void setRangeMode(boolean b) {
		rangeMode = b;
		if (rangeMode) {
			titleView.setText(startTitle);
			titleView.setTextColor(context.getResources().getColor(R.color.start_data_text_color));
		}
	}
	
	  //设置文本
    public void setTitleText(String txt, String color) {
    	// Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
    	// on text it cannot parse.
    	titleView.setText(txt);
    	titleView.setTextColor(Color.parseColor(color));
    }

    /**
     * Added to the minute index in getSelectedTime: 30 while the minute wheel holds 30 to 59 at 8
     * o'clock, 0 for other hours.
     */
    private int minuteOffset;
    
	/**
	 * @return 选中的时间，8点不足30分时返回空字符串
	 */
	private String getSelectedTime() {
		// The "08" test is true only for hour index 0. With the 30-item minute range, index 5 plus
		// offset 30 gives 08:35. With the full range, an index below 30 shows a toast and returns
		// an empty string.
		DecimalFormat df = new DecimalFormat("00");
		//限制分钟时间
		if (df.format(hourWheel.getCurrentItem()+8).equals("08")) {
			if (minWheel.getAdapter().getItemsCount() == 30) {
				minuteOffset = 30;
			} else {
				if (minWheel.getCurrentItem()<30) {
					HudongbaUtils.showToast(context, "短信群发定时发送最早时间为08:30", Toast.LENGTH_SHORT);
					return "";
				}
			}
		} else {
			minuteOffset = 0;
		}
		
		StringBuilder localTime = new StringBuilder();
		// Same yyyy-MM-dd HH:mm shape as DateTimePopup, except that 8 is added to the hour index
		// and minuteOffset to the minute index.
		localTime.append(yearWheel.getCurrentItem()+startYear).append("-");
		localTime.append(df.format(monthWheel.getCurrentItem()+1)).append("-");
		localTime.append(df.format(dayWheel.getCurrentItem()+1)).append(" ");
		localTime.append(df.format(hourWheel.getCurrentItem()+8));
		localTime.append(":");
		localTime.append(df.format(minWheel.getCurrentItem()+minuteOffset));
		return localTime.toString();
	}

}
