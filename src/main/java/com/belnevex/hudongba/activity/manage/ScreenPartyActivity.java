/*
 * Lets the user pick the manage page filters (party state, release type, and start time or a
 * custom calendar date) and returns them to the caller. readIntentExtras takes the option lists
 * and previous choices from the intent and turns the choices into grid indexes. initViews then
 * builds three grids whose adapters highlight the cell at stateIndex, typeIndex or timeIndex. The
 * last start-time entry stands for a custom date: refreshDateSelection shows the calendar and
 * relabels that entry when it is chosen. Confirming returns state, type and time with result code
 * 20056, and the confirm, blank-area and back exits each post typeTabCode to the handler.
 */
package com.belnevex.hudongba.activity.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.ManagePartyScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理页(各个筛选条件)
 */
public class ScreenPartyActivity extends BaseActivity implements View.OnClickListener {

	private MaterialCalendarView calendarView;
	private ScrollGridView partyStateGrid;
	private ScrollGridView releaseTypeGrid;
	private ScrollGridView releaseTimeGrid;
	private PartyStateAdapter partyStateAdapter;
	private ReleaseTypeAdapter releaseTypeAdapter;
	ReleaseTimeAdapter releaseTimeAdapter;
	
	View emptyView;

	/**
	 * 发给handler的消息码
	 */
	private final int stateTabCode = 0x01, typeTabCode = 0x02;

	/**
	 * 处理UI的handler
	 */
	private Handler handler = new ScreenPartyHandler(this);
	/**
	 * These lists are replaced by the lists from the intent. The adapters are built from the same
	 * references, so relabelling the last partyTimes entry shows after notifyDataSetChanged.
	 */
	private List<ManagePartyScreenEntity> partyStates = new ArrayList<>();
	private List<ManagePartyScreenEntity> partyTypes = new ArrayList<>();
	List<ManagePartyScreenEntity> partyTimes = new ArrayList<>();

	/**
	 * Holds the chosen object_id values; the -1 defaults are overwritten by the intent extras. For
	 * time, selectedTime is meaningful only while a non-last entry is chosen; the custom date
	 * lives in selectedDate.
	 */
	String selectedState = "-1", selectedType = "-1", selectedTime = "-1";
	/**
	 * 自定义选择的日期
	 */
	String selectedDate;
	/**
	 * 页面装载的数据
	 */
	Map<String, List<ManagePartyScreenEntity>> screenData = new HashMap<>();

	/**
	 * 选择条目的索引
	 */
	int stateIndex = 0, typeIndex = 0, timeIndex = 0;
	
