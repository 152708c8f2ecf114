/*
 * Lists registrants for management, each with an avatar, a plus badge, name, fee item, price,
 * state and a select box, and keeps selection on the entities themselves. countSelected,
 * getSelectedJoinIds and setAllSelected all read or write each entity's isSelect, which bindItem
 * mirrors into the checkbox.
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
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class ManageJoinAdapter extends BaseListAdapter<ManageJoinEntity, ManageJoinAdapter.ManageJoinHolder> {

    public ManageJoinAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_manage_join;
    }

    @Override
    protected ManageJoinHolder createHolder(RecyclerHolder holder) {
        return new ManageJoinHolder(holder);
    }

    @Override
    protected void bindItem(ManageJoinHolder holder, int position, final ManageJoinEntity item) {
        GlideLoader.loadCenterCrop(context, item.user_head, R.drawable.face_default_1, holder.avatarView);

        // TextUtils.equals accepts null, so a missing isPlus just hides the badge.
        if (TextUtils.equals("1", item.isPlus)) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        String tString = "";
        // isHide must be non-null, since equals is called on it. "0" shows the row at full opacity
        // with the full mobile, and any other value dims it to 0.56 and masks the number.
        if (item.isHide.equals("0")) {
            holder.vipView.setAlpha(1.0f);
            holder.nameView.setAlpha(1.0f);
            holder.feeNameView.setAlpha(1.0f);
            holder.phoneView.setAlpha(1.0f);
            holder.priceView.setAlpha(1.0f);
            holder.stateView.setAlpha(1.0f);
            holder.avatarView.setAlpha(1.0f);
            holder.lockView.setVisibility(View.GONE);
            tString = item.mobile;
            holder.phoneView.setText(tString);
        } else {
            holder.vipView.setAlpha(0.56f);
            holder.nameView.setAlpha(0.56f);
            holder.feeNameView.setAlpha(0.56f);
            holder.phoneView.setAlpha(0.56f);
            holder.avatarView.setAlpha(0.56f);

            // Keeps characters 0-2 and 8-10 and masks the middle, e.g. "13812345678" becomes
            // "138*****678". A shorter number is shown as "*****", and anything past index 10
            // is not shown.
            tString = item.mobile.length() >= 11
                    ? item.mobile.substring(0, 3) + "*****" + item.mobile.substring(8, 11)
                    : "*****";
            holder.phoneView.setText(tString);

            holder.priceView.setAlpha(0.56f);
            holder.stateView.setAlpha(0.56f);
            holder.lockView.setAlpha(0.56f);
            // The lock icon is only shown for hidden rows.
            holder.lockView.setVisibility(View.VISIBLE);
        }


        // Name, fee item, price and state are set the same way whether the row is hidden or not.
        holder.nameView.setText(item.user_nick);
        holder.feeNameView.setText(item.pay_item_name);
        holder.priceView.setText(item.pay_price);
        holder.stateView.setText(item.stateStr);
        // Redrawn on every bind from isSelect, so a reused holder never keeps an old check state.
        holder.selectBox.setChecked(item.isSelect);
    }

    /**
     * Counts every selected entity, with no 500 cap as in getSelectedJoinIds.
     */
    public int countSelected() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect) count++;
        }
        return count;
    }

    /**
     * 获取选择的join id，最多500个
     *
     * @return 以半角逗号分隔的id
     */
    public String getSelectedJoinIds() {
        // With selected ids 7 and 9, the loop builds "7,9," and the trailing comma is cut to give
        // "7,9"; with nothing selected, the result stays empty.
        String ids = "";
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            ManageJoinEntity join = items.get(i);
            if (join.isSelect) {
                ++count;
                // The 501st selected entity raises count past 500 and ends the loop, so it and any
                // later ones are never added.
                if (count > 500) break;
                ids += join.join_id + ",";
            }
        }
        if (!AppUtils.isNullOrEmpty(ids))
            ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    public void setAllSelected(boolean isSelected) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelect = isSelected;
        }
        // One refresh after updating all entities redraws every checkbox.
        notifyDataSetChanged();
    }

    /**
     * Finds its nine views once at creation.
     */
    class ManageJoinHolder extends BaseListAdapter.BaseViewHolder {
        TextView nameView;
        TextView feeNameView;
        TextView priceView;
        TextView phoneView;
        CheckBox selectBox;
        TextView stateView;
        ImageView avatarView;
        ImageView vipView;
        ImageView lockView;

        public ManageJoinHolder(RecyclerHolder holder) {
            super(holder);

            nameView = (TextView) holder.findView(R.id.join_name);
            selectBox = (CheckBox) holder.findView(R.id.cb_party_list_item_select);
            phoneView = (TextView) holder.findView(R.id.join_phone);
            feeNameView = (TextView) holder.findView(R.id.join_fee_name);
            priceView = (TextView) holder.findView(R.id.join_price);
            stateView = (TextView) holder.findView(R.id.tv_state);
            avatarView = (ImageView) holder.findView(R.id.user_image);
            vipView = (ImageView) holder.findView(R.id.iv_vip);
            lockView = (ImageView) holder.findView(R.id.lock_iv);
        }
    }
}
