/*
 * Lists the authorized parties with title, time, a state label and a delete mark, reusing rows
 * through a view holder kept in each row's tag. The adapter holds the caller's list by reference.
 * setList swaps it and redraws, getList hands it back, and the delete mark passes it to
 * OnDeleteListener together with the row's position.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.UserAuthDetailEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * 授权活动列表：每行一个活动（标题、状态、时间）和删除按钮。
 * <br/>
 * Keeps the list it is given, not a copy: the delete listener receives that same list, so the
 * screen removes the row from it and the count and the submitted ids follow.
 */
public class PartyAdapter extends BaseAdapter {

	/**
	 * Receives the row index and the same list object the adapter shows and getList returns.
	 */
	public interface OnDeleteListener {
		void onDelete(View v, int position, List<UserAuthDetailEntity.PartyAuthInfoListBean> list);
	}

	private final Context context;
	private List<UserAuthDetailEntity.PartyAuthInfoListBean> list;
	private OnDeleteListener deleteListener;

	public PartyAdapter(Context context, List<UserAuthDetailEntity.PartyAuthInfoListBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<UserAuthDetailEntity.PartyAuthInfoListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<UserAuthDetailEntity.PartyAuthInfoListBean> getList() {
		return list;
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		this.deleteListener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PartyViewHolder holder;
		if (convertView == null) {
			holder = new PartyViewHolder();
			// The same row as the party picker (CanAuthorizePartyListAdapter), with the delete mark
			// in place of the check box.
			convertView = View.inflate(context, R.layout.party_authorize_list_detail_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_party);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.dividerView = convertView.findViewById(R.id.v_divider);
			convertView.setTag(holder);
		} else {
			holder = (PartyViewHolder) convertView.getTag();
		}
		UserAuthDetailEntity.PartyAuthInfoListBean party = list.get(position);
		holder.titleText.setText(party.getTitle());
		holder.timeText.setText(party.getInfoDate());
		// Several codes share a label, e.g. "4" and "5" both show 已关闭; a null or unlisted state
		// shows an empty label.
		String state = party.getInfoState();
		if ("0".equals(state)) {
			holder.stateText.setText("进行中");
		} else if ("3".equals(state)) {
			holder.stateText.setText("未开始");
		} else if ("4".equals(state) || "5".equals(state)) {
			holder.stateText.setText("已关闭");
		} else if ("6".equals(state) || "7".equals(state)) {
			holder.stateText.setText("已屏蔽");
		} else if ("8".equals(state)) {
			holder.stateText.setText("已结束");
		} else if ("10".equals(state)) {
			holder.stateText.setText("已售罄");
		} else {
			holder.stateText.setText("");
		}
		// Only state "0" gets hdb_color_42; every other state, unlisted ones included, uses
		// hdb_color_15.
		holder.stateText.setTextColor(context.getResources().getColor("0".equals(state) ? R.color.hdb_color_42 : R.color.hdb_color_15));
		// The shared layout's check box is hidden and the delete mark shown in every row, so rows
		// reused from any source end up the same.
		holder.checkBox.setVisibility(View.GONE);
		holder.deleteView.setVisibility(View.VISIBLE);
		// The first row hides its divider; every other row shows it.
		holder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		// Set on each bind, so a reused row reports the position it was last bound for.
		holder.deleteView.setOnClickListener(v -> {
			if (deleteListener != null) {
				deleteListener.onDelete(v, position, list);
			}
		});
		return convertView;
	}

	static class PartyViewHolder {
		TextView titleText;
		TextView stateText;
		TextView timeText;
		CheckBox checkBox;
		ImageView deleteView;
		View dividerView;
	}
}
