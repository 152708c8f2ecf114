/*
 * Builds a fan filter panel. It shows a grid of join-time choices taken from the arguments and
 * keeps the chosen time together with sort settings that the host pushes in. The grid adapter is
 * an inner class that writes selectedIndex, timeId and selectedTimeValue straight into the
 * fragment, and updateSelection can change them from outside. The confirm button passes the four
 * values to FansManageActivity.applyScreen, and the back-text button resets the time to the first
 * entry. A hidden calendar keeps a start and end day for a date range and keeps start no later
 * than end.
 */
package com.belnevex.hudongba.activity.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.FansManageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.FansManageActivity;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.view.ScrollGridView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.ArrayList;
import java.util.List;

public class FansScreenFragment extends BaseFilterFragment implements View.OnClickListener {

    private View rootView;
    private Context context;

    private ScrollGridView timeGridView;
    private FocusTimeAdapter timeAdapter;
    private MaterialCalendarView calendarView;

    private CalendarDay startDay;
    private CalendarDay endDay;

    /**
     * sortKey and sortOrder are only stored by updateSelection and handed on at confirm; nothing
     * in this panel changes them.
     */
    private String timeId = "";
    private String sortKey = "";
    private String sortOrder = "";
    private int paddingTop;

    private String selectedTimeValue = "全部";
    /**
     * Index 0 starts highlighted, so the first grid cell appears chosen until something else is
     * picked.
     */
    private int selectedIndex = 0;

