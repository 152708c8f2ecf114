/*
 * Binds each join entry to a list row showing avatar, VIP mark, nickname, fee item, price, state
 * text and phone number. When an entry's isHide is not "0", the row is dimmed to 0.56 opacity,
 * shows a lock icon and masks the phone number. The selectMode flag, set through setSelectMode and
 * read at bind time, decides whether each row shows a checkbox mirroring the entry's isSelect. The
 * base adapter gets holders from createHolder, which always builds a JoinViewHolder, and bindItem
 * casts back to that type before binding.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManageJoinEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ManageJoinAdapter2 extends BaseListAdapter<ManageJoinEntity, BaseListAdapter.BaseViewHolder> {
	/**
	 * Read only inside bindJoinItem, so a change shows on a row only when that row is bound again.
	 */
	private boolean selectMode;

	@Override
	protected void bindItem(BaseViewHolder holder, int position, ManageJoinEntity model) {
		// The cast holds because createHolder goes through newViewHolder; a subclass overriding
		// newViewHolder must still return a JoinViewHolder.
		bindJoinItem((JoinViewHolder) holder, position, model);
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return newViewHolder(holder);
	}

	public ManageJoinAdapter2(Context context) {
		super(context);
	}

	protected JoinViewHolder newViewHolder(RecyclerHolder holder) {
		return new JoinViewHolder(holder);
	}

	protected void bindJoinItem(JoinViewHolder holder, int position, ManageJoinEntity mje) {
		// Any exception is printed and the remaining steps are skipped, so a failing row can keep
		// values left by the entry it showed before.
		try {
			//用户头像
			GlideLoader.loadCenterCrop(context, mje.user_head, R.drawable.face_default_1, holder.avatarView);
			//是否是Vip
			if (TextUtils.equals("1", mje.isPlus)) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vipIcon.setVisibility(View.GONE);
			}
			//用户昵称
			holder.nameView.setText(mje.user_nick);
			//费用名称
			holder.feeNameView.setText(mje.pay_item_name);
			//交易价格
			holder.priceView.setText(mje.pay_price);
			//订单状态
			holder.stateView.setText(mje.stateStr);
			//是否显示关联的手机号
			if (mje.isHide.equals("0")) {
				// 显示
				holder.vipIcon.setAlpha(1.0f);
				holder.nameView.setAlpha(1.0f);
				holder.feeNameView.setAlpha(1.0f);
				holder.phoneView.setAlpha(1.0f);
				holder.avatarView.setAlpha(1.0f);
				holder.priceView.setAlpha(1.0f);
				holder.stateView.setAlpha(1.0f);
				// Holders are reused, so this branch hides the lock and restores full opacity that
				// a previously bound hidden entry may have set.
				holder.lockIcon.setVisibility(View.GONE);
				holder.phoneView.setText(mje.mobile);
			} else {
				// 隐藏
				holder.vipIcon.setAlpha(0.56f);
				holder.nameView.setAlpha(0.56f);
				holder.feeNameView.setAlpha(0.56f);
				holder.phoneView.setAlpha(0.56f);
				holder.avatarView.setAlpha(0.56f);
				// Keeps the first three and last three characters of an 11-character number, e.g.
				// "ABCDEFGHIJK" becomes "ABC*****IJK". A shorter number is shown as "*****".
				String hiddenMobile = mje.mobile.length() >= 11
						? mje.mobile.substring(0, 3) + "*****" + mje.mobile.substring(8, 11)
						: "*****";
				holder.phoneView.setText(hiddenMobile);
				holder.priceView.setAlpha(0.56f);
				holder.stateView.setAlpha(0.56f);
				// Lock alpha is set only here; the visible branch hides the icon, so its alpha
				// never needs resetting there.
				holder.lockIcon.setAlpha(0.56f);
				holder.lockIcon.setVisibility(View.VISIBLE);
			}

			//是否多选状态
			if (selectMode) {
				holder.selectBox.setVisibility(View.VISIBLE);
				// The checked state comes from the entity, so a selection survives row reuse only
				// if it is stored in isSelect.
				holder.selectBox.setChecked(mje.isSelect);
			} else {
				holder.selectBox.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 多选模式，是否显示checkbox
	 *
	 * @param selectMode
	 */
	public void setSelectMode(boolean selectMode) {
		// Only stores the flag; rows already on screen keep their checkbox until rebound.
		this.selectMode = selectMode;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_manage_join;
	}

	/**
	 * Looks up each row view once, when the holder is created, so binding only sets values on
	 * cached references.
	 */
	public class JoinViewHolder extends BaseViewHolder {
		TextView nameView;
		CheckBox selectBox;
		TextView feeNameView;
		TextView phoneView;
		TextView priceView;
		TextView stateView;
		ImageView avatarView;
		ImageView vipIcon;
		ImageView lockIcon;

		public JoinViewHolder(RecyclerHolder itemView) {
			super(itemView);
			nameView = (TextView) itemView.findView(R.id.join_name);
			selectBox = (CheckBox) itemView.findView(R.id.cb_party_list_item_select);
			feeNameView = (TextView) itemView.findView(R.id.join_fee_name);
			phoneView = (TextView) itemView.findView(R.id.join_phone);
			priceView = (TextView) itemView.findView(R.id.join_price);
			stateView = (TextView) itemView.findView(R.id.tv_state);
			avatarView = (ImageView) itemView.findView(R.id.user_image);
			vipIcon = (ImageView) itemView.findView(R.id.iv_vip);
			lockIcon = (ImageView) itemView.findView(R.id.lock_iv);
		}
	}

}
