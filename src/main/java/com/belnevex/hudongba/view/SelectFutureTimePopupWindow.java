/*
 * Shows a full-screen popup where a user picks a year, month and day on three wheels and, after
 * validation, passes the chosen date to a callback. The three-argument constructor inflates the
 * layout, fills the wheels from a default date and slides the menu in. Month and year changes
 * resize the day wheel's range. Confirming runs getSelectedDate, which accepts only dates from
 * four to ten days after today; the date is stored as the clicked view's tag and handed to the
 * callback through a handler 300 ms later, while the popup animates out and is then dismissed.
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
import com.belnevex.hudongba.utils.DialogUtil;
import com.belnevex.hudongba.utils.TextUtil;
import com.belnevex.hudongba.utils.TimeUtil;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择比当前时间晚多少天的时间Pop
 */
public class SelectFutureTimePopupWindow extends PopupWindow implements
        OnClickListener {
    private Button cancelButton, sureButton;
    private TextView titleView;
	private ImageView bgImage;
    private Context context;
    private ViewClickCallback listener; // 监听
    private View contentView;
    private LinearLayout menuLayout;

    /**
     * Each wheel's item index maps to a value: year index plus currentYear, month index plus 1,
     * day index plus 1.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Codes for the handler's two message kinds: one dismisses the popup, the other delivers the
     * confirm click to the callback.
     */
    protected final int dismissMsg = 1212;
    protected final int sureMsg = 1213;
    private boolean dateSelected;
    private String defaultText = "";

    // 设置默认年份
    private int currentYear = Calendar.getInstance()
            .get(Calendar.YEAR);
    // 设置最大年份
    private int maxYear = 2100;

    /**
     * This and the next constructor build no content, so the wheels, buttons and callback stay
     * null; onClick and getSelectedDate work only after the three-argument constructor.
     */
    public SelectFutureTimePopupWindow() {
        super();
    }

    public SelectFutureTimePopupWindow(Context context) {
        super(context);
    }

    public SelectFutureTimePopupWindow(Context context,
                                       ViewClickCallback listener, String defaultDate) {
        super(context);
        // context must be set before setDate, because setupWheels reads a dimension from its
        // resources.
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.layout_year_day_select, null);

		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);

		titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setText("申请排期时间");

        // Runs after the title lookup and before the buttons; it creates the wheels that
        // getSelectedDate later reads.
        setDate(defaultDate, contentView);

        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);

		// 监听
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

        // The popup fills the whole screen, so the dimmed area above the menu belongs to the popup
        // and is handled by the touch listener below rather than by outside-touch handling.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
		// Semi-transparent black (alpha 0xb0, about 69% opaque) drawn behind the content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// 点击外部消失
		contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The menu's top edge in the content view's coordinates; a press with a smaller y
                // falls in the dimmed area above the menu.
                int height = contentView.findViewById(R.id.layout_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
						dismissWithAnimation();
                    }
                }
                // Returning true consumes every touch on the content view, including presses on
                // the menu itself.
                return true;
            }
        });

		showWithAnimation();
    }

    // 时间标签
    public String startTimeLabel = "活动开始时间";
    public String endTimeLabel = "活动结束时间";

    // 设置标签类型
    public void setTimeLabels(String startTime, String endTime) {
        // Both labels must be non-empty; if either is empty, neither label changes.
        if (!TextUtil.isEmpty(startTime) && !TextUtil.isEmpty(endTime)) {
            this.startTimeLabel = startTime;
            this.endTimeLabel = endTime;
        }
    }

    /**
     * Runs both delayed actions on the thread that built the popup, so dismiss and the callback
     * run there after the exit animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissMsg: {
                    // 实现popupWindow的dismiss
                    dismiss();
                    break;
                }

                case sureMsg: {
                    // The view is the confirm button; its tag holds the date string set in
                    // onClick.
                    View v = (View) msg.obj;
                    SelectFutureTimePopupWindow.this.listener.onClick(v);
                    break;
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        // While a confirm message is still pending, further clicks are ignored, so a quick second
        // tap on either button cannot send the date twice.
        if (handler.hasMessages(sureMsg)) {
            return;
        }

        // Obtained for every click but sent only on the confirm path.
        Message msg = handler.obtainMessage(sureMsg, v);

        switch (v.getId()) {
            case R.id.btn_datetime_cancel:
				dismissWithAnimation();
                break;
            case R.id.btn_datetime_sure:
                // An empty string means getSelectedDate rejected the date and has already shown a
                // dialog; the popup then stays open.
                String strDate = getSelectedDate();
                if (strDate.equals("")) {
                    return;
                }
                v.setTag(strDate);
                // Sent before dismissWithAnimation queues its own 300 ms message, so the callback
                // receives the date before the popup is dismissed.
                handler.sendMessageDelayed(msg, 300);
				dismissWithAnimation();
                break;
        }
    }

    // 设置日期
    @SuppressWarnings("deprecation")
    public void setDate(String defaultDate, View view) {
        // 日期初始化
        Calendar c = Calendar.getInstance();
        // An empty or unparsable default leaves c at the current date.
        if (!TimeUtil.isEmpty(defaultDate)) {
            // Date.getYear counts from 1900 and getMonth is 0-based, so the year is corrected
            // below while the month maps directly onto Calendar.MONTH.
            Date date = TimeUtil.parseDate(defaultDate, "yyyy-MM-dd");
            if (date != null) {
                // 年份特殊处理
                c.set(Calendar.YEAR,
                        date.getYear() + 1900);
                c.set(Calendar.MONTH, date.getMonth());
                c.set(Calendar.DAY_OF_MONTH, date.getDate());
            }
        }
        // The Calendar is adjusted here and in setupWheels before any wheel is positioned.
        setupWheels(c, view);
    }


    // 对轮子进行数据设置
    private void setupWheels(Calendar calendar, View view) {
        // When the shown date is today, the calendar moves 4 days ahead, rolling into the next
        // month or year if needed. This matches the earliest date getSelectedDate accepts.
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
            calendar.add(Calendar.DATE, 4);
        }
        // Read after the possible four-day shift, so the wheels show the shifted date.
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Fields 1 and 2 are Calendar.YEAR and Calendar.MONTH; curMonth is 0-based.
        int curYear = calendar.get(1);
        int curMonth = calendar.get(2);
        // Months are compared as strings of their 1-based numbers; a month in neither list is
        // February.
        String[] monthArr31 = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] monthArr30 = new String[]{"4", "6", "9", "11"};
        List<String> monthList31 = Arrays.asList(monthArr31);
        List<String> monthList30 = Arrays.asList(monthArr30);

        yearWheel = (WheelView) view.findViewById(R.id.year);
        // The first item is the year when the popup was created; the last is maxYear.
        IntRange yearAdapter = new IntRange(currentYear,
                maxYear);
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setCyclic(false);
        yearWheel.setLabelVisible(true);
        yearWheel.setVisibleItems(5);
        yearWheel.setLabel("年");
        // A year before currentYear would give a negative index, so it is clamped to the first
        // item.
        yearWheel.setCurrentItem(Math.max(0, curYear - currentYear));

        monthWheel = (WheelView) view.findViewById(R.id.month);
        IntRange numericWheelAdapter1 = new IntRange(1, 12);
        monthWheel.setAdapter(numericWheelAdapter1);
        monthWheel.setCyclic(true);
        monthWheel.setLabelVisible(true);
        monthWheel.setVisibleItems(5);
        monthWheel.setLabel("月");
        // The 0-based Calendar month is the month wheel's index, e.g. March is month 2 and item 2
        // shows 3.
        monthWheel.setCurrentItem(curMonth);

        dayWheel = (WheelView) view.findViewById(R.id.day);

        dayWheel.setCyclic(true);
        dayWheel.setLabelVisible(true);
        dayWheel.setVisibleItems(5);
        // No clamping is needed here, because the calendar's day is always valid for its month.
        if (monthList31.contains(String.valueOf(curMonth + 1))) {
            IntRange numericWheelAdapter2 = new IntRange(1, 31);
            dayWheel.setAdapter(numericWheelAdapter2);
        } else if (monthList30.contains(String.valueOf(curMonth + 1))) {
            IntRange numericWheelAdapter2 = new IntRange(1, 30);
            dayWheel.setAdapter(numericWheelAdapter2);
        } else {
            // Leap years are divisible by 4 but not 100, or by 400; a year divisible by 100 but
            // not 400 gets 28 days.
            if ((curYear % 4 == 0 && curYear % 100 != 0) || (curYear % 400 == 0)) {
                IntRange numericWheelAdapter2 = new IntRange(1, 29);
                dayWheel.setAdapter(numericWheelAdapter2);
            } else {
                IntRange numericWheelAdapter2 = new IntRange(1, 28);
                dayWheel.setAdapter(numericWheelAdapter2);
            }
        }
        dayWheel.setLabel("日");

        // The day index is the day of month minus 1, so the 10th opens on the 14th and the 30th
        // opens on a day of the next month.
        dayWheel.setCurrentItem(curDay - 1);
        // Fires on year changes: newValue is the year index, and the month is read from the month
        // wheel to resize the day range.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Index to year, e.g. index 2 with currentYear Y gives Y + 2.
                int year_num = newValue + currentYear;
                int k = dayWheel.getCurrentItem();
                int k1 = k + 1;

                if (monthList31.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    IntRange numericWheelAdapter2 = new IntRange(1, 31);
                    dayWheel.setAdapter(numericWheelAdapter2);
                } else if (monthList30.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    IntRange numericWheelAdapter2 = new IntRange(1, 30);
                    dayWheel.setAdapter(numericWheelAdapter2);
                    // k1 is the 1-based day shown before the range changed; a day past the new
                    // month's end moves to its last day, e.g. day 31 becomes item 29, the 30th.
                    if (k1 > 30) {
                        dayWheel.setCurrentItem(29);
                    }
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || (year_num % 400 == 0)) {
                        IntRange numericWheelAdapter2 = new IntRange(1, 29);
                        dayWheel.setAdapter(numericWheelAdapter2);
                        if (k1 > 29) {
                            dayWheel.setCurrentItem(28);
                        }
                    } else {
                        IntRange numericWheelAdapter2 = new IntRange(1, 28);
                        dayWheel.setAdapter(numericWheelAdapter2);
                        if (k1 > 28) {
                            dayWheel.setCurrentItem(27);
                        }
                    }
                }
            }
        };
        // Fires on month changes; newValue is the 0-based month index, and the year comes from the
        // year wheel.
        OnWheelChangedListener listener1 = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Index 1 gives month 2, so only February reaches the leap-year branch.
                int month_num = newValue + 1;
                int k = dayWheel.getCurrentItem();
                int k1 = k + 1;
                if (monthList31.contains(String.valueOf(month_num))) {
                    IntRange numericWheelAdapter2 = new IntRange(1, 31);
                    dayWheel.setAdapter(numericWheelAdapter2);
                } else if (monthList30.contains(String.valueOf(month_num))) {
                    IntRange numericWheelAdapter2 = new IntRange(1, 30);
                    dayWheel.setAdapter(numericWheelAdapter2);
                    if (k1 > 30) {
                        dayWheel.setCurrentItem(29);
                    }
                } else {
                    if (((yearWheel.getCurrentItem() + currentYear) % 4 == 0 && (yearWheel.getCurrentItem() + currentYear) % 100 != 0) || ((yearWheel.getCurrentItem() + currentYear) % 400 == 0)) {
                        IntRange numericWheelAdapter2 = new IntRange(1, 29);
                        dayWheel.setAdapter(numericWheelAdapter2);
                        if (k1 > 29) {
                            dayWheel.setCurrentItem(28);
                        }
                    } else {
                        IntRange numericWheelAdapter2 = new IntRange(1, 28);
                        dayWheel.setAdapter(numericWheelAdapter2);
                        if (k1 > 28) {
                            dayWheel.setCurrentItem(27);
                        }
                    }
                }
            }
        };
        // Listeners are registered after the initial positions are set, so the setup above does
        // not trigger them.
        yearWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener1);
        // The dimension resource is converted to pixels and cast to int before being written to
        // each wheel's public textSize field.
        int textSize = (int) context.getResources().getDimension(
                R.dimen.time_dialog_text_size);
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
    }

	/**
	 * Slides the menu up from one of its own heights below its final place and fades the
	 * background in, both over 300 ms.
	 */
	private void showWithAnimation() {
		// 执行动画
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet moveSet = new AnimationSet(true);
		// TranslateAnimation位移动画
		TranslateAnimation moveAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		moveAnim.setDuration(300);
		moveSet.addAnimation(moveAnim);
		menuLayout.startAnimation(moveSet);

		bgImage.setVisibility(View.VISIBLE);
		AnimationSet alphaSet = new AnimationSet(true);
		AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
		alphaAnim.setDuration(300);
		alphaSet.addAnimation(alphaAnim);
		bgImage.startAnimation(alphaAnim);
	}

	/**
	 * Same slide-in as showWithAnimation, without the background fade.
	 */
	private void showMenuAnimation() {
		// 执行动画
		menuLayout.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		// TranslateAnimation位移动画
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		menuLayout.startAnimation(set);
	}

	/**
	 * Reverses showWithAnimation: the menu slides down by its own height and the background fades
	 * out.
	 */
	private void dismissWithAnimation() {
		AnimationSet bottomSet = new AnimationSet(true);
		// TranslateAnimation位移动画
		TranslateAnimation bottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
		bottomAnim.setDuration(300);
		bottomSet.addAnimation(bottomAnim);
		menuLayout.startAnimation(bottomSet);

		AnimationSet topSet = new AnimationSet(true);
		// 背景渐隐动画
		AlphaAnimation topAnim = new AlphaAnimation(1f, 0f);
		topAnim.setDuration(300);
		topSet.addAnimation(topAnim);
		bgImage.startAnimation(topAnim);
		// The 300 ms delay matches the animation length, so dismiss runs after the exit animation
		// ends.
		handler.sendEmptyMessageDelayed(dismissMsg, 300);
	}


    /**
     * 返回选择的日期，不在允许范围内时提示并返回空字符串
     */
    private String getSelectedDate() {
        // Pads month and day to two digits, e.g. month index 2 becomes "03".
        DecimalFormat df = new DecimalFormat("00");
        // Builds year-month-day text with a trailing space, matching the pattern below so both
        // sides parse the same way; the returned date keeps that trailing space.
        String startTime =yearWheel.getCurrentItem() + currentYear + "-" + df.format(monthWheel.getCurrentItem() + 1)
        + "-" + df.format(dayWheel.getCurrentItem() + 1)+" ";

        final String DATE_FORMAT = "yyyy-MM-dd ";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        // Today is formatted and then parsed back, which drops the time of day, so calendarEnd is
        // today's midnight.
        String endTime =sdf.format(new Date(System.currentTimeMillis()));

        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();

        try {
            calendarStart.setTime(format.parse(startTime));
            calendarEnd.setTime(format.parse(endTime));
            //加上4天
            calendarEnd.add(Calendar.DATE, 4);
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }

        // calendarEnd is today plus four days, e.g. with today as day 10 of a month, a start on
        // day 14 compares equal and is accepted.
        int result = calendarStart.compareTo(calendarEnd);
        // Any date before today plus four days is rejected with an informational dialog whose
        // button does nothing.
        if (result < 0) {
                DialogUtil.showDialog(
                        context,
                        "",
                        (CharSequence) "申请banner位推荐，排期时间为3日后 最晚不超过10日。",
                        "我知道了",
                        new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                            }
                        });
                return "";
        } else if (result > 0) {
            // A date after today plus four days is checked against an upper limit counted from
            // today, not from calendarEnd.
            try {

               // Whole days between the chosen date and today, using the millisecond difference
               // divided down to days, e.g. ten days ahead gives 10.
               long againstDate =(format.parse(startTime).getTime()-format.parse(endTime).getTime())/1000/60/60/24;

                // Ten days ahead is still accepted, so with the lower bound the valid range is
                // today plus four through today plus ten.
                if (againstDate > 10) {
                    DialogUtil.showDialog(
                            context,
                            "",
                            (CharSequence) "申请banner位推荐，排期时间为3日后 最晚不超过10日。",
                            "我知道了",
                            new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {

                                }
                            });
                    return "";

                }



            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Reached when the date equals today plus four or lies within ten days of today.
        return startTime;
    }

}
