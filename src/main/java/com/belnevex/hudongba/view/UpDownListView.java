/*
 * A ListView with a pull-down refresh header and a load-more footer that starts on scroll or on
 * tap. Touch events drive an int header state: 3 collapsed, 1 pulling, 0 pulled far enough, 2
 * refreshing. applyHeaderState turns each header state into header padding and a call on the
 * optional PullStateListener, which StepLoadListLayout uses to draw indicators. Stopping a scroll
 * near the end, or tapping the footer's more row, calls loadMore. loadMore moves the footer state
 * (1 more, 2 loading, 3 finished) to loading and asks the LoadMoreListener for data. Callers end a
 * cycle with resetState, collapseHeader, resetFooter or showFooterFinished.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.callback.ListScrollCallback;
import app.api.service.callback.TouchCallback;
import com.belnevex.hudongba.R;

/**
 * 支持下拉刷新和加载更多的ListView控件
 */
public class UpDownListView extends ListView implements AbsListView.OnScrollListener,
        View.OnClickListener {

    /**
     * The header state, using the codes listed above; onTouchEvent skips drag handling in states 2
     * and 4.
     */
    private int refreshState;
    /**
     * True from the first touch seen with the list at its top until the gesture ends; touchStartY
     * is only taken while this is false.
     */
    private boolean dragStarted;
    /**
     * onTouchEvent skips pull handling until setPullListener sets this.
     */
    private boolean hasRefreshListener;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;

    /**
     * Set when the pull crosses the threshold; cleared on cancel, on release, and when the state
     * returns to 1.
     */
    private boolean readyToRefresh;
    /**
     * The measured header height. A top padding of minus this value hides the header, and a halved
     * drag of twice this value arms a refresh.
     */
    private int headerHeight;
    private LinearLayout headerView;
    private LinearLayout footerView;

    private int headerWidth; // 头部的宽度

    private int touchStartY;
    private int firstVisibleItem;
    private int totalItems;
    /**
     * The adapter position just past the last visible row; onScrollStateChanged compares it with
     * totalItems to decide whether to load more.
     */
    private int lastVisibleEnd;

    private LayoutInflater inflater;

    /**
     * The footer state: 1 shows the more row, 2 the loading row, 3 the finished row or nothing.
     * Automatic load more never fires in states 2 or 3.
     */
    private int footerState;
    private LinearLayout tailContent;
    private LinearLayout tailLoading;
    private LinearLayout tailFinish;
    private LinearLayout tailMore;
    private LinearLayout tailNoData;
    private TextView moreText;
    private TextView loadingText;
    private TextView noDataText;
    private ImageView tailLoadingIcon;

    private StepLoadListLayout.PullStateListener pullListener;

    public UpDownListView(Context context) {
        super(context);
        initView(context);
    }

    public UpDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private TouchCallback touchListener;

    private ListScrollCallback scrollListener;

    /**
     * Enables load more on scroll; setLoadMoreListener sets it.
     */
    public boolean refreshEnabled;

    private void initView(Context context) {
        setCacheColorHint(0);
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(
                R.layout.listview_head_m, null);
        footerView = (LinearLayout) inflater.inflate(
                R.layout.listview_tail, null);
        tailContent = (LinearLayout) footerView
                .findViewById(R.id.listview_tail_content);
        tailMore = (LinearLayout) footerView
                .findViewById(R.id.listview_tail_more);
        tailLoading = (LinearLayout) footerView
                .findViewById(R.id.listview_tail_loading);
        loadingText = (TextView) footerView.findViewById(R.id.tv_listview_tail_ing);
        moreText = (TextView) footerView.findViewById(R.id.tv_listview_tail_more);

        // In the layout editor only the views inflated so far are kept; the header and footer are
        // not added and both states keep their default of 0.
        if (isInEditMode()) {
            return;
        }

        tailFinish = (LinearLayout) footerView
                .findViewById(R.id.listview_tail_finish);
        tailNoData = (LinearLayout) footerView.findViewById(R.id.listview_tail_no_data);
        noDataText = (TextView) footerView.findViewById(R.id.tv_listview_tail_no_data);
        tailMore.setOnClickListener(this);
        tailLoadingIcon = (ImageView) footerView.findViewById(R.id.iv_listview_tail_loading);
        // The footer spinner's drawable must be an AnimationDrawable; it runs from construction
        // on.
        AnimationDrawable animationDrawable = (AnimationDrawable) tailLoadingIcon.getDrawable();
        animationDrawable.start();

        // The header has not been laid out yet, so it is measured by hand to learn its height. A
        // height of 60 gives a top padding of -60, which pushes the header fully out of view.
        measureView(headerView);
        measureView(footerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        footerView.invalidate();
        // The header and footer are added here in the constructor, before any adapter is set, and
        // neither can be selected.
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
        refreshState = 3;
        footerState = 1;
        hasRefreshListener = false;
        refreshEnabled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // An exclusive end index: a first item of 5 with 8 visible gives 13.
        lastVisibleEnd = firstVisibleItem + visibleItemCount;
        totalItems = totalItemCount;
        this.firstVisibleItem = firstVisibleItem;
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load more fires when scrolling stops with the end within two rows of the total count,
        // which includes the header and footer. With 22 items, an end of 20 or more triggers it. A
        // loading footer or a refreshing header blocks a second request.
        if (footerState != 3 && refreshEnabled) {
            if (lastVisibleEnd >= totalItems - 2
                    && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (footerState != 2 && refreshState != 2) {
                    loadMore();
                }
            }
        }
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }

        if (hasRefreshListener) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag only starts when the header row is the first visible item, so pulling
                    // in the middle of the list just scrolls.
                    if (firstVisibleItem == 0) {
                        if (!dragStarted) {
                            dragStarted = true;
                            touchStartY = (int) ev.getY();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture collapses any partial pull but leaves a running refresh
                    // alone.
                    if (refreshState == 0 || refreshState == 1) {
                        refreshState = 3;
                        applyHeaderState();
                    }
                    dragStarted = false;
                    readyToRefresh = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (refreshState != 2 && refreshState != 4) {
                        int preState = refreshState;
                        // A release short of the threshold collapses the header. A release past it
                        // starts the refresh and notifies the RefreshListener once.
                        if (refreshState == 1) {

                            refreshState = 3;
                            applyHeaderState();
                        }

                        if (refreshState == 0) {
                            refreshState = 2;
                            applyHeaderState();
                            notifyRefresh();
                        }
                    }
                    dragStarted = false;
                    readyToRefresh = false;

                    break;
                case MotionEvent.ACTION_MOVE:

                    int touchY = (int) ev.getY();
                    // A move can also start the drag, which covers gestures that began lower in
                    // the list and scrolled up to the top.
                    if (!dragStarted && firstVisibleItem == 0) {
                        dragStarted = true;
                        touchStartY = touchY;
                    }
                    if (refreshState != 2 && dragStarted && refreshState != 4) {

                        if (refreshState == 0) {
                            // Pins the list to its top while pulling, so the drag moves the header
                            // instead of scrolling rows.
                            setSelection(0);

                            // The drag is halved for resistance. With headerHeight 60, a drag of
                            // 100 gives 50, which is below 120, so the state is 1. A drag of 240
                            // gives 120 and moves the state to 0. Dragging back above the start
                            // point collapses the header.
                            if ((touchY - touchStartY) / 2 < headerHeight * 2
                                    && touchY - touchStartY > 0) {
                                refreshState = 1;
                                applyHeaderState();
                            } else if (touchY - touchStartY <= 0) {
                                refreshState = 3;
                                applyHeaderState();
                            }
                        }
                        if (refreshState == 1) {
                            setSelection(0);
                            if ((touchY - touchStartY) / 2 < headerHeight * 2) {
                                // The halving is integer division done before widening, so
                                // progress moves in whole pixels.
                                double y1 = (touchY - touchStartY) / 2;
                                if (pullListener != null)
                                    pullListener.updatePullProgress(y1, headerHeight);
                            }

                            if ((touchY - touchStartY) / 2 >= headerHeight * 2) {
                                refreshState = 0;
                                readyToRefresh = true;
                                applyHeaderState();
                            } else if (touchY - touchStartY <= 0) {
                                refreshState = 3;
                                applyHeaderState();
                            }
                        }
                        // Any downward drag from the collapsed state enters pulling; the padding
                        // is then applied below within the same event.
                        if (refreshState == 3 && touchY - touchStartY > 0) {
                            refreshState = 1;
                            applyHeaderState();
                        }
                        if (refreshState == 1) {
                            // Reveals the header by half the drag: with headerHeight 60 and a drag
                            // of 40, the padding is -40, so 20 pixels show.
                            headerView.setPadding(0, -1
                                    * headerHeight
                                    + (touchY - touchStartY) / 2, 0, 0);
                        }
                        if (refreshState == 0) {
                            // Past the threshold the padding becomes positive, adding space above
                            // the header content.
                            headerView.setPadding(0, (touchY - touchStartY) / 2
                                    - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        // The list's own scrolling always runs as well, after pull handling.
        return super.onTouchEvent(ev);
    }

    /**
     * Same as showFooterForState, except that state 3 also hides tailContent. showFooterForState
     * makes tailContent visible again.
     */
    private void hideFooterForState() {
        switch (footerState) {
            case 1:
                tailFinish.setVisibility(View.GONE);
                tailLoading.setVisibility(View.GONE);
                tailLoadingIcon.clearAnimation();
                tailMore.setVisibility(View.VISIBLE);
                break;
            case 2:
                tailFinish.setVisibility(View.GONE);
                tailLoading.setVisibility(View.VISIBLE);
                tailMore.setVisibility(View.GONE);
                break;
            case 3:
                tailContent.setVisibility(View.GONE);
                tailFinish.setVisibility(View.GONE);
                tailLoading.setVisibility(View.GONE);
                tailLoadingIcon.clearAnimation();
                tailMore.setVisibility(View.GONE);
                break;
        }
        tailNoData.setVisibility(View.GONE);
    }

    /**
     * State 3 here shows the finished row. A footerState outside 1 to 3 only changes the content
     * and no-data rows.
     */
    private void showFooterForState() {
        switch (footerState) {
            case 1:
                tailFinish.setVisibility(View.GONE);
                tailLoading.setVisibility(View.GONE);
                tailLoadingIcon.clearAnimation();
                tailMore.setVisibility(View.VISIBLE);
                break;
            case 2:
                tailFinish.setVisibility(View.GONE);
                tailLoading.setVisibility(View.VISIBLE);
                tailMore.setVisibility(View.GONE);
                break;
            case 3:
                tailFinish.setVisibility(View.VISIBLE);
                tailLoading.setVisibility(View.GONE);
                tailLoadingIcon.clearAnimation();
                tailMore.setVisibility(View.GONE);
                break;
        }
        tailContent.setVisibility(View.VISIBLE);
        tailNoData.setVisibility(View.GONE);
    }

    private void applyHeaderState() {
        switch (refreshState) {
            case 0:
                if (pullListener != null)
                    pullListener.showReleaseHint();
                break;

            case 1:
                // Dropping back below the threshold disarms the refresh.
                if (readyToRefresh) {
                    readyToRefresh = false;
                }
                break;

            case 2:
                // Zero padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                if (pullListener != null)
                    pullListener.showRefreshing();
                break;

            case 3:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                if (pullListener != null)
                    pullListener.hideIndicators();
                break;
        }
    }

    /**
     * Enables the pull gesture in onTouchEvent.
     */
    public void setPullListener(RefreshListener listener) {
        refreshListener = listener;
        hasRefreshListener = true;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        refreshEnabled = true;
    }

    /**
     * Ends both a refresh and a load: the header collapses and the footer returns to the more row.
     */
    public void resetState() {
        refreshState = 3;
        footerState = 1;
        applyHeaderState();
        showFooterForState();
    }

    public void collapseHeader() {
        refreshState = 3;
        applyHeaderState();
    }

    /**
     * Has the same effect as collapseHeader.
     */
    public void cancelRefresh() {
        refreshState = 3;
        applyHeaderState();
    }

    public void resetFooter() {
        footerState = 1;
        showFooterForState();
    }

    /**
     * State 3 also stops automatic load more until resetFooter or resetState runs.
     */
    public void showFooterFinished() {
        footerState = 3;
        showFooterForState();
    }

    /**
     * Sets the same state as showFooterFinished, but hides the whole footer content instead of
     * showing the finished row.
     */
    public void hideFooterContent() {
        footerState = 3;
        hideFooterForState();
    }

    private void notifyRefresh() {
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    /**
     * Does nothing without a LoadMoreListener, even when the more row is tapped. The footer moves
     * to loading before the callback, so scroll events during the request cannot start another
     * one.
     */
    public void loadMore() {
        if (loadMoreListener != null) {
            footerState = 2;
            showFooterForState();
            loadMoreListener.onRefresh();
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface LoadMoreListener {
        void onRefresh();
    }

    /**
     * Measures a view that is not attached. Missing params default to fill width and wrap height.
     * A positive fixed height is measured exactly; any other height is measured unconstrained.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public void setBaseAdapter(
            @SuppressWarnings("rawtypes") BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setPullStateListener(StepLoadListLayout.PullStateListener pullIndicatorListener) {
        this.pullListener = pullIndicatorListener;
    }

    @Override
    public void onClick(View view) {
        // Only the footer's more row is registered with this listener, in initView.
        switch (view.getId()) {
            case R.id.listview_tail_more:
                loadMore();
                break;
        }
    }
}
