/*
 * Shows recommendation records in rows of recommendation_record_item_layout, each
 * UserPropLogListBean giving title, start and end dates, ad image, audit status and city. The
 * audit status code drives two things: "2" makes the status red with a cause icon and a tap that
 * opens the reason dialog, and "0" or "1" enable a cancel button whose tap goes to the
 * RecordActionListener. setActionListener must be called before such a tap, since the click
 * handler calls the listener without a null check.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class DrillCardRecordAdapter extends BaseRecylerAdapter {
    /**
     * Receives cancel taps; assigned only through setActionListener.
     */
    private RecordActionListener actionListener;

    public DrillCardRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object t) {
        bindRecord((RecordViewHolder) holder, position, (RecommendationRecordEntity.UserPropLogListBean) t);
    }

    protected RecordViewHolder createViewHolder(ViewFinder viewFinder) {
        return new RecordViewHolder(viewFinder);
    }

    /**
     * position and record are final so the click listeners made below can capture them.
     */
    protected void bindRecord(RecordViewHolder holder, final int position, final RecommendationRecordEntity.UserPropLogListBean record) {
        holder.title.setText(record.getInfoTitle());
        holder.startTime.setText("推荐开始时间 " + record.getStartDate());
        holder.endTime.setText("推荐结束时间 " + record.getEndDate());
        GlideLoader.loadWithFade(context, record.getImgUrl(), R.drawable.face_default_ad, holder.adImage);
        // Tapping the ad image previews the same URL in a dialog.
        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showImagePreview(context, record.getImgUrl());
            }
        });
        holder.status.setText(record.getAuditStatusStr());
        // getAuditStatus must be non-null here since equals is called on it; code "2" gets a red,
        // enabled status whose tap shows the reason in a one-button dialog.
        if (record.getAuditStatus().equals("2")) {
            holder.causeIcon.setVisibility(View.VISIBLE);
            holder.status.setTextColor(context.getResources().getColor(R.color.red_color));
            holder.status.setEnabled(true);
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showNoTitleOneButtonDialog(context, (CharSequence) record.getReason(), "我知道了", Gravity.CENTER, null);
                }
            });
        } else {
            // Other codes disable the status rather than clear its listener; a disabled view does
            // not fire the listener a recycled row may still carry.
            holder.status.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            holder.causeIcon.setVisibility(View.GONE);
            holder.status.setEnabled(false);
        }
        holder.address.setText(record.getCityName());

        // "5" shows a disabled "已取消" label, "0" or "1" an enabled "取消推荐" button, and any other
        // code hides the button.
        if ("5".equals(record.getAuditStatus())) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            holder.cancelButton.setText("已取消");
            holder.cancelButton.setEnabled(false);
        } else if ("0".equals(record.getAuditStatus()) || "1".equals(record.getAuditStatus())) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setTextColor(context.getResources().getColor(R.color.back_text_color_selector));
            holder.cancelButton.setText("取消推荐");
            holder.cancelButton.setEnabled(true);
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onItemAction(v, position, record);
                }
            });
        } else {
            // Disabled as well as hidden so a listener left from an earlier bind cannot fire;
            // INVISIBLE keeps the button's space in the row layout.
            holder.cancelButton.setEnabled(false);
            holder.cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommendation_record_item_layout;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return createViewHolder(finder);
    }
    
    public void setActionListener(RecordActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    /**
     * Callback for the cancel button, given the tapped view, the row position and that row's
     * record.
     */
    public interface RecordActionListener {
        void onItemAction(View v, int position, RecommendationRecordEntity.UserPropLogListBean record);
    }

    public class RecordViewHolder extends ViewHolder {
        ImageView adImage;
        TextView title;
        TextView startTime;
        TextView endTime;
        TextView address;
        TextView status;
        ImageView causeIcon;
        TextView cancelButton; //取消按钮

        public RecordViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            adImage = (ImageView) viewFinder.findView(R.id.image_ad);
            title = (TextView) viewFinder.findView(R.id.text_title);
            startTime = (TextView) viewFinder.findView(R.id.text_start);
            endTime = (TextView) viewFinder.findView(R.id.text_end);
            address = (TextView) viewFinder.findView(R.id.text_address);
            status = (TextView) viewFinder.findView(R.id.text_status);
            causeIcon = (ImageView) viewFinder.findView(R.id.iv_cause);
            cancelButton = (TextView) viewFinder.findView(R.id.tv_cancel);
        }
    }
}
