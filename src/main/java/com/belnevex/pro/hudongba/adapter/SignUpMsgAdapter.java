/*
 * Binds shared sign-up entries into a message row showing the user name, join name, optional
 * mobile number, amount, optional ticket type and join date. BaseListAdapter drives holder
 * creation and binding through createHolder and bindItem. When an optional field is missing, its
 * view is hidden instead of showing empty text.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.SharedSignUpListEntity;

public class SignUpMsgAdapter extends BaseListAdapter<SharedSignUpListEntity.JoinListBean, SignUpMsgAdapter.SignUpMsgHolder> {

	public SignUpMsgAdapter(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected SignUpMsgHolder createHolder(RecyclerHolder r) {
		return new SignUpMsgHolder(r);
	}

	@Override
	protected void bindItem(SignUpMsgHolder holder, int position, SharedSignUpListEntity.JoinListBean item) {
		bindSignUpItem(holder, position, item);
	}


	protected void bindSignUpItem(SignUpMsgHolder holder, final int position, SharedSignUpListEntity.JoinListBean bean) {
		try {
			holder.nameView.setText(bean.getUserName());
			// Visibility is set in both branches because rows are recycled and may still carry the
			// state of an earlier entry.
			if (HudongbaUtils.isNotBlank(bean.getJoinMobile())) {
				holder.phoneView.setVisibility(View.VISIBLE);
				holder.phoneView.setText(bean.getJoinMobile());
			} else {
				holder.phoneView.setVisibility(View.GONE);
			}
			holder.joinNameView.setText(bean.getJoinName());
			// The amount follows a yuan sign and a space, so a pay money of 30 shows as "¥ 30".
			holder.moneyView.setText("¥ " + bean.getPayMoney());
			// The ticket type is hidden when the item name is null or empty and shown otherwise,
			// again resetting recycled rows.
			if (HudongbaUtils.isNullOrEmpty(bean.getPayItemName())) {
				holder.ticketTypeView.setVisibility(View.GONE);
			} else {
				holder.ticketTypeView.setVisibility(View.VISIBLE);
				holder.ticketTypeView.setText(bean.getPayItemName());
			}
			holder.timeView.setText(bean.getJoinDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_signup_msg_layout;
	}

	public class SignUpMsgHolder extends BaseViewHolder {
		TextView nameView;
		TextView phoneView;
		TextView joinNameView;
		TextView ticketTypeView;
		TextView timeView;
		TextView moneyView;

		public SignUpMsgHolder(RecyclerHolder r) {
			super(r);
			nameView = (TextView) r.findView(R.id.tv_name);
			joinNameView = (TextView) r.findView(R.id.tv_join_name);
			phoneView = (TextView) r.findView(R.id.tv_join_phone);
			ticketTypeView = (TextView) r.findView(R.id.tv_ticket_type);
			timeView = (TextView) r.findView(R.id.tv_time);
			moneyView = (TextView) r.findView(R.id.tv_money);
		}
	}

}
