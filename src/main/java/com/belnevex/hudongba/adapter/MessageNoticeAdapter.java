/*
 * Shows message notice groups in a RecyclerView from a list handed in at construction. Each row
 * gets the group name, date, content (or "暂无消息" when blank), an icon loaded with a fade, and a
 * red-dot count. onCreateViewHolder attaches a MessageItemClickListener to each row, which reports
 * clicks to the public itemClickListener. updateBadge turns the count into either a number or an
 * overflow icon.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.MessageNoticeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringUtil;
import com.belnevex.hudongba.utils.MainBadgeView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 信息通知列表
 */
public class MessageNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<MessageNoticeListEntity> entities;
	private Context context;
	
	public OnItemClickListener itemClickListener;

	public MessageNoticeAdapter(Context context, List<MessageNoticeListEntity> listData) {
		this.context = context;
		this.entities = listData;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.message_all_item, parent,
				false);
		final MessageNoticeHolder holder = new MessageNoticeHolder(view);
		// The click handler is attached once per created view and reads the holder's position at
		// click time, so it stays correct when the holder is bound to another row.
		view.setOnClickListener(new MessageItemClickListener(this, holder));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MessageNoticeHolder tempHolder = (MessageNoticeHolder) holder;
		tempHolder.typeView.setText(entities.get(position).groupName);
		tempHolder.timeView.setText(entities.get(position).groupDate);
		// A new MainBadgeView is attached to the icon on each bind; 20 - 7 gives it a bottom
		// margin of 13.
		MainBadgeView badge = new MainBadgeView(context);
		badge.attachTo(tempHolder.iconView);
		badge.setMargins(0, 0, 0, 20 - 7);
		// Content that fails isNotBlank is replaced by the "暂无消息" placeholder, so a reused row
		// never keeps an older message.
		if(StringUtil.isNotBlank(entities.get(position).groupContent))
		tempHolder.contentView.setText(entities.get(position).groupContent);
		else
			tempHolder.contentView.setText("暂无消息");
		GlideLoader.loadWithFade(context, entities.get(position).groupIcon, R.drawable.face_default_ad, tempHolder.iconView);
		// A count above zero shows the badge text view and lets updateBadge choose between the
		// number and the overflow icon. Zero or less hides the text view.
		if(entities.get(position).groupRedDot>0){
			tempHolder.badgeView.setVisibility(View.VISIBLE);
			updateBadge(tempHolder.badgeView,tempHolder.badgeIcon,entities.get(position).groupRedDot);
		}
		else{
			tempHolder.badgeView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
		return (entities != null) ? entities.size() : 0;
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	static class MessageNoticeHolder extends RecyclerView.ViewHolder {
		TextView timeView;
		TextView contentView;
		TextView badgeView;
		TextView typeView;
		ImageView iconView;
		ImageView badgeIcon;

		public MessageNoticeHolder(View itemView) {
			super(itemView);
			timeView = (TextView) itemView.findViewById(R.id.group_time);
			contentView = (TextView) itemView.findViewById(R.id.group_content);
			badgeView = (TextView) itemView.findViewById(R.id.tv_praise_comment_count1);
			typeView = (TextView) itemView.findViewById(R.id.group_type);
			iconView = (ImageView) itemView.findViewById(R.id.group_image);
			badgeIcon = (ImageView) itemView.findViewById(R.id.tv_praise_comment_count2);
		}
	}

	/**
	 * Counts above 99 hide the number and show the overflow icon instead. For example, 120 sets
	 * the text to "..." and then hides it, while 5 shows "5" and hides the icon.
	 */
	public void updateBadge(TextView tv,ImageView iv,int count) {
		if (count>99) {
			tv.setText("...");
			iv.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		}
		else{
			tv.setText(""+count);
			iv.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);}
	}
	
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

}
