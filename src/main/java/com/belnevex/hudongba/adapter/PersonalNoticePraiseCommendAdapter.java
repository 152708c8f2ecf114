/*
 * Lists like and comment notices in a ListView: the actor's avatar, nickname, action text, time
 * and the liked content. Each row also shows an optional comment text and an optional look-detail
 * link. Call setNotices before the list is shown, since getCount reads that list directly. A tap
 * on look-detail reports only the row position to an optional OnPraiseClickListener. The caller
 * then maps that position back to a notice, for example through getItem.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.NoticeGroupEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 通知点赞和评论
 */
public class PersonalNoticePraiseCommendAdapter extends BaseAdapter {

    Context context;

    private LayoutInflater inflater;
    /**
     * Caller's list kept as is; getCount, getItem and getView all read from it.
     */
    private List<NoticeGroupEntity> notices;

    public PersonalNoticePraiseCommendAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setNotices(List<NoticeGroupEntity> notices) {
        this.notices = notices;
    }

    /**
     * Static holder cached as the row's tag, so a reused row skips findViewById.
     */
    static class PraiseViewHolder {
        CircleImageView headImageView;
        TextView timeView;
        TextView titleView;
        TextView describeView;
        TextView lookDetailView;
        TextView praiseDesView;
        TextView praiseContentView;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    /**
     * Position serves as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PraiseViewHolder holder;
        if (convertView == null) {
            holder = new PraiseViewHolder();
            convertView = inflater.inflate(R.layout.layout_personal_noticepraise_list_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_notice_item_time);
            holder.headImageView = (CircleImageView) convertView.findViewById(R.id.iv_user_head);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_notice_title);
            holder.describeView = (TextView) convertView.findViewById(R.id.tv_notice_describe);
            holder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detaial);
            holder.praiseDesView = (TextView) convertView.findViewById(R.id.praise_des);
            holder.praiseContentView = (TextView) convertView.findViewById(R.id.tv_praise_content);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (PraiseViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        final NoticeGroupEntity entity = notices.get(position);
        // Avatar loads through GlideLoader with face_default_ad as the fallback image.
        GlideLoader.loadWithTransform(context, entity.user_head, R.drawable.face_default_ad, holder.headImageView);

        holder.timeView.setText(entity.create_date);
        holder.titleView.setText(entity.user_nick);
        holder.describeView.setText(entity.user_action_desc);
        holder.praiseContentView.setText(entity.content);

        // The comment text shows only when discuss_content is non-empty. The GONE branch is needed
        // because a reused row could still show the last notice's comment.
        if(!StringUtils.isEmpty(entity.discuss_content)){
            holder.praiseDesView.setText(entity.discuss_content);
            holder.praiseDesView.setVisibility(View.VISIBLE);
        }else{
            holder.praiseDesView.setVisibility(View.GONE);
        }

        // Look-detail is shown only when info_url is non-empty, and hidden in the other branch for
        // reused rows.
        if (StringUtils.isEmpty(entity.info_url)) {//没有详情链接
            holder.lookDetailView.setVisibility(View.GONE);
        } else {//有详情链接
            holder.lookDetailView.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind so the captured position matches the row's current item. It does
        // nothing when no listener is set.
        holder.lookDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onLookDetailClick(position);
            }
        });
        return convertView;
    }

    public interface OnPraiseClickListener {
        void onLookDetailClick(int position);
    }

    /**
     * Optional; left null, look-detail taps are ignored.
     */
    OnPraiseClickListener listener;

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        this.listener = listener;
    }
}
