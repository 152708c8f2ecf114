/*
 * Shows a full-screen bottom picker with year, month and day wheels and reports the chosen date as
 * a "yyyy-MM-dd " string. The constructor inflates the layout, seeds the wheels from the given
 * date through setDate and initWheels, then slides the menu in. The two wheel listeners rebuild
 * the day wheel whenever the year or month changes so its range fits that month. Confirming stores
 * the date in the clicked view's tag and, through PopupHandler3, hands that view to the callback
 * 300 ms later, as the dismiss animation ends.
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择弹出框
 * 
 */
public class YearDayPickerPopup extends PopupWindow implements
		View.OnClickListener {

	private Context context;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	/**
	 * Year at wheel index 0; a year index plus this gives the year, and setDate's Date.getYear
	 * conversion relies on it being 1900.
	 */
	int startYear = 1900;
	private int endYear = 2100;
	/**
	 * Message codes handled by PopupHandler3, whose switch repeats these literal values, so both
	 * must change together.
	 */
	protected final int msgDismiss = 1212;
	protected final int msgClick = 1213;
	/**
	 * Created during construction, so it is bound to the Looper of the thread building the popup.
	 */
	private Handler handler = new PopupHandler3(this);
	private String date = "";

	// 按钮类型
	private Button cancelButton, sureButton;
	private ImageView bgImage;
	private LinearLayout menuLayout;
	private TextView titleView;
	View contentView;

	/**
	 * Receives the confirm button view, tagged with the chosen date string, after the dismiss
	 * delay.
	 */
	ViewClickCallback listener;
	public String startHint = "活动开始时间";
	public String endHint = "活动结束时间";

	/**
	 * Leaves context, views and listener null; only the three-argument constructor gives a working
	 * picker.
	 */
	public YearDayPickerPopup() {

	}

	public YearDayPickerPopup(Context context, ViewClickCallback listener,
			String date) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_year_day_select, null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_menu);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);

		// Builds the wheels first, since the wheel listeners and getSelectedDate read all three of
		// them.
		setDate(date, contentView);

		cancelButton = (Button) contentView
				.findViewById(R.id.btn_datetime_cancel);
		sureButton = (Button) contentView
				.findViewById(R.id.btn_datetime_sure);

		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0xb0000000)); // 设置背景
		// Touches above the menu close the popup, as the window itself ignores outside touches.
		contentView.setOnTouchListener(new PopupTouchListener3(this));
		showAnimation();
	}

	@Override
	public void onClick(View v) {
		// A confirm still waiting in the handler blocks further clicks, so a double tap cannot
		// report twice within the 300 ms delay.
		if (handler.hasMessages(msgClick)) {
			return;
		}
		Message msg = handler.obtainMessage(msgClick);
		msg.obj = v;
		switch (v.getId()) {
		case R.id.btn_datetime_cancel:
			dismissWithAnimation();
			break;
		case R.id.btn_datetime_sure:
			// The chosen date travels to the callback as the clicked view's tag.
			v.setTag(getSelectedDate());
			// Uses the same 300 ms as the dismiss animation, so the callback runs as the popup
			// closes; cancel never sends this message and reports nothing.
			handler.sendMessageDelayed(msg, 300);
			dismissWithAnimation();
			break;
		}
	}

	/**
	 * 设置日期
	 */
	public void setDate(String date, View view) {
		Calendar calendar = Calendar.getInstance();
		// A null, empty or unparsable date keeps the calendar at the current date.
		if (!HudongbaUtils.isNullOrEmpty(date)) {

			Date d = HudongbaUtils.parseDate(date, "yyyy-MM-dd");

			if (d != null) {
				// Date.getYear counts from 1900, e.g. "2023-05-10" gives 123, plus 1900 is 2023;
				// the month is already 0-based like Calendar's.
				calendar.set(Calendar.YEAR, d.getYear() + startYear);
				calendar.set(Calendar.MONTH, d.getMonth());
				calendar.set(Calendar.DATE, d.getDate());
			}
		}
		initWheels(calendar, view);
	}

	/**
	 * 设置日期
	 */
	private void initWheels(final Calendar calendar, View view) {

		final int currYear = calendar.get(Calendar.YEAR);
		final int currMonth = calendar.get(Calendar.MONTH);
		final int currDay = calendar.get(Calendar.DATE);
		String longMonth[] = { "1", "3", "5", "7", "8", "10", "12" };
		String shortMonth[] = { "4", "6", "9", "11" };
		final List<String> longMonthList = Arrays.asList(longMonth);
		final List<String> shortMonthList = Arrays.asList(shortMonth);
		// 年
		yearWheel = (WheelView) view.findViewById(R.id.year);
		final IntRange yearIntRange = new IntRange(startYear, endYear);
		yearWheel.setAdapter(yearIntRange);
		yearWheel.setCyclic(true);
		yearWheel.setScrollEnabled(true);
		yearWheel.setVisibleItems(5);
		yearWheel.setLabel("年");
		// The year index is offset from startYear, e.g. 2023 becomes 123.
		yearWheel.setCurrentItem(currYear - startYear);
		// 月
		monthWheel = (WheelView) view.findViewById(R.id.month);
		final IntRange monthIntRange = new IntRange(1, 12);
		monthWheel.setAdapter(monthIntRange);
		monthWheel.setCyclic(true);
		monthWheel.setScrollEnabled(true);
		monthWheel.setVisibleItems(5);
		monthWheel.setLabel("月");
		// Calendar months are 0-based, so they match the month wheel index directly.
		monthWheel.setCurrentItem(currMonth);

		dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		dayWheel.setScrollEnabled(true);
		dayWheel.setVisibleItems(5);
		// 当前年是闰年还是平年
		IntRange dayIntRange;
		// 当前月是大月还是小月
		if (longMonthList.contains(String.valueOf(currMonth + 1))) {
			// The initial day range follows the same rules as the wheel listeners, e.g. February
			// in 2024 gives 1 to 29.
			dayIntRange = new IntRange(1, 31);
			dayWheel.setAdapter(dayIntRange);
		} else if (shortMonthList.contains(String.valueOf(currMonth + 1))) {
			dayIntRange = new IntRange(1, 30);
			dayWheel.setAdapter(dayIntRange);
		} else if ((currYear % 4 == 0 && currYear % 100 != 0)
				|| (currYear % 400 == 0)) {
			dayIntRange = new IntRange(1, 29);
			dayWheel.setAdapter(dayIntRange);
		} else {
			dayIntRange = new IntRange(1, 28);
			dayWheel.setAdapter(dayIntRange);
		}
		dayWheel.setLabel("日");
		// Days are 1-based while the index is 0-based, so the 10th is index 9.
		dayWheel.setCurrentItem(currDay - 1);

		// From here on each year or month change rebuilds the day range and clamps the selected
		// day; both listeners share the same two month lists.
		yearWheel
				.addChangingListener(new YearWheelChangeListener(this, longMonthList, shortMonthList));
		monthWheel.addChangingListener(new MonthWheelChangeListener(this, longMonthList,
				shortMonthList));
		// 设置字体大小
		int textSize = (int) context.getResources().getDimension(
				R.dimen.time_dialog_text_size);
		dayWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		yearWheel.textSize = textSize;

	}

	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);

		bgImage.setVisibility(View.VISIBLE);
		animationSet = new AnimationSet(true);
		final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(300);
		animationSet.addAnimation(alphaAnimation);
		bgImage.startAnimation(alphaAnimation);
	}

	final void dismissWithAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		menuLayout.startAnimation(animationSet);

		animationSet = new AnimationSet(true);
		final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(300);
		animationSet.addAnimation(alphaAnimation);
		bgImage.startAnimation(alphaAnimation);

		// The dismiss waits 300 ms, the animation length, so the slide-out is seen before the
		// window goes.
		handler.sendEmptyMessageDelayed(msgDismiss, 300);
	}

	/**
	 * 获取选择的日期时间
	 */
	private String getSelectedDate() {
		StringBuilder sb = new StringBuilder();
		DecimalFormat df = new DecimalFormat("00");
		// Builds the selection as "yyyy-MM-dd " with a trailing space; e.g. indexes 123, 4 and 9
		// give "2023-05-10 ".
		sb.append(yearWheel.getCurrentItem() + startYear).append("-")
				.append(df.format(monthWheel.getCurrentItem() + 1)).append("-")
				.append(df.format(dayWheel.getCurrentItem() + 1)).append(" ");
		// Today's date in the same format, so both strings parse to midnight and compare by day
		// alone.
		String now = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(System
				.currentTimeMillis()));
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd ");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(df1.parse(sb.toString()));
			calendar2.setTime(df1.parse(now));
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		// A selection after today is replaced by today; today or an earlier day is returned as
		// chosen.
		int result = calendar1.compareTo(calendar2);
		if (result == 0)
			return sb.toString();
		else if (result > 0)
			return now;
		else
			return sb.toString();

	}

}
