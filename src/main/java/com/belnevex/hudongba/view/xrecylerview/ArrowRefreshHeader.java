/*
 * Pull-to-refresh header whose visible height follows the user's drag and whose content moves
 * among states 0 normal, 1 ready to release, 2 refreshing and 3 done. The owning list passes drag
 * deltas to onMove, which resizes the content and, below the full header height, picks one of
 * eight loading images by how far it is pulled. onRelease either enters refreshing and holds the
 * header at headerHeight or animates it back to zero. refreshComplete, also reached through
 * updateRefreshTime, collapses it, shows the done state and returns to normal after 500 ms; every
 * height change goes through the content's layout height.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.xrecylerview.progressindicator.AVLoadingIndicatorView;

import java.util.Date;

/**
 * des：可以显示箭头的下拉刷新header
 */
public class ArrowRefreshHeader extends LinearLayout implements RefreshHeader {


    private static final int ROTATION_ANGLE = 180;

    public int headerHeight;

    private LinearLayout contentView;
    private TextView lastRefreshText;

    private SimpleViewSwitcher progressSwitcher;
    private ImageView arrowImage;

    private TextView statusText;

    // 0 普通, 1 释放刷新, 2 刷新中, 3 刷新完成
    private int state = 0;

    public ArrowRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 初始情况，设置下拉刷新view高度为0
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_header, null);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The content starts with layout height 0, so the header is collapsed until a drag opens
        // it; bottom gravity keeps the content anchored to the bottom while it grows.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        arrowImage = findViewById(R.id.listview_header_arrow);
        statusText = findViewById(R.id.refresh_status_textview);
        //init the progress view
        progressSwitcher = findViewById(R.id.listview_header_progressbar);
        AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(getContext());
        // Default indicator: id 22 in grey; setProgressStyle can replace it.
        indicator.setIndicatorColor(0xffB5B5B5);
        indicator.setIndicatorId(22);
        progressSwitcher.setView(indicator);

        lastRefreshText = findViewById(R.id.last_refresh_time);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // headerHeight is the pull distance beyond which state 1 and refreshing begin, and the
        // height held while refreshing.
        headerHeight = getMeasuredHeight();
    }

    /**
     * 设置进度条样式
     *
     * @param style -1 使用系统 ProgressBar
     */
    public void setProgressStyle(int style) {
        // -1 uses the platform ProgressBar with the loading_list drawable; any other value is
        // passed on as an indicator id.
        if (style == -1) {
            ProgressBar pb = new ProgressBar(getContext());
            pb.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.loading_list));
            progressSwitcher.setView(pb);
        } else {
            AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(getContext());
            indicator.setIndicatorColor(0xffB5B5B5);
            indicator.setIndicatorId(style);
            progressSwitcher.setView(indicator);
        }
    }


    /**
     * 设置箭头资源,将箭头更换为图片
     *
     * @param resid $drawable-resid
     */
    public void setArrowResource(int resid) {
        arrowImage.setImageResource(resid);
    }

    /**
     * 设置箭头显示状态
     *
     * @param state State_Normal(0), State_Ready(1), State_Refreshing(2) or State_Done(3)
     */
    public void setState(int state) {
        // A repeated state is ignored, so views and text only change on a real transition.
        if (state == this.state) return;
        if (state == 2) {
            arrowImage.setVisibility(View.INVISIBLE);
            progressSwitcher.setVisibility(View.VISIBLE);
            // Entering refreshing also animates the content to headerHeight.
            animateHeight(headerHeight);
        } else if (state == 3) {
            arrowImage.setVisibility(View.INVISIBLE);
            progressSwitcher.setVisibility(View.INVISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressSwitcher.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case 0:
                statusText.setText(R.string.listview_header_hint_normal);
                break;
            case 1:
                if (this.state != 1) {
                    // State 1 shows the progress view instead of the arrow, overriding the
                    // visibility set above.
                    arrowImage.setVisibility(View.INVISIBLE);
                    progressSwitcher.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.listview_header_hint_release);
                }
                break;
            case 2:
                statusText.setText(R.string.refreshing);
                break;
            case 3:
                statusText.setText(R.string.refresh_done);
                break;
            default:
        }
        // Stored last so the branches above can still compare with the previous state.
        this.state = state;
    }

    /**
     * @return 当前状态
     */
    public int getState() {
        return state;
    }

    @Override
    public void updateRefreshTime() {
        // The date passed is the current moment, so the difference truncates to 0 seconds and the
        // first case of formatRefreshTime applies.
        lastRefreshText.setText(formatRefreshTime(new Date()));
        refreshComplete();
    }

    /**
     * 通过设置可视高度来控制下拉刷新view的高度
     *
     * @param height
     */
    public void setVisibleHeight(int height) {
        // Negative heights are clamped, e.g. visible 10 with delta -25 gives 0 rather than -15.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * @return 刷新View的高度(contentView高度)
     */
    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.height;
    }

    @Override
    public void onMove(float delta) {
        // While collapsed only a positive (downward) delta opens the header; upward moves on a
        // collapsed header are ignored.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // Only states 0 and 1 react to the drag height; while refreshing or done the height
            // changes but the state does not.
            if (state <= 1) {
                // 未处于刷新状态，根据下拉位移更新箭头方向（更新箭头方向）
                if (getVisibleHeight() > headerHeight) {
                    // 已经达到下拉刷新的距离
                    setState(1);
                } else {
                    // headerHeight / 8 is integer division before widening, e.g. 100 gives a =
                    // 12.0, so bands are 12 px wide and height 30 falls in [24, 36) for loading_3;
                    // heights under a - 8 or from 8a up to headerHeight match no band and keep the
                    // current image.
                    double a = this.headerHeight / 8;

                    double b = 2 * a;
                    double c = 3 * a;
                    double d = 4 * a;
                    double e = 5 * a;
                    double f = 8 * a;
                    double g = 7 * a;

                    if (((a - 8) <= getVisibleHeight()) && (getVisibleHeight() < a)) {
                        arrowImage.setImageResource(R.drawable.loading_1);
                    } else if ((a <= getVisibleHeight()) && (getVisibleHeight() < b)) {
                        arrowImage.setImageResource(R.drawable.loading_2);
                    } else if ((b <= getVisibleHeight()) && (getVisibleHeight() < c)) {
                        arrowImage.setImageResource(R.drawable.loading_3);
                    } else if ((c <= getVisibleHeight()) && (getVisibleHeight() < d)) {
                        arrowImage.setImageResource(R.drawable.loading_4);

                    } else if ((d <= getVisibleHeight()) && (getVisibleHeight() < e)) {
                        arrowImage.setImageResource(R.drawable.loading_5);

                    } else if ((e <= getVisibleHeight()) && (getVisibleHeight() < 6 * a)) {
                        arrowImage.setImageResource(R.drawable.loading_6);
                    } else if ((6 * a <= getVisibleHeight()) && (getVisibleHeight() < g)) {
                        arrowImage.setImageResource(R.drawable.loading_7);
                    } else if ((g <= getVisibleHeight()) && (getVisibleHeight() < f)) {
                        arrowImage.setImageResource(R.drawable.loading_8);

                    }
                    // 未到达下拉刷新的距离
                    setState(0);
                }
            }
        }
    }

    @Override
    public boolean onRelease() {
        boolean isOnRefresh = false;
        int destHeight = 0; // 默认高度
        // Refresh starts only when released past headerHeight and not already refreshing or done;
        // true is returned only then, so the caller starts loading once.
        if (getVisibleHeight() > headerHeight && state < 2) {
            // 大于刷新距离，未处于刷新中
            setState(2);
            isOnRefresh = true;
            destHeight = headerHeight;
        }
        if (state == 2) {
            // 处于刷新状态中，显示刷新view（headerHeight）
            destHeight = headerHeight;
        }
        // 根据松开时的位置，执行动画（复位、刷新中）
        if (state != 2) {
            animateHeight(0);
        }
        if (state == 2) {
            animateHeight(headerHeight);
        }
        return isOnRefresh;
    }

    public void refreshComplete() {
        animateHeight(0);

        setState(3);

        // hide headerview delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);
            }
        }, 500L);
    }


    /**
     * 通过动画渐变刷新view的高度
     * @param destHeight
     */
    private void animateHeight(int destHeight) {
        // Animates the content's layout height from its current value to destHeight over 300 ms,
        // setting it on each frame.
        ValueAnimator va = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        va.setDuration(300);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int height = (Integer) arg0.getAnimatedValue();
                setVisibleHeight(height);
            }
        });
        va.start();
    }

    /**
     * format the date
     * @param date
     * @return
     */
    public static String formatRefreshTime(Date date) {
        long lt = date.getTime();
        long ct = System.currentTimeMillis();
        // Milliseconds are truncated to whole seconds, e.g. 7200 s gives "2小时前" and 3599 s gives
        // "59分钟前".
        int diffm = (int) ((ct - lt) / 1000);
        // Months count as 30 days (2592000 s) and years as 360 days (31104000 s). For example,
        // 90000 s gives "1天前". A date in the future gives a negative diffm and is shown as "刚刚".
        if (diffm <= 0) return "刚刚";
        if (diffm > 0 && diffm < 60)
            return diffm + "秒前";
        if (diffm >= 60 && diffm < 60 * 60)
            return Math.max((diffm / 60), 1) + "分钟前";
        if (diffm >= 60 * 60 && diffm < 60 * 60 * 24)
            return (diffm / 3600) + "小时前";
        if (diffm >= 60 * 60 * 24 && diffm < 60 * 60 * 24 * 30)
            return (diffm / 86400) + "天前";
        if (diffm >= 60 * 60 * 24 * 30 && diffm < 60 * 60 * 24 * 30 * 12)
            return (diffm / 2592000) + "月前";
        return (diffm / 31104000) + "年前";
    }

}
