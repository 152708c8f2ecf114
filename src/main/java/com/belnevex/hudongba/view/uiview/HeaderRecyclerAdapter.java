/*
 * Wraps another RecyclerView adapter and appends footer views after its items. Positions below the
 * inner item count go to the inner adapter unchanged; positions from that count on are footers,
 * each with its own view type and a holder wrapping the footer view itself. Changes from the inner
 * adapter are relayed with the same positions, which stay valid because footers only follow inner
 * items. In a grid, footers span the whole row.
 */
package com.belnevex.hudongba.view.uiview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包一层别的 Adapter，在它的条目后面接上底部 View；底部在网格里占满一行。
 * 内层 Adapter 的变动都按整表刷新转给 RecyclerView。
 */
public class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 底部条目的 viewType 从这里往上数，避开内层 Adapter 常用的小数值。 */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    /**
     * Raw type so holders of any adapter can be passed through; those calls are unchecked.
     */
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> footerViews = new ArrayList<>();

    public HeaderRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are relayed as a full refresh, not as a single move.
                notifyDataSetChanged();
            }
        });
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        // A full refresh, since the new footer changes the item count.
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        return position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // With 5 inner items and 2 footers, position 6 is the second footer and gets type
            // TYPE_FOOTER_BASE + 1.
            return TYPE_FOOTER_BASE + (position - innerAdapter.getItemCount());
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inner view types from TYPE_FOOTER_BASE up to that plus the footer count would be taken
        // for footers here.
        int footerIndex = viewType - TYPE_FOOTER_BASE;
        if (footerIndex >= 0 && footerIndex < footerViews.size()) {
            View footer = footerViews.get(footerIndex);
            // A view can have only one parent, so the footer is removed from any previous one
            // before RecyclerView takes it.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // RecyclerView needs RecyclerView.LayoutParams on its children, so other params are
            // replaced with full width and wrapped height.
            if (!(footer.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders show their view as given and need no binding.
        if (!isFooter(position)) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager must be set before the adapter is attached; a grid set later keeps
        // its own span lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The existing lookup is kept so inner items keep their span sizes; footers take all
            // spanCount columns.
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : itemLookup.getSpanSize(position);
                }
            });
        }
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }
}
