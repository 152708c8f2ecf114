/*
 * Pull-to-refresh header that shows an arrow, a hint, a progress bar and an optional last-update
 * time, driven by the state dispatch in LoadingLayout. Each state change first resets the arrow to
 * visible and the progress bar to invisible, then the matching handler adjusts them. Pulling past
 * the threshold flips the arrow up, going back flips it down, and refreshing swaps the arrow for
 * the progress bar. The two rotation animations are built once in initViews and reused. Unlike the
 * footer, construction sets no initial state, so the views keep their XML defaults until setState
 * is first called.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import reader.common.core.ui.widget.view.refresh.base.RefreshState;

public class HeaderLoadingLayout extends LoadingLayout {
    public Animation rotateDownAnimation;
    public Animation rotateUpAnimation;
    public TextView timeTextView;
    public ImageView arrowImage;
    public TextView lastUpdateTimeTextView;
    public ProgressBar progressBar;
    public RelativeLayout contentLayout;
    public TextView hintTextView;

    public HeaderLoadingLayout(Context context) {
        this(context, null);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the super constructor has inflated the header into this frame, so the lookups
        // below find the inflated children.
        initViews(context);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public int getContentHeight() {
        // The field is null only if the inflated layout lacks that id; when present, its height is
        // 0 until it has been laid out.
        if (this.contentLayout != null) {
            return this.contentLayout.getHeight();
        }
        return (int) getResources().getDimension(R.dimen.picture_pull_to_refresh_height_height);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public View createLoadingView(Context context, ViewGroup container, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pulltorefresh_header, container, false);
    }

    public final void initViews(Context context) {
        this.contentLayout = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        this.arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        this.hintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        this.progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        this.timeTextView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        this.lastUpdateTimeTextView = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
        // Rotates from 0 to -180 degrees about the image centre (type 1 is relative to self, pivot
        // 0.5, 0.5); fillAfter keeps the arrow flipped after the 120 ms run instead of snapping
        // back.
        this.rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
        this.rotateUpAnimation.setDuration(120L);
        this.rotateUpAnimation.setFillAfter(true);
        // Mirror of the up rotation, from -180 back to 0, so the two chain without a jump.
        this.rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.rotateDownAnimation.setDuration(120L);
        this.rotateDownAnimation.setFillAfter(true);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void setPullLabel(CharSequence pullLabel) {
        // An empty or null label makes the last-update caption INVISIBLE (4), which keeps its
        // space, while the time text is still set to that empty value.
        this.lastUpdateTimeTextView.setVisibility(TextUtils.isEmpty(pullLabel) ? 4 : 0);
        this.timeTextView.setText(pullLabel);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onStateChanged(RefreshState curState, RefreshState oldState) {
        // Defaults are restored before dispatch, so only onRefreshing has to hide the arrow; every
        // other state ends with the arrow visible and the progress bar hidden.
        this.arrowImage.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onReset() {
        // Drops the retained fillAfter rotation so the arrow returns to 0 degrees.
        this.arrowImage.clearAnimation();
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onPullToRefresh() {
        // Only a step back from RELEASE_TO_REFRESH leaves a flipped arrow to turn back; from other
        // states the arrow is already at 0 degrees and is left alone.
        if (RefreshState.RELEASE_TO_REFRESH == getPreviousState()) {
            this.arrowImage.clearAnimation();
            this.arrowImage.startAnimation(this.rotateDownAnimation);
        }
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onReleaseToRefresh() {
        // Clearing first stops a running down rotation, so the up rotation always starts from its
        // 0-degree frame.
        this.arrowImage.clearAnimation();
        this.arrowImage.startAnimation(this.rotateUpAnimation);
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override // com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout
    public void onRefreshing() {
        this.arrowImage.clearAnimation();
        // Hidden here after super made it visible, so the progress bar takes the arrow's place.
        this.arrowImage.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }
}
