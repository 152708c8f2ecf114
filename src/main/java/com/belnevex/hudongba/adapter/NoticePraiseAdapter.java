/*
 * ListView adapter for like and reply notices. Row views are recycled through a holder stored in
 * each view's tag. Each row shows the user's avatar, time, nickname, action text and content. The
 * discussion text appears only when present, and the "look detail" link only when the notice has
 * an info_url. Tapping that link passes the row position to the registered
 * OnNoticeItemClickListener. setNotices must be called before the list asks for getCount or
 * getItem.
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
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * Notice adapter
 */
public class NoticePraiseAdapter extends BaseAdapter {

	/**
	 * Only the reference is stored, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	private List<NoticeGroupEntity> notices;
	private LayoutInflater inflater;
	Context context;

	public NoticePraiseAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setNotices(List<NoticeGroupEntity> notices) {
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoticePraiseViewHolder viewHolder = null;
		// Rows are inflated only when there is no view to recycle. Their views are looked up once
		// and cached in the tag.
		if (convertView == null) {
			viewHolder = new NoticePraiseViewHolder();
			// With a null parent, the layout params of the inflated root are not applied to the
			// row.
			convertView = inflater.inflate(R.layout.layout_personal_noticepraise_list_item, null);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_notice_item_time);
			viewHolder.headView = (CircleImageView) convertView.findViewById(R.id.iv_user_head);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_notice_title);
			viewHolder.describeView = (TextView) convertView.findViewById(R.id.tv_notice_describe);
			viewHolder.lookDetailView = (TextView) convertView.findViewById(R.id.look_detaial);
			viewHolder.praiseDesView = (TextView) convertView.findViewById(R.id.praise_des);
			viewHolder.praiseContentView = (TextView) convertView.findViewById(R.id.tv_praise_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NoticePraiseViewHolder) convertView.getTag();
		}
		NoticeGroupEntity noticeGroupEntity = notices.get(position);
		GlideLoader.loadCenterCrop(context, noticeGroupEntity.user_head, R.drawable.face_default_ad, viewHolder.headView);
		viewHolder.timeView.setText(noticeGroupEntity.create_date);
		//消息的title，点赞，回复
		viewHolder.titleView.setText(noticeGroupEntity.user_nick);
		viewHolder.describeView.setText(noticeGroupEntity.user_action_desc);
		viewHolder.praiseContentView.setText(noticeGroupEntity.content);
		// Visibility is set in both branches because a recycled row may still show the previous
		// notice's text.
		if (!StringHelper.isBlankOrNull(noticeGroupEntity.discuss_content)){
			viewHolder.praiseDesView.setText(noticeGroupEntity.discuss_content);
			viewHolder.praiseDesView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.praiseDesView.setVisibility(View.GONE);
		}

		if(StringHelper.isBlankOrNull(noticeGroupEntity.info_url)){
			viewHolder.lookDetailView.setVisibility(View.GONE);
		} else{
			viewHolder.lookDetailView.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on every bind, even when the link is hidden, so a recycled
		// row always reports its current position.
		viewHolder.lookDetailView.setOnClickListener(new NoticeItemClickListener(position));

		return convertView;
	}

	private class NoticeItemClickListener implements View.OnClickListener {
		final int position;

		NoticeItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Clicks are ignored until a listener is registered.
			if(listener != null)
				listener.onItemClick(position);
		}
	}

	public void setOnItemClickListener(OnNoticeItemClickListener listener){
		this.listener = listener;
	}
	/**
	 * Receives the position of the notice whose detail link was tapped.
	 */
	OnNoticeItemClickListener listener;
	public interface OnNoticeItemClickListener{
		void onItemClick(int position);
	}

	/**
	 * Caches a row's views so getView avoids repeated findViewById calls.
	 */
	static class NoticePraiseViewHolder {
		CircleImageView headView;
		//姓名
		TextView titleView;
		//点赞or回复
		TextView describeView;
		//消息的日期
		TextView timeView;
		TextView lookDetailView;
		//赠言中的讨论内容
		TextView praiseDesView;
		//消息内容
		TextView praiseContentView;
	}
}
