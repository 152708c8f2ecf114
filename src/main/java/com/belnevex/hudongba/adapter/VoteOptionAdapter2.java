/*
 * Shows vote results, one row per VoteOptionEntity, with the option text, its share of votes and a
 * progress bar. setOptions must run before the list asks for its count. counts and joinCounts are
 * numeric strings, and both the percentage and the bar measure counts against joinCounts.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.service.result.entity.VoteOptionEntity;

import com.belnevex.hudongba.R;

import java.text.DecimalFormat;
import java.util.List;

public class VoteOptionAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<VoteOptionEntity> voteOptions;

	public VoteOptionAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public void setOptions(List<VoteOptionEntity> options){
		voteOptions = options;
	}

	@Override
	public int getCount() {
		return voteOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return voteOptions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoteOptionViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_vote_option_item, null);

			holder = new VoteOptionViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_vote_option_title);
			holder.layoutItem = (LinearLayout) convertView
					.findViewById(R.id.layout_item);
			holder.ratio = (TextView) convertView
					.findViewById(R.id.tv_vote_option_ratio);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_vote_result);
			holder.divider = convertView
					.findViewById(R.id.v_list_divider_top);
			convertView.setTag(holder);

		} else {
			holder = (VoteOptionViewHolder) convertView.getTag();
		}
		if (position == 0) {
			// Only the first row shows the top divider. The others hide it so recycled views don't
			// keep it.
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		VoteOptionEntity option = voteOptions.get(position);
		// Options are numbered from 1, so position 0 shows "选项1：".
		holder.title.setText("选项" + (position + 1) + "：" + option.option);
		
		DecimalFormat df1 = new DecimalFormat("#.#");   
		double counts = Float.valueOf(option.counts);
		// Example: counts "3" of joinCounts "8" gives 37.5, which "#.#" formats as "37.5". Counts
		// 2 of 4 gives 50.0, which formats as "50".
		double count = counts/Float.valueOf(option.joinCounts) * 100;
		String str = df1.format(count);
		// A count of "0" is forced to "0", which also covers joinCounts "0", where 0/0 gives NaN.
		if ("0".equals(option.counts)) {
			str = "0";
		}
		if (option.is_anonymous.equals("0")) {
			holder.layoutItem.setBackgroundResource(R.color.white_color);
		} else {
			holder.layoutItem.setBackgroundResource(R.drawable.manage_list_bg_selector);
		}
		holder.ratio.setText(str + "%  " + option.counts + "票");
		// Integer.valueOf needs whole-number strings here, unlike the Float parsing above. The
		// bar's max is joinCounts, so its fill matches the percentage.
		holder.progressBar.setMax(Integer.valueOf(option.joinCounts));
		holder.progressBar.setProgress(Integer.valueOf(option.counts));
		return convertView;
	}

	static class VoteOptionViewHolder {
		TextView title;
		TextView ratio;
		ProgressBar progressBar;
		View divider;
		LinearLayout layoutItem;
	}
}
