/*
 * Shows related parties as rows of related_party_item, each with a name, a start-to-end date range
 * and a state label whose text and color come from the party state code. The base adapter calls
 * bindItem for each position after the holder has looked up the three text views.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.entity.RelatPartyListEntity;

public class OtherRelatPartyListAdapter extends BaseRecylerAdapter<RelatPartyListEntity.DataBean, OtherRelatPartyListAdapter.RelatedPartyViewHolder> {

    public OtherRelatPartyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected OtherRelatPartyListAdapter.RelatedPartyViewHolder newViewHolder(ViewFinder viewFinder) {
        return createViewHolder(viewFinder);
    }

    protected OtherRelatPartyListAdapter.RelatedPartyViewHolder createViewHolder(ViewFinder viewFinder) {
        return new OtherRelatPartyListAdapter.RelatedPartyViewHolder(viewFinder);
    }

    @Override
    protected void bindItem(OtherRelatPartyListAdapter.RelatedPartyViewHolder holder, int position, RelatPartyListEntity.DataBean item) {
        holder.titleText.setText(item.getPartyName());

        // Both dates go through CommonUtils.convertDate with the pattern yyyy.MM.dd and are joined
        // by a hyphen, so the row reads as the start date, a hyphen, then the end date in that
        // pattern.
        String startDate = CommonUtils.convertDate(item.getStartDate(), "yyyy.MM.dd");
        String overDate = CommonUtils.convertDate(item.getOverDate(), "yyyy.MM.dd");
        holder.timeText.setText(startDate + "-" + overDate);

        // Putting the literal first keeps a null state from throwing. Codes "0" to "4" use
        // hdb_color_15 and only "5" uses hdb_color_22. Any other code sets neither text nor color,
        // so stateText keeps whatever it last held.
        if ("0".equals(item.getPartyState())) {
            holder.stateText.setText("未开始");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.hdb_color_15));
        } else if ("1".equals(item.getPartyState())) {
            holder.stateText.setText("进行中");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.hdb_color_15));

        } else if ("2".equals(item.getPartyState())) {
            holder.stateText.setText("已结束");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.hdb_color_15));

        } else if ("3".equals(item.getPartyState())) {
            holder.stateText.setText("已售罄");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.hdb_color_15));

        } else if ("4".equals(item.getPartyState())) {
            holder.stateText.setText("已关闭");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.hdb_color_15));

        } else if ("5".equals(item.getPartyState())) {
            holder.stateText.setText("已屏蔽");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.hdb_color_22));

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.related_party_item;
    }

    /**
     * Looks up the state, title and time views once per holder so bindItem can reuse them across
     * recycles.
     */
    public class RelatedPartyViewHolder extends BaseRecylerAdapter.ViewHolder {

        TextView stateText;
        TextView titleText;
        TextView timeText;

        public RelatedPartyViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            stateText = (TextView) viewFinder.findView(R.id.tv_state);
            titleText = (TextView) viewFinder.findView(R.id.tv_title);
            timeText = (TextView) viewFinder.findView(R.id.tv_time);
        }
    }

}
