/*
 * Shows a full-screen popup with three wheels for year, month and day, starting at a given
 * yyyy-MM-dd date or today. Changing the year or month wheel rebuilds the day wheel's range for
 * that month and leap year, and pulls the day back when it no longer fits. Confirm writes the
 * picked date, capped at today, into the button's tag and hands the button to the callback 300 ms
 * later. Cancel and a touch above the menu only run the slide-out, and each of these paths
 * dismisses the window after 300 ms.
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
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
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
 * 类名：YearDaySelectPopupWindow
 * 作用：弹出年月日的选择框
 */

public class YearDaySelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private boolean dateSet;
    /**
     * setTimeHints replaces these two only as a pair.
     */
    public String startTimeHint = "活动开始时间", endTimeHint = "活动结束时间";

    private WheelView wheelYear, wheelMonth, wheelDay;
    private Button cancelButton, sureButton;
    private TextView titleView;

    private LinearLayout menuLayout;

    private ImageView bgImage;
    private View contentView;
    /**
     * The year wheel's item index is the year minus minYear, so index 0 is 1900 and index 200 is
     * 2100; initWheels, setupWheels and getSelectedDate all rely on this offset.
     */
    private int minYear = 1900, maxYear = 2100;

    private ViewClickCallback listener;

    protected final int MSG_DISMISS = 1212;
    protected final int MSG_CONFIRM = 1213;
    private Context context;

    /**
     * MSG_CONFIRM carries the clicked button, whose tag onClick has already set to the picked date
     * string before sending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS:
                    dismiss();
                    break;
                case MSG_CONFIRM:
                    View view = (View) msg.obj;
                    listener.onClick(view);
                    break;
            }
        }
    };
    private String selectedDate = "";

    public YearDaySelectPopupWindow() {
    }

    public YearDaySelectPopupWindow(Context context) {
        super(context);
    }

    /**
     * Instantiates a new year day select popup window.
     *
     * @param context  the context
     * @param listener 确定按钮的点击事件监听
     * @param date1    传入日期
     */
    public YearDaySelectPopupWindow(Context context, ViewClickCallback listener, String date1) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_year_day_select, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        initWheels(date1, contentView);

        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // A down-press whose y lies above the menu's top edge, i.e. on the dimmed area, closes the
        // popup; returning true consumes every touch on the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = contentView.findViewById(R.id.layout_menu).getTop();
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

    public void setTimeHints(String startHint, String endHint) {
        // If either hint is empty, both keep their previous values, so the pair never mixes a new
        // text with an old one.
        if (!StringUtils.isEmpty(startHint) && !StringUtils.isEmpty(endHint)) {
            this.startTimeHint = startHint;
            this.endTimeHint = endHint;
        }
    }

    @Override
    public void onClick(View v) {
        // A pending confirm means the sure button fired within the last 300 ms; further clicks are
        // dropped so the callback runs once.
        if (handler.hasMessages(MSG_CONFIRM)) {
            return;
        }
        Message msg = handler.obtainMessage(MSG_CONFIRM);
        msg.obj = v;
        switch (v.getId()) {
            case R.id.btn_datetime_cancel:
                hideAnimation();
                break;
            case R.id.btn_datetime_sure:
                // The tag is set now, while the wheels still show the chosen values, and the
                // delayed handler passes this same view on.
                v.setTag(getSelectedDate());
                // Sent before hideAnimation queues MSG_DISMISS with the same delay, so the
                // callback runs before the window is dismissed.
                handler.sendMessageDelayed(msg, 300);
                hideAnimation();
                break;
        }
    }

    /**
     * 按传入日期初始化滚轮，日期为空或无法解析时使用当前日期
     *
     * @param date1
     *            传入某个日期作为起始时间
     * @param v
     *            滚轮所在的视图
     */
    public void initWheels(String date1, View v) {
        // Defaults to the current date; the wheels keep it when date1 is empty or
        // CommonUtils.parseDate returns null.
        Calendar calendar = Calendar.getInstance();
        if (!CommonUtils.isEmpty(date1)) {
            Date date = CommonUtils.parseDate(date1, "yyyy-MM-dd");
            if (date != null) {
                // Date.getYear counts from 1900, so adding minYear, which is 1900, gives the full
                // year; Date.getMonth is 0-based, as Calendar.MONTH is.
                calendar.set(Calendar.YEAR, (date.getYear() + minYear));
                calendar.set(Calendar.MONTH, date.getMonth());
                calendar.set(Calendar.DATE, date.getDate());
            }
        }
        setupWheels(calendar, v);
    }

    /**
     * 设置滚轮
     *
     * @param calendar the calendar
     * @param v        滚轮所在的视图
     */
    private void setupWheels(Calendar calendar, View v) {

        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);

        int curDay = calendar.get(Calendar.DATE);

        // Month numbers are matched as 1-based strings; February is in neither list, so it falls
        // through to the 28 or 29 day cases.
        String[] lengthMon = new String[]{"1", "3", "5", "7", "8", "10", "12"}; // 31天
        final String[] shortMon = new String[]{"4", "6", "9", "11"}; // 30天
        final List<String> listLengthMon = Arrays.asList(lengthMon);
        final List<String> listShortMon = Arrays.asList(shortMon);

        wheelYear = (WheelView) v.findViewById(R.id.year);
        IntRange numericWheelAdapter1 = new IntRange(minYear, maxYear);
        wheelYear.setAdapter(numericWheelAdapter1);
        wheelYear.setCyclic(true);
        wheelYear.setScrollEnabled(true);
        wheelYear.setVisibleItems(5);
        wheelYear.setLabel("年");
        // Subtracting minYear turns the year into its wheel index.
        wheelYear.setCurrentItem(curYear - minYear);

        wheelMonth = (WheelView) v.findViewById(R.id.month);
        IntRange numericWheelAdapter2 = new IntRange(1, 12);
        wheelMonth.setAdapter(numericWheelAdapter2);
        wheelMonth.setCyclic(true);
        wheelMonth.setScrollEnabled(true);
        wheelMonth.setVisibleItems(5);
        wheelMonth.setLabel("月");
        // Calendar.MONTH is 0-based, so it is already the month wheel's index.
        wheelMonth.setCurrentItem(curMonth);

        wheelDay = (WheelView) v.findViewById(R.id.day);
        wheelDay.setCyclic(true);
        wheelDay.setScrollEnabled(true);
        wheelDay.setVisibleItems(5);
        // February uses the Gregorian leap rule, divisible by 4 but not by 100, or divisible by
        // 400: 2000 gets 29 days and 1900 gets 28.
        if (listLengthMon.contains(String.valueOf(curMonth + 1))) {
            IntRange numericWheelAdapter = new IntRange(
                    1, 31);
            wheelDay.setAdapter(numericWheelAdapter);
        } else if (listShortMon.contains(String.valueOf(curMonth + 1))) {
            IntRange numericWheelAdapter = new IntRange(
                    1, 30);
            wheelDay.setAdapter(numericWheelAdapter);
        } else if (((curYear % 4 == 0) && (curYear % 100 != 0))
                || (curYear % 400 == 0)) {
            IntRange numericWheelAdapter = new IntRange(
                    1, 29);
            wheelDay.setAdapter(numericWheelAdapter);
        } else {
            IntRange numericWheelAdapter = new IntRange(
                    1, 28);
            wheelDay.setAdapter(numericWheelAdapter);
        }
        wheelDay.setLabel("日");
        // Day wheel items start at 1, so the index is the day minus one.
        wheelDay.setCurrentItem(curDay - 1);

        // Runs on every year change; only February depends on the year, but the day range is
        // rebuilt for every month.
        final OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + minYear;
                // Read before the adapter is replaced, so the clamps below use the day shown
                // before the change.
                int curDay = wheelDay.getCurrentItem() + 1;
                if (listLengthMon.contains(String.valueOf(wheelMonth.getCurrentItem() + 1))) {
                    // No clamp is needed for 31-day months, since every day of any earlier range
                    // still exists.
                    IntRange numericWheelAdapter = new IntRange(
                            1, 31);
                    wheelDay.setAdapter(numericWheelAdapter);
                } else if (listShortMon.contains(String.valueOf(wheelMonth
                        .getCurrentItem() + 1))) {
                    IntRange numericWheelAdapter = new IntRange(
                            1, 30);
                    wheelDay.setAdapter(numericWheelAdapter);
                    if (curDay > 30) {
                        wheelDay.setCurrentItem(29);
                    }
                } else if (((year_num % 4 == 0) && (year_num % 100 != 0))
                        || (year_num % 400 == 0)) {
                    IntRange numericWheelAdapter = new IntRange(
                            1, 29);
                    wheelDay.setAdapter(numericWheelAdapter);
                    if (curDay > 29) {
                        wheelDay.setCurrentItem(28);
                    }
                } else {
                    IntRange numericWheelAdapter = new IntRange(
                            1, 28);
                    wheelDay.setAdapter(numericWheelAdapter);
                    // Example: day 29 in a leap February, then a non-leap year picked, lands here;
                    // 29 > 28 moves the wheel to index 27, day 28.
                    if (curDay > 28) {
                        wheelDay.setCurrentItem(27);
                    }
                }
            }
        };

        final OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index plus one gives the month number that the lists hold.
                int month_num = newValue + 1;
                int curDay = wheelDay.getCurrentItem() + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (listLengthMon.contains(String.valueOf(month_num))) {
                    IntRange numericWheelAdapter = new IntRange(
                            1, 31);
                    wheelDay.setAdapter(numericWheelAdapter);
                } else if (listShortMon.contains(String.valueOf(month_num))) {
                    IntRange numericWheelAdapter = new IntRange(
                            1, 30);
                    wheelDay.setAdapter(numericWheelAdapter);
                    // Example: moving from day 31 of a 31-day month to a 30-day month moves the
                    // wheel to index 29, day 30.
                    if (curDay > 30) {
                        wheelDay.setCurrentItem(29);
                    }
                } else if (((wheelYear.getCurrentItem() + minYear) % 4 == 0
                        && (wheelYear.getCurrentItem() + minYear) % 100 != 0)
                        || ((wheelYear.getCurrentItem() + minYear) % 400 == 0)) {
                    // The leap test reads the year wheel's current value, since the year is not
                    // passed to this listener.
                    IntRange numericWheelAdapter = new IntRange(
                            1, 29);
                    wheelDay.setAdapter(numericWheelAdapter);
                    if (curDay > 29) {
                        wheelDay.setCurrentItem(28);
                    }
                } else {
                    IntRange numericWheelAdapter = new IntRange(
                            1, 28);
                    wheelDay.setAdapter(numericWheelAdapter);
                    if (curDay > 28) {
                        wheelDay.setCurrentItem(27);
                    }
                }
            }
        };

        // Listeners are attached only after the initial items are set, so the setup above runs
        // without them.
        wheelYear.addChangingListener(wheelListener_year);
        wheelMonth.addChangingListener(wheelListener_month);

        // One text size, resolved from a dimension resource, is shared by all three wheels.
        int textSize = (int)context.getResources().getDimension(R.dimen.time_dialog_text_size);
        wheelDay.textSize = textSize;
        wheelMonth.textSize = textSize;
        wheelYear.textSize = textSize;
    }

    /**
     * 弹窗显示时的动画
     */
    private void showAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Slides the menu up from one own height below over 300 ms, while the background fades in.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);

        // 时间动画效果
        trans.setDuration(300);
        set.addAnimation(trans);

        menuLayout.startAnimation(set);

        bgImage.setVisibility(View.VISIBLE);
        set = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(300);
        set.addAnimation(aa);
        bgImage.startAnimation(aa);
    }

    /**
     * 只对菜单做弹出动画
     */
    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Same slide-in as showAnimation, but it leaves the background as it is.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // 时间动画效果
        trans.setDuration(300);
        set.addAnimation(trans);
        menuLayout.startAnimation(set);
    }

    /**
     * Slides the menu down and fades the background over 300 ms, then dismisses once both have
     * finished; every close path in this class goes through here.
     */
    private void hideAnimation() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        // 时间动画效果
        trans.setDuration(300);
        set.addAnimation(trans);

        menuLayout.startAnimation(set);

        // 渐变动画效果
        set = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);
        set.addAnimation(aa);
        bgImage.startAnimation(aa);

        handler.sendEmptyMessageDelayed(MSG_DISMISS, 300);

    }

    /**
     * 方法名：getSelectedDate
     * 作用：获取滚轮所选日期，若晚于当前日期则返回当前日期。
     *
     * @return String
     */
    private String getSelectedDate() {
        // Pads month and day to two digits, so month index 3 and day index 4 become "04" and "05".
        DecimalFormat dcmFmt = new DecimalFormat("00");
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf((wheelYear.getCurrentItem() + minYear)));
        sb.append("-");
        sb.append(dcmFmt.format((double) (wheelMonth.getCurrentItem() + 1)));
        sb.append("-");
        sb.append(dcmFmt.format((double) (wheelDay.getCurrentItem() + 1)));
        // The trailing space matches the "yyyy-MM-dd " pattern used to format today and to parse
        // both strings.
        sb.append(" ");
        String selectedDate = sb.toString();

        String nowDate = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(System.currentTimeMillis()));
        StringBuilder nowDateBuilder = new StringBuilder();
        nowDateBuilder.append(nowDate);

        String currentDate = nowDateBuilder.toString();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd ");
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // On a parse error the message is printed, and the calendars keep the current time they
        // were created with.
        try {
            cal1.setTime(df.parse(selectedDate));
            cal2.setTime(df.parse(currentDate));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // A date later than today is replaced by today's string; today or earlier is returned as
        // picked, with the trailing space in both cases.
        int result = cal1.compareTo(cal2);
        if (result == 0 || result < 0) {
            return selectedDate;
        } else {
            return currentDate;
        }
    }

}
