/*
 * Binds registration entries into recycler rows showing poster, title, start and end dates,
 * location and a details button. A blank date falls back to a "--" placeholder after its label.
 * Taps on the button go through RegistrationItemClickListener to the RegistrationClickListener
 * given to setItemClickListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 类描述：报名签到列表数据适配器
 */

public class RegistrationListAdapter extends BaseListAdapter<RegistrationListEntity, RegistrationListAdapter.RegistrationViewHolder> {

	/**
	 * Read by RegistrationItemClickListener at click time, so it may be set after binding but
	 * before the first tap.
	 */
	RegistrationClickListener listener;

	public RegistrationListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.choose_activity_item_layout;
	}

	@Override
	protected RegistrationViewHolder createHolder(RecyclerHolder itemView) {
		return new RegistrationViewHolder(itemView);
	}

	@Override
	protected void bindItem(RegistrationViewHolder holder, int position, RegistrationListEntity model) {
		//派对列表图片
		GlideLoader.loadWithFade(context, model.posterImage, R.drawable.face_default_liebiao, holder.posterView);
		holder.titleView.setText(model.title);
		// isNotBlank chooses between the date and the placeholder. For example, an empty startDate
		// shows the start label followed by "--".
		if (HudongbaUtils.isNotBlank(model.startDate)) {
			holder.startView.setText("开始：" + model.startDate);
		} else {
			holder.startView.setText("开始：--");
		}
		if (HudongbaUtils.isNotBlank(model.overDate)) {
			holder.endView.setText("结束：" + model.overDate);
		} else {
			holder.endView.setText("结束：--");
		}

		holder.addressView.setText("地点：" + model.location);
		// A new listener on each bind captures this row's position and entity, so recycled views
		// report the right item.
		holder.detailsButton.setOnClickListener(new RegistrationItemClickListener(this, position, model));
	}

	/**
	 * Holds views that are looked up once per created row.
	 */
	public class RegistrationViewHolder extends BaseListAdapter.BaseViewHolder {

		public RegistrationViewHolder(RecyclerHolder itemView) {
			super(itemView);
			posterView = (ImageView) itemView.findView(R.id.image_activity);
			// 标题
			titleView = (TextView) itemView.findView(R.id.text_title);
			// 开始时间
			startView = (TextView) itemView.findView(R.id.text_start);
			// 进入按钮
			detailsButton = (TextView) itemView.findView(R.id.tv_goto);
			// 状态
			stateView = (TextView) itemView.findView(R.id.tv_state);
			// 结束时间
			endView = (TextView) itemView.findView(R.id.text_end);
			// 地址
			addressView = (TextView) itemView.findView(R.id.text_address);
		}

		ImageView posterView;
		TextView titleView;
		TextView startView;
		TextView endView;
		TextView addressView;
		TextView detailsButton;
		TextView stateView;
	}

	/**
	 * 进入详情点击事件
	 */
	public void setItemClickListener(RegistrationClickListener clickListener) {
		this.listener = clickListener;
	}

	/**
	 * item点击事件
	 */
	public interface RegistrationClickListener {
		void onItemClick(View v, int position, RegistrationListEntity entity);
	}
}
