/*
 * Shows waiting-to-settle entries as list rows built from layout_wait_settle, each with a round
 * avatar, a name, an amount and a title. BasicAdapter gets the layout from getLayoutId and its
 * holder from newHolder, then calls bindItem for each row to fill that holder's views from one
 * WaitSettleEntity.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.WaitSettleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class WaitSettleAdapter extends BasicAdapter<WaitSettleEntity> {

	public WaitSettleAdapter(Context context) {
		super(context);
	}

	@Override
	public BasicViewHolder newHolder(View v) {
		return new WaitSettleHolder(v);
	}

	@Override
	public void bindItem(int position, BasicViewHolder vh, WaitSettleEntity entity) {
		// The cast holds because newHolder is this adapter's only holder factory and it always
		// returns a WaitSettleHolder.
		WaitSettleHolder holder= (WaitSettleHolder) vh;
		GlideLoader.loadWithTransform(context, entity.user_head, R.drawable.face_default, holder.avatarView);
		loadImage(entity.user_head,holder.avatarView,R.drawable.face_default);
		holder.titleText.setText(entity.name);
		holder.moneyText.setText(entity.payMoney);
		holder.contentText.setText(entity.title);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_wait_settle;
	}

	class WaitSettleHolder extends BasicViewHolder {
		CircleImageView avatarView;
		TextView titleText;
		TextView moneyText;
		TextView contentText;

		/**
		 * Looks up the four child views once, so bindItem can reuse them for each entity bound to
		 * this holder; each id must exist in layout_wait_settle.
		 */
		public WaitSettleHolder(View itemView) {
			super(itemView);
			avatarView = (CircleImageView) itemView.findViewById(R.id.civ_header);
			titleText = (TextView) itemView.findViewById(R.id.tv_title);
			moneyText = (TextView) itemView.findViewById(R.id.tv_money);
			contentText = (TextView)itemView.findViewById(R.id.tv_content);
		}
	}

}
