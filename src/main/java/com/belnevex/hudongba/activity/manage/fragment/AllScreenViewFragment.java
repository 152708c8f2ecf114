/*
 * Shows a filter panel of four single-choice grids (review state, type, publish time and charge),
 * built from lists passed in the "partyScreen" argument map, plus a calendar for a custom publish
 * date. Each adapter is an inner class that reads and writes the fragment's shared index and id
 * fields, so a tap updates both and the highlighted cell follows the index. The last time entry is
 * a custom-date slot: picking it shows the calendar, and the chosen day becomes that entry's label
 * and the selectedDate string. Confirm hands the four ids to the host activity, with the picked
 * date in place of the time id when that slot is chosen. Reset returns every grid to its first
 * entry.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.ManagePartyScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.fragment.BaseFilterFragment;
import com.belnevex.hudongba.utils.CommonUtils;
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

public class AllScreenViewFragment extends BaseFilterFragment implements OnClickListener {

    private View rootView;
    private Context context;
    private ScrollGridView typeGridView;
    private ScrollGridView stateGridView;
    private PartyTypeAdapter typeAdapter;
    private PartyStateAdapter stateAdapter;
    /**
     * These start empty and are replaced by the lists from the arguments. The adapters later hold
     * these same list objects, so an edit to an entry here, such as the custom date label, shows
     * in the grid after a refresh.
     */
    private List<ManagePartyScreenEntity> stateList = new ArrayList<>();
    private List<ManagePartyScreenEntity> typeList = new ArrayList<>();
    private List<ManagePartyScreenEntity> timeList = new ArrayList<>();
    private List<ManagePartyScreenEntity> chargeList = new ArrayList<>();
    private ScrollGridView timeGridView,chargeGridView;
    private ReleaseTimeAdapter timeAdapter;
    private ChargeAdapter chargeAdapter;
    /**
     * Each id starts at "-1" and is replaced by the chosen entry's object_id. applyFilters
     * compares incoming values against these to skip filters that have not changed.
     */
    private String stateId = "-1";//活动审核状态ID
    private String typeId = "-1";//活动类型ID
    private String timeId = "-1";//发布时间的ID
    private String chargeId = "-1";//收费活动的ID
    private MaterialCalendarView calendarView;
    private String fallbackId = "-1";
    /**
     * Custom date as yyyy-MM-dd. It stays null until setDateSelected or onDateSelected sets it,
     * and it is sent in place of timeId when the last time entry is highlighted.
     */
    private String selectedDate;
    /**
     * Position of the highlighted cell in each grid; every adapter compares its row position with
     * its own field here.
     */
    private int stateIndex = 0,typeIndex = 0,timeIndex = 0,chargeIndex = 0;//默认都是0

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the adapters and for the cast to the host activity in onClick.
        context = getActivity();
        rootView = inflater.inflate(R.layout.layout_party_right_view, container, false);
        // Arguments are read before initViews because the adapters are built from the lists this
        // fills.
        readFilterArguments(getArguments());
        initViews(rootView);
        return rootView;
    }
    /**
     * Expects a serializable map keyed by party_state, party_type, party_start_time and
     * party_ischarge. With no bundle the empty default lists remain.
     */
    private void readFilterArguments(Bundle bundle) {
        if (bundle!=null) {
            Map<String, List<ManagePartyScreenEntity>> mapResult = (Map<String, List<ManagePartyScreenEntity>>) bundle
                    .getSerializable("partyScreen");
            stateList = mapResult.get("party_state");
            typeList = mapResult.get("party_type");
            timeList = mapResult.get("party_start_time");
            chargeList = mapResult.get("party_ischarge");
        }
    }

    /**
     * 根据传入的筛选条件同步各项的选中状态
     */
    @Override
    public void applyFilters(String status, String eventType, String startDate, String isFee) {
        if (!stateId.equals(status)) {
            stateId = status;
            for (int i=0; i<stateList.size(); i++) {
                if (stateList.get(i).object_id.equals(status)) {
                    stateIndex = i;
                    stateAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (!typeId.equals(eventType)) {
            typeId = eventType;
            for (int i=0; i<typeList.size(); i++) {
                if (typeList.get(i).object_id.equals(eventType)) {
                    typeIndex = i;
                    typeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (!chargeId.equals(isFee)) {
            chargeId = isFee;
            for (int i = 0; i<chargeList.size(); i++) {
                if (chargeList.get(i).object_id.equals(isFee)) {
                    chargeIndex = i;
                    chargeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // The time scan differs: reaching the last position ends the loop there whether or not it
        // matches, treating startDate as a yyyy-MM-dd custom date. Example: with four entries and
        // startDate equal to none of the first three ids, index 3 is chosen, selectedDate becomes
        // startDate and setDateSelected parses it into the calendar. The last entry's own id is
        // never compared.
        if (!timeId.equals(startDate)) {
            timeId = startDate;
            for (int i=0; i<timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    timeIndex = i;
                    selectedDate = startDate;
                    // true suppresses the statistics event, because this change does not come from
                    // a tap.
                    setDateSelected(timeIndex, true);
                    timeAdapter.notifyDataSetChanged();
                    break;
                }
                if (timeList.get(i).object_id.equals(startDate)) {
                    timeIndex = i;
                    setDateSelected(timeIndex, true);
                    timeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 初始化View 并设置点击事件监听
     */
    private void initViews(final View layoutView) {
        layoutView.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
        layoutView.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);

        // Runs once after the first layout; it removes itself first so later layouts do not repeat
        // it. When the panel's measured height equals the screen height from CommonUtils, the top
        // padding is set to the system status_bar_height dimension, pushing the content down by
        // that height. If that resource id is not found, no padding is applied.
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        layoutView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int totalHeight = layoutView.getMeasuredHeight();
                        int windowHeight = CommonUtils.getScreenSize()[1];
                        if (totalHeight == windowHeight) {
                            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                            int statusHeight = 0;
                            if (statusBarHeightId > 0) {
                                statusHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                                layoutView.setPadding(0, statusHeight, 0, 0);
                            }
                        }
                    }
                }
        );

        calendarView = (MaterialCalendarView) layoutView.findViewById(R.id.calendarView);
        calendarView.setSelectionColor(0xFF0099E9);
        calendarView.setArrowColor(0xFF777777);
        calendarView.setShowOtherDates(2);
        // The title shows the year and getMonth() plus one, so a month value of 4 renders as 5月.
        calendarView.setTitleFormatter(calendarDay -> formatDayTitle(calendarDay));

        // Each pick on the calendar updates the custom time entry and selectedDate through
        // onDateSelected.
        calendarView.setOnDateChangedListener((widget, date, selected) -> onDateSelected(widget, date, selected));
        // Runs before the adapters exist. With timeIndex 0 and more than one time entry it takes
        // the preset branch, which sets selectedDate to today, hides the calendar and restores the
        // custom entry's placeholder label.
        setDateSelected(timeIndex,true);
        stateAdapter = new PartyStateAdapter(context, stateList);
        typeAdapter = new PartyTypeAdapter(context, typeList);
        timeAdapter = new ReleaseTimeAdapter(context, timeList);
        chargeAdapter = new ChargeAdapter(context,chargeList);
        //右侧滑动部分
        typeGridView = (ScrollGridView) layoutView.findViewById(R.id.gv_release_type);
        stateGridView = (ScrollGridView) layoutView.findViewById(R.id.gv_party_state);
        timeGridView = (ScrollGridView) layoutView.findViewById(R.id.gv_release_time);
        chargeGridView = (ScrollGridView) layoutView.findViewById(R.id.gv_party_ischarge);
        typeGridView.setAdapter(typeAdapter);
        stateGridView.setAdapter(stateAdapter);
        timeGridView.setAdapter(timeAdapter);
        chargeGridView.setAdapter(chargeAdapter);
    }

    private static CharSequence formatDayTitle(CalendarDay calendarDay) {
        return calendarDay.getYear() + "年 " + (calendarDay.getMonth() + 1) + "月";
    }
    /**
     * Only selections are handled; a deselection leaves the label and selectedDate as they were.
     * The day is written twice: as MM.dd for the custom entry's grid label, and as yyyy-MM-dd for
     * selectedDate, which confirm sends and setDateSelected parses back.
     */
    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        if (selected) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
            timeList.get(timeList.size() - 1).object_value = dateFormat.format(date.getDate());//返回一个Date对象

            //--选择日期 发布时间已修改
            selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date.getDate());
            timeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isFastDoubleClick reports as too quick are ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            // Confirm. The host must be ManagerPartyListActivity or the cast fails. When the last
            // time entry is highlighted, selectedDate replaces timeId, so the activity gets a
            // yyyy-MM-dd date rather than an id.
            case R.id.btn_title_bar_skip: {
                //--确定
                StatisticsUtils.onEvent("sponsor_released_filter_sure");
                ((ManagerPartyListActivity) context)
                        .setScreenFilter(stateId, typeId, timeIndex == timeList.size() - 1 ? selectedDate : timeId, chargeId);
            } break;
            // Reset. Every index goes to 0 and each id to its list's first object_id. The state,
            // type and time lists are read without a size check, so they must hold at least one
            // entry. Only the charge list is checked, and it keeps its old id when empty.
            case R.id.tv_title_bar_back_text: {
                //--重置
                StatisticsUtils.onEvent("sponsor_released_filter_reset");
                //默认选择 活动审核全部（索引0）、全部类型（索引0）、全部时间（索引0）
                stateIndex = 0;
                typeIndex = 0;
                timeIndex = 0;
                chargeIndex = 0;
                stateId = stateList.get(stateIndex).object_id;
                stateAdapter.notifyDataSetChanged();
                // With index 0 this takes the preset branch of setDateSelected: it hides the
                // calendar, replaces any picked date with today and restores the placeholder
                // label, without a statistics event.
                setDateSelected(timeIndex,true);
                typeId = typeList.get(typeIndex).object_id;
                typeAdapter.notifyDataSetChanged();
                timeId = timeList.get(timeIndex).object_id;
                timeAdapter.notifyDataSetChanged();
                if (!chargeList.isEmpty()) {
                    chargeId = chargeList.get(chargeIndex).object_id;
                }
                chargeAdapter.notifyDataSetChanged();
            } break;
            default:
                break;
        }

    }
    /**
     * 活动审核状态的适配器
     *
     */
    public class PartyStateAdapter extends BaseAdapter {
        private Context context;
        private List<ManagePartyScreenEntity> itemList;

        public PartyStateAdapter(Context context, List<ManagePartyScreenEntity> listData) {
            this.context = context;
            this.itemList = listData;
        }
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Highlights the row whose position equals the fragment's stateIndex with the checked
         * background and blue_text_color; other rows get the normal background and
         * theme_color_one. Because the index lives on the outer fragment, reset and applyFilters
         * move the highlight here just by calling notifyDataSetChanged.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView cityItem = (TextView) view.findViewById(R.id.tv_title);

            final ManagePartyScreenEntity city = (ManagePartyScreenEntity) getItem(position);
            cityItem.setText(city.object_value);
            cityItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tapped label as a statistics event before the selection is updated.
                    StatisticsUtils.onEvent("P_sponsor_released_filter", "actity_fliter_name", city.object_value);
                    // The stored index drives the highlight; the id is what setScreenFilter
                    // receives.
                    stateIndex = position;
                    stateId = city.object_id;
                    PartyStateAdapter.this.notifyDataSetChanged();
                }
            });

            Resources res = context.getResources();
            int cediaColor = res.getColor(R.color.blue_text_color);
            int defaultShopColor =  res.getColor(R.color.theme_color_one);

            if (stateIndex == position) {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_down);
                cityItem.setTextColor(cediaColor);
            } else {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                cityItem.setTextColor(defaultShopColor);
            }

            return view;
        }
    }

    /**
     * 类型的适配器
     *
     */
    public class PartyTypeAdapter extends BaseAdapter {
        private Context context;
        private List<ManagePartyScreenEntity> itemList;

        public PartyTypeAdapter(Context context, List<ManagePartyScreenEntity> listData) {
            this.context = context;
            this.itemList = listData;
        }
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same highlight scheme as the state grid, driven by typeIndex, with typeId set on tap.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView cityItem = (TextView) view.findViewById(R.id.tv_title);

            final ManagePartyScreenEntity city = (ManagePartyScreenEntity) getItem(position);
            cityItem.setText(city.object_value);
            cityItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtils.onEvent("P_sponsor_released_filter", "post_fliter_name", city.object_value);
                    typeIndex = position;
                    typeId = city.object_id;
                    PartyTypeAdapter.this.notifyDataSetChanged();
                }
            });

            Resources res = context.getResources();
            int cediaColor = res.getColor(R.color.blue_text_color);
            int defaultShopColor =  res.getColor(R.color.theme_color_one);

            if (typeIndex == position) {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_down);
                cityItem.setTextColor(cediaColor);
            } else {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                cityItem.setTextColor(defaultShopColor);
            }

            return view;
        }
    }

    //-----------发布时间
    public class ReleaseTimeAdapter extends BaseAdapter {
        private Context context;
        private List<ManagePartyScreenEntity> timeList;

        public ReleaseTimeAdapter(Context context, List<ManagePartyScreenEntity> listData) {
            this.context = context;
            this.timeList = listData;
        }
        @Override
        public int getCount() {
            return timeList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same highlight scheme, driven by timeIndex. The last row's label is rewritten by
         * setDateSelected and onDateSelected, so it shows either the placeholder or the picked
         * MM.dd day.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView cityItem = (TextView) view.findViewById(R.id.tv_title);

            final ManagePartyScreenEntity city = (ManagePartyScreenEntity) getItem(position);
            cityItem.setText(city.object_value);
            cityItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeIndex = position;
                    timeId = city.object_id;
                    // false makes setDateSelected log the tap and show or hide the calendar.
                    // Picking a preset here also resets selectedDate to today.
                    setDateSelected(timeIndex,false);
                    ReleaseTimeAdapter.this.notifyDataSetChanged();

                }
            });

            Resources res = context.getResources();
            int cediaColor = res.getColor(R.color.blue_text_color);
            int defaultShopColor =  res.getColor(R.color.theme_color_one);

            if (timeIndex == position) {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_down);
                cityItem.setTextColor(cediaColor);
            } else {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                cityItem.setTextColor(defaultShopColor);
            }
            return view;
        }
    }

    public class ChargeAdapter extends BaseAdapter {
        private Context context;
        private List<ManagePartyScreenEntity> itemList;

        public ChargeAdapter(Context context, List<ManagePartyScreenEntity> listData) {
            this.context = context;
            this.itemList = listData;
        }
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same highlight scheme, driven by chargeIndex, with chargeId set on tap. An empty charge
         * list leaves this grid with no rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView cityItem = (TextView) view.findViewById(R.id.tv_title);

            final ManagePartyScreenEntity city = (ManagePartyScreenEntity) getItem(position);
            cityItem.setText(city.object_value);
            cityItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtils.onEvent("P_sponsor_released_filter", "fee_fliter_name", city.object_value);
                    chargeIndex = position;
                    chargeId = city.object_id;
                    ChargeAdapter.this.notifyDataSetChanged();
                }
            });

            Resources res = context.getResources();
            int cediaColor = res.getColor(R.color.blue_text_color);
            int defaultShopColor =  res.getColor(R.color.theme_color_one);

            if (chargeIndex == position) {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_down);
                cityItem.setTextColor(cediaColor);
            } else {
                cityItem.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                cityItem.setTextColor(defaultShopColor);
            }

            return view;
        }
    }

    /**
     * Switches between the custom-date slot and the presets. isClickCalendar true skips the
     * statistics event, and the callers that change the selection without a tap pass true. false
     * logs the tapped label, or the fixed placeholder for the custom slot.
     */
    private void setDateSelected(int index, boolean isClickCalendar){
        if (index == timeList.size()-1) {
            if (!isClickCalendar) {
                StatisticsUtils.onEvent("P_sponsor_released_filter","posttime_fliter_name","选择日期");
            }
            calendarView.setVisibility(View.VISIBLE);
            // selectedDate is parsed into the calendar selection and the custom entry is
            // relabelled as MM.dd. If it cannot be parsed, the stack trace is printed and the
            // calendar stays visible with its previous selection and label.
            try {
                //该时间格式用于转换用
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //将String格式的选择日期转换为Date
                Date selectedDateData = sdf.parse(selectedDate);

                calendarView.setSelectedDate(selectedDateData);
                //修改选择日期为MM.dd格式
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
                timeList.get(timeList.size() -1).object_value = dateFormat.format(selectedDateData);

            }catch (ParseException e){
                e.printStackTrace();
            }
        }else {
            if (!isClickCalendar) {
                StatisticsUtils.onEvent("P_sponsor_released_filter","posttime_fliter_name",timeList.get(index).object_value);
            }
            //初始化selected值
            selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            calendarView.setVisibility(View.GONE);
            // The custom entry's label goes back to the placeholder, so the grid no longer shows a
            // picked day.
            if (!timeList.isEmpty()) {
                timeList.get(timeList.size()-1).object_value = "选择日期";
            }
        }
    }

}
