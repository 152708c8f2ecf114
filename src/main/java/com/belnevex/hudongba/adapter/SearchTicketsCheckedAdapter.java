/*
 * Binds the results of the user-centre verification search into a recycler list, one row per
 * JoinListBean. Each row shows the attendee's name and mobile, the event title, a dated line and
 * an icon chosen by order type. The base adapter inflates layout_search_order_item and builds
 * holders through newViewHolder. It then calls bindItem, which casts each holder back to
 * TicketsCheckedViewHolder before bindTicket fills it.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SearchTicketsCheckedEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;

/**
 * 类描述：搜索用户中心核销适配器
 */
public class SearchTicketsCheckedAdapter extends BaseRecylerAdapter<SearchTicketsCheckedEntity.JoinListBean, BaseRecylerAdapter.ViewHolder> {

	public SearchTicketsCheckedAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_search_order_item;
	}

	@Override
	protected TicketsCheckedViewHolder newViewHolder(ViewFinder finder) {
		return new TicketsCheckedViewHolder(finder);
	}

	/**
	 * Holds the four views, looked up once when the holder is created, so that bindTicket can fill
	 * them on every rebind without searching the layout again.
	 */
	public class TicketsCheckedViewHolder extends ViewHolder {
		TextView peopleNameView;
		TextView partyNameView;
		TextView dateView;

		ImageView typeIcon;

		public TicketsCheckedViewHolder(ViewFinder finder) {
			super(finder);
			typeIcon = (ImageView) finder.findView(R.id.iv_party_type);
			peopleNameView = (TextView) finder.findView(R.id.tv_people_name);
			partyNameView = (TextView) finder.findView(R.id.tv_party_name);
			dateView = (TextView) finder.findView(R.id.tv_party_date);
		}
	}

	@Override
	protected void bindItem(ViewHolder holder, int position, SearchTicketsCheckedEntity.JoinListBean item) {
		// The cast relies on newViewHolder returning a TicketsCheckedViewHolder for this adapter.
		bindTicket((TicketsCheckedViewHolder) holder, position, item);
	}

	// 绑定视图
	protected void bindTicket(final TicketsCheckedViewHolder holder, final int position, SearchTicketsCheckedEntity.JoinListBean ticketEntity) {

		// A name longer than six characters is cut to its first six plus "...", so "ABCDEFGH" with
		// mobile 123 shows as "ABCDEF...(123)". An empty name leaves only the bracketed mobile.
		if (CommonUtils.isNotEmpty(ticketEntity.getName())) {
			String showName = ticketEntity.getName().length() > 6 ? ticketEntity.getName().substring(0, 6) + "..." : ticketEntity.getName();
			holder.peopleNameView.setText(showName + "(" + ticketEntity.getMobile() + ")");
		} else {
			holder.peopleNameView.setText("(" + ticketEntity.getMobile() + ")");
		}
		holder.partyNameView.setText("活动 " + ticketEntity.getTitle());
		// Order type "9" gets its own date prefix. Every other type, including unknown ones, gets
		// the registration-time prefix, and the join date follows in both cases.
		if ("9".equals(ticketEntity.getOrderType())) {
			holder.dateView.setText("付款时间 " + ticketEntity.getJoinDate());
		} else {
			holder.dateView.setText("报名时间 " + ticketEntity.getJoinDate());
		}
		// Each known order type makes the icon visible again before swapping its image, because a
		// recycled row may have hidden it. Unmatched types hide the icon so the previous row's
		// image does not linger.
		if ("0".equals(ticketEntity.getOrderType())) {
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(R.drawable.icon_label_signup_check);
		} else if ("3".equals(ticketEntity.getOrderType())) {
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(R.drawable.icon_label_lottery_check);
		} else if ("4".equals(ticketEntity.getOrderType())) {
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(R.drawable.icon_label_group_check);
		} else if ("7".equals(ticketEntity.getOrderType())) {
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(R.drawable.icon_label_fission_check);
		} else if ("9".equals(ticketEntity.getOrderType())) {
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(R.drawable.icon_label_bargain_check);
		} else {
			holder.typeIcon.setVisibility(View.GONE);
		}
	}
}
