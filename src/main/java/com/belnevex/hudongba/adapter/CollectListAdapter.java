/*
 * Lists users who collected a party: each row shows avatar, name and collect date, a message icon
 * for users whose chat flag is "1", and tapping the row opens a one-to-one chat through
 * NetEaseLoginP2PUtil. Rows are recycled through a view holder kept as the view's tag.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.api.service.result.entity.CollectListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

public class CollectListAdapter extends BaseAdapter {
	
	private List<CollectListEntity> items;
	private Context context;
	private LayoutInflater inflater;

	public CollectListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged; getCount reads it directly, so it
	 * must be set before the list is shown.
	 */
	public void setItems(List<CollectListEntity> items) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CollectListViewHolder viewHolder = null;
		// First use inflates the row and keeps the holder as its tag; recycled views reuse that
		// holder.
		if (convertView == null) {
			viewHolder = new CollectListViewHolder();
			convertView = inflater.inflate(R.layout.layout_party_collect_list_item, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_create_date);
			viewHolder.avatarImage = (CircleImageView) convertView.findViewById(R.id.user_image);
			viewHolder.msgLayout = (FrameLayout) convertView.findViewById(R.id.fl_send_msg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CollectListViewHolder) convertView.getTag();
		}
		
		final CollectListEntity item = items.get(position);
		GlideLoader.loadWithFade(context, item.user_head, R.drawable.face_default_ad, viewHolder.avatarImage);
		viewHolder.nameText.setText(item.user_name);
		viewHolder.dateText.setText(item.create_date);
		
		// Only "1" shows the message icon; any other value hides it, which also clears it on
		// recycled rows.
		if ("1".equals(item.is_regist_rongcloud)) {
			viewHolder.msgLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.msgLayout.setVisibility(View.GONE);
		}
		
		// The listener is reset on each call so a recycled row opens the chat for its current
		// item, not the earlier one.
		convertView.setOnClickListener(view -> openP2PChat(item, view));
		
		return convertView;
	}

	private void openP2PChat(CollectListEntity item, View view) {

		// Passes the chat registration flag, user id and name, plus a fixed "0", on to startP2P.
		NetEaseLoginP2PUtil.startP2P(context, item.is_regist_rongcloud, item.user_id, item.user_name, "0");
	}
	
	class CollectListViewHolder {
		TextView nameText;
		TextView dateText;
		CircleImageView avatarImage;
		FrameLayout msgLayout;
	}

}
