/*
 * Shows a full-screen popup with wheels for year, month, day, hour and minute, and hands the
 * chosen time back through a ViewClickCallback. The constructor inflates the layout, sets the
 * wheels from an optional text or the current time, and slides the menu in. On confirm, the wheels
 * are formatted as yyyy-MM-dd HH:mm and stored as the button's tag. A message posted 300 ms later
 * makes PopupHandler2 call the callback, and a second delayed message dismisses the window once
 * the exit animation ends. In range mode the first confirm keeps the start time, and the second
 * adds a tilde and the end time.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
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
 * @description 日期时间选择弹窗
 */
@SuppressLint("InflateParams")
public class DateTimePopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Package-private so other classes in this package can reach the wheels.
	 */
	WheelView yearWheel, monthWheel, dayWheel;

	private WheelView hourWheel, minWheel;

	private Context context;

	private Button cancelButton;

	private Button sureButton;

	private TextView titleView;

	private LinearLayout menuLayout;

	private ImageView bgImage;

	/**
	 * PopupHandler2 calls this with the confirm button, whose tag then holds the selected text.
	 */
	ViewClickCallback clickCallback;

	/**
	 * Inflated root view; it fills the whole window because width and height are both
	 * MATCH_PARENT.
	 */
	View contentView;

	private int endYear = 2100;

	/**
	 * First year on the year wheel, so a wheel index plus startYear gives the year. initWheels
	 * also adds it to Date.getYear, which counts from 1900, so both uses rely on it staying 1900.
	 */
	int startYear = 1900;

	/**
	 * Message codes for handler; PopupHandler2 switches on the literal values 1212 and 1213, so
	 * these must stay equal to them.
	 */
	protected final int dismissWhat = 1212;

	protected final int clickWhat = 1213;

	/**
	 * Empty until the first confirm in range mode, then the start time, and at the end the start
	 * time, a tilde and the end time.
	 */
	private String rangeText = "";

	private boolean rangeMode;
	/**
	 * Titles for the two range steps; public so a caller can change them, but startTitle only
	 * shows if it is set before setRangeMode.
	 */
	public String startTitle = "活动开始时间";
	public String endTitle = "活动结束时间";

	/**
	 * PopupHandler2 calls no Looper-taking constructor, so the handler binds to the Looper of the
	 * thread that builds the popup.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PopupHandler2(this);

	/**
	 * Creates no views; only the Context constructor sets up the wheels, buttons and title.
	 */
	public DateTimePopup() {

	}

	/**
	 * Initialize the dialog
	 */
	public DateTimePopup(Context context, ViewClickCallback clickCallback, String initText) {

		super(context);

		this.context = context;
		this.clickCallback = clickCallback;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, hence the InflateParams suppression; the popup's own width
		// and height settings below size the content.
		contentView = inflater.inflate(R.layout.layout_bank_name_dialog, null);

		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);

		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);

		titleView = (TextView) contentView.findViewById(R.id.tv_title);

		// Needs contentView to exist; it builds all five wheels and selects the start values from
		// initText.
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
		// Semi-transparent black window background behind the content.
		setBackgroundDrawable(new ColorDrawable(0XB0000000));
		// Outside touches are turned off and the content covers the screen, so taps away from the
		// menu reach this listener instead.
		contentView.setOnTouchListener(new MenuTouchListener(this));
		// Plays the slide-in and fade-in as soon as the popup is built.
		showEnterAnimation();

	}

	/**
	 * @param v the clicked button
	 */
	@Override
	public void onClick(View v) {
		// Ignores taps while a click message is still queued, so a double tap within the 300 ms
		// delay cannot deliver the result twice.
		if (handler.hasMessages(clickWhat)) {
			return;
		}

		// Obtained up front but sent only by the confirm branches; cancel just dismisses without
		// telling the callback.
		Message msg = handler.obtainMessage(clickWhat);
		msg.obj = v;

		switch (v.getId()) {
			case R.id.btn_datetime_cancel:
				dismissWithAnimation();
				break;
			case R.id.btn_datetime_sure:

				String dateTime = getSelectedTime();

				if (!rangeMode) {
					// The result travels as the button's tag, which the callback reads from the
					// View it receives.
					v.setTag(dateTime);
					// The 300 ms delay matches the exit animation, so the callback runs as the
					// window goes away.
					handler.sendMessageDelayed(msg, 300);
					// 关闭当前的view
					dismissWithAnimation();
				} else {
					// 区间模式
					if (StringHelper.isBlankOrNull(rangeText)) {
						// First confirm: the start time is stored, the menu slides in again, and
						// the title switches to endTitle in the end color to ask for the end time.
						showMenuAnimation();
						rangeText = rangeText + dateTime;
						titleView.setText(endTitle);
						titleView.setTextColor(context.getResources().getColor(R.color.end_data_text_color));
					} else {
						// Second confirm: the stored start and the new value are passed to
						// HudongbaUtils.isAfterDate with the wheel format, and the range is
						// completed only when it returns true.
						if (HudongbaUtils.isAfterDate(rangeText, dateTime,
								"yyyy-MM-dd HH:mm")) {
							rangeText = rangeText + "~";
							rangeText = rangeText + dateTime;
							dismissWithAnimation();
							// Set after the dismiss animation starts but well before the delayed
							// message fires, so the callback sees the full range.
							v.setTag(rangeText);
							handler.sendMessageDelayed(msg, 300);
						} else {

							// On rejection the start time is kept and the popup stays open for
							// another end time.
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

		// Null or empty text, or text for which parseDateTime returns null, leaves the calendar at
		// the current time.
		boolean b = !HudongbaUtils.isNullOrEmpty(text);
		if (b) {

			Date date = HudongbaUtils.parseDateTime(text);
			if (date != null) {
				// Date.getYear counts years from 1900, so 124 plus startYear gives 2024;
				// Date.getMonth is zero-based like Calendar.MONTH.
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
		// Calendar.MONTH is zero-based, like the month wheel index; month + 1 is the calendar
		// month used in the list lookups.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);

		// Calendar months with 31 and with 30 days, stored as strings, so lookups go through
		// String.valueOf; any month in neither list is February.
		String month_lang[] = { "1", "3", "5", "7", "8", "10", "12" };
		String month_short[] = { "4", "6", "9", "11" };

		List<String> month_lang_list = Arrays.asList(month_lang);
		List<String> month_short_list = Arrays.asList(month_short);

		// year
		yearWheel = (WheelView) view.findViewById(R.id.year);
		// Years 1900 to 2100; the index is the year minus startYear, so 2024 sits at index 124.
		yearWheel.setAdapter(new IntRange(startYear, endYear));
		yearWheel.setCyclic(true);
		yearWheel.setDrawShadows(true);
		yearWheel.setVisibleItems(5);
		yearWheel.setLabel("年");
		yearWheel.setCurrentItem(year - startYear);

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
		// Day count for the starting month, for example month index 3 gives month 4, which is in
		// the 30-day list.
		if (month_lang_list.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new IntRange(1, 31));
		} else if (month_short_list.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new IntRange(1, 30));
		} else {
			// Gregorian leap rule; && binds tighter than ||, so 2000 (divisible by 400) has 29
			// days in February and 1900 (divisible by 100 but not 400) has 28.
			if (((year) % 4 == 0) && ((year) % 100 != 0) || (year % 400 == 0)) {
				dayWheel.setAdapter(new IntRange(1, 29));
			} else {
				dayWheel.setAdapter(new IntRange(1, 28));
			}
		}
		dayWheel.setLabel("日");
		// The day index is zero-based, so day 15 is index 14.
		dayWheel.setCurrentItem(day - 1);

		// hour
		hourWheel = (WheelView) view.findViewById(R.id.hour);
		hourWheel.setAdapter(new IntRange(0, 23));
		hourWheel.setCyclic(true);
		hourWheel.setDrawShadows(true);
		hourWheel.setVisibleItems(5);
		hourWheel.setLabel("时");
		hourWheel.setCurrentItem(hour);

		// mins
		minWheel = (WheelView) view.findViewById(R.id.mins);
		// Minutes 0 to 59, padded to two digits; the index equals the minute.
		minWheel.setAdapter(new IntRange(0, 59, "%02d"));
		minWheel.setCyclic(true);
		minWheel.setDrawShadows(true);
		minWheel.setVisibleItems(5);
		minWheel.setLabel("分");
		minWheel.setCurrentItem(min);

		// Both listeners get this popup and the month lists built above.
		YearWheelListener yearListener = new YearWheelListener(this, month_lang_list,
				month_short_list);
		MonthWheelListener monthListener = new MonthWheelListener(this, month_lang_list,
				month_short_list);
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);

		// 设置文字大小
		int TEXTSIZE = (int) context.getResources().getDimension(R.dimen.time_dialog_text_size);
		minWheel.textSize = TEXTSIZE;
		hourWheel.textSize = TEXTSIZE;
		dayWheel.textSize = TEXTSIZE;
		monthWheel.textSize = TEXTSIZE;
		yearWheel.textSize = TEXTSIZE;

	}

	private void showEnterAnimation() {

		// The menu starts one own height below its rest position and slides up over 300 ms, while
		// the background image fades from transparent to opaque.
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
	 * Replays only the menu slide-up and leaves the background as it is; range mode uses it
	 * between the start and end steps.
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
	 * Slides the menu down by its own height and fades the background out, both over 300 ms. It
	 * then posts dismissWhat with the same delay, so PopupWindow.dismiss runs after the animation;
	 * dismissing at once would remove the window before the animation shows.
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
	 * Call after construction, since titleView is set there. Turning range mode on shows
	 * startTitle in the start color; turning it off leaves the title unchanged.
	 */
	public void setRangeMode(boolean b) {
		rangeMode = b;
		if (rangeMode) {
			titleView.setText(startTitle);
			titleView.setTextColor(context.getResources().getColor(R.color.start_data_text_color));
		}
	}

	// 设置文本
	public void setTitleText(String txt) {
		// Always applies the start color, whichever range step is showing.
		titleView.setText(txt);
		titleView.setTextColor(context.getResources().getColor(R.color.start_data_text_color));
	}

	/**
	 * @return 选中的时间
	 */
	private String getSelectedTime() {
		// Builds yyyy-MM-dd HH:mm from the wheel indexes; DecimalFormat "00" pads to two digits.
		// Year index 124 gives 2024, month index 0 gives 01, day index 4 gives 05, and hour index
		// 9 gives 09.
		StringBuilder localTime = new StringBuilder();
		DecimalFormat df = new DecimalFormat("00");

		localTime.append(yearWheel.getCurrentItem() + startYear).append("-");
		localTime.append(df.format(monthWheel.getCurrentItem() + 1)).append("-");
		localTime.append(df.format(dayWheel.getCurrentItem() + 1)).append(" ");
		localTime.append(df.format(hourWheel.getCurrentItem()));
		localTime.append(":");
		localTime.append(df.format(minWheel.getCurrentItem()));
		return localTime.toString();
	}

}
