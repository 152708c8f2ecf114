/*
 * Binds a list of notice group entries to rows of a BaseAdapter list, showing each entry's time,
 * content and notice name. setNotices supplies the list, which getCount, getItem and getView read
 * directly. When a row's type area is tapped, NoticeGroupClickListener reaches the optional
 * listener set by setOnNoticeClickListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.NoticeGroupEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.List;

/**
 * 类描述：个人中心-通知
 */

public class NoticeGroupAdapter extends BaseAdapter {

	Context context;
	private List<NoticeGroupEntity> notices;
	private LayoutInflater inflater;
	NoticePartyClickListener listener;

	public NoticeGroupAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Keeps the given list reference itself, so later changes to that list show up on the next
	 * redraw.
	 */
	public void setNotices(List<NoticeGroupEntity> list) {
		notices = list;
	}

	public void setOnNoticeClickListener(NoticePartyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeGroupViewHolder holder;
		// Child views are looked up and cached in a holder only for a new row; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			holder = new NoticeGroupViewHolder();
			convertView = inflater.inflate(R.layout.layout_personal_notice_list_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_notice_item_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_notice_item_content);
			holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.layout_type_party_notice);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_notice_type);
			convertView.setTag(holder);
		} else {
			holder = (NoticeGroupViewHolder) convertView.getTag();
		}

		final NoticeGroupEntity entity = notices.get(position);
		holder.timeView.setText(entity.create_date);
		holder.contentView.setText(entity.content);
		holder.typeView.setText(entity.notice_name);
		// The type area appears only when info_url has text, and the click it carries hands over
		// this entry.
		if (!StringHelper.isBlankOrNull(entity.info_url)) {
			holder.typeLayout.setVisibility(View.VISIBLE);
		} else {
			holder.typeLayout.setVisibility(View.GONE);
		}
		// A new listener is set on every bind so a recycled row never keeps the previous entry.
		holder.typeLayout.setOnClickListener(new NoticeGroupClickListener(this, entity));

		return convertView;
	}

	static class NoticeGroupViewHolder {
		TextView timeView;
		TextView contentView;
		TextView typeView;
		LinearLayout typeLayout;
	}

	public interface NoticePartyClickListener {
		void noticePartyItemClick(NoticeGroupEntity item);
	}
}
