/*
 * Lists sign-up entries for review. Each row shows the user's avatar, name, fee item, price and
 * state, plus a checkbox that mirrors the entity's isSelect flag. An entry whose isHide is not "0"
 * is dimmed, shows a lock icon and has its phone number masked. The selection helpers read and
 * write isSelect across all items: count them, collect up to 500 join ids, or set them all and
 * redraw.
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
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 报名审核列表
 */

public class JoinAuditAdapter extends BaseRecylerAdapter<ManageJoinEntity, JoinAuditAdapter.JoinHolder> {

	public JoinAuditAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_manage_join;
	}

	@Override
	protected JoinHolder newViewHolder(ViewFinder finder) {
		return new JoinHolder(finder);
	}

	class JoinHolder extends ViewHolder {

		TextView nameText;
		CheckBox selectBox;
		TextView phoneText;
		TextView feeNameText;
		TextView priceText;
		TextView stateText;
		ImageView userImage;
		ImageView vipIcon;
		ImageView lockIcon;



		public JoinHolder(ViewFinder finder) {
			super(finder);
			nameText = finder.findView(R.id.join_name);
			selectBox = finder.findView(R.id.cb_party_list_item_select);
			phoneText = finder.findView(R.id.join_phone);
			feeNameText = finder.findView(R.id.join_fee_name);
			priceText = finder.findView(R.id.join_price);
			stateText = finder.findView(R.id.tv_state);
			userImage = finder.findView(R.id.user_image);
			vipIcon = finder.findView(R.id.iv_vip);
			lockIcon = finder.findView(R.id.lock_iv);
		}
	}

	@Override
	protected void bindItem(JoinHolder holder, final int position, final ManageJoinEntity entity) {
		GlideLoader.loadWithTransform(context, entity.user_head, R.drawable.face_default_1, holder.userImage);
		// The VIP badge shows only when isPlus is exactly "1".
		if (TextUtils.equals("1",entity.isPlus)) {
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		// isHide must not be null here. "0" shows the entry normally; any other value takes the
		// dimmed, masked branch.
		if(entity.isHide.equals("0")) {
			// Full opacity and a hidden lock icon are restored explicitly, because a recycled row
			// may have been dimmed for a hidden entry.
			holder.vipIcon.setAlpha(1f);
			holder.nameText.setAlpha(1f);
			holder.feeNameText.setAlpha(1f);
			holder.phoneText.setAlpha(1f);
			holder.priceText.setAlpha(1f);
			holder.stateText.setAlpha(1f);
			holder.userImage.setAlpha(1f);
			holder.lockIcon.setVisibility(View.GONE);
			holder.phoneText.setText(entity.mobile);
		} else {
			holder.vipIcon.setAlpha(0.56f);
			holder.nameText.setAlpha(0.56f);
			holder.feeNameText.setAlpha(0.56f);
			holder.phoneText.setAlpha(0.56f);
			holder.userImage.setAlpha(0.56f);
			// Keeps the first 3 and the chars at 8 to 10, e.g. "13812345678" becomes
			// "138*****678"; a shorter mobile is shown as "*****".
			String mobilenum = entity.mobile.length() >= 11
					? entity.mobile.substring(0,3)+"*****"+entity.mobile.substring(8,11)
					: "*****";
			holder.phoneText.setText(mobilenum);
			holder.priceText.setAlpha(0.56f);
			holder.stateText.setAlpha(0.56f);
			holder.lockIcon.setAlpha(0.56f);
			holder.lockIcon.setVisibility(View.VISIBLE);
		}
		holder.nameText.setText(entity.user_nick);
		holder.feeNameText.setText(entity.pay_item_name);
		holder.priceText.setText(entity.pay_price);
		holder.stateText.setText(entity.stateStr);
		// The checkbox only reflects isSelect; the list changes it by updating entities and
		// rebinding, as selectAll does.
		holder.selectBox.setChecked(entity.isSelect);


	}

	/**
	 * Counts every selected item, even past 500. With 600 selected this returns 600 while
	 * getSelectedJoinIds returns 500 ids.
	 */
	public int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelect) {
				count += 1;
			}
		}
		return count;
	}

	//最多取前500个选中项
	public String getSelectedJoinIds() {
		String joinIds = "";
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			ManageJoinEntity item = items.get(i);
			if (item.isSelect) {
				count += 1;
				// The 501st selected item ends the loop before its id is added.
				if (count > 500) {
					break;
				}
				joinIds += item.join_id + ",";
			}
		}
		if (!CommonUtils.isEmpty(joinIds)) {
			// Drops the trailing comma, so "a,b," becomes "a,b". With nothing selected the result
			// stays "".
			joinIds = joinIds.substring(0, joinIds.length() - 1);
		}
		return joinIds;
	}

	public void selectAll(boolean isSelect) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).isSelect = isSelect;
		}
		// Redraws every row so each checkbox picks up the new isSelect value.
		notifyDataSetChanged();
	}
}
