/*
 * Lists recommendation records with an image, title, start and end time, city and audit status,
 * and decides per row which status and cancel controls appear. The audit status string drives
 * both: "2" makes the status label open a reason dialog, "0" or "1" offers cancellation, and "5"
 * shows a fixed cancelled label. Taps go through three small listener classes that keep a
 * reference to this adapter. Only cancellation reaches outside code, through the
 * RecommendationActionListener set with setListener.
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

/**
 * 推广记录Adapter
 */

public class RecommendationRecordAdapter extends BaseListAdapter<RecommendationRecordEntity.UserPropLogListBean, RecommendationRecordAdapter.RecommendationViewHolder> {

    /**
     * RecommendationCancelClickListener reads this when a cancel label is tapped, so it must be
     * set before any cancellable row is clicked.
     */
    RecommendationActionListener listener;

    public RecommendationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecommendationViewHolder createHolder(RecyclerHolder holder) {
        return new RecommendationViewHolder(holder);
    }

    @Override
    protected void bindItem(RecommendationViewHolder holder, int position, RecommendationRecordEntity.UserPropLogListBean item) {
        holder.titleView.setText(item.getInfoTitle());
        holder.startView.setText("推荐开始时间 " + item.getStartDate());
        holder.endView.setText("推荐结束时间 " + item.getEndDate());

        GlideLoader.loadWithFade(context, item.getImgUrl(), R.drawable.face_default_ad, holder.imageView);
        // Tapping the thumbnail previews the same image URL in a dialog.
        holder.imageView.setOnClickListener(new RecommendationImageClickListener(this, item));
        holder.statusView.setText(item.getAuditStatusStr());
        // Status "2" turns the label red, shows the reason icon and makes the label open the
        // reason dialog. Other statuses disable the label instead of removing its listener,
        // because a disabled view does not run a listener left over from a recycled row.
        if (item.getAuditStatus().equals("2")) {
            holder.causeIcon.setVisibility(View.VISIBLE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red_color));
            holder.statusView.setEnabled(true);
            holder.statusView.setOnClickListener(new RecommendationReasonClickListener(this, item));
        } else {
            holder.statusView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            holder.causeIcon.setVisibility(View.GONE);
            holder.statusView.setEnabled(false);
        }

        holder.addressView.setText(item.getCityName());
        // Example: status "5" shows a disabled "已取消", and "0" or "1" shows an enabled "取消推荐" wired
        // to cancellation. Any other status, such as "2" or "3", hides the label with INVISIBLE so
        // it still keeps its space.
        if ("5".equals(item.getAuditStatus())) {
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            holder.cancelView.setText("已取消");
            holder.cancelView.setEnabled(false);
        } else if ("0".equals(item.getAuditStatus()) || "1".equals(item.getAuditStatus())) {
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setTextColor(context.getResources().getColor(R.color.back_text_color_selector));
            holder.cancelView.setText("取消推荐");
            holder.cancelView.setEnabled(true);
            holder.cancelView.setOnClickListener(new RecommendationCancelClickListener(this, position, item));
        } else {
            holder.cancelView.setEnabled(false);
            holder.cancelView.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(RecommendationActionListener listener) {
        this.listener = listener;
    }

    public class RecommendationViewHolder extends BaseViewHolder {

        ImageView imageView, causeIcon;
        TextView titleView, startView, endView, addressView, statusView, cancelView;

        public RecommendationViewHolder(RecyclerHolder holder) {
            super(holder);
            imageView = (ImageView) holder.findView(R.id.image_ad);
            titleView = (TextView) holder.findView(R.id.text_title);
            startView = (TextView) holder.findView(R.id.text_start);
            endView = (TextView) holder.findView(R.id.text_end);
            addressView = (TextView) holder.findView(R.id.text_address);
            statusView = (TextView) holder.findView(R.id.text_status);
            causeIcon = (ImageView) holder.findView(R.id.iv_cause);
            cancelView = (TextView) holder.findView(R.id.tv_cancel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommendation_record_item_layout;
    }

    public interface RecommendationActionListener {
        void onCancelClick(View view, int position, RecommendationRecordEntity.UserPropLogListBean listBean);
    }
}