    private List<FansManageEntity.FocusTime> focusTimes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.layout_fans_screen, container, false);

        // The arguments must be read before initViews, because the adapter is built from
        // focusTimes and the padding uses paddingTop.
        readArguments(getArguments());

        initViews(rootView);
        return rootView;
    }

    private void readArguments(Bundle arguments) {
        // The serialized list replaces the empty default and becomes the same list the grid
        // adapter reads.
        focusTimes = (List<FansManageEntity.FocusTime>) arguments.getSerializable("fansScreen");
        timeId = arguments.getString("timeId");
        paddingTop = arguments.getInt("paddingTop");
    }

    private void initViews(View view) {
        timeGridView = (ScrollGridView) view.findViewById(R.id.gv_join_time);

        // Bundle.getInt gives 0 for a missing key, so the padding is only applied when a non-zero
        // value is passed.
        if (paddingTop != 0) {
            view.setPadding(0, paddingTop, 0, 0);
        }

        view.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);
        view.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);

        timeAdapter = new FocusTimeAdapter(context, focusTimes);
        timeGridView.setAdapter(timeAdapter);

        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        // The calendar is set up and listened to while hidden, so its range state only changes
        // once it is made visible.
        calendarView.setVisibility(View.GONE);
        calendarView.setSelectionColor(0xff0099e9);
        calendarView.setArrowColor(0xff777777);
        calendarView.setSelectionMode(2);
        calendarView.setShowOtherDates(2);

        calendarView.setTitleFormatter((TitleFormatter) date -> formatMonthTitle(date));

        calendarView.setOnDateChangedListener((OnDateSelectedListener) (widget, day, selected) -> {
            onDateSelected(widget, day, selected);
        });

    }

    private static CharSequence formatMonthTitle(CalendarDay calendarDay) {
        // One is added to the month before display, so a getMonth() of 0 shows as month 1.
        return calendarDay.getYear() + "年 " + (calendarDay.getMonth() + 1) + "月";
    }

    /**
     * Tracks a two-day range. The first pick sets start and the second sets end. After that, each
     * new pick replaces whichever end is nearer and clears that day's highlight. Days are compared
     * by calendar milliseconds.
     */
    private void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
        long dayTime = day.getCalendar().getTimeInMillis();
        if (selected) {
            if (startDay == null) {
                // 第一次选择
                startDay = day;
            } else {
                if (endDay == null) {
                    endDay = day;
                } else {
                    // 已经选择完成了，要选择最近更新一天
                    long startTime = startDay.getCalendar().getTimeInMillis();
                    long endTime = endDay.getCalendar().getTimeInMillis();

                    // Example with start the 10th and end the 20th. Picking the 18th is on or
                    // after the start and nearer the end (2 days against 8), so the end becomes
                    // the 18th. Picking the 5th or the 12th replaces the start instead.
                    if (dayTime >= startTime && Math.abs(dayTime - startTime) > Math.abs(dayTime - endTime)) {
                        // 新的数值比开始距离更远，修改结束数值
                        widget.setDateSelected(endDay.getDate(), false);
                        endDay = day;
                    } else {
                        widget.setDateSelected(startDay.getDate(), false);
                        startDay = day;
                    }
                }
            }

            // 如果其中有空的，不用对比
            if (startDay != null && endDay != null) {
                long startTime = startDay.getCalendar().getTimeInMillis();
                long endTime = endDay.getCalendar().getTimeInMillis();

                // If the second pick is earlier, say start the 20th and end the 10th, the two days
                // are swapped so start is the 10th.
                if (endTime < startTime) {
                    // 交换位置
                    CalendarDay tempDay = endDay;
                    endDay = startDay;
                    startDay = tempDay;
                }
            }
        } else {
            // Unselecting a day clears whichever stored end matches it exactly.
            if (startDay != null && dayTime == startDay.getCalendar().getTimeInMillis()) {
                // 取消开始数值
                startDay = endDay;
                startDay = null;
            }
            if (endDay != null && dayTime == endDay.getCalendar().getTimeInMillis()) {
                endDay = null;
            }
        }
    }


    /**
     * The grid is only searched when the time id differs. The first entry with a matching timeId
     * becomes selected and the grid is redrawn. If nothing matches, timeId changes but the
     * highlighted cell and selectedTimeValue stay as they were. The sort values are stored in
     * every case.
     */
    public void updateSelection(String timeId, String sortKey, String sortOrder) {

        if (!this.timeId.equals(timeId)) {
            this.timeId = timeId;
            for (int i = 0; i < focusTimes.size(); i++) {
                if (focusTimes.get(i).timeId.equals(this.timeId)) {
                    selectedIndex = i;
                    selectedTimeValue = focusTimes.get(i).timeValue;
                    timeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_title_bar_back_text:
                selectedIndex = 0;

                // The reset reads entry 0, so it needs at least one time choice in focusTimes.
                timeId = focusTimes.get(selectedIndex).timeId;
                selectedTimeValue = focusTimes.get(selectedIndex).timeValue;

                timeAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_title_bar_skip:
                ((FansManageActivity) context).applyScreen(selectedTimeValue, timeId, sortKey, sortOrder);
                break;
        }
    }

    private void onSelectionChanged(int position, boolean isCustomDate) {

    }

    /**
     * The adapter is a non-static inner class, so each cell's highlight and click handler read and
     * write the fragment's own selection fields.
     */
    public class FocusTimeAdapter extends BaseAdapter {

        private Context context;
        private List<FansManageEntity.FocusTime> times;

        public FocusTimeAdapter(Context context, List<FansManageEntity.FocusTime> times) {
            this.context = context;
            this.times = times;
        }

        @Override
        public int getCount() {
            return times.size();
        }

        @Override
        public Object getItem(int position) {
            return times.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call instead of reusing convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_title);

            final FansManageEntity.FocusTime focusTime = (FansManageEntity.FocusTime) getItem(position);
            tvName.setText(focusTime.timeValue);

            tvName.setOnClickListener((view) -> {
                onTimeChosen(position, focusTime, view);
            });

            int selectColor = context.getResources().getColor(R.color.blue_text_color);
            int unSelectColor = context.getResources().getColor(R.color.theme_color_one);
            // Exactly one cell, the one at selectedIndex, gets the checked background and blue
            // text.
            if (selectedIndex == position) {
                tvName.setBackgroundResource(R.drawable.iv_allparty_check_down);
                tvName.setTextColor(selectColor);
            } else {
                tvName.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                tvName.setTextColor(unSelectColor);
            }
            return convertView;
        }

        /**
         * Records the tapped cell as the selection and redraws every cell, so the old highlight is
         * cleared. The label is read from focusTimes, which is the same list this adapter was
         * given.
         */
        private void onTimeChosen(int position, FansManageEntity.FocusTime focusTime, View v) {
            selectedIndex = position;
            timeId = focusTime.timeId;
            selectedTimeValue = focusTimes.get(selectedIndex).timeValue;

            onSelectionChanged(position, false);

            notifyDataSetChanged();
        }

    }
}
