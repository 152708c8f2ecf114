/*
 * Lists recommendation card records on the base package's two-parameter BaseListAdapter, with
 * RecyclerHolder-based holders. Each row shows a title, "推荐时间" followed by the start date, and a
 * poster loaded through GlideLoader. A status badge is chosen from getAuditStatus, and records in
 * status "0" or "1" also get a cancel action. Taps on that action are reported through the
 * ItemClickListener registered with setItemClickListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class CardUsedRecordAdapter extends BaseListAdapter<RecommendationRecordEntity.UserPropLogListBean, BaseListAdapter.BaseViewHolder> {
	ItemClickListener listener;
	private String title = "";

	public CardUsedRecordAdapter(Context context, String title) {
		super(context);
		this.title = title;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_card_used_record_layout;
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return createViewHolder(holder);
	}

	@Override
	protected void bindItem(BaseViewHolder holder, int position, RecommendationRecordEntity.UserPropLogListBean item) {
		// The cast holds because createViewHolder is declared to return this ViewHolder.
		bindRecord((ViewHolder) holder, position, item);
	}

	protected ViewHolder createViewHolder(RecyclerHolder holder) {
		return new ViewHolder(holder);
	}

	protected void bindRecord(final ViewHolder holder, final int position, final RecommendationRecordEntity.UserPropLogListBean bean) {
		holder.titleText.setText(bean.getInfoTitle());
		holder.timeText.setText("推荐时间 " + bean.getStartDate());
		GlideLoader.loadImage(context, bean.getPosterImage(), holder.posterImage);

		// 审核中或待上线时可取消推荐
		if ("0".equals(bean.getAuditStatus()) || "1".equals(bean.getAuditStatus())
				) {
			holder.cancelText.setVisibility(View.VISIBLE);
			holder.cancelText.setEnabled(true);
			// The lambda reads listener when tapped, not when bound. The position and bean it
			// passes are the ones captured at bind time, so they match the row only until the
			// items shift without a rebind.
			holder.cancelText.setOnClickListener(v -> listener.onItemClick(v, position, bean));
		} else {
			// Disabling as well as hiding resets a recycled row that previously showed an active
			// cancel action.
			holder.cancelText.setEnabled(false);
			holder.cancelText.setVisibility(View.GONE);
		}

		// 推荐状态显示 0、审核中 1、待上线 2、未通过 3、已上线 4 、已推荐 5 、已取消  -1 、已使用
		holder.stateText.setVisibility(View.VISIBLE);
		// "1" gets one background, "5" another and every other listed status a third. Any value
		// outside the seven, null included, hides the badge. The visibility call above re-shows a
		// badge that a recycled row had hidden.
		if ("0".equals(bean.getAuditStatus())) {
			holder.stateText.setText("审核中");
			holder.stateText.setBackgroundResource(R.drawable.bg_ee0a24_50r);
		} else if ("1".equals(bean.getAuditStatus())) {
			holder.stateText.setText("待上线");
			holder.stateText.setBackgroundResource(R.drawable.bg_ed6a0c_50r);
		} else if ("2".equals(bean.getAuditStatus())) {
			holder.stateText.setText("未通过");
			holder.stateText.setBackgroundResource(R.drawable.bg_ee0a24_50r);
		} else if ("3".equals(bean.getAuditStatus())) {
			holder.stateText.setText("已上线");
			holder.stateText.setBackgroundResource(R.drawable.bg_ee0a24_50r);
		} else if ("4".equals(bean.getAuditStatus())) {
			holder.stateText.setText("已推荐");
			holder.stateText.setBackgroundResource(R.drawable.bg_ee0a24_50r);
		} else if ("5".equals(bean.getAuditStatus())) {
			holder.stateText.setText("已取消");
			holder.stateText.setBackgroundResource(R.drawable.bg_c0c4cc_50r);
		} else if ("-1".equals(bean.getAuditStatus())) {
			holder.stateText.setText("已使用");
			holder.stateText.setBackgroundResource(R.drawable.bg_ee0a24_50r);
		} else {
			holder.stateText.setVisibility(View.GONE);
		}
	}

	public class ViewHolder extends BaseViewHolder {
		TextView titleText;
		ImageView posterImage;
		TextView stateText;
		TextView timeText;
		TextView addressText;
		TextView cancelText;

		public ViewHolder(RecyclerHolder holder) {
			super(holder);
			titleText = (TextView) holder.findView(R.id.text_title);
			posterImage = (ImageView) holder.findView(R.id.iv_poster);
			stateText = (TextView) holder.findView(R.id.tv_state);
			timeText = (TextView) holder.findView(R.id.tv_time);
			addressText = (TextView) holder.findView(R.id.text_address);
			cancelText = (TextView) holder.findView(R.id.tv_cancel);
		}
	}

	public interface ItemClickListener {
		/**
		 * Receives the tapped cancel view, the row position captured at bind time and that row's
		 * record.
		 */
		void onItemClick(View v, int position, RecommendationRecordEntity.UserPropLogListBean bean);
	}

	/**
	 * Receives taps on a row's cancel action; it must be set before the first tap.
	 */
	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
