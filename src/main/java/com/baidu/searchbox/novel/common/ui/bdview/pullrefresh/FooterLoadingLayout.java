/*
 * Pull-to-load footer that inflates a footer layout into the LoadingLayout frame and maps refresh
 * states onto a hint text and a LoadingAnimView spinner. Every state change first hides the
 * spinner and the hint and stops the animation. The base class then dispatches to one handler,
 * which shows only what that state needs, so states without a handler here leave the footer blank.
 * Construction ends by forcing the RESET state, which stops the spinner that LoadingAnimView
 * starts when it is created.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import reader.common.core.ui.widget.util.ColorUtils;
import reader.common.core.ui.widget.view.refresh.base.RefreshState;

public class FooterLoadingLayout extends LoadingLayout {
    public LoadingAnimView loadingAnimView;
    public TextView hintTextView;

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the super constructor has inflated and added the footer view, so findViewById
        // can find its children here.
        initViews(context);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public int getContentHeight() {
        // Before the first layout pass getHeight() returns 0, so callers get 0 until the content
        // is laid out; the dimension fallback is used only when the content view is absent.
        View content = findViewById(R.id.pull_to_load_footer_content);
        if (content != null) {
            return content.getHeight();
        }
        return (int) getResources().getDimension(R.dimen.picture_pull_to_refresh_footer_height);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public View createLoadingView(Context context, ViewGroup container, AttributeSet attrs) {
        // attachToRoot is false because LoadingLayout.initLoadingView adds the view itself,
        // reusing only the height from the inflated root's XML params.
        View view = LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pull_to_load_footer, container, false);
        view.setBackgroundColor(ColorUtils.getColor(R.color.pull_loading_bg));
        return view;
    }

    public final void initViews(Context context) {
        this.loadingAnimView = (LoadingAnimView) findViewById(R.id.pull_to_load_footer_progressbar);
        this.hintTextView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        this.hintTextView.setTextColor(ColorUtils.getColor(R.color.picture_loading_text_color));
        // currentState starts as NONE, so this always counts as a change and runs onStateChanged,
        // which stops the spinner and calls onReset; the hint stays INVISIBLE because onReset only
        // sets its text.
        setState(RefreshState.RESET);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void setPullLabel(CharSequence pullLabel) {
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onStateChanged(RefreshState curState, RefreshState oldState) {
        // Hiding everything before super dispatches lets each handler show just its own views;
        // reversing the order would undo what the handler set.
        this.loadingAnimView.setVisibility(View.GONE);
        this.loadingAnimView.stopAnimation();
        this.hintTextView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    public void setTopDividerVisible(boolean isVisible) {
        View topDivider = findViewById(R.id.top_divider);
        if (topDivider != null) {
            // 0 is VISIBLE and 8 is GONE, so a hidden divider takes no space.
            topDivider.setVisibility(isVisible ? 0 : 8);
        }
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onReset() {
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onPullToRefresh() {
        this.hintTextView.setVisibility(View.VISIBLE);
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onReleaseToRefresh() {
        this.hintTextView.setVisibility(View.VISIBLE);
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onRefreshing() {
        this.loadingAnimView.setVisibility(View.VISIBLE);
        // Each call rebuilds the animator from progress 0 and replaces any earlier one.
        this.loadingAnimView.startAnimation();
        this.hintTextView.setVisibility(View.VISIBLE);
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onNoMoreData() {
        // Only the hint is shown; the spinner stays hidden from onStateChanged.
        this.hintTextView.setVisibility(View.VISIBLE);
        this.hintTextView.setText(R.string.pull_to_refresh_header_no_more_msg);
    }
}
