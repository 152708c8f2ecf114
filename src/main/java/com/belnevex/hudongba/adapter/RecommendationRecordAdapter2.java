/*
 * Binds recommendation records into rows showing a title, start and end times, a city and a cancel
 * control whose state follows the record's audit status. The type string given at construction
 * picks one of two address layouts for every row. When an enabled cancel control is tapped, a
 * CancelClickListener reports the position and entity through OnCancelClickListener, which the
 * host installs with setListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.RecommendationRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class RecommendationRecordAdapter2 extends BaseListAdapter<RecommendationRecordEntity.UserPropLogListBean, RecommendationRecordAdapter2.RecommendationViewHolder> {

    /**
     * Package-private so CancelClickListener can read it on each tap; it stays null until
     * setListener is called.
     */
    OnCancelClickListener listener;

    /**
     * Fixed for the adapter's lifetime by the constructor; bindItem calls type.equals, so a null
     * type makes every bind throw.
     */
    private String type = "";

    public RecommendationRecordAdapter2(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommendation_record_item_layout2;
    }

    @Override
    protected RecommendationViewHolder createHolder(RecyclerHolder holder) {
        return new RecommendationViewHolder(holder);
    }

    @Override
    protected void bindItem(RecommendationViewHolder holder, int position, RecommendationRecordEntity.UserPropLogListBean entity) {
        holder.titleView.setText(entity.getInfoTitle());
        holder.startView.setText("推荐开始时间 " + entity.getStartDate());
        holder.endView.setText("推荐结束时间 " + entity.getEndDate());
        // Type "1001" shows only the first address row with the city. Any other type shows the
        // second row with the city plus the tag name in typeView.
        if (type.equals("1001")){
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.address2Layout.setVisibility(View.GONE);
            holder.addressView.setText(entity.getCityName());
        }else {
            holder.addressLayout.setVisibility(View.GONE);
            holder.address2Layout.setVisibility(View.VISIBLE);
            holder.address2View.setText(entity.getCityName());
            holder.typeView.setText(entity.getTagName());
        }

        // Status "5" shows a disabled "已取消" label, and "0" or "1" shows an enabled "取消推荐" button.
        // Any other status, including null, leaves the control invisible. The constant comes first
        // in each comparison, so a null status falls through to the hidden branch.
        if ("5".equals(entity.getAuditStatus())) {
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            holder.cancelView.setText("已取消");
            holder.cancelView.setEnabled(false);
        } else if ("0".equals(entity.getAuditStatus()) || "1".equals(entity.getAuditStatus())) {
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.cancelView.setTextColor(context.getResources().getColor(R.color.back_text_color_selector));
            holder.cancelView.setText("取消推荐");
            holder.cancelView.setEnabled(true);
            // The listener captures the position at bind time, so if rows shift without a rebind,
            // the reported position is the one from the last bind.
            holder.cancelView.setOnClickListener(new CancelClickListener(this, position, entity));
        } else {
            holder.cancelView.setEnabled(false);
            holder.cancelView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds a single listener; rows already bound pick up a replacement because
     * CancelClickListener reads the field on every tap.
     */
    public void setListener(OnCancelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the tapped view, the row position and the record whose cancel control
     * was pressed.
     */
    public interface OnCancelClickListener {
        void onCancelClick(View v, int position, RecommendationRecordEntity.UserPropLogListBean bean);
    }

    public class RecommendationViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView startView;
        TextView endView;
        TextView addressView;
        TextView address2View;
        TextView cancelView;
        TextView typeView;
        LinearLayout addressLayout;
        LinearLayout address2Layout;

        public RecommendationViewHolder(RecyclerHolder holder) {
            super(holder);
            titleView = holder.findView(R.id.text_title);
            startView = holder.findView(R.id.text_start);
            endView = holder.findView(R.id.text_end);
            addressView = holder.findView(R.id.text_address);
            address2View = holder.findView(R.id.text_address2);
            typeView = holder.findView(R.id.text_type);
            addressLayout = holder.findView(R.id.ll_1);
            address2Layout = holder.findView(R.id.ll_2);
            cancelView = holder.findView(R.id.tv_cancel);
        }
    }
}
