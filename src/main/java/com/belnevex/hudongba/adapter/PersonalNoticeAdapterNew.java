/*
 * Shows notices in a ListView: time, content, notice name and a detail row. The detail row is
 * visible only when the notice has an info_url. Call setNotices before the list is shown, since
 * getCount reads that list directly. Taps on the detail row go to an optional
 * OnNoticeClickListener with the tapped notice.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.NoticeGroupEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringUtils;

import java.util.List;

/**
 * 通知
 */
public class PersonalNoticeAdapterNew extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    /**
     * Caller's list kept as is and read by getCount, getItem and getView.
     */
    private List<NoticeGroupEntity> notices;

    public PersonalNoticeAdapterNew(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setNotices(List<NoticeGroupEntity> notices) {
        this.notices = notices;
    }

    /**
     * Static holder cached as the row's tag, so a reused row skips findViewById.
     */
    static class NoticeViewHolder {
        TextView timeView;
        TextView contentView;
        TextView typeView;
        View view;
        LinearLayout partyTypeLayout;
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
        NoticeViewHolder holder;
        // A new row is inflated and searched once; a reused row returns its holder from the tag.
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = inflater.inflate(R.layout.layout_personal_notice_list_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_notice_item_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_notice_item_content);
            holder.partyTypeLayout = (LinearLayout) convertView.findViewById(R.id.layout_type_party_notice);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_notice_type);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        final NoticeGroupEntity entity = notices.get(position);
        holder.timeView.setText(entity.create_date);
        holder.contentView.setText(entity.content);
        holder.typeView.setText(entity.notice_name);

        // Visibility is set in both branches, so a reused row cannot keep a detail row from a
        // notice that had a link.
        if (!StringUtils.isEmpty(entity.info_url)) {//有详情链接
            holder.partyTypeLayout.setVisibility(View.VISIBLE);
        } else {//没有详情链接
            holder.partyTypeLayout.setVisibility(View.GONE);
        }

        // The listener is attached on every bind, even while hidden. It captures this bind's
        // entity and does nothing when no OnNoticeClickListener is set.
        holder.partyTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.noticePartyItemClick(entity);
            }
        });
        return convertView;
    }

    public interface OnNoticeClickListener {
        void noticePartyItemClick(NoticeGroupEntity entity);
    }

    private OnNoticeClickListener listener;

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

}
