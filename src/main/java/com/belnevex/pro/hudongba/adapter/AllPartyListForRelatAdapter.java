/*
 * Binds each related-party entry into a row of related_party_chose_item, showing the party name
 * and a state label. The base adapter creates rows through newViewHolder and passes each item as
 * an Object to bindItem. bindItem casts the holder and the item to this adapter's own types, then
 * fills the two text views.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.pro.hudongba.entity.AllPartyListForRelatEntity;

public class AllPartyListForRelatAdapter extends BaseRecylerAdapter {
    public AllPartyListForRelatAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder viewFinder) {
        return createHolder(viewFinder);
    }

    protected RelatedPartyHolder createHolder(ViewFinder viewFinder) {
        return new RelatedPartyHolder(viewFinder);
    }

    @Override
    protected void bindItem(BaseRecylerAdapter.ViewHolder holder, int position, Object data) {
        // The casts assume the base adapter holds only AllPartyListForRelatEntity.DataBean items,
        // and any other type throws ClassCastException.
        bindItem((RelatedPartyHolder) holder, position,(AllPartyListForRelatEntity.DataBean)data);
    }

    protected void bindItem(RelatedPartyHolder holder, int position, AllPartyListForRelatEntity.DataBean item) {
        holder.titleText.setText(item.getPartyName());
        // Codes "0" to "3" each map to one label. Any other code, null included, leaves stateText
        // unchanged, so a recycled row keeps its previous item's label.
        if("0".equals(item.getPartyState())){
            holder.stateText.setText("未开始");
        }else if("1".equals(item.getPartyState())){
            holder.stateText.setText("进行中");
        }else if("2".equals(item.getPartyState())){
            holder.stateText.setText("已结束");
        }else if("3".equals(item.getPartyState())){
            holder.stateText.setText("已售罄");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.related_party_chose_item;
    }

    public class RelatedPartyHolder extends BaseRecylerAdapter.ViewHolder {
        TextView titleText, stateText;

        public RelatedPartyHolder(ViewFinder finder) {
            super(finder);
            stateText = (TextView) finder.findView(R.id.tv_state);
            titleText = (TextView) finder.findView(R.id.tv_title);
        }
    }
}
