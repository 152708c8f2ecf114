/*
 * Shows place search results in a RecyclerView, one row per entry with its name as the title and
 * its address below it, and passes row taps to an OnPoiClickListener with the position and the
 * entry. setPoiList only swaps the stored reference, so the caller must notify the adapter after
 * changing the data. A list must also be set before the RecyclerView first asks for the item
 * count.
 */
package com.belnevex.pro.hudongba.activity.marketing.gaodemap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class SearchPoiAdapter extends RecyclerView.Adapter<SearchPoiAdapter.PoiViewHolder> {
    private Context context;
    private List<GaodeSearchEntity> poiList;
    private OnPoiClickListener listener;

    public SearchPoiAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    public void setPoiList(List<GaodeSearchEntity> poiList) {
        this.poiList = poiList;
    }

    @NonNull
    @Override
    public SearchPoiAdapter.PoiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_poi_item, null);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPoiAdapter.PoiViewHolder viewholder, int i) {
        viewholder.titleView.setText(poiList.get(i).name);
        viewholder.contentView.setText(poiList.get(i).address);
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setPoiList has not yet been given a list.
        return poiList.size();
    }

    public class PoiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView contentView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.poi_item_title);
            contentView = (TextView) itemView.findViewById(R.id.poi_item_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION for a holder that was removed or whose
                // position is not yet known. Such taps, like taps on an empty list, are dropped.
                if (position == RecyclerView.NO_POSITION || poiList.size() == 0)
                    return;
                listener.onPoiClick(view, position, poiList.get(position));
            }
        }
    }

    /**
     * Callback for a tapped row; entity is the list element at that position.
     */
    public interface OnPoiClickListener{
       void onPoiClick(View v, int position, GaodeSearchEntity entity);
    }
}
