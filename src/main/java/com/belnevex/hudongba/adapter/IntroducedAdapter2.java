/*
 * Renders each IntroducedEntity as a single text view within the BaseListAdapter flow:
 * createHolder wraps the RecyclerHolder in an IntroducedHolder, and bindItem casts it back and
 * calls bindIntroduced. The text is applyDetail. It may be followed by a clickable prompt or by a
 * highlighted vipRight, chosen from an organizer VIP level read from the cache.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.IntroducedEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HighlightUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

public class IntroducedAdapter2 extends BaseListAdapter<IntroducedEntity, BaseListAdapter.BaseViewHolder> {

    public IntroducedAdapter2(Context context) {
        super(context);
    }

    @Override
    protected IntroducedHolder createHolder(RecyclerHolder viewHolder) {
        return new IntroducedHolder(viewHolder);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, IntroducedEntity item) {
        bindIntroduced((IntroducedHolder) holder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_statement;
    }

    /**
     * Overwritten from the cache at the start of every bindIntroduced call, so each row uses the
     * level stored at the time it is bound.
     */
    private int vipType = 0;

    class IntroducedHolder extends BaseViewHolder {

        TextView contentView;

        public IntroducedHolder(RecyclerHolder holder) {
            super(holder);
            contentView = (TextView) holder.findView(R.id.tv_text_content);
        }
    }

    protected void bindIntroduced(IntroducedHolder holder, int position, IntroducedEntity entity) {
        // A missing cache entry gives 0, which falls into the vipType <= 1 branch below.
        vipType = CacheUtil.getInt(context, "organizerVipType", 0);

        if (!HudongbaUtils.isNullOrEmpty(entity.vipRight)) {
            // For levels 0 and 1, the configured copywriter text plus a trailing space is appended
            // after applyDetail, and only that text is made clickable to onApplyClick. Higher
            // levels get vipRight appended and highlighted in a fixed color.
            if (vipType <= 1) {
                String destStr = CopywriterConfig.getCopywriter(CopywriterConfig.clickFreeAuthCopy);
                HudongbaUtils.setClickableSpan(context, holder.contentView, entity.applyDetail + (destStr + " "),
                        destStr, view -> onApplyClick(view));
            } else {
                HighlightUtils.highlightText(holder.contentView, entity.applyDetail + (entity.vipRight), entity.vipRight, Color.parseColor("#cd9b54"));
            }
        } else {
            holder.contentView.setText(entity.applyDetail);
        }
    }

    /**
     * Records the pay_apply_free event before opening the red-packet dialog.
     */
    private void onApplyClick(View v) {
        StatisticsUtils.recordEvent("pay_apply_free");
        DialogUtils.showRedPacket(context, 5);

    }
}
