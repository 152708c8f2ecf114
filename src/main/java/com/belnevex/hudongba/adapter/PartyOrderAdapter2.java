/*
 * Binds order entries into recycler rows. Each row shows the buyer's avatar, with a border colour
 * and small icon chosen by isPlus, plus the name, order number and state. Below these come a
 * three-column ticket table and a combined price line. fillVouchers rebuilds the ticket table from
 * joinList on every bind and expects the price layout to hold name, price and count columns as its
 * first three children. setPriceText joins the combined ticket label and price with a space.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.Voucher;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 类描述：订单管理订单列表数据适配器
 */

public class PartyOrderAdapter2 extends BaseListAdapter<PartyOrderEntity, PartyOrderAdapter2.PartyOrderViewHolder> {

	public PartyOrderAdapter2(Context context) {
		super(context);
	}

	@Override
	protected PartyOrderViewHolder createHolder(RecyclerHolder itemView) {
		return new PartyOrderViewHolder(itemView);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void bindItem(PartyOrderViewHolder holder, int position, PartyOrderEntity model) {
		GlideLoader.loadCenterCrop(context, model.userHead, R.drawable.face_default_liebiao, holder.avatarView);
		/**对头像vip状态显示进行处理*/
		if (TextUtils.equals("1", model.isPlus)) {
			holder.avatarView.setBorderColor(context.getResources().getColor(R.color.color_00f7ff));
			holder.vipIconView.setVisibility(View.VISIBLE);
		} else {
			holder.avatarView.setBorderColor(context.getResources().getColor(R.color.white));
			holder.vipIconView.setVisibility(View.GONE);
		}
		holder.nameView.setText(model.userName);
		// The order id is appended to a fixed label, which is why SetTextI18n is suppressed on
		// this method.
		holder.orderNumView.setText("订单编号：" + model.orderId);
		holder.orderStateView.setText(model.partyState);
		fillVouchers(holder.priceLayout, model.joinList);
		setPriceText(holder.totalPriceView, model.combinedTicket, model.combinedPrice);
	}

	/**
	 * 动态填充票名、价格和数量
	 */
	private void fillVouchers(LinearLayout container, List<Voucher> list) {
		// Child order is assumed: index 0 holds ticket names, 1 prices and 2 counts.
		LinearLayout nameColumn = (LinearLayout) container.getChildAt(0);
		LinearLayout priceColumn = (LinearLayout) container.getChildAt(1);
		LinearLayout numColumn = (LinearLayout) container.getChildAt(2);
		// The columns are emptied first because a recycled row still holds the previous order's
		// tickets.
		nameColumn.removeAllViews();
		priceColumn.removeAllViews();
		numColumn.removeAllViews();
		// Each voucher adds one TextView to every column, so row i lines up across all three. For
		// example, two vouchers give two views per column, and an empty list leaves all three
		// empty.
		for (int i = 0; i < list.size(); i++) {
			TextView nameView = (TextView) View.inflate(context, R.layout.layout_textview, null);
			nameView.setText(list.get(i).ticketName);
			nameColumn.addView(nameView);
			TextView priceView = (TextView) View.inflate(context, R.layout.layout_textview, null);
			priceView.setGravity(Gravity.LEFT);
			// Prices flagged with isPlusPrice "1" get an icon after the text; all others are plain
			// text.
			if (TextUtils.equals(list.get(i).isPlusPrice, "1")) {
				HudongbaUtils.setTextWithEndIcon(context, priceView, list.get(i).ticketPrice, R.drawable.icon_image_vip_price);
			} else {
				priceView.setText(list.get(i).ticketPrice);
			}
			priceColumn.addView(priceView);
			TextView numView = (TextView) View.inflate(context, R.layout.layout_textview, null);
			numView.setGravity(Gravity.END);
			numView.setText(list.get(i).ticketNum);
			numColumn.addView(numView);
		}
	}

	/**
	 * For example, type "A" and price "30" give "A 30"; by string concatenation, a null part
	 * prints as "null".
	 */
	private void setPriceText(TextView textView, String type, String price) {
		textView.setText(type + " " + price);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_party_order_manager;
	}

	/**
	 * Finds each row view once, when the holder is created.
	 */
	class PartyOrderViewHolder extends BaseViewHolder {

		public PartyOrderViewHolder(RecyclerHolder itemView) {
			super(itemView);
			orderStateView = (TextView) itemView.findView(R.id.tv_order_state);
			priceLayout = (LinearLayout) itemView.findView(R.id.layout_price);
			itemLayout = (RelativeLayout) itemView.findView(R.id.rl_item);
			avatarView = (CircleImageView) itemView.findView(R.id.header);
			nameView = (TextView) itemView.findView(R.id.headtitle);
			totalPriceView = (TextView) itemView.findView(R.id.tv_all_price);
			titleView = (TextView) itemView.findView(R.id.tv_title);
			orderNumView = (TextView) itemView.findView(R.id.tv_order_num);
			vipIconView = (ImageView) itemView.findView(R.id.iv_vip_small);
			serviceRateView = (TextView) itemView.findView(R.id.tv_service_rate);
		}

		TextView orderStateView;
		TextView serviceRateView;
		LinearLayout priceLayout;
		RelativeLayout itemLayout;
		CircleImageView avatarView;
		TextView nameView;
		TextView totalPriceView;
		TextView titleView;
		TextView orderNumView;
		ImageView vipIconView;
	}
}
