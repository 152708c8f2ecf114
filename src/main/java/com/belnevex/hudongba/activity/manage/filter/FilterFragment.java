/*
 * Drives a side filter panel with four chip grids (state, type, start time and charge) and a
 * calendar for a custom start date. onCreateView loads the option lists from the "partyScreen"
 * argument map, then initViews builds the calendar and the adapters. Each adapter reads and writes
 * the shared selectedXxxIndex and selectedXxxId fields. The last start-time entry is the
 * custom-date slot, and updateDate and onDateSelected keep its label and selectedDate in step.
 * Confirm hands the four values to the hosting activity, reset returns every grid to its first
 * entry, and applySelection lets the host push a filter back into the panel.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.ManagePartyScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.ManagerPartyActivity;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseFilterFragment implements
        View.OnClickListener {
    private View rootView;
    private Context context;

    private MaterialCalendarView calendarView;


    /**
     * These start as empty lists and loadScreenData replaces them. The last entry of timeList is
     * the custom-date slot, whose object_value is rewritten in place.
     */
    private List<ManagePartyScreenEntity> stateList = new ArrayList<>();
    private List<ManagePartyScreenEntity> typeList = new ArrayList<>();
    private List<ManagePartyScreenEntity> timeList = new ArrayList<>();
    private List<ManagePartyScreenEntity> chargeList = new ArrayList<>();

    private ScrollGridView typeGrid, stateGrid, timeGrid, chargeGrid;


    private TypeAdapter typeAdapter;
    private StateAdapter stateAdapter;
    private TimeAdapter timeAdapter;
    private ChargeAdapter chargeAdapter;
    /**
     * Ids default to "-1" and indexes to 0 until a chip tap, a reset or applySelection changes
     * them. Each index and id pair must describe the same entry.
     */
    String selectedStateId = "-1";
    String selectedTypeId = "-1";
    String selectedTimeId = "-1";
    String selectedChargeId = "-1";
    /**
     * The yyyy-MM-dd custom date, set by the calendar or by applySelection; updateDate resets it
     * to today when a preset time is chosen.
     */
    private String selectedDate;
    private String defaultId = "-1";
    int selectedStateIndex = 0;
    int selectedTypeIndex = 0;
    int selectedTimeIndex = 0;
    int selectedChargeIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for the adapters and for the host-activity casts in onClick.
        context = getActivity();

        rootView = inflater.inflate(R.layout.layout_party_right_view,
                container, false);
        // The lists must be loaded before initViews, because each adapter keeps the list reference
        // it was built with.
        loadScreenData(getArguments());
        initViews(rootView);
        return rootView;
    }

    /**
     * Reads the Serializable map stored under "partyScreen" and takes the lists for four keys;
     * with no arguments all four stay empty. When arguments are present, every key must map to a
     * list, since the grids call size() on each one.
     */
    private void loadScreenData(Bundle arguments) {
        if (arguments != null) {
            Map<String, List<ManagePartyScreenEntity>> partyScreen = (Map<String, List<ManagePartyScreenEntity>>) arguments
                    .getSerializable("partyScreen");

            stateList = partyScreen.get("party_state");
            typeList = partyScreen.get("party_type");
            timeList = partyScreen.get("party_start_time");
            chargeList = partyScreen.get("party_ischarge");
        }
    }

    /**
     * Lets the host set the selection from ids. Each group is handled only when its id differs
     * from the current one, so a repeated call with the same values does nothing. It uses the
     * adapters, so it must be called only after onCreateView has run initViews. An unmatched
     * state, type or charge id is stored, but the old index and highlight stay.
     */
    public void applySelection(String state, String type, String time, String party_ischarge) {
        if (!selectedStateId.equals(state)) {
            selectedStateId = state;
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i).object_id.equals(state)) {
                    selectedStateIndex = i;
                    stateAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (!selectedTypeId.equals(type)) {
            selectedTypeId = type;

            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).object_id.equals(type)) {
                    selectedTypeIndex = i;
                    typeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (!selectedChargeId.equals(party_ischarge)) {
            selectedChargeId = party_ischarge;

            for (int i = 0; i < chargeList.size(); i++) {
                if (chargeList.get(i).object_id.equals(party_ischarge)) {
                    selectedChargeIndex = i;
                    chargeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (!selectedTimeId.equals(time)) {
            selectedTimeId = time;

            // The last index is taken before its id is compared, so a time that matches none of
            // the earlier ids is stored as selectedDate. With five entries, ids 0 to 3 are
            // compared and any other value selects index 4. That path only redraws the grid, while
            // a preset match calls updateDate, which hides the calendar and resets selectedDate to
            // today.
            for (int i = 0; i < timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    selectedTimeIndex = i;
                    selectedDate = time;
                    timeAdapter.notifyDataSetChanged();
                    break;
                }
                if (timeList.get(i).object_id.equals(time)) {
                    selectedTimeIndex = i;
                    updateDate(selectedTimeIndex, true);
                    timeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void initViews(View view) {

        view.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
        view.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);

        view
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new StatusBarPaddingListener(this, view));
        calendarView = (MaterialCalendarView) view
                .findViewById(R.id.calendarView);
        calendarView.setSelectionColor(0xFF0099E9);
        calendarView.setArrowColor(0xFF777777);
        calendarView.setShowOtherDates(2);
        calendarView.setTitleFormatter(day -> FilterFragment.formatYearMonth(day));
        calendarView.setOnDateChangedListener((widget, date, selected) -> FilterFragment.this.onDateSelected(widget, date, selected));

        // Runs before the adapters are created so the custom slot's label is already set for the
        // first draw; passing true stops it from logging.
        updateDate(selectedTimeIndex, true);
        stateAdapter = new StateAdapter(context, stateList);
        typeAdapter = new TypeAdapter(context, typeList);
        timeAdapter = new TimeAdapter(context, timeList);
        chargeAdapter = new ChargeAdapter(context, chargeList);
        typeGrid = view.findViewById(R.id.gv_release_type);
        stateGrid = view.findViewById(R.id.gv_party_state);
        timeGrid = view.findViewById(R.id.gv_release_time);
        chargeGrid = view.findViewById(R.id.gv_party_ischarge);

        typeGrid.setAdapter(typeAdapter);
        stateGrid.setAdapter(stateAdapter);
        timeGrid.setAdapter(timeAdapter);
        chargeGrid.setAdapter(chargeAdapter);

    }


    /**
     * Builds the calendar header from the year, 年, the month and 月. getMonth() has 1 added, so a
     * month value of 0 shows as 1.
     */
    private static CharSequence formatYearMonth(CalendarDay day) {
        return day.getYear() + "年 " + (day.getMonth() + 1) + "月";
    }

    /**
     * Only a selection counts, not a deselection. It relabels the custom slot with MM.dd, stores
     * the yyyy-MM-dd form that confirm sends, and redraws the time grid; selectedTimeIndex is not
     * changed.
     */
    private void onDateSelected(MaterialCalendarView widget,
                                CalendarDay date, boolean selected) {

        if (selected) {
            SimpleDateFormat formatM_D = new SimpleDateFormat("MM.dd");
            timeList.get(timeList.size() - 1).object_value = formatM_D
                    .format(date.getDate());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            selectedDate = formatter.format(date.getDate());
            timeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles confirm (btn_title_bar_skip) and reset (tv_title_bar_back_text); isFastClick drops
     * rapid repeats.
     */
    @Override
    public void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.btn_title_bar_skip:
                StatisticsUtils.onEvent("sponsor_released_filter_sure");
                // The custom-date slot sends the yyyy-MM-dd date in place of its id, and any other
                // slot sends its object_id. The host must be one of the two activities below, and
                // they take state and type in opposite order.
                String time = selectedTimeIndex == timeList.size() - 1 ? selectedDate : selectedTimeId;
                // ManagerPartyActivity (the older list) hosts this panel as well.
                if (context instanceof ManagerPartyActivity) {
                    ((ManagerPartyActivity) context).applyFilter(selectedTypeId, selectedStateId, time, selectedChargeId);
                } else {
                    ((ManagerPartyListActivity) context).setScreenFilter(selectedStateId, selectedTypeId, time, selectedChargeId);
                }

                break;
            case R.id.tv_title_bar_back_text:
                // Reset logs an event, points every group back to entry 0 and takes each id from
                // that entry, so every list must be non-empty. Nothing reaches the host until
                // confirm. updateDate runs before the time grid redraws so the custom slot shows
                // the placeholder again.
                StatisticsUtils.onEvent("sponsor_released_filter_reset");
                selectedStateIndex = 0;
                selectedTypeIndex = 0;
                selectedTimeIndex = 0;
                selectedChargeIndex = 0;
                selectedStateId = stateList.get(selectedStateIndex).object_id;
                stateAdapter.notifyDataSetChanged();
                updateDate(selectedTimeIndex, true);
                selectedTypeId = typeList.get(selectedTypeIndex).object_id;
                typeAdapter.notifyDataSetChanged();
                selectedTimeId = timeList.get(selectedTimeIndex).object_id;
                timeAdapter.notifyDataSetChanged();
                selectedChargeId = chargeList.get(selectedChargeIndex).object_id;
                chargeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows or hides the calendar for the time index and keeps the custom slot's label and
     * selectedDate in step. The P_sponsor_released_filter event fires only when isFromUser is
     * false. It carries the placeholder text for the custom slot, or the chosen entry's label for
     * any other slot.
     */
    final void updateDate(int position, boolean isFromUser) {
        if (position == timeList.size() - 1) {
            if (!isFromUser) {
                StatisticsUtils
                        .onEvent("P_sponsor_released_filter",
                                "posttime_fliter_name", "选择日期");
            }

            calendarView.setVisibility(View.VISIBLE);
            // A selectedDate that is not in yyyy-MM-dd form throws ParseException, which is only
            // printed, so the calendar stays visible with its previous selection and label.
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = formatter.parse(selectedDate);
                calendarView.setSelectedDate(date);
                SimpleDateFormat formatM_D = new SimpleDateFormat("MM.dd");
                timeList.get(timeList.size() - 1).object_value = formatM_D
                        .format(date);

            } catch (ParseException e) {

                e.printStackTrace();
            }
        } else {
            if (!isFromUser) {
                StatisticsUtils.onEvent("P_sponsor_released_filter",
                        "posttime_fliter_name", timeList.get(position).object_value);
            }

            // Choosing a preset resets the custom date to today, so the next time the custom slot
            // is picked it starts from today.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            selectedDate = formatter.format(new Date());

            calendarView.setVisibility(View.GONE);
            timeList.get(timeList.size() - 1).object_value = "选择日期";
        }

    }

    /**
     * Draws stateList as chips. Unlike the type and time adapters, a tap here neither checks
     * isFastClick nor logs an event.
     */
    public class StateAdapter extends BaseAdapter {
        final FilterFragment fragment = FilterFragment.this;

        private Context context;
        private List<ManagePartyScreenEntity> items;

        public StateAdapter(Context context, List<ManagePartyScreenEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            TextView tvName;
            // A new item view is inflated on every call and convertView is ignored.
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_choose_category_grid_item, null);

            tvName = (TextView) view.findViewById(R.id.tv_title);
            final ManagePartyScreenEntity subType = (ManagePartyScreenEntity) getItem(position);
            tvName.setText(subType.object_value);
            tvName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Index and id are set together so the highlight and the confirmed value
                    // agree; notifyDataSetChanged then recolors the whole grid.
                    selectedStateIndex = position;
                    selectedStateId = subType.object_id;
                    stateAdapter.notifyDataSetChanged();
                }
            });

            int blueColor = context.getResources().getColor(
                    R.color.blue_text_color);
            int grayColor = context.getResources().getColor(
                    R.color.theme_color_one);

            // Only the chip at selectedStateIndex gets the checked background and blue text; the
            // others get the normal background and grayColor.
            if (selectedStateIndex == position) {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_down);

                tvName.setTextColor(blueColor);

            } else {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_normal);

                tvName
                        .setTextColor(grayColor);

            }

            return view;
        }

    }

    /**
     * Uses the same chip logic for typeList; a tap also logs the chosen label under
     * posttype_fliter_name.
     */
    public class TypeAdapter extends BaseAdapter {
        final FilterFragment fragment = FilterFragment.this;

        private Context context;
        private List<ManagePartyScreenEntity> items;

        public TypeAdapter(Context context, List<ManagePartyScreenEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            TextView tvName;
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_choose_category_grid_item, null);

            tvName = (TextView) view.findViewById(R.id.tv_title);
            final ManagePartyScreenEntity subType = (ManagePartyScreenEntity) getItem(position);
            tvName.setText(subType.object_value);
            tvName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsUtils.onEvent("sponsor_released_filter_type",
                            "posttype_fliter_name", subType.object_value);
                    selectedTypeIndex = position;
                    selectedTypeId = subType.object_id;
                    typeAdapter.notifyDataSetChanged();
                }
            });

            int blueColor = context.getResources().getColor(
                    R.color.blue_text_color);
            int grayColor = context.getResources().getColor(
                    R.color.theme_color_one);

            if (selectedTypeIndex == position) {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_down);

                tvName.setTextColor(blueColor);

            } else {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_normal);

                tvName
                        .setTextColor(grayColor);

            }

            return view;
        }

    }

    /**
     * Uses the same chip logic for chargeList, with no fast-click check and no logging.
     */
    public class ChargeAdapter extends BaseAdapter {
        final FilterFragment fragment = FilterFragment.this;

        private Context context;
        private List<ManagePartyScreenEntity> items;

        public ChargeAdapter(Context context,
                             List<ManagePartyScreenEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            TextView tvName;
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_choose_category_grid_item, null);

            tvName = (TextView) view.findViewById(R.id.tv_title);
            final ManagePartyScreenEntity subType = (ManagePartyScreenEntity) getItem(position);
            tvName.setText(subType.object_value);
            tvName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedChargeIndex = position;
                    selectedChargeId = subType.object_id;
                    chargeAdapter.notifyDataSetChanged();
                }
            });

            int blueColor = context.getResources().getColor(
                    R.color.blue_text_color);
            int grayColor = context.getResources().getColor(
                    R.color.theme_color_one);

            if (selectedChargeIndex == position) {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_down);

                tvName.setTextColor(blueColor);

            } else {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_normal);

                tvName
                        .setTextColor(grayColor);

            }

            return view;
        }

    }

    /**
     * Uses the same chip logic for timeList; a tap logs the label and calls updateDate.
     */
    public class TimeAdapter extends BaseAdapter {
        final FilterFragment fragment = FilterFragment.this;

        private Context context;
        private List<ManagePartyScreenEntity> items;

        public TimeAdapter(Context context, List<ManagePartyScreenEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view;
            TextView tvName;
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_choose_category_grid_item, null);

            tvName = (TextView) view.findViewById(R.id.tv_title);
            final ManagePartyScreenEntity subType = (ManagePartyScreenEntity) getItem(position);
            tvName.setText(subType.object_value);
            tvName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsUtils.onEvent("sponsor_released_filter_time",
                            "posttime_fliter_name", subType.object_value);
                    selectedTimeIndex = position;
                    selectedTimeId = subType.object_id;
                    // updateDate comes before the redraw so the last chip already has the right
                    // label. The custom slot shows selectedDate as MM.dd; a preset brings back the
                    // placeholder and resets selectedDate to today.
                    updateDate(selectedTimeIndex, true);
                    timeAdapter.notifyDataSetChanged();
                }
            });

            int blueColor = context.getResources().getColor(
                    R.color.blue_text_color);
            int grayColor = context.getResources().getColor(
                    R.color.theme_color_one);

            if (selectedTimeIndex == position) {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_down);

                tvName.setTextColor(blueColor);

            } else {

                tvName.setBackgroundResource(R.drawable.iv_allparty_check_normal);

                tvName
                        .setTextColor(grayColor);

            }

            return view;
        }

    }
}
