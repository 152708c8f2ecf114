/*
 * Keeps the channel row's SeekBar in step with the horizontal scroll of its RecyclerView, so the
 * SeekBar works as a scroll indicator. On each scroll callback it reads the extent, range and
 * offset from the recycler, maps them onto the SeekBar's max and progress, and sizes the thumb by
 * item count.
 */
package com.belnevex.hudongba.home.recommend;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;

import java.util.List;

class ChannelScrollListener extends RecyclerView.OnScrollListener {
    private final HomeChannelHolder holder;
    private final List one;
    private final List entities;

    ChannelScrollListener(HomeChannelHolder holder, List one, List entities) {
        this.holder = holder;
        this.one = one;
        this.entities = entities;
    }

    /**
     * SeekBar.getThumb, used below, needs API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 可见区域的宽度
        int extent = holder.channelRecycler.computeHorizontalScrollExtent();
        // 该方法是控制着整个滑动范围的计算
        int range = holder.channelRecycler.computeHorizontalScrollRange();
        // 当前滑动到的水平偏移量
        int offset = holder.channelRecycler.computeHorizontalScrollOffset();
        // Max is range minus extent, the furthest offset that can be reached, so progress equal to
        // the offset puts the thumb at the end exactly when the list is scrolled to its end; e.g.
        // range 2000 and extent 1080 give max 920, and offset 460 puts the thumb halfway.
        GradientDrawable drawable = (GradientDrawable) holder.indicator.getThumb();
        // The thumb is the visible width split by item count and 7 px high; e.g. extent 1080 with
        // 12 entities gives 90. The merged list holds the same items as entities, so this guard
        // also keeps the division away from an empty list.
        if (one.size() > 0) {
            drawable.setSize(extent / entities.size(), 7);
        }
        //设置进度的最大值
        holder.indicator.setMax(range - extent);
        //设置进度值
        // Also a callback with no horizontal movement keeps the thumb at the current offset.
        holder.indicator.setProgress(offset);

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }
}
