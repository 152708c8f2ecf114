package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.holder.Default1Holder;
import com.belnevex.hudongba.adapter.holder.Default4Holder;
import com.belnevex.hudongba.adapter.holder.TextHolder;
import com.belnevex.hudongba.base.BaseRecylerModelAdapter;
import com.belnevex.hudongba.base.BaseViewHolder2;

/**
 * A list of unread-push items whose row layout depends on each item's itemType.
 */
public class PushNotReadAdapter extends BaseRecylerModelAdapter{

    public PushNotReadAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder2<HomeDataEntity> createHolder(ViewGroup parent, int viewType) {
        // itemType 1 uses Default4Holder and 2 uses a text row. Any other value, including 0,
        // falls back to Default1Holder.
        if (viewType == 1) {
            return new Default4Holder(context, inflateView(R.layout.layout_list_item_default4, parent), parent);
        } else if (viewType == 2){
            return new TextHolder(context, inflateView(R.layout.layout_textview, parent), parent);
        } else {
            return new Default1Holder(context, inflateView(R.layout.layout_list_item_default1, parent), parent);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The holder is chosen from the item's own itemType, so every item must carry one of the
        // values handled above.
        return items.get(position).itemType;
    }
    /**
     * Each id is followed by a comma, so ids a and b give "a,b," and an empty list gives "".
     */
    public String getInfoIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append(items.get(i).infoId36).append(",");
        }
        return builder.toString();
    }
}
