/*
 * Lists users who collected a party, using a BaseAdapter. getView inflates or reuses a row, caches
 * its views in a CollectViewHolder tag, and binds the avatar, name and date. The message button is
 * shown only for users flagged "1". Tapping a row opens a peer-to-peer chat through
 * NetEaseLoginP2PUtil. setEntities must run before the list first calls getCount.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.api.service.result.entity.CollectListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 描述：收藏用户列表
 */

public class PartyCollectAdapter extends BaseAdapter {

    private List<CollectListEntity> entities;

    private Context context;

    private LayoutInflater inflater;

    public PartyCollectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the caller must notify, or set the
     * adapter, afterwards.
     */
    public void setEntities(List<CollectListEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        CollectViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is given; otherwise the holder stored
        // in the tag is reused.
        if (contentView == null) {
            viewHolder = new CollectViewHolder();

            contentView = inflater.inflate(R.layout.layout_party_collect_list_item, null);
            viewHolder.nameText = (TextView) contentView.findViewById(R.id.tv_user_name);
            viewHolder.dateText = (TextView) contentView.findViewById(R.id.tv_create_date);
            viewHolder.avatar = (CircleImageView) contentView.findViewById(R.id.user_image);
            viewHolder.messageBtn = (FrameLayout) contentView.findViewById(R.id.fl_send_msg);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (CollectViewHolder) contentView.getTag();
        }
        final CollectListEntity entity = entities.get(position);
        GlideLoader.loadCenterCrop(context, entity.user_head, R.drawable.face_default_ad, viewHolder.avatar);
        viewHolder.nameText.setText(entity.user_name);
        viewHolder.dateText.setText(entity.create_date);

        // Only the exact value "1" shows the button; a null flag hides it.
        if ("1".equals(entity.is_regist_rongcloud)) {
            viewHolder.messageBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.messageBtn.setVisibility(View.GONE);
        }

        // The listener is replaced on each call, so a recycled row opens the chat for the entity
        // now shown.
        contentView.setOnClickListener(v -> onItemClick(entity, v));
        return contentView;
    }

    private void onItemClick(CollectListEntity listEntity, View v) {
        // Passes the registration flag, user id and name, plus a fixed "0", to startP2P.
        NetEaseLoginP2PUtil.startP2P(context, listEntity.is_regist_rongcloud, listEntity.user_id, listEntity.user_name, "0");
    }

    class CollectViewHolder {
        CircleImageView avatar;

        TextView nameText;

        TextView dateText;

        FrameLayout messageBtn;
    }
}
