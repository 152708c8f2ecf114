/*
 * A list footer that reports load-more progress with a spinner held in a SimpleViewSwitcher, a
 * text line, and a content area for extra views. setState decides which of these are visible and
 * whether the footer is clickable. In the error state a tap switches back to loading and calls the
 * listener's onLoadMore, the same path loadMore takes. The texts are read from string resources at
 * construction, and the setters replace them for the next setState call.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.xrecylerview.progressindicator.AVLoadingIndicatorView;

public class LoadingMoreFooter extends LinearLayout {
    /**
     * State codes passed to setState; STATE_NO_MORE_HIDDEN is numbered 4, after STATE_ERROR, and
     * any other value is ignored.
     */
    public final static int STATE_LOADING = 0;
    public final static int STATE_DONE = 1;
    public final static int STATE_NO_MORE = 2;
    public final static int STATE_NO_MORE_HIDDEN = 4;
    public final static int STATE_ERROR = 3;

    private SimpleViewSwitcher loadingSwitcher;
    private TextView footerText;
    private String loadingText;
    private String noMoreText;
    private String doneText;
    private String errorText;
    /**
     * Set through setOnRetryListener and called by an error tap and by loadMore; it may be null,
     * and both callers check for that.
     */
    private XRecyclerListener listener;
    /**
     * Extra views go here; this area is shown only in the two no-more states.
     */
    private LinearLayout contentLayout;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnRetryListener(XRecyclerListener listener) {
        this.listener = listener;
    }

    public void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inflated layout has two containers: the spinner and text are added to the loading
        // one, and addContentView fills the content one.
        View view = View.inflate(getContext(), R.layout.layout_footview, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_bottom_content);
       LinearLayout loadingLayout = (LinearLayout) view.findViewById(R.id.layout_bottom_loading);
        addView(view);

        loadingSwitcher = new SimpleViewSwitcher(getContext());
        // The spinner area is a square sized by the textandiconmargin1 dimension.
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.textandiconmargin1), (int) getResources().getDimension(R.dimen.textandiconmargin1));
        loadingSwitcher.setLayoutParams(lparams);
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
        progressView.setIndicatorColor(0xffb5b5b5);
        // Default indicator; setIndicator can replace it later through the same switcher.
        progressView.setIndicatorId(22);
        loadingSwitcher.setView(progressView);
        loadingLayout.addView(loadingSwitcher);

        footerText = new TextView(getContext());
        // Placeholder only; the first setState call replaces it with one of the resource strings
        // read below.
        footerText.setText("正在加载...");
        footerText.setTextColor(Color.parseColor("#666666"));
        loadingText = (String) getContext().getText(R.string.listview_loading);
        noMoreText = (String) getContext().getText(R.string.nomore_loading);
        doneText = (String) getContext().getText(R.string.loading_done);
        errorText = (String) getContext().getText(R.string.loading_error);
        int padding = (int) getResources().getDimension(R.dimen.textandiconmargin);
        // Vertical padding is twice the horizontal padding.
        footerText.setPadding(padding, padding * 2, padding, padding * 2);
        footerText.setGravity(Gravity.CENTER);
        footerText.setLineSpacing(10, 1.0f);
        loadingLayout.addView(footerText);
    }

    /**
     * 添加或设置其他View
     */
    public void addContentView(View view) {
        // Index 0 inserts at the top, so a view added later appears above the ones added before
        // it.
        contentLayout.addView(view, 0);
    }

    public void setIndicator(int indicatorId) {
        // -1 selects a platform ProgressBar using the loading_list drawable; any other value is
        // passed to the indicator view as its id.
        if (indicatorId == -1) {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.loading_list));
            loadingSwitcher.setView(progressBar);
        } else {
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
            progressView.setIndicatorColor(0xffb5b5b5);
            progressView.setIndicatorId(indicatorId);
            loadingSwitcher.setView(progressView);
        }
    }

    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            contentLayout.setVisibility(VISIBLE);
        } else {
            contentLayout.setVisibility(GONE);
        }
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                loadingSwitcher.setVisibility(VISIBLE);
                footerText.setText(loadingText);
                footerText.setVisibility(VISIBLE);
                this.setClickable(false);
                // Clearing the click listener here and in the other non-error states stops a tap
                // from retrying.
                this.setOnClickListener(null);
                setVisibility(View.VISIBLE);
                setContentVisible(false);
                break;
            case STATE_NO_MORE:
                footerText.setText(noMoreText);
                footerText.setVisibility(VISIBLE);
                this.setClickable(false);
                this.setOnClickListener(null);
                loadingSwitcher.setVisibility(GONE);
                setVisibility(View.VISIBLE);
                setContentVisible(true);
                break;
            // Same as STATE_NO_MORE, but the text is hidden, so only the content area and the
            // empty loading container remain.
            case STATE_NO_MORE_HIDDEN:
                footerText.setText(noMoreText);
                this.setClickable(false);
                this.setOnClickListener(null);
                loadingSwitcher.setVisibility(GONE);
                setVisibility(View.VISIBLE);
                footerText.setVisibility(GONE);
                setContentVisible(true);
                break;
            case STATE_DONE:
                footerText.setText(doneText);
                this.setClickable(false);
                this.setOnClickListener(null);
                // The whole footer is gone, so the text set above shows only if a later state
                // makes the footer visible again.
                setVisibility(View.GONE);
                setContentVisible(false);
                break;
            case STATE_ERROR:
                footerText.setText(errorText);
                footerText.setVisibility(VISIBLE);
                this.setClickable(true);
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching to loading first clears this click listener, so a second tap
                        // cannot start a duplicate load.
                        setState(STATE_LOADING);
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                });
                loadingSwitcher.setVisibility(GONE);
                setVisibility(View.VISIBLE);
                setContentVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Takes effect on the next setState call; the text already on screen does not change.
     */
    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    public void setDoneText(String doneText) {
        this.doneText = doneText;
    }

    /**
     * Shows the loading state and asks the list's listener for the next page, as a retry tap
     * does; for a list whose scrolling is driven by an outer scroll view.
     */
    public void loadMore() {
        // Uses the same order as a retry tap: the loading state is shown before the listener is
        // asked for more.
        setState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

}
