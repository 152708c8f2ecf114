/*
 * Draws an audit progress timeline, one AuditScheduleEntity per row with a description, a date, a
 * step icon and a connecting line. bindSchedule picks the highlighted or dimmed style from
 * auditState. It reads the adapter's items list to find the last row, where the line is hidden so
 * the timeline ends there.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.AuditScheduleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseHolderAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class AuditScheduleAdapter extends BaseHolderAdapter<AuditScheduleEntity> {

	public AuditScheduleAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_audit_schedule;
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return createViewHolder(holder);
	}

	@Override
	protected void bindHolder(BaseViewHolder holder, int position, AuditScheduleEntity item) {
		bindSchedule((ViewHolder) holder, position, item);
	}

	protected ViewHolder createViewHolder(RecyclerHolder holder) {
		return new ViewHolder(holder);
	}

	protected void bindSchedule(ViewHolder holder, int position, AuditScheduleEntity entity) {
		holder.descText.setText(entity.auditDesc);
		holder.timeText.setText(entity.auditDate);

		// Only auditState "1" gets the highlighted icon, a blue line and a blue description; every
		// other value, null included, gets the dimmed icon and theme_color_four throughout.
		if ("1".equals(entity.auditState)) {
			holder.iconImage.setImageResource(R.drawable.icon_audit_progress_one);
			holder.lineView.setBackgroundResource(R.color.color_0099e9);
			holder.descText.setTextColor(context.getResources().getColor(R.color.color_0099e9));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.theme_color_three));
		} else {
			holder.iconImage.setImageResource(R.drawable.icon_audit_progress_two);
			holder.lineView.setBackgroundResource(R.color.theme_color_four);
			holder.descText.setTextColor(context.getResources().getColor(R.color.theme_color_four));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.theme_color_four));
		}

		// With 3 items, position 2 hides the line and positions 0 and 1 show it. INVISIBLE keeps
		// the line's space in the layout, and both branches set visibility because rows are
		// recycled.
		if (position == items.size() -1) {
			holder.lineView.setVisibility(View.INVISIBLE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder extends BaseViewHolder {
		TextView descText;
		TextView timeText;
		ImageView iconImage;
		/**
		 * This ImageView draws the line through its background colour, set in the branches above,
		 * not through an image.
		 */
		ImageView lineView;

		public ViewHolder(RecyclerHolder holder) {
			super(holder);
			descText = (TextView) holder.findView(R.id.tv_desc);
			timeText = (TextView) holder.findView(R.id.tv_time);
			iconImage = (ImageView) holder.findView(R.id.image);
			lineView = (ImageView) holder.findView(R.id.view);
		}
	}

}
