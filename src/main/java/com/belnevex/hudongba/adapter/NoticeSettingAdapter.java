/*
 * Lists notice settings in a RecyclerView, one row per MessageNoticeListEntity, with its
 * configName and a SwitchButton that is on when configValue is "1". Each bind installs a
 * NoticeSwitchListener for that position. The listener writes the new value back into the entity
 * and calls updateSetting to send it with NoticeConfigSaveRequest.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.service.NoticeConfigSaveRequest;
import app.api.service.result.entity.MessageNoticeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.uiview.SwitchButton;

import java.util.List;

/**
 * 信息通知设置
 */
public class NoticeSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Package-private so NoticeSwitchListener can update the entity at its position.
	 */
	List<MessageNoticeListEntity> entities;
	private Context context;
	private NoticeSettingHolder lastHolder;

	public NoticeSettingAdapter(Context context, List<MessageNoticeListEntity> listData) {
		this.context = context;
		this.entities = listData;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.notice_set_item, parent, false);
		return new NoticeSettingHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		lastHolder = (NoticeSettingHolder) holder;
		lastHolder.typeView.setText(entities.get(position).configName);
		// configValue must not be null here, since equals is called on it. Any value other than
		// "1" turns the switch off.
		if (entities.get(position).configValue.equals("1")) {
			lastHolder.switchView.setChecked(true);
		} else {
			lastHolder.switchView.setChecked(false);
		}
		// The listener is built with this bind's position, so a toggle updates the entity this row
		// now shows.
		lastHolder.switchView.setOnSwitchCheckedListener(new NoticeSwitchListener(this, position));
	}

	@Override
	public int getItemCount() {
		return (entities != null) ? entities.size() : 0;
	}

	static class NoticeSettingHolder extends RecyclerView.ViewHolder {
		TextView typeView;
		SwitchButton switchView;

		public NoticeSettingHolder(View itemView) {
			super(itemView);
			typeView = (TextView) itemView.findViewById(R.id.message_type);
			switchView = (SwitchButton) itemView.findViewById(R.id.switch_message);
		}
	}

	/**
	 * Each call sends one save request; the response goes to NoticeConfigCallback, whose methods
	 * do nothing.
	 */
	public void updateSetting(String key, String value) {
		new NoticeConfigSaveRequest().saveNoticeConfig(key, value, new NoticeConfigCallback(this));
	}

}
