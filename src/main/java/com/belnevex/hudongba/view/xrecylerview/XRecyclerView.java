/*
 * Wraps the caller's adapter in an inner adapter that adds rows around the caller's items: a
 * pull-to-refresh header, any added header views, an optional empty hint and a load-more footer.
 * Every outer position is therefore the caller's position plus getHeaderCount(). Touch handling
 * passes vertical drags to the refresh header while that header is attached, and calls onRefresh
 * when the header accepts a release. When scrolling goes idle with the last position visible,
 * onLoadMore is called and isLoadingData is set, which blocks further calls until
 * loadMoreComplete, loadMoreError or setNoMore clears it. An observer forwards the caller
 * adapter's change notifications, and grid and staggered layouts are made to give the fixed rows
 * the full width.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新头、头部 View 和加载更多尾部的 RecyclerView。
 * <p>
 * 列表的位置依次是：刷新头（位置 0）、addHeaderView 加入的头部、adapter 的条目（没有条目时是 setEmptyHint 的提示）、尾部。
 * adapter 的 notifyItemChanged 等按原位置转给列表，所以 adapter 自己加上 getHeaderCount()。
 * 下拉超过刷新头高度后松手调用 onRefresh；滚到底停下时调用 onLoadMore，直到
 * loadMoreComplete / loadMoreError / setNoMore 结束这次加载。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * View types for the fixed rows, tested in onCreateViewHolder before the caller's adapter is
     * asked. Added header k (0-based) gets HEADER_INIT_INDEX + k, so the caller's own view types
     * must avoid these values and that range.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final int TYPE_EMPTY = 9999;
    /**
     * The finger's movement is divided by this before it reaches the header, so a 30px drag moves
     * the header 10px.
     */
    private static final float DRAG_RATE = 3;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set just before onLoadMore is called and cleared by loadMoreComplete, loadMoreError and
     * setNoMore; while it is true, onScrollStateChanged will not call onLoadMore again.
     */
    private boolean isLoadingData = false;
    /**
     * While true, reaching the bottom triggers no load; refreshComplete and reset set it back to
     * false.
     */
    private boolean isNoMore = false;

    private final List<View> headerViews = new ArrayList<>();
    /**
     * Always sits at outer position 0, even when pull refresh is off. It is cast to View in
     * onCreateViewHolder and isOnTop, so createRefreshHeader must return a View.
     */
    private final RefreshHeader refreshHeader;
    private View footView;
    private View emptyView;
    private WrapAdapter wrapAdapter;
    private XRecyclerListener loadingListener;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Registered on the caller's adapter in setAdapter and unregistered when the adapter is
     * replaced.
     */
    private final AdapterDataObserver dataObserver = new DataObserver();
    /**
     * fullSpanLookup is the wrapper this view last installed on a grid, and fullSpanInner is the
     * lookup that wrapper delegates to. Together they let a later setFullSpan wrap the caller's
     * lookup again instead of nesting a wrapper inside a wrapper.
     */
    private GridLayoutManager.SpanSizeLookup fullSpanLookup;
    private GridLayoutManager.SpanSizeLookup fullSpanInner;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // createRefreshHeader runs inside the superclass chain's constructor, before any subclass
        // field initializers, so an override must not depend on its own fields.
        refreshHeader = createRefreshHeader(context);
        LoadingMoreFooter footer = new LoadingMoreFooter(context);
        // Retry from the footer calls onLoadMore directly. It sets isLoadingData first, so an idle
        // scroll during the retried load does not start a second one.
        footer.setOnRetryListener(new XRecyclerListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                if (loadingListener != null) {
                    isLoadingData = true;
                    loadingListener.onLoadMore();
                }
            }
        });
        // The footer stays hidden until setFootState gives it a state.
        footer.setVisibility(GONE);
        footView = footer;
    }

    /**
     * 刷新头；子类可换成别的样式。
     */
    protected RefreshHeader createRefreshHeader(Context context) {
        return new ArrowRefreshHeader(context);
    }

    public void setLoadingListener(XRecyclerListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * 关闭后不再在底部加载更多，尾部也不占位置。
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning loading off puts the footer into the done state, and hasFooter() now returns
        // false, so the refresh below drops the footer row.
        if (!enabled) {
            setFootState(LoadingMoreFooter.STATE_DONE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        // A new header shifts every later position by one, so the whole list is refreshed.
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public List<View> getHeaderViews() {
        return headerViews;
    }

    /**
     * adapter 条目前面的位置数：刷新头加上 addHeaderView 加入的头部。
     */
    public int getHeaderCount() {
        // The +1 is the refresh header, which always holds position 0. Example: with two added
        // headers, the caller's item 0 is at outer position 3.
        return headerViews.size() + 1;
    }

    /**
     * 用自己的 View 作尾部；不是 LoadingMoreFooter 时，加载中显示、加载完隐藏、没有更多时显示。
     */
    public void setFootView(View view) {
        footView = view;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public View getFootView() {
        return footView;
    }

    /**
     * adapter 没有条目时在头部之后显示的提示：标题（为空时不显示）和下面的说明文字。
     */
    public void setEmptyHint(String title, String text) {
        LinearLayout hint = new LinearLayout(getContext());
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setGravity(Gravity.CENTER);
        // Vertical padding is 40dp and horizontal padding is 20dp; at density 2 that is 80px above
        // and below and 40px at the sides.
        int padding = (int) (getResources().getDisplayMetrics().density * 40);
        hint.setPadding(padding / 2, padding, padding / 2, padding);
        hint.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A title that is null, empty or only whitespace gets no TextView.
        if (title != null && title.trim().length() > 0) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setGravity(Gravity.CENTER);
            hint.addView(titleView);
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(13);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        hint.addView(textView);
        // The hint only becomes a row while the caller's adapter has zero items, at the position
        // right after the headers.
        emptyView = hint;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** 下拉刷新结束，收起刷新头。 */
    public void refreshComplete() {
        refreshHeader.updateRefreshTime();
        // Besides updating the header, this clears isLoadingData and isNoMore and sets the footer
        // back to done, so loading more works again after a refresh.
        setNoMore(false);
    }

    /** 这次加载更多结束。 */
    public void loadMoreComplete() {
        isLoadingData = false;
        setFootState(LoadingMoreFooter.STATE_DONE);
    }

    /** 加载更多失败：尾部显示错误，点击重试。 */
    public void loadMoreError() {
        isLoadingData = false;
        setFootState(LoadingMoreFooter.STATE_ERROR);
    }

    /** true 时尾部显示没有更多，滚到底也不再加载。 */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        // The footer shows no-more while the flag is true and goes back to done when it is false.
        setFootState(noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_DONE);
    }

    /**
     * Each of the three calls leaves isLoadingData false; afterwards isNoMore is false and the
     * footer is in the done state.
     */
    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    /** 显示刷新中并调用 onRefresh。 */
    public void refresh() {
        // Does nothing, not even a header state change, when pull refresh is off or no listener is
        // set.
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            loadingListener.onRefresh();
        }
    }

    /**
     * Does nothing without a footer. A LoadingMoreFooter gets the state itself; any other footer
     * view is hidden for the done state and shown for loading, error and no-more.
     */
    private void setFootState(int state) {
        if (footView == null) {
            return;
        }
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(state);
        } else {
            footView.setVisibility(state == LoadingMoreFooter.STATE_DONE ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stops change notifications from the previous caller adapter from reaching this list.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        // A null adapter clears the wrapper, so getAdapter then returns null.
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // The WrapAdapter constructor installs the full-span lookup when a GridLayoutManager is
        // already set; setLayoutManager covers the opposite order.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    /** 调用方设的 adapter（不含刷新头、头部和尾部）。 */
    @Override
    public Adapter getAdapter() {
        // Returns the caller's adapter, so its getItemCount() leaves out the header, hint and
        // footer rows.
        return wrapAdapter != null ? wrapAdapter.adapter : null;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only applies when an adapter is already set; otherwise the WrapAdapter constructor does
        // it later.
        if (wrapAdapter != null && layout instanceof GridLayoutManager) {
            wrapAdapter.setFullSpan((GridLayoutManager) layout);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Leaves early unless scrolling is idle, a listener exists, no load is running, loading
        // more is on, isNoMore is false and the header is below the refreshing state.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || refreshHeader.getState() >= RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible;
        // GridLayoutManager extends LinearLayoutManager, so grids are handled by this branch.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            // With null, the layout manager allocates one entry per span; the loop keeps the
            // largest last-visible position across the spans.
            int[] into = staggered.findLastVisibleItemPositions(null);
            lastVisible = into[0];
            for (int value : into) {
                lastVisible = Math.max(lastVisible, value);
            }
        } else {
            return;
        }
        // Loads only when the very last position (the footer, if present) is visible and the list
        // has more positions than attached children. Example: 10 positions with all 10 on screen
        // does not load, while 30 positions with 12 on screen and position 29 visible does.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // The flag and footer are set before the callback, so a listener that calls
            // loadMoreComplete synchronously still ends in the done state.
            isLoadingData = true;
            setFootState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose ACTION_DOWN never reached this method, so the first delta is not
        // measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. lastY is updated on every move, so each
                // event gives only the step since the previous one.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is partly pulled out and not yet refreshing,
                    // super.onTouchEvent is skipped so the list itself does not scroll with the
                    // drag.
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                // UP, CANCEL and every other action end the tracked gesture. A release the header
                // accepts calls onRefresh directly rather than through refresh().
                lastY = -1;
                if (isOnTop() && pullRefreshEnabled && refreshHeader.onRelease()) {
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 刷新头在屏幕上，即列表在最顶部。 */
    public boolean isOnTop() {
        // The header has a parent only while position 0 is laid out, which is the test used here
        // for being scrolled to the top.
        return ((View) refreshHeader).getParent() != null;
    }

    /**
     * Range changes are passed on with the caller's positions unchanged. Example: with one added
     * header, changing the caller's item 0 has to be notified as position 2. Inserts, removes and
     * moves become a full refresh, which also re-evaluates the empty hint row and the footer
     * position.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Outer positions are laid out in this order: 0 is the refresh header, then headers
     * 1..headerViews.size(), then the caller's items, then the empty hint (only when there are no
     * items), then the footer (only if hasFooter()).
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            if (getLayoutManager() instanceof GridLayoutManager) {
                setFullSpan((GridLayoutManager) getLayoutManager());
            }
        }

        /**
         * The footer row exists only while loading more is enabled and a footer view is set.
         */
        private boolean hasFooter() {
            return loadingMoreEnabled && footView != null;
        }

        private boolean showEmpty() {
            return emptyView != null && adapter.getItemCount() == 0;
        }

        /**
         * Reserved rows take the full width in grid and staggered layouts. Example: one header, an
         * empty hint and a footer give a count of 4, and positions 0 through 3 are all reserved.
         */
        boolean isReserved(int position) {
            return position < getHeaderCount() || (showEmpty() && position == getHeaderCount())
                    || (hasFooter() && position == getItemCount() - 1);
        }

        void setFullSpan(final GridLayoutManager manager) {
            final GridLayoutManager.SpanSizeLookup current = manager.getSpanSizeLookup();
            // If the grid's current lookup is this view's own wrapper, its saved inner lookup is
            // reused. This keeps a second call from delegating to the first wrapper.
            final GridLayoutManager.SpanSizeLookup inner = current != null && current == fullSpanLookup ? fullSpanInner : current;
            fullSpanInner = inner;
            fullSpanLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isReserved(position)) {
                        return manager.getSpanCount();
                    }
                    // The inner lookup receives caller-relative positions; with no inner lookup,
                    // every caller item spans one column.
                    return inner != null ? inner.getSpanSize(position - getHeaderCount()) : 1;
                }
            };
            manager.setSpanSizeLookup(fullSpanLookup);
        }

        @Override
        public int getItemCount() {
            // Example: two added headers, five items and a footer give 3 + 5 + 0 + 1 = 9
            // positions.
            return getHeaderCount() + adapter.getItemCount() + (showEmpty() ? 1 : 0) + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeaderCount()) {
                // Header k (0-based) sits at position k + 1 and gets type HEADER_INIT_INDEX + k.
                return HEADER_INIT_INDEX + position - 1;
            }
            int adjusted = position - getHeaderCount();
            if (adjusted < adapter.getItemCount()) {
                return adapter.getItemViewType(adjusted);
            }
            // Past the caller's items, the first slot is the empty hint when it is shown; any
            // other slot there is the footer.
            if (adjusted == 0 && showEmpty()) {
                return TYPE_EMPTY;
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            // Fixed rows report NO_ID; only the caller's items have ids.
            int adjusted = position - getHeaderCount();
            if (position >= getHeaderCount() && adjusted < adapter.getItemCount()) {
                return adapter.getItemId(adjusted);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // The same View instance is returned every time. FixedViewHolder first detaches it
                // from any earlier parent.
                return new FixedViewHolder((View) refreshHeader);
            }
            // The bounds check lets a type at or above HEADER_INIT_INDEX that matches no header
            // fall through to the checks below.
            if (viewType >= HEADER_INIT_INDEX && viewType - HEADER_INIT_INDEX < headerViews.size()) {
                return new FixedViewHolder(headerViews.get(viewType - HEADER_INIT_INDEX));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(footView);
            }
            if (viewType == TYPE_EMPTY) {
                return new FixedViewHolder(emptyView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed rows are never bound; their content is whatever their views already hold.
            int adjusted = position - getHeaderCount();
            if (position >= getHeaderCount() && adjusted < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adjusted);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // Uses the same position mapping as the bind method without payloads.
            int adjusted = position - getHeaderCount();
            if (position >= getHeaderCount() && adjusted < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adjusted, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Forwards the attach event to the caller's adapter. The detach override below
            // forwards only to the caller's adapter and does not call super.
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Staggered layouts have no span lookup, so reserved rows are marked full-span on
            // their layout params when they attach.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isReserved(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // Fixed holders were not created by the caller's adapter, so their attach, detach and
            // recycle events are not passed to it.
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    /**
     * Holder for the refresh header, the added headers, the empty hint and the footer, whose views
     * live longer than any one holder.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. A recreated holder (for example after notifyDataSetChanged)
            // therefore first detaches its view from the old parent.
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }
    }
}
