/*
 * Combines a ViewPager, which fills the frame, with a row of dots pinned to the bottom center.
 * setImages stores the items. start builds one ImageView and one dot per item, sets a fresh
 * adapter and starts auto-play. Auto-play is a self-reposting Runnable on the main-thread Handler,
 * guarded by the autoPlaying flag, and a page-change listener keeps the dots in step with both
 * swipes and auto-advance. The adapter reads the same imageViews list that start fills, so start
 * must run again after setImages before any new item shows.
 */
package com.belnevex.hudongba.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.hudongba.view.banner.listener.OnBannerClickListener;
import com.belnevex.hudongba.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一页一张图，底部圆点指示当前页；startAutoPlay 后每 delayTime 毫秒翻到下一页，最后一页后回到第一页。
 * 图片由 setImageLoader 的加载器显示，点击某页时回调它在 setImages 列表中的位置。
 */
public class Banner extends FrameLayout {

    /**
     * Opaque white marks the current dot; the 0x88 alpha makes the other dots semi-transparent
     * white.
     */
    private static final int DOT_SELECTED = 0xFFFFFFFF;
    private static final int DOT_NORMAL = 0x88FFFFFF;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Raw items from setImages, each passed unchanged to the loader's displayImage.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * Pages built by start; the adapter's count and pages come from this list.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerClickListener listener;
    /**
     * Auto-play interval in milliseconds, used both for the first post and for each repost.
     */
    private int delayTime = 2000;
    private boolean autoPlaying;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Advances one page and wraps around: with 3 pages and the current page 2, (2 + 1) % 3 gives
     * 0. It reposts itself only while there are at least two pages and autoPlaying is true, so
     * either condition failing ends the chain.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1 && autoPlaying) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        indicator.setPadding(padding, padding, padding, padding);
        // Added after the pager, so the dots draw on top of the pages.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Every page change recolors the dots, whether it comes from a swipe, from auto-play or
        // from setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies the items, so later changes to the caller's list have no effect; null leaves the list
     * empty.
     */
    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    /**
     * 按 setImages 的列表建好各页和圆点，从第一页开始自动轮播。
     */
    public Banner start() {
        // Clears the pages and dots from any earlier start, so calling start again rebuilds
        // everything from the current items.
        imageViews.clear();
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            // When a loader is set, it supplies the view (center-crop by default); otherwise a
            // plain ImageView is used and nothing is displayed in it.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            // Captured per page so the click reports the item's index in the setImages list.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), imageView);
            }
            imageViews.add(imageView);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // The dots are hidden when there are 0 or 1 items.
        indicator.setVisibility(images.size() > 1 ? VISIBLE : GONE);
        // A new adapter each time, so the ViewPager drops pages it built from the old list.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0, false);
        selectDot(0);
        // start always begins auto-play, even with a single page; nextPage then stops at its first
        // run.
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        autoPlaying = true;
        // Removing first keeps repeated calls from running two chains at once and resets the wait
        // to a full delayTime.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, delayTime);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(nextPage);
    }

    /**
     * Gives each dot a new oval drawable colored by whether its index matches position.
     */
    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? DOT_SELECTED : DOT_NORMAL);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain but leaves autoPlaying unchanged, so auto-play resumes only through
        // another startAutoPlay or start call.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /**
     * Serves the prebuilt views in imageViews; each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
