/*
 * Grid adapter for one week of a MonthCalendar. The constructor copies up to seven DayEntity
 * values for weekIndex from calendar.days, and getView draws each day's number, its
 * getChinaDayString text, a today marker, a dot and a selection background. setSelectedDay,
 * setShowDots and setMarkedDates only store values and do not notify the view, so a redraw must be
 * requested separately.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.DayEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.MonthCalendar;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	public List<DayEntity> days = new ArrayList<>();
	private DayEntity selectedDay;
	private boolean showDots;
	private Context context;
	private List<String> markedDates = new ArrayList<String>();
	private MonthCalendar calendar;

	public CalendarAdapter(Context context, MonthCalendar sourceFrom, int weekIndex) {
		this.context = context;

		calendar = sourceFrom;
		// weekIndex counts from 1, and index 0 of calendar.days is never taken. Week 1 copies
		// indexes 1 to 7 and week 2 copies 8 to 14. Indexes at or past calendar.days.size() are
		// dropped, so a last week can hold fewer than seven days. weekIndex must be at least 1,
		// because smaller values produce negative indexes.
		int indexEnd = weekIndex * 7;
		for (int i = (weekIndex - 1) * 7 + 1; i <= indexEnd; i++) {
			if (i < calendar.days.size()) {
				days.add(calendar.days.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_calender, null);
			holder = new ViewHolder();
			holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
			holder.chinaDayText = convertView.findViewById(R.id.tv_chinaday);
			holder.backgroundImage = convertView.findViewById(R.id.iv_background);
			holder.todayImage = convertView.findViewById(R.id.iv_today);
			holder.dotImage = convertView.findViewById(R.id.iv_dot);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DayEntity day = (DayEntity) getItem(position);
		// Default colours are applied first on every bind, because the selected branch below turns
		// the text white and rows are recycled.
		setDayColors(holder.dayText, holder.chinaDayText);

		// Results 1 and -1 pick different dot backgrounds and hide the today marker, while 0 shows
		// the today marker. Any other value leaves both as the recycled row had them.
		int result = day.isFrontOrBack();
		if (result == 1) {
			holder.dotImage.setBackgroundResource(R.drawable.dot_bg_front);
			holder.todayImage.setVisibility(View.GONE);
		} else if (result == -1) {
			holder.dotImage.setBackgroundResource(R.drawable.dot_bg_back);
			holder.todayImage.setVisibility(View.GONE);
		} else if (result == 0) {
			holder.todayImage.setVisibility(View.VISIBLE);
			holder.dotImage.setBackgroundResource(R.drawable.dot_bg_front);
		}

		// The dot is visible only when showDots is on and markedDates contains this day's date
		// string. INVISIBLE keeps its space so rows stay aligned.
		if (markedDates.contains(day.getDateStr()) && showDots) {
			holder.dotImage.setVisibility(View.VISIBLE);
		} else {
			holder.dotImage.setVisibility(View.INVISIBLE);
		}

		//选中的日期
		if (selectedDay != null && day.getDateStr().equals(selectedDay.getDateStr())) {
			holder.backgroundImage.setImageResource(R.drawable.calendar_background);
			holder.backgroundImage.setVisibility(View.VISIBLE);
			// This block runs after the isFrontOrBack branch so the selection dot background and
			// white text override what was set there.
			holder.dotImage.setBackgroundResource(R.drawable.dot_bg_select);

			holder.dayText.setTextColor(Color.parseColor("#ffffff"));
			holder.chinaDayText.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.backgroundImage.setVisibility(View.GONE);
		}
		// Appending "" turns the int into text; setText with a bare int would be read as a string
		// resource id.
		holder.dayText.setText(day.getDay() + "");
		holder.chinaDayText.setText(day.getChinaDayString());

		return convertView;
	}

	public void setSelectedDay(DayEntity selectedDay) {
		this.selectedDay = selectedDay;
	}

	public void setShowDots(boolean showDots) {
		this.showDots = showDots;
	}

	public void setDayColors(TextView dayText, TextView chinaDayText) {
		dayText.setTextColor(context.getResources().getColor(R.color.theme_color_two));
		chinaDayText.setTextColor(context.getResources().getColor(R.color.theme_color_three));
	}

	/**
	 * Keeps the list by reference. It must not be null, because getView calls contains before it
	 * checks showDots.
	 */
	public void setMarkedDates(List<String> markedDates) {
		this.markedDates = markedDates;
	}

	class ViewHolder {
		TextView dayText;
		TextView chinaDayText;
		ImageView backgroundImage;
		ImageView dotImage;
		ImageView todayImage;
	}
}
