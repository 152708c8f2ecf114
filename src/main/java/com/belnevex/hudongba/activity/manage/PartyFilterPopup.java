/*
 * Shows a popup for picking a party type and a start time, then reports both to an
 * OnFilterConfirmListener. The constructor turns the passed ids into grid positions, builds the
 * views and starts the slide-in. The two inner adapters draw each chip from the shared selectedXxx
 * fields and write those fields back when a chip is tapped. The last start-time entry is a
 * custom-date slot: selecting it shows a calendar, and updateDate keeps that slot's label and the
 * selectedDate string in step. Confirm and outside presses animate the panel out for 300 ms, then
 * PopupHandler passes on the result and dismisses the window.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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

import app.api.service.result.entity.ManagePartyScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppUtils;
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
 * Popup for filtering parties by type and start time.
 */
public class PartyFilterPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Receives the final choice: type is the selected type's object_id, and startTime is a preset
	 * object_id or, when the custom-date slot is selected, a yyyy-MM-dd date.
	 */
	public interface OnFilterConfirmListener {
		void onConfirm(String type, String startTime);
	}

	private Context context;
	private MaterialCalendarView calendarView;

	/**
	 * Root of the inflated layout; it is package-visible because PopupTouchListener measures it.
	 */
	View contentView;

	private ImageView background;
	/**
	 * The panel that slides in and out; PopupLayoutListener may change its top margin.
	 */
	LinearLayout content;
	/**
	 * Must equal the 1212 case in PopupHandler.handleMessage, which matches on the literal and not
	 * on this field.
	 */
	protected final int dismissMsg = 1212;
	/**
	 * Must equal the 1213 case in PopupHandler.handleMessage, which matches on the literal.
	 */
	protected final int confirmMsg = 1213;
	Map<String, List<ManagePartyScreenEntity>> partyScreen = new HashMap<String, List<ManagePartyScreenEntity>>();
	private ScrollGridView typeGrid, timeGrid;

	/**
	 * Created during field initialization with the no-argument Handler constructor, so the delayed
	 * messages run on the looper of the thread that builds the popup.
	 */
	private Handler handler = new PopupHandler(this);
	OnFilterConfirmListener listener;

	private TypeAdapter typeAdapter;
	TimeAdapter timeAdapter;
	/**
	 * partyTypes and startTimes are the same list objects as in the caller's map, so rewriting the
	 * last time entry's object_value here also changes the caller's data.
	 */
	private List<ManagePartyScreenEntity> partyTypes = new ArrayList<ManagePartyScreenEntity>();
	List<ManagePartyScreenEntity> startTimes = new ArrayList<ManagePartyScreenEntity>();
	/**
	 * Ids default to "-1" and indexes to 0; the constructor overwrites them from its arguments.
	 */
	String selectedTypeId = "-1";
	String selectedTimeId = "-1";
	int selectedTypeIndex = 0;
	int selectedTimeIndex = 0;
	/**
	 * yyyy-MM-dd text of the custom date; it only counts while the last time slot is selected, and
	 * updateDate resets it to today when another slot is chosen.
	 */
	String selectedDate;

	public PartyFilterPopup(Context context,
			Map<String, List<ManagePartyScreenEntity>> partyScreen, String type, String startTime,
			OnFilterConfirmListener listener) {
		super(context);
		this.listener = listener;
		this.context = context;

		// Both keys must be present with non-null lists, because the loops and adapters below call
		// size() on them.
		partyTypes = partyScreen.get("party_type");
		startTimes = partyScreen.get("party_start_time");
		selectedTypeId = type;
		selectedTimeId = startTime;
		// If no type id matches, selectedTypeIndex stays 0, so the first chip is highlighted while
		// selectedTypeId keeps the passed value.
		for (int i = 0; i < partyTypes.size(); i++) {
			if (partyTypes.get(i).object_id.equals(type)) {
				selectedTypeIndex = i;
				break;
			}
		}
		// The last index is taken before its id is compared, so any startTime that matches none of
		// the earlier ids is treated as a yyyy-MM-dd custom date. With four entries, ids 0 to 2
		// are checked and every other value lands on index 3.
		for (int j = 0; j < startTimes.size(); j++) {
			if (j == startTimes.size() - 1) {
				selectedTimeIndex = j;
				selectedDate = startTime;
				break;
			}

			if (startTimes.get(j).object_id.equals(startTime)) {
				selectedTimeIndex = j;
				break;
			}
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.layout_article_vote_view, null);
		background = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		content = (LinearLayout) contentView
				.findViewById(R.id.layout_all_content);

		// add the status bar height as top margin when the content fills the screen
		content.getViewTreeObserver().addOnGlobalLayoutListener(
				new PopupLayoutListener(this, context));

		// Must run after the selection fields are set, because it calls updateDate, which reads
		// selectedTimeIndex and selectedDate.
		initViews(contentView);
		// set up the content view
		this.setContentView(contentView);
		// full width
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// height
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// allow focus
		this.setFocusable(true);
		// bottom-in-bottom-out animation
		this.setAnimationStyle(R.style.AnimBottom);
		// touches outside the window are not delivered to it
		this.setOutsideTouchable(false);
		// set the background drawable
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		// A press on the root to the left of layout_pop_menu starts hideWithAnimation.
		contentView.setOnTouchListener(new PopupTouchListener(this));
		// Starts the entrance animation while still inside the constructor.
		showWithAnimation();
	}

	/**
	 * Wires the confirm button (btn_title_bar_skip) and the reset button (tv_title_bar_back_text)
	 * to onClick, sets up the calendar with YearMonthFormatter and DatePickedListener, applies the
	 * current time selection and then attaches the two grids. updateDate runs before the adapters
	 * exist, so the custom slot already has the right label when the grids first draw.
	 */
	private void initViews(View view) {
		view.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
		view.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(
				this);

		calendarView = (MaterialCalendarView) view
				.findViewById(R.id.calendarView);
		calendarView.setSelectionColor(0xFF0099E9);
		calendarView.setArrowColor(0xFF777777);
		calendarView.setShowOtherDates(2);
		calendarView.setTitleFormatter(new YearMonthFormatter(this));
		DatePickedListener datePickedListener = new DatePickedListener(
               this
        );
		calendarView.setOnDateChangedListener(datePickedListener);

		updateDate(selectedTimeIndex);

		typeAdapter = new TypeAdapter(context, partyTypes);
		timeAdapter = new TimeAdapter(context, startTimes);
		typeGrid = view.findViewById(R.id.gv_release_type);
		timeGrid = view.findViewById(R.id.gv_release_time);
		typeGrid.setAdapter(typeAdapter);
		timeGrid.setAdapter(timeAdapter);
	}

	/**
	 * Handles confirm and reset; AppUtils.isFastClick() drops rapid repeated taps.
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
			// The confirm message is queued before hideWithAnimation queues the dismiss, and both
			// are 300 ms out, so the listener is called no later than the dismiss and after the
			// exit animation.
			Message msg = handler.obtainMessage(confirmMsg);
			msg.obj = v;
			handler.sendMessageDelayed(msg, 300);
			hideWithAnimation();
			break;
		case R.id.tv_title_bar_back_text:
			// Reset only returns both groups to their first entries and redraws, and the popup
			// stays open. updateDate(0) hides the calendar and restores the placeholder label
			// before the time grid redraws.
			selectedTypeIndex = 0;
			selectedTimeIndex = 0;
			updateDate(selectedTimeIndex);
			selectedTypeId = partyTypes.get(selectedTypeIndex).object_id;
			typeAdapter.notifyDataSetChanged();
			selectedTimeId = startTimes.get(selectedTimeIndex).object_id;
			timeAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Slides the content in from one full width to the right (fromX 1 relative to itself, ending
	 * at 0) and fades the dim background from 0 to 1, each over 300 ms.
	 */
	private void showWithAnimation() {
		content.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		ta.setDuration(300);
		AnimationSet set1=set;
		set1.addAnimation(ta);
		content.startAnimation(set);
		background.setVisibility(View.VISIBLE);
		set1 = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(300);
		AnimationSet set2=set1;
		set2.addAnimation(aa);
		background.startAnimation(aa);
	}

	/**
	 * Reverses showWithAnimation: the content slides out to 1.1 widths to the right while the
	 * background fades to 0. dismissMsg, sent after the same 300 ms, closes the window once the
	 * animation has run. It is package-visible so PopupTouchListener can call it.
	 */
	final void hideWithAnimation() {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
				1.1f, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		ta.setDuration(300);
		AnimationSet set1=set;
		set1.addAnimation(ta);
		content.startAnimation(set);
		set1 = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(300);
		set1.addAnimation(aa);
		background.startAnimation(aa);
		handler.sendEmptyMessageDelayed(dismissMsg, 300);
	}

	/**
	 * Matches the calendar and the custom slot's label to the time index. For the last index it
	 * shows the calendar, selects the parsed selectedDate and relabels the slot as MM.dd. For any
	 * other index it hides the calendar, resets selectedDate to today and puts the fixed
	 * placeholder text back on the last entry.
	 */
	void updateDate(int position) {
		if (position == startTimes.size() - 1) {
			calendarView.setVisibility(View.VISIBLE);
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				// A selectedDate that is not in yyyy-MM-dd form throws ParseException, which is
				// only printed, so the calendar stays visible and the label is not changed.
				Date date = formatter.parse(selectedDate);
				calendarView.setSelectedDate(date);
				SimpleDateFormat formatM_D = new SimpleDateFormat("MM.dd");
				startTimes.get(startTimes.size() - 1).object_value = formatM_D
						.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			selectedDate = formatter.format(new Date());
			
			calendarView.setVisibility(View.GONE);
			startTimes.get(startTimes.size() - 1).object_value = "选择日期";
		}
	}

	/**
	 * Draws partyTypes as chips; the selection lives in the outer selectedTypeIndex and
	 * selectedTypeId fields, not in the adapter.
	 */
	public class TypeAdapter extends BaseAdapter {
		final PartyFilterPopup popup = PartyFilterPopup.this;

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
			final View view;
			TextView tvName;
			// A fresh item is inflated on every call and convertView is ignored, so each redraw
			// rebuilds every chip and its click listener.
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_choose_category_grid_item, null);

			tvName = view.findViewById(R.id.tv_title);
			final ManagePartyScreenEntity subType = (ManagePartyScreenEntity) getItem(position);
			tvName.setText(subType.object_value);
			tvName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (AppUtils.isFastClick()) {
						return;
					}
					StatisticsUtils.onEvent("sponsor_released_filter_type",
							"posttype_fliter_name", subType.object_value);
					// Index and id are set together so the highlight and the confirmed value
					// agree; notifyDataSetChanged then recolors every chip.
					selectedTypeIndex = position;
					selectedTypeId = subType.object_id;
					typeAdapter.notifyDataSetChanged();
				}
			});

			int blueColor = context.getResources().getColor(R.color.blue_text_color);
			int grayColor = context.getResources().getColor(R.color.theme_color_one);

			// Only the chip at selectedTypeIndex gets the checked background and blue text.
			if (selectedTypeIndex == position) {
				tvName.setBackgroundResource(R.drawable.iv_allparty_check_down);
				tvName.setTextColor(blueColor);
			} else {
				tvName.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				tvName.setTextColor(grayColor);
			}
			return view;
		}

	}

	/**
	 * Uses the same chip drawing as TypeAdapter for startTimes; a tap here also calls updateDate.
	 */
	public class TimeAdapter extends BaseAdapter {
		final PartyFilterPopup popup = PartyFilterPopup.this;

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
			final View view;
			TextView tvName;
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_choose_category_grid_item, null);

			tvName = view.findViewById(R.id.tv_title);
			final ManagePartyScreenEntity subType = (ManagePartyScreenEntity) getItem(position);
			tvName.setText(subType.object_value);
			tvName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (AppUtils.isFastClick()) {
						return;
					}
					StatisticsUtils.onEvent("sponsor_released_filter_time",
							"posttime_fliter_name", subType.object_value);
					selectedTimeIndex = position;
					selectedTimeId = subType.object_id;
					// updateDate runs before the redraw so the last chip already shows the label
					// for the new choice. Choosing a preset also resets selectedDate to today.
					updateDate(selectedTimeIndex);
					timeAdapter.notifyDataSetChanged();
				}
			});

			int blueColor = context.getResources().getColor(R.color.blue_text_color);
			int grayColor = context.getResources().getColor(R.color.theme_color_one);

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
