/*
 * Full-screen filter popup for party search results, with three single-choice grids (release time,
 * fee, vip) and a calendar for a custom date. Each grid adapter paints the cell whose index
 * matches a shared selected*Index field, and a tap updates that index and the matching id. The
 * calendar is visible only while the last time option is selected. Confirm and outside taps start
 * a 300 ms slide-out and post delayed messages to FilterPopupHandler, which dismisses the popup
 * and, on confirm, passes the time, fee and vip ids to the FilterConfirmListener. The constructor
 * maps the incoming ids to indexes before any view is bound.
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
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * These must stay equal to the case values FilterPopupHandler switches on (1212 and 1213),
     * because the handler compares literals, not these fields.
     */
    protected final int MSG_DISMISS = 1212;
    protected final int MSG_CONFIRM = 1213;

    /**
     * Receives the delayed dismiss and confirm messages, so both fire after the 300 ms hide
     * animation.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new FilterPopupHandler(this);

    /**
     * Package-private because FilterPopupHandler reads its size. The last entry is the custom-date
     * option, and its object_value label is rewritten to the picked day or reset.
     */
    List<CateScreenEntity> timeEntries = new ArrayList<>();
    private List<CateScreenEntity> feeEntries = new ArrayList<>();
    private List<CateScreenEntity> vipEntries = new ArrayList<>();


    private ScrollGridView releaseTimeGrid, chargeGrid, vipGrid;
    private MaterialCalendarView calendarView;

    private View contentView;
    LinearLayout contentLayout;
    private ImageView backgroundView;

    /**
     * Handles the confirm and reset buttons of the title bar, both of which are wired in
     * bindViews.
     */
    @Override
    public void onClick(View view) {
        // Taps that HudongbaUtils.isFastClick flags are dropped before any state changes.
        if (HudongbaUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_bar_skip:
                StatisticsUtils.recordEvent("channel_sorts_sure");
                // The confirm message is queued before hideAnimation queues the dismiss with the
                // same 300 ms delay. Its due time is therefore not later, and the listener is
                // called before dismiss runs.
                Message message = handler.obtainMessage(MSG_CONFIRM);
                message.obj = view;
                handler.sendMessageDelayed(message, 300);
                hideAnimation();
                break;
            case R.id.tv_title_bar_back_text:
                StatisticsUtils.recordEvent("channel_sorts_reset");
                // Reset returns every grid to its first entry: time id "-1", fee id "-1", vip id
                // "0".
                selectedTimeIndex = 0;
                selectedFeeIndex = 0;
                selectedVipIndex = 0;
                // Called with index 0, this hides the calendar, sets selectedDate to today and
                // restores the last time label, all before the grid redraws below.
                updateDateVisibility(selectedTimeIndex);
                selectedTimeId = timeEntries.get(selectedTimeIndex).object_id;
                timeAdapter.notifyDataSetChanged();

                selectedFeeId = feeEntries.get(selectedFeeIndex).object_id;
                chargeAdapter.notifyDataSetChanged();

                selectedVipId = vipEntries.get(selectedVipIndex).object_id;
                vipAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }


    /**
     * Stores the incoming ids, builds the entries, converts the ids to indexes, then inflates and
     * binds the views. The index loops must finish before bindViews, which reads
     * selectedTimeIndex. An id that matches no fee or vip entry leaves that index at 0.
     */
    public FilterPopupWindow(Context context, String timeId, String isCharge, String vipType, FilterConfirmListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        selectedTimeId = timeId;
        selectedFeeId = isCharge;
        selectedVipId = vipType;
        initEntries();
        // Example: isCharge "0" matches the second fee entry, so selectedFeeIndex becomes 1 and
        // that cell is highlighted.
        for (int i = 0; i < feeEntries.size(); i++) {
            if (feeEntries.get(i).object_id.equals(isCharge)) {
                selectedFeeIndex = i;
                break;
            }
        }
        for (int i = 0; i < vipEntries.size(); i++) {
            if (vipEntries.get(i).object_id.equals(vipType)) {
                selectedVipIndex = i;
                break;
            }
        }
        // Only the first six time ids are compared. When none of them match, the loop reaches the
        // last index and keeps timeId as selectedDate. Example: timeId "3" gives index 3, while a
        // yyyy-MM-dd string gives index 6 with selectedDate set to that string.
        for (int i = 0; i < timeEntries.size(); i++) {
            if (i == timeEntries.size() - 1) {
                selectedTimeIndex = i;
                selectedDate = timeId;
                break;
            } else {
                if (timeEntries.get(i).object_id.equals(timeId)) {
                    selectedTimeIndex = i;
                    break;
                }
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_search_result_right_view, null);
        backgroundView = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.layout_all_content);
        // Registered before the window is shown; the listener removes itself after the first
        // layout.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TopMarginLayoutListener(this, context));
        bindViews(contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches are off, so closing happens through onOutsideTouch and the two buttons,
        // which run the hide animation first.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(false);
        // ARGB 0xb0000000 is black at alpha 0xb0 (176 of 255).
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onOutsideTouch(v, event);
            }
        });
        // The slide-in starts from the constructor, so creating the popup already animates its
        // content.
        showAnimation();

    }

    /**
     * Receives the time id, fee id and vip id. For the custom-date option, the time id is
     * selectedDate in yyyy-MM-dd form.
     */
    public interface FilterConfirmListener {
        void onClick(String timeId, String isCharge, String vipType);
    }

    /**
     * Hides the popup on a press left of the menu, where the left edge is the contentView width
     * minus the menu width. Example: with a 1080 px view and a 780 px menu, an ACTION_DOWN at x
     * below 300 closes it.
     */
    private boolean onOutsideTouch(View v, MotionEvent event) {
        int menuWidth = contentView.findViewById(R.id.layout_pop_menu).getWidth();
        int parentWidth = contentView.getWidth();
        int parentLeftMargin = parentWidth - menuWidth;
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN && x < parentLeftMargin) {
            hideAnimation();
        }
        // Returns true for every event, so contentView consumes all touches it receives, including
        // those that do not close it.
        return true;
    }

    /**
     * Package-private so FilterPopupHandler can call it on confirm.
     */
    FilterConfirmListener listener;
    private Context context;


    /**
     * Fills the three lists in display order. Each object_id is what the listener receives, and
     * each object_event is logged on tap. Fee ids are -1, 0 and 1; time ids run from -1 to 6; vip
     * ids are 0 and 1.
     */
    private void initEntries() {
        CateScreenEntity feeEntry = new CateScreenEntity();
        feeEntry.object_id = "-1";
        feeEntry.object_value = "全部";
        feeEntry.object_event = "channel_sorts_fee_all";
        feeEntries.add(feeEntry);

        feeEntry = new CateScreenEntity();
        feeEntry.object_id = "0";
        feeEntry.object_value = "免费";
        feeEntry.object_event = "channel_sorts_fee_free";

        feeEntries.add(feeEntry);
        feeEntry = new CateScreenEntity();
        feeEntry.object_id = "1";
        feeEntry.object_value = "收费";
        feeEntry.object_event = "channel_sorts_fee_charge";
        feeEntries.add(feeEntry);

        CateScreenEntity timeEntry = new CateScreenEntity();
        timeEntry.object_id = "-1";
        timeEntry.object_value = "不限";
        timeEntry.object_event = "channel_sorts_time_any";
        timeEntries.add(timeEntry);

        timeEntry = new CateScreenEntity();
        timeEntry.object_id = "1";
        timeEntry.object_value = "今天";
        timeEntry.object_event = "channel_sorts_time_today";
        timeEntries.add(timeEntry);

        timeEntry = new CateScreenEntity();
        timeEntry.object_id = "2";
        timeEntry.object_value = "明天";
        timeEntry.object_event = "channel_sorts_time_tomorrow";
        timeEntries.add(timeEntry);

        timeEntry = new CateScreenEntity();
        timeEntry.object_id = "3";
        timeEntry.object_value = "周末";
        timeEntry.object_event = "channel_sorts_time_weekend";
        timeEntries.add(timeEntry);

        timeEntry = new CateScreenEntity();
        timeEntry.object_id = "4";
        timeEntry.object_value = "近一周";
        timeEntry.object_event = "channel_sorts_time_week";
        timeEntries.add(timeEntry);

        timeEntry = new CateScreenEntity();
        timeEntry.object_id = "5";
        timeEntry.object_value = "近一月";
        timeEntry.object_event = "channel_sorts_time_month";
        timeEntries.add(timeEntry);
        timeEntry = new CateScreenEntity();

        // Custom-date option. It must stay last, because the constructor, updateDateVisibility,
        // the calendar listener and FilterPopupHandler all treat size minus one as the calendar
        // entry.
        timeEntry.object_id = "6";
        timeEntry.object_value = "选择日期";
        timeEntry.object_event = "channel_sorts_time_choice";
        timeEntries.add(timeEntry);

        CateScreenEntity vipEntry = new CateScreenEntity();
        vipEntry.object_id = "0";
        vipEntry.object_value = "不限";
        vipEntry.object_event = "channel_sorts_vip_any";
        vipEntries.add(vipEntry);

        vipEntry = new CateScreenEntity();
        vipEntry.object_id = "1";
        vipEntry.object_value = "会员专享活动";
        vipEntry.object_event = "channel_sorts_vip_vipexclusive";
        vipEntries.add(vipEntry);
    }

    /**
     * Created in bindViews. The reset branch of onClick uses them, so it relies on bindViews
     * having run.
     */
    private TimeGridAdapter timeAdapter;
    private ChargeGridAdapter chargeAdapter;
    private VipGridAdapter vipAdapter;

    /**
     * Wires the buttons, calendar and grids. calendarView is assigned before updateDateVisibility
     * runs, which shows or hides it.
     */
    private void bindViews(View contentView) {
        contentView.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
        contentView.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);
        calendarView = (MaterialCalendarView) contentView.findViewById(R.id.calendarView);
        // Opaque ARGB colors for the selected day and the month arrows.
        calendarView.setSelectionColor(0xff0099e9);
        calendarView.setArrowColor(0xff777777);
        calendarView.setShowOtherDates(2);
        // The month header text comes from formatTitle.
        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                return formatTitle(day);
            }
        });
        // On selection this rewrites only the last time label and selectedDate, leaving the time
        // index untouched, since the calendar is shown only while the last option is selected.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                if (selected) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
                    timeEntries.get(timeEntries.size() - 1).object_value = simpleDateFormat.format(date.getDate());
                    // yyyy-MM-dd is the format updateDateVisibility parses back, so the two must
                    // match.
                    selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date.getDate());
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });
        // Runs before the adapters exist, which works because it touches only calendarView,
        // selectedDate and the last entry.
        updateDateVisibility(this.selectedTimeIndex);
        timeAdapter = new TimeGridAdapter(context, timeEntries);
        vipAdapter = new VipGridAdapter(context, vipEntries);
        chargeAdapter = new ChargeGridAdapter(context, feeEntries);
        releaseTimeGrid = (ScrollGridView) contentView.findViewById(R.id.gv_release_time);
        chargeGrid = (ScrollGridView) contentView.findViewById(R.id.gv_party_ischarge);
        vipGrid = (ScrollGridView) contentView.findViewById(R.id.gv_release_vip);
        vipGrid.setAdapter(vipAdapter);
        releaseTimeGrid.setAdapter(timeAdapter);
        chargeGrid.setAdapter(chargeAdapter);
    }

    /**
     * Each index picks the highlighted cell, and each id is sent on confirm. Every tap and every
     * reset sets both together.
     */
    int selectedTimeIndex = 0;
    String selectedTimeId = "-1";
    int selectedVipIndex = 0;
    String selectedVipId = "-1";
    private int selectedFeeIndex = 0;
    String selectedFeeId = "-1";

    /**
     * Time grid. getView reads the outer selectedTimeIndex, so a redraw after any change moves the
     * highlight.
     */
    public class TimeGridAdapter extends BaseAdapter {
        private Context context;
        private List<CateScreenEntity> entries;

        TimeGridAdapter(Context context, List<CateScreenEntity> entries) {
            this.context = context;
            this.entries = entries;
        }

        public int getCount() {
            return entries.size();
        }

        public Object getItem(int position) {
            return entries.get(position);
        }

        public long getItemId(int id) {
            return id;
        }

        /**
         * Inflates a new cell on every call instead of reusing convertView, so each cell reflects
         * the current selection and label.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_choose_category_grid_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            final CateScreenEntity item = (CateScreenEntity) getItem(position);
            title.setText(item.object_value);
            // A tap records the position and id, logs the event, updates calendar visibility and
            // the last label, then redraws. updateDateVisibility goes first so the redraw shows
            // the new label.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTimeIndex = position;
                    selectedTimeId = item.object_id;
                    StatisticsUtils.recordEvent(item.object_event);
                    updateDateVisibility(position);
                    notifyDataSetChanged();
                }
            });
            int blueColor = context.getResources().getColor(R.color.blue_text_color);
            int blackColor = context.getResources().getColor(R.color.theme_color_one);
            // The selected cell gets the pressed background and blue text; all other cells get the
            // normal background and the theme color.
            if (selectedTimeIndex == position) {
                title.setBackgroundResource(R.drawable.iv_allparty_check_down);
                title.setTextColor(blueColor);
            } else {
                title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                title.setTextColor(blackColor);
            }
            return convertView;
        }
    }


    /**
     * Fee grid. It draws like the time grid, but a tap only sets selectedFeeIndex and
     * selectedFeeId, with no calendar change.
     */
    public class ChargeGridAdapter extends BaseAdapter {
        private Context context;
        private List<CateScreenEntity> entries;

        ChargeGridAdapter(Context context, List<CateScreenEntity> entries) {
            this.context = context;
            this.entries = entries;
        }

        public int getCount() {
            return entries.size();
        }

        public Object getItem(int position) {
            return entries.get(position);
        }

        public long getItemId(int id) {
            return id;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_choose_category_grid_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            final CateScreenEntity item = (CateScreenEntity) getItem(position);
            title.setText(item.object_value);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFeeIndex = position;
                    selectedFeeId = item.object_id;
                    StatisticsUtils.recordEvent(item.object_event);
                    notifyDataSetChanged();
                }
            });
            int blueColor = context.getResources().getColor(R.color.blue_text_color);
            int blackColor = context.getResources().getColor(R.color.theme_color_one);
            if (selectedFeeIndex == position) {
                title.setBackgroundResource(R.drawable.iv_allparty_check_down);
                title.setTextColor(blueColor);
            } else {
                title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                title.setTextColor(blackColor);
            }
            return convertView;
        }
    }


    /**
     * Vip grid. Taps go to a VipItemClickListener, which reaches back to this popup through
     * getPopup.
     */
    public class VipGridAdapter extends BaseAdapter {
        private Context context;
        private List<CateScreenEntity> entries;

        public VipGridAdapter(Context context, List<CateScreenEntity> entries) {
            this.context = context;
            this.entries = entries;
        }

        // Enclosing popup, used by VipItemClickListener
        FilterPopupWindow getPopup() {
            return FilterPopupWindow.this;
        }

        public int getCount() {
            return entries.size();
        }

        public Object getItem(int position) {
            return entries.get(position);
        }

        public long getItemId(int id) {
            return id;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_choose_category_grid_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            final CateScreenEntity item = (CateScreenEntity) getItem(position);
            title.setText(item.object_value);
            // Position and item are captured per cell, so each listener writes the index and id of
            // the cell it was built for.
            title.setOnClickListener(new VipItemClickListener(this, position, item));
            int blueColor = context.getResources().getColor(R.color.blue_text_color);
            int blackColor = context.getResources().getColor(R.color.theme_color_one);
            if (selectedVipIndex == position) {
                title.setBackgroundResource(R.drawable.iv_allparty_check_down);
                title.setTextColor(blueColor);
            } else {
                title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                title.setTextColor(blackColor);
            }
            return convertView;
        }
    }

    Map<String, List<CateScreenEntity>> screenMap = new HashMap<>();


    /**
     * Builds the calendar header from the year, a character and a space, the month plus one, and a
     * closing character. getMonth counts from 0, so month 0 shows as 1.
     */
    private static CharSequence formatTitle(CalendarDay date) {
        return date.getYear() + "年 " + (date.getMonth() + 1) + "月";
    }

    /**
     * Custom date as a string. It is yyyy-MM-dd when set by the calendar or by
     * updateDateVisibility, but the constructor stores the raw timeId here.
     */
    String selectedDate;

    /**
     * Slides contentLayout in from one full width to the right and fades the background in, both
     * over 300 ms.
     */
    private void showAnimation() {
        contentLayout.setVisibility(View.VISIBLE);
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnim.setDuration(300);
        animSet.addAnimation(translateAnim);
        contentLayout.startAnimation(animSet);
        backgroundView.setVisibility(View.VISIBLE);
        AnimationSet bgAnimSet = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(300);
        bgAnimSet.addAnimation(alphaAnim);
        backgroundView.startAnimation(alphaAnim);
    }

    /**
     * Slides contentLayout out to 1.1 widths right and fades the background out over 300 ms. It
     * then posts MSG_DISMISS with the same delay, so dismiss happens once the animation ends.
     */
    private void hideAnimation() {
        AnimationSet animSet = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnim.setDuration(300);
        animSet.addAnimation(translateAnim);
        contentLayout.startAnimation(animSet);
        AnimationSet bgAnimSet = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(300);
        bgAnimSet.addAnimation(alphaAnim);
        backgroundView.startAnimation(alphaAnim);
        handler.sendEmptyMessageDelayed(MSG_DISMISS, 300);
    }

    /**
     * Keeps calendar visibility, selectedDate and the last time label in step with the given
     * index. Callers redraw the time grid afterwards.
     */
    private void updateDateVisibility(int selectedTimeIndex) {
        if (selectedTimeIndex == timeEntries.size() - 1) {
            calendarView.setVisibility(View.VISIBLE);
            try {
                // selectedDate must be yyyy-MM-dd. The parsed day is selected in the calendar and
                // shown as MM.dd in the last label.
                Date current = new SimpleDateFormat("yyyy-MM-dd").parse(selectedDate);
                calendarView.setSelectedDate(current);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
                timeEntries.get(timeEntries.size() - 1).object_value = simpleDateFormat.format(current);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            calendarView.setVisibility(View.GONE);
            // Leaving the custom option resets selectedDate to today and the label to its default,
            // so reopening the calendar starts from today.
            selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            timeEntries.get(timeEntries.size() - 1).object_value = "选择日期";
        }
    }
}
