/*
 * Shows a shop's followers with avatar, plus-member badge, name and last-join date. Every row
 * switches between an action mode with SMS and chat buttons and a selection mode with a check box.
 * The selectMode flag is shared by all rows and read at bind time. SMS taps go through
 * FansSmsClickListener to the FansActionListener set with setListener, and chat taps open a
 * NetEase peer-to-peer session directly.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.FansManageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 *
 * 个人中心-店铺粉丝管理 列表的Adapter
 */
public class FansManageAdapter extends BaseListAdapter<FansManageEntity.ShopFocus, FansManageAdapter.FansViewHolder> {

    /**
     * FansSmsClickListener reads this only when a tap happens, so it must be set before any SMS
     * button is tapped.
     */
    FansActionListener listener;

    private boolean selectMode;

    public FansManageAdapter(Context context) {
        super(context);
    }

    @Override
    protected FansViewHolder createHolder(RecyclerHolder holder) {
        return new FansViewHolder(holder);
    }

    @Override
    protected void bindItem(FansViewHolder holder, int position, FansManageEntity.ShopFocus item) {
        GlideLoader.loadCenterCrop(context, item.userHead, R.drawable.face_default_1, holder.avatarView);
        // TextUtils.equals accepts a null userPlus, which just hides the badge; only "1" shows it.
        if (TextUtils.equals("1", item.userPlus)) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.name);
        holder.dateView.setText(item.lastJoinDate);
        // Select mode removes the right-side action layout and shows the check box, and normal
        // mode does the reverse. Both branches run, so recycled rows always get the right state.
        if (selectMode) {
            holder.rightLayout.setVisibility(View.GONE);
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.selectBox.setVisibility(View.GONE);
        }

        if (HudongbaUtils.isNullOrEmpty(item.lastJoinDate)) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
        }

        // The SMS button appears only when the follower has a mobile number. Chat is not hidden
        // here, but openChat ignores taps when isImLive is empty.
        if (HudongbaUtils.isNullOrEmpty(item.mobile)) {
            holder.smsButton.setVisibility(View.GONE);
        } else {
            holder.smsButton.setVisibility(View.VISIBLE);
        }

        holder.selectBox.setChecked(item.isSelect);

        // Listeners are replaced on every bind, so a reused row reports this position and item,
        // not those of the row it showed before.
        holder.smsButton.setOnClickListener(new FansSmsClickListener(this, position, item));
        holder.msgButton.setOnClickListener((v) -> openChat(item, v));
    }

    private void openChat(FansManageEntity.ShopFocus item, View v) {
        // Without an isImLive value the tap does nothing.
        if (!HudongbaUtils.isNullOrEmpty(item.isImLive)) {
            NetEaseLoginP2PUtil.startP2P(context, item.isImLive, item.userId, item.name, "0");
        }
    }

    public void setListener(FansActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every item's isSelect is set to true whether the mode is turned on or off. The whole list is
     * then rebound so each row redraws its check box and layout.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelect = true;
        }
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public class FansViewHolder extends BaseViewHolder {

        CheckBox selectBox;
        TextView nameView, dateView, smsButton, msgButton;
        ImageView avatarView,vipIcon;
        View rightLayout;

        public FansViewHolder(RecyclerHolder holder) {
            super(holder);
            selectBox = (CheckBox) holder.findView(R.id.cb_party_list_item_select);
            nameView = (TextView) holder.findView(R.id.join_name);
            dateView = (TextView) holder.findView(R.id.join_date);
            smsButton = (TextView) holder.findView(R.id.tv_send_sms);
            msgButton = (TextView) holder.findView(R.id.tv_send_msg);
            avatarView = (ImageView) holder.findView(R.id.user_image);
            vipIcon = (ImageView) holder.findView(R.id.iv_vip);
            rightLayout = holder.findView(R.id.layout_right);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fans_manage;
    }

    public interface FansActionListener {
        void onSmsClick(View v, int position, FansManageEntity.ShopFocus item);
    }
}
