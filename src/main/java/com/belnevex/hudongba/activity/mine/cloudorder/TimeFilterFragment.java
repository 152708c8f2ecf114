/*
 * Lets the user pick a time filter for the fans list from a grid of FocusTime options passed in
 * the arguments. The selection state (selectedPosition, timeId, selectedName) lives in the
 * fragment and is shared with the inner TimeFilterAdapter, which highlights the selected cell and
 * updates that state on a tap. The skip button sends the selected name, the timeId and the stored
 * start and end dates to the hosting FansManageActivity through applyFilter. The back-text button
 * resets the selection to the first option. A range calendar is configured but hidden, and its
 * listener keeps startDay and endDay in order.
 */
package com.belnevex.hudongba.activity.mine.cloudorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.FansManageEntity.FocusTime;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.FansManageActivity;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.view.ScrollGridView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.List;

public class TimeFilterFragment extends BaseFilterFragment implements
        View.OnClickListener {

    /**
     * Holds the hosting activity, which onClick casts to FansManageActivity, so the fragment must
     * be hosted there.
     */
    private Context context;
    private View rootView;
    private ScrollGridView timeGrid;
    private TimeFilterAdapter timeAdapter;
    private MaterialCalendarView calendarView;
    private CalendarDay startDay;
    private CalendarDay endDay;

    private String timeId = "";
    private List<FocusTime> focusTimes = new ArrayList<>();

    private String startDate = "";//开始时间
    private String endDate = "";//结束时间

    /**
     * A value of 0 means no padding is applied.
     */
    private int paddingTop = 0;//筛选条件的顶部距离
    /**
     * These defaults pair with position 0, but they are not read from focusTimes until a tap,
     * setSelection or a reset sets them.
     */
    private String selectedName = "全部";
    private int selectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();

        rootView = inflater.inflate(R.layout.layout_fans_screen, container, false);

        // Arguments are read before initViews, because the adapter needs focusTimes and the
        // padding step needs paddingTop.
        loadArguments(getArguments());

        initViews(rootView);


        return rootView;
    }

    private void loadArguments(Bundle args) {

        // args must hold "fansScreen" and "timeId", because getCount dereferences focusTimes and
        // setSelection calls equals on timeId.
        focusTimes = (List<FocusTime>) args.getSerializable("fansScreen");
        timeId = args.getString("timeId");
        paddingTop = args.getInt("paddingTop");//设置筛选条件顶部距离

    }

    private void initViews(View rootView) {
        timeGrid = (ScrollGridView) rootView
                .findViewById(R.id.gv_join_time);

        // A non-zero value replaces all four paddings, which also sets left, right and bottom to
        // 0.
        if (paddingTop != 0)
            rootView.setPadding(0, paddingTop, 0, 0);

        //添加点击事件
        rootView.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);
        rootView.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);

        // The adapter shares the fragment's list reference rather than a copy.
        timeAdapter = new TimeFilterAdapter(context, focusTimes);
        timeGrid.setAdapter(timeAdapter);

        calendarView = (MaterialCalendarView) rootView.findViewById(R.id.calendarView);
        //隐藏时间选择
        calendarView.setVisibility(View.GONE);

        calendarView.setSelectionColor(0xFF0099E9);
        calendarView.setArrowColor(0xFF777777);
        // The calendar stays hidden, but it is still given colors, modes, a title formatter and a
        // date listener.
        calendarView.setSelectionMode(2);
        calendarView.setShowOtherDates(2);

        calendarView.setTitleFormatter((com.prolificinteractive.materialcalendarview.format.TitleFormatter) day -> TimeFilterFragment.formatDay(day));
        calendarView.setOnDateChangedListener((widget, date, selected) -> TimeFilterFragment.this.onDateSelected(widget, date, selected));

    }


    private static CharSequence formatDay(CalendarDay day) {
        // CalendarDay months count from zero, so month 0 shows as 1月 after the year.
        return day.getYear() + "年 " + (day.getMonth() + 1) + "月";
    }


    private void onDateSelected(MaterialCalendarView widget,
                                CalendarDay date, boolean selected) {
        // Days are compared with each other by their calendar time in milliseconds.
        long time = date.getCalendar().getTimeInMillis();
        if (selected) {//选中
            // The first selected day becomes the start and the second becomes the end.
            if (startDay == null) {
                startDay = date;
            } else if (endDay == null) {
                endDay = date;
            } else {

                long startMillis = startDay.getCalendar().getTimeInMillis();
                long endMillis = endDay.getCalendar().getTimeInMillis();

                // Once both ends are set, a new day replaces the end only if it falls on or after
                // the start and lies nearer the end. Otherwise it replaces the start. Example:
                // start is day 1 and end is day 10; picking day 8 (7 from the start, 2 from the
                // end) replaces the end, and picking day 3 replaces the start. The replaced day is
                // deselected on the widget, so only two days stay selected.
                if (time >= startMillis && Math.abs(time - startMillis) > Math.abs(time - endMillis)) {
                    widget.setDateSelected(endDay.getDate(), false);
                    endDay = date;
                } else {
                    widget.setDateSelected(startDay.getDate(), false);
                    startDay = date;
                }
            }
            if (startDay != null && endDay != null) {//判断开始时间和结束时间

                long startMillis = startDay.getCalendar().getTimeInMillis();
                long endMillis = endDay.getCalendar().getTimeInMillis();

                // Swapping keeps startDay no later than endDay, for example when the second pick
                // is earlier than the first.
                if (endMillis < startMillis) {//交换
                    CalendarDay temp = endDay;
                    endDay = startDay;
                    startDay = temp;
                }

            }
        } else {
            // Deselecting a day that matches startDay clears startDay, and one that matches endDay
            // clears endDay.
            if (startDay != null && time == startDay.getCalendar().getTimeInMillis()) {
                startDay = endDay;
                startDay = null;
            }
            if (endDay != null && time == endDay.getCalendar().getTimeInMillis()) {
                endDay = null;
            }
        }
    }

    public void setSelection(String timeId, String startTime, String endTime) {
        // The grid is searched only when the timeId changes. When no option matches, timeId is
        // still stored, but selectedPosition and selectedName keep their old values. Example:
        // timeId "a" with options [x, a] gives position 1.
        if (!this.timeId.equals(timeId)) {
            this.timeId = timeId;
            for (int i = 0; i < focusTimes.size(); i++) {
                if (focusTimes.get(i).timeId.equals(this.timeId)) {
                    selectedPosition = i;
                    selectedName = focusTimes.get(i).timeValue;
                    timeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // The start and end dates are stored on every call. These are the values that applyFilter
        // later receives, because the calendar never writes them.
        this.startDate = startTime;
        this.endDate = endTime;

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_title_bar_skip:
                ((FansManageActivity) context).applyFilter(selectedName, timeId, startDate, endDate);
                break;
            case R.id.tv_title_bar_back_text://重置
                //重置选择信息
                selectedPosition = 0;
                timeId = focusTimes.get(selectedPosition).timeId;
                selectedName = focusTimes.get(selectedPosition).timeValue;
                timeAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    /**
     * The class is an inner class, so it reads and writes the fragment's selectedPosition, timeId
     * and selectedName directly.
     */
    public class TimeFilterAdapter extends BaseAdapter {
        private Context context;
        private List<FocusTime> focusTimes;

        public TimeFilterAdapter(Context context, List<FocusTime> focusTimes) {
            this.context = context;
            this.focusTimes = focusTimes;
        }

        @Override
        public int getCount() {
            return focusTimes.size();
        }

        @Override
        public Object getItem(int position) {
            return focusTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call with a null parent, and the passed convertView
            // is not reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);

            TextView tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            FocusTime focus = (FocusTime) getItem(position);
            tv_title.setText(focus.timeValue);


            // The click listener sits on the TextView and captures this cell's position and
            // FocusTime.
            tv_title.setOnClickListener(v -> onItemClicked(position, focus, v));

            int mRBlue = context.getResources().getColor(R.color.blue_text_color);
            int mRemark = context.getResources().getColor(R.color.theme_color_one);

            // Only the cell at selectedPosition gets the checked background and blue text.
            if (selectedPosition == position) {
                tv_title.setBackgroundResource(R.drawable.iv_allparty_check_down);
                tv_title.setTextColor(mRBlue);
            } else {
                tv_title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                tv_title.setTextColor(mRemark);
            }
            return convertView;
        }

        /**
         * A tap updates the fragment's shared selection, taking the name from the fragment's list,
         * which is the same list the adapter holds. notifyDataSetChanged then redraws the grid so
         * the highlight moves.
         */
        private void onItemClicked(int position, FocusTime focus, View v) {
            selectedPosition = position;
            timeId = focus.timeId;
            selectedName = TimeFilterFragment.this.focusTimes.get(selectedPosition).timeValue;
            onPositionChanged(position, false);
            notifyDataSetChanged();

        }
    }

    private void onPositionChanged(int i, boolean flag) {

    }
}
