/*
 * Renders SMS package entries, each with a state label, type and total, remaining count, validity
 * period and an optional remark. The state text sets the colour of the type and count lines, and
 * the remark line collapses when blank.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.DesenoSmsListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 短信套餐列表Adapter
 */

public class SmsListAdapter extends BaseListAdapter<DesenoSmsListEntity, SmsListAdapter.SmsListViewHolder> {

    private Context context2;

    public SmsListAdapter(Context context) {
        super(context);
        context2 = context;
    }


    @Override
    protected SmsListViewHolder createHolder(RecyclerHolder holder) {
        return new SmsListViewHolder(holder);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void bindItem(SmsListViewHolder holder, int position, DesenoSmsListEntity item) {

        holder.overdueView.setText(item.stateText);
        // Only the exact state text "已过期" selects the expired colour for the type and count lines.
        // Both branches set colours, so a recycled row never keeps the previous item's colour.
        if (item.stateText.equals("已过期")) {
            holder.typeView.setTextColor(Color.parseColor("#65717F"));
            holder.countView.setTextColor(Color.parseColor("#65717F"));
        } else {
            holder.typeView.setTextColor(Color.parseColor("#233040"));
            holder.countView.setTextColor(Color.parseColor("#233040"));
        }
        // Example: typeText "A", totalNum 500 and remainNum 120 produce "A-500" and "剩余120条".
        holder.typeView.setText(item.typeText + "-" + item.totalNum);
        holder.countView.setText("剩余" + item.remainNum + "条");

        holder.validityView.setText("有效期:" + item.period);
        // A blank remark collapses the line with GONE so the row shrinks. Otherwise the text is
        // set before the line is shown, so no remark from a recycled row appears.
        if (HudongbaUtils.isNotBlank(item.remark)) {
            holder.presentedView.setText(item.remark);
            holder.presentedView.setVisibility(View.VISIBLE);
        } else {
            holder.presentedView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deseno_smslist_item;
    }

    public class SmsListViewHolder extends BaseViewHolder {
        TextView typeView, countView, validityView, overdueView, presentedView;

        public SmsListViewHolder(RecyclerHolder holder) {
            super(holder);
            typeView = (TextView) holder.findView(R.id.sms_type);
            countView = (TextView) holder.findView(R.id.sms_count);
            validityView = (TextView) holder.findView(R.id.validity_time);
            overdueView = (TextView) holder.findView(R.id.sms_overdue);
            presentedView = (TextView) holder.findView(R.id.presented);

        }
    }

}
