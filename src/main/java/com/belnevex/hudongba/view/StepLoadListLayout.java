/*
 * Wraps an UpDownListView and two ImageViews, and turns the list's pull-to-refresh callbacks into
 * indicator images. The three children are found by resource name the first time a layout pass or
 * a window-focus gain finds them. The list is then given a private PullStateListener. While the
 * user drags, that listener swaps in one of eight frame drawables chosen by pull distance. On the
 * release hint or while refreshing it shows the animated loading icon instead, and on collapse it
 * hides both images.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnevex.hudongba.R;

import java.util.NoSuchElementException;

/**
 * @title 刷新UpDownListView的容器布局
 */
public class StepLoadListLayout extends FrameLayout {

    /**
     * Shows one of the loading_1 to loading_8 frames while the user pulls; it stays null until
     * initViews finds the child named iv_load.
     */
    private ImageView frameImage = null;
    /**
     * Its drawable must be an AnimationDrawable; initViews starts it once, and after that it is
     * only shown or hidden.
     */
    private ImageView loadingIcon = null;
    private UpDownListView listView = null;

    public StepLoadListLayout(Context context) {
        super(context);
    }

    public StepLoadListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepLoadListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The lookup repeats on each layout pass until all three children are found; in edit mode
        // they stay null, so every pass retries.
        if (this.frameImage == null || this.loadingIcon == null || this.listView == null) {
            initViews();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            if (this.frameImage == null || this.loadingIcon == null || this.listView == null) {
                initViews();
            }
        }
    }

    private void initViews() {
        // Ids are resolved by name in the app package, so any layout that uses these id names
        // works; getIdentifier returns 0 for a name that does not exist.
        int frameImageId = getResources().getIdentifier("iv_load", "id", getContext().getPackageName());
        int loadingIconId = getResources().getIdentifier("iv_loading", "id", getContext().getPackageName());
        int listViewId = getResources().getIdentifier("lv_updownlistview", "id", getContext().getPackageName());

        if (frameImageId == 0 || loadingIconId == 0 || listViewId == 0) {
            if (isInEditMode()) {
                return;
            } else {
                // Outside the layout editor a missing id throws, because the listener below could
                // not reach the indicator views.
                throw new NoSuchElementException("");
            }
        }

        this.frameImage = (ImageView) findViewById(frameImageId);
        this.loadingIcon = (ImageView) findViewById(loadingIconId);
        this.listView = (UpDownListView) findViewById(listViewId);
        // The listener is attached only after both image fields are set, since its callbacks use
        // them directly.
        this.listView.setPullStateListener(new PullIndicatorListener());

        AnimationDrawable animationDrawable = (AnimationDrawable) this.loadingIcon.getDrawable();
        animationDrawable.start();
    }





    /**
     * These are the callbacks UpDownListView makes as its header state changes: progress while
     * pulling, a release hint once the pull is far enough, refreshing after release, and hide on
     * collapse.
     */
    public interface PullStateListener {

        public void updatePullProgress(double y, int pullToRefreshDistance);

        public void showReleaseHint();

        public void showRefreshing();

        public void hideIndicators();

    }






    private class PullIndicatorListener implements PullStateListener {

        public PullIndicatorListener() {
        }

        @Override
        public void updatePullProgress(double y, int pullToRefreshDistance) {

           // Splits the pull into bands a quarter of the distance wide, using integer division
           // before widening to double. UpDownListView passes half the drag, kept below twice the
           // header height, so eight bands cover it. With a distance of 100, dbs is 25. A y of 30
           // falls in [25, 50) and shows loading_2. A y from 17 up to 25 shows loading_1. Below 17
           // the frame is left unchanged.
           double dbs = pullToRefreshDistance/4;
            double arr2 = 2 * dbs;
            double arr3 = 3 * dbs;
            double arr4 = 4 * dbs;
            double arr5 = 5 * dbs;
            double arr6 = 6 * dbs;
            double arr7 = 7 * dbs;
            double arr8 = 8 * dbs;

            // The still frame replaces the spinner on every progress update, even when y falls
            // outside all bands.
            frameImage.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            if (dbs - 8.0 <= y && y < dbs) {
                frameImage.setImageResource(R.drawable.loading_1);
            } else if (dbs <= y && y < arr2) {
                frameImage.setImageResource(R.drawable.loading_2);
            } else if (arr2 <= y && y < arr3) {
                frameImage.setImageResource(R.drawable.loading_3);
            } else if (arr3 <= y && y < arr4) {
                frameImage.setImageResource(R.drawable.loading_4);
            } else if (arr4 <= y && y < arr5) {
                frameImage.setImageResource(R.drawable.loading_5);
            } else if (arr5 <= y && y < arr6) {
                frameImage.setImageResource(R.drawable.loading_6);
            } else if (arr6 <= y && y < arr7) {
                frameImage.setImageResource(R.drawable.loading_7);
            } else if (arr7 <= y && y < arr8) {
                frameImage.setImageResource(R.drawable.loading_8);
            }
        }

        @Override
        public void showReleaseHint() {
            // The release hint and the refreshing state look the same: the animated icon replaces
            // the frame image.
            loadingIcon.setVisibility(View.VISIBLE);
            frameImage.setVisibility(View.GONE);
        }

        @Override
        public void showRefreshing() {
            loadingIcon.setVisibility(View.VISIBLE);
            frameImage.setVisibility(View.GONE);
        }

        @Override
        public void hideIndicators() {
            loadingIcon.setVisibility(View.GONE);
            frameImage.setVisibility(View.GONE);
        }

    }
}
