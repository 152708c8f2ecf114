/*
 * Shows the per-recipient log of one batch SMS send as a single card. The first and last rows get
 * rounded top and bottom backgrounds, a lone row is fully rounded, and every row except the last
 * shows a divider. Each row lists the recipient's name, mobile and state text, with the state
 * coloured by the totalState code.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.pro.hudongba.entity.SmsSendListEntity;

/**
 * 短信群发记录详情适配器
 */
public class SmsSendListAdapter extends BaseRecylerAdapter<SmsSendListEntity.SmsBatchSendLogListBean, BaseRecylerAdapter.ViewHolder> {

	@Override
	protected int getLayoutId() {
		return R.layout.sms_send_list_item_layout;
	}

	@Override
	protected SmsLogViewHolder newViewHolder(ViewFinder finder) {
		return new SmsLogViewHolder(finder);
	}

	public class SmsLogViewHolder extends ViewHolder {
		TextView nameView;
		TextView mobileView;
		TextView stateView;

		LinearLayout backgroundLayout;
		View divider;

		public SmsLogViewHolder(ViewFinder finder) {
			super(finder);
			nameView = (TextView) finder.findView(R.id.tv_name);
			mobileView = (TextView) finder.findView(R.id.tv_mobile);
			stateView = (TextView) finder.findView(R.id.tv_state);
			backgroundLayout = (LinearLayout) finder.findView(R.id.ll_bg);
			divider = finder.findView(R.id.v_line);
		}
	}

	@Override
	protected void bindItem(ViewHolder holder, int position, SmsSendListEntity.SmsBatchSendLogListBean item) {
		bindSmsLog((SmsLogViewHolder) holder, position, item);
	}

	// 绑定视图
	protected void bindSmsLog(final SmsLogViewHolder holder, int position, SmsSendListEntity.SmsBatchSendLogListBean smsBatchSendLogListBean) {
		// The single-item check comes first because with one item, position 0 is also the last and
		// needs the fully rounded background. Middle rows get plain white; in a list of 4, that
		// means rows 1 and 2.
		if (getData().size() == 1) {
			holder.backgroundLayout.setBackgroundResource(R.drawable.bg_item_white_14r);
		} else if (position == 0) {
			holder.backgroundLayout.setBackgroundResource(R.drawable.bg_item_white_top_14r);
		} else if (position == getData().size() - 1) {
			holder.backgroundLayout.setBackgroundResource(R.drawable.bg_item_white_bottom_14r);
		} else {
			holder.backgroundLayout.setBackgroundResource(R.color.white_color);
		}

		// Only the final row hides its divider, so no line appears below the last entry.
		if (position == getData().size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// Codes "3" and "4" share one colour. Any other value sets no colour, so the row keeps the
		// text colour it already had, which on a recycled row may be the previous item's.
		if ("1".equals(smsBatchSendLogListBean.getTotalState())) {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_20));
		} else if ("2".equals(smsBatchSendLogListBean.getTotalState())) {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_42));
		} else if ("3".equals(smsBatchSendLogListBean.getTotalState())) {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
		} else if ("4".equals(smsBatchSendLogListBean.getTotalState())) {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
		}

		holder.nameView.setText(smsBatchSendLogListBean.getSendName());
		holder.mobileView.setText(smsBatchSendLogListBean.getSendMobile());
		// The displayed text comes from getState, separately from the totalState code that picked
		// the colour.
		holder.stateView.setText(smsBatchSendLogListBean.getState());
	}

	public SmsSendListAdapter(Context context) {
		super(context);
	}

}