	LinearLayout stateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_party);
		// Must run before initViews, which reads selectedType to decide whether to hide the state
		// row and timeIndex to decide whether the calendar shows.
		readIntentExtras();
		initViews();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

		// The handler gets stateTabCode 300 ms after creation, once the views are in place.
		handler.sendEmptyMessageDelayed(stateTabCode, 300);
	}

	/**
	 * 读取意图传递的数据
	 */
	@SuppressWarnings("unchecked")
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// The keys party_state, party_type and party_start_time each supply one grid's option
			// list.
			screenData = (Map<String, List<ManagePartyScreenEntity>>) intent.getSerializableExtra("partyScreen");
			partyStates = screenData.get("party_state");
			partyTypes = screenData.get("party_type");
			partyTimes = screenData.get("party_start_time");
			// 获取之前选择的条目
			selectedState = intent.getStringExtra("state");
			selectedType = intent.getStringExtra("type");
			selectedTime = intent.getStringExtra("time");
			// Each search stops at the first matching object_id. With no match the index stays 0,
			// so the first entry is highlighted.
			for (int i = 0; i < partyStates.size(); i++) {
				if (partyStates.get(i).object_id.equals(selectedState)) {
					stateIndex = i;
					break;
				}
			}
			for (int i = 0; i < partyTypes.size(); i++) {
				if (partyTypes.get(i).object_id.equals(selectedType)) {
					typeIndex = i;
					break;
				}
			}
			// Every entry but the last is matched by object_id. If none matches, the loop reaches
			// the last entry and treats selectedTime as a custom date string. Example: with ids
			// -1, 1, 2 and a custom entry, time 2 gives index 2, while any other value gives index
			// 3 and is copied into selectedDate.
			for (int i = 0; i < partyTimes.size(); i++) {
				// partyTimes单独处理一下，最后一条是自定义日期的条目
				if (i == partyTimes.size() - 1) {
					timeIndex = i;
					selectedDate = selectedTime;
					break;
				} else {
					if (partyTimes.get(i).object_id.equals(selectedTime)) {
						timeIndex = i;
						break;
					}
				}
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		
		emptyView = findViewById(R.id.view_empty);
		emptyView.setOnClickListener(this);
		
		stateLayout = (LinearLayout) findViewById(R.id.layout_state);
		// The state grid only applies to the type party, so for any other incoming type its row is
		// hidden.
		if (!(selectedType.equals("party"))) {
			stateLayout.setVisibility(View.GONE);
		}
		
		findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);

		findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);

		calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
		calendarView.setSelectionColor(-16737815);
		calendarView.setArrowColor(-8947849);
		calendarView.setTitleFormatter(new CalendarTitleFormatter(this));
		calendarView.setOnDateChangedListener(new CalendarDateSelectListener(this));
		// This runs before the time adapter is built, so the custom entry's label (a date or the
		// prompt text) is already set when the grid first draws.
		refreshDateSelection(timeIndex);// 初始化选择一下日期

		partyStateAdapter = new PartyStateAdapter(this, partyStates);
		releaseTypeAdapter = new ReleaseTypeAdapter(this, partyTypes);
		releaseTimeAdapter = new ReleaseTimeAdapter(this, partyTimes);

		releaseTypeGrid = (ScrollGridView) findViewById(R.id.gv_release_type);
		partyStateGrid = (ScrollGridView) findViewById(R.id.gv_party_state);
		releaseTimeGrid = (ScrollGridView) findViewById(R.id.gv_release_time);
		releaseTypeGrid.setAdapter(releaseTypeAdapter);
		partyStateGrid.setAdapter(partyStateAdapter);
		releaseTimeGrid.setAdapter(releaseTimeAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_bar_skip:
			// 完成选择
			StatisticsUtils.onEvent("sponsor_released_filter_sure");

			// 待返回数据
			Intent intent = new Intent();
			intent.putExtra("state", selectedState);
			intent.putExtra("type", selectedType);
			// 如果选择的是最后一条(日期)就返回所选日期，否则返回条目的object_id
			String curTime = timeIndex == partyTimes.size() - 1 ? selectedDate : selectedTime;
			intent.putExtra("time", curTime);
			setResult(20056, intent);
			finishAnimRightOut();
			handler.sendEmptyMessage(typeTabCode);
			break;
		case R.id.tv_title_bar_back_text:
			// 重置按钮
			stateIndex = typeIndex = timeIndex = 0;
			selectedState = partyStates.get(stateIndex).object_id;
			partyStateAdapter.notifyDataSetChanged();
			// When the time list has more than one entry, this hides the calendar, resets
			// selectedDate to today and restores the custom entry's prompt label. It comes before
			// the time adapter refresh below, so that refresh draws the new label.
			refreshDateSelection(timeIndex);// 重置日期
			selectedType = partyTypes.get(typeIndex).object_id;
			releaseTypeAdapter.notifyDataSetChanged();
			if (!(selectedType.equals("party"))) {
				stateLayout.setVisibility(View.GONE);
			}
			selectedTime = partyTimes.get(timeIndex).object_id;
			releaseTimeAdapter.notifyDataSetChanged();
			break;
		case R.id.view_empty:
			//点击空白处
			finishAnimRightOut();
			handler.sendEmptyMessage(typeTabCode);
			break;
		}
	}

	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		// Runs the default back handling, then the same animated finish and typeTabCode message as
		// the other exits; unlike confirm, no result is set.
		super.onBackPressed();
		finishAnimRightOut();
		handler.sendEmptyMessage(typeTabCode);
	}

	/**
	 * 活动状态 gridview的适配器
	 */
	public class PartyStateAdapter extends BaseAdapter {
		/**
		 * Binds the state options to their grid. Which cell is highlighted depends only on the
		 * activity's stateIndex, so changing that field and calling notifyDataSetChanged moves the
		 * highlight.
		 */
		final ScreenPartyActivity activity = ScreenPartyActivity.this;
		private Context context;
		private List<ManagePartyScreenEntity> entries;

		public PartyStateAdapter(Context context, List<ManagePartyScreenEntity> entries) {
			this.context = context;
			this.entries = entries;
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call and convertView is not reused, so each redraw
			// rebuilds every cell and attaches a new click listener that gets this adapter, the
			// position and the entry.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
			TextView item = (TextView) convertView.findViewById(R.id.tv_title);
			ManagePartyScreenEntity entry = (ManagePartyScreenEntity) getItem(position);
			item.setText(entry.object_value);
			item.setOnClickListener(new PartyOptionClickListener(this, position, entry));

			int selectedColor = context.getResources().getColor(R.color.blue_text_color);
			int normalColor = context.getResources().getColor(R.color.all_party_normal);

			// Comparing position with stateIndex is the only selection check, so exactly one cell
			// is highlighted while stateIndex is within the list.
			if (stateIndex == position) {
				item.setBackgroundResource(R.drawable.iv_allparty_check_down);
				item.setTextColor(selectedColor);
			} else {
				item.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				item.setTextColor(normalColor);
			}
			return convertView;

		}
	}

	/**
	 * 活动开始时间 gridview的适配器
	 */
	public class ReleaseTimeAdapter extends BaseAdapter {
		/**
		 * Uses the same binding for start times, keyed to timeIndex; the last cell shows whatever
		 * label refreshDateSelection last wrote into that entry.
		 */
		final ScreenPartyActivity activity = ScreenPartyActivity.this;
		private Context context;
		private List<ManagePartyScreenEntity> entries;

		public ReleaseTimeAdapter(Context context, List<ManagePartyScreenEntity> entries) {
			this.context = context;
			this.entries = entries;
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
			TextView item = (TextView) convertView.findViewById(R.id.tv_title);
			ManagePartyScreenEntity entry = (ManagePartyScreenEntity) getItem(position);
			item.setText(entry.object_value);
			item.setOnClickListener(new ScreenPartyChoiceListener(this, position, entry));

			int selectedColor = context.getResources().getColor(R.color.blue_text_color);
			int normalColor = context.getResources().getColor(R.color.all_party_normal);

			if (timeIndex == position) {
				item.setBackgroundResource(R.drawable.iv_allparty_check_down);
				item.setTextColor(selectedColor);
			} else {
				item.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				item.setTextColor(normalColor);
			}

			return convertView;

		}
	}

	/**
	 * 活动类型 gridview的适配器
	 */
	public class ReleaseTypeAdapter extends BaseAdapter {
		/**
		 * Uses the same binding for release types, highlighting the cell at typeIndex.
		 */
		final ScreenPartyActivity activity = ScreenPartyActivity.this;
		private Context context;
		private List<ManagePartyScreenEntity> entries;

		public ReleaseTypeAdapter(Context context, List<ManagePartyScreenEntity> entries) {
			this.context = context;
			this.entries = entries;
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
			TextView item = (TextView) convertView.findViewById(R.id.tv_title);
			ManagePartyScreenEntity entry = (ManagePartyScreenEntity) getItem(position);
			item.setText(entry.object_value);
			item.setOnClickListener(new ScreenPartyFilterListener(this, position, entry));

			int selectedColor = context.getResources().getColor(R.color.blue_text_color);
			int normalColor = context.getResources().getColor(R.color.all_party_normal);

			if (typeIndex == position) {
				item.setBackgroundResource(R.drawable.iv_allparty_check_down);
				item.setTextColor(selectedColor);
			} else {
				item.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				item.setTextColor(normalColor);
			}

			return convertView;

		}
	}

	/**
	 * 刷新日期选择
	 * 
	 * @param indexOfTime
	 *            所选时间条目在列表中的索引，最后一条为自定义日期
	 */
	final void refreshDateSelection(int indexOfTime) {
		// Only the last index counts as the custom date; any other index hides the calendar.
		// Example: with four time entries, index 3 shows the calendar, while 0 to 2 hide it.
		if (indexOfTime == partyTimes.size() - 1) {
			// 手动选择
			calendarView.setVisibility(View.VISIBLE);
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// selectedDate must be in yyyy-MM-dd form. If parsing fails, the stack trace is
				// printed, the calendar stays visible with no date set, and the custom label keeps
				// its old text.
				Date d = sdf.parse(selectedDate);
				calendarView.setSelectedDate(d);
				// 设置自定义选项的文本
				SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd");
				// The custom entry is relabelled with the picked month and day in MM.dd form, so
				// the grid cell shows the chosen day.
				partyTimes.get(partyTimes.size() - 1).object_value = sdf1.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			// Choosing a preset time drops any custom date: selectedDate becomes today's date, so
			// the calendar starts there if the custom entry is picked later.
			selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			calendarView.setVisibility(View.GONE);
			// 设置自定义选项的文本
			partyTimes.get(partyTimes.size() - 1).object_value = "选择日期";
		}
	}
}
