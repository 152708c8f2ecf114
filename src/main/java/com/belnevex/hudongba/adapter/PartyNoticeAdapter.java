/*
 * Binds party notice entries into recycler rows through the getLayoutId, createHolder and bindItem
 * hooks of BaseListAdapter. Each bind sets the time, title and content and shows a red dot for
 * unread notices. It shows the content and details link only when the notice is open. Taps on the
 * details link reach the OnDetailsClickListener registered by setItemClickListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.PartyNoticeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 类描述：通知列表adapter
 */

public class PartyNoticeAdapter extends BaseListAdapter<PartyNoticeListEntity, PartyNoticeAdapter.PartyNoticeViewHolder> {

	/**
	 * NoticeDetailsClickListener calls this directly, so it must be set before any details link is
	 * tapped.
	 */
	OnDetailsClickListener itemClickListener4;

	public PartyNoticeAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.party_notice_item;
	}

	@Override
	protected PartyNoticeViewHolder createHolder(RecyclerHolder itemView) {
		return new PartyNoticeViewHolder(itemView);
	}

	@Override
	protected void bindItem(PartyNoticeViewHolder holder, int position, PartyNoticeListEntity model) {
		holder.timeView.setText(model.createDate);
		holder.titleView.setText(model.title);
		holder.contentView.setText(model.content);
		// An isRead of "0" shows the red dot; any other value hides it.
		if (model.isRead.equals("0")) {
			holder.redDot.setVisibility(View.VISIBLE);
		} else {
			holder.redDot.setVisibility(View.GONE);
		}
		holder.detailsView.setText(model.linkText);
		// A closed notice hides both content and details. An open one hides only the details link,
		// and only when linkUrl is blank.
		if (model.isOpen.equals("1")) {
			holder.contentView.setVisibility(View.VISIBLE);
			if (!HudongbaUtils.isNotBlank(model.linkUrl)) {
				holder.detailsView.setVisibility(View.GONE);
			} else {
				holder.detailsView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.contentView.setVisibility(View.GONE);
			holder.detailsView.setVisibility(View.GONE);
		}
		// The holder is passed along so the callback can toggle this row's content and details
		// views.
		holder.detailsView.setOnClickListener(new NoticeDetailsClickListener(this, position, holder));
	}

	public class PartyNoticeViewHolder extends BaseListAdapter.BaseViewHolder {

		public PartyNoticeViewHolder(RecyclerHolder itemView) {
			super(itemView);
			timeView = (TextView) itemView.findView(R.id.party_time);
			titleView = (TextView) itemView.findView(R.id.party_title);
			redDot = (TextView) itemView.findView(R.id.party_notice_red);
			contentView = (TextView) itemView.findView(R.id.party_content);
			detailsView = (TextView) itemView.findView(R.id.check_details);
		}

		TextView timeView;
		TextView titleView;
		TextView redDot;
		TextView contentView;
		TextView detailsView;
	}

	public void setItemClickListener(OnDetailsClickListener itemClickListener) {
		itemClickListener4 = itemClickListener;
	}

	/**
	 * 通知列表item 查看详情点击事件
	 */
	public interface OnDetailsClickListener {
		void onDetailsClick(View v, int position, TextView conditeView, TextView detailsView);
	}
}
