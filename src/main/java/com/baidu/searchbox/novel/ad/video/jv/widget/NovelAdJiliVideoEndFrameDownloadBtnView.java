/*
 * Drives a download button built from a card with an icon, a description text, a pie progress
 * indicator and a linear progress bar, all following a DownloadTask. bindTask stores the task,
 * registers this view as its status view and routes clicks to task.handleClick and then to the
 * callback. The stored task is refreshed again whenever colors are applied. onStateChanged
 * forwards each state to stateListener and sets the icon, text and progress display for that state
 * through updateProgress and updateIcon. The callback and listener types are shared with
 * NovelAdJiliVideoDownloadBtnView.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novelsdk.core.lib.base.log.LogUtils;
import sdk.novel.core.ad.video.widget.download.callback.DownloadClickAction;
import novelsdk.core.lib.business.download.core.DownloadTask;
import novelsdk.core.lib.business.download.core.state.DownloadState;
import novelsdk.core.lib.business.download.core.state.DownloadStatusView;

/**
 * 激励视频章尾组件-下载
 *
 */
public class NovelAdJiliVideoEndFrameDownloadBtnView
        extends BaseNovelCustomView implements DownloadStatusView {

    public ProgressBar progressBar;
    public TextView descText;
    public RelativeCardView cardRoot;
    public ImageView icon;
    public PieProgressBar pieProgress;

    /**
     * Cast to DownloadClickAction on each click, so a non-null value must implement it.
     */
    public NovelAdJiliVideoDownloadBtnView.DownloadCallback callback;

    /**
     * Cast to NovelAdJiliVideoView.NovelAdJiliVideoStateListener in onStateChanged whenever it is
     * non-null.
     */
    public NovelAdJiliVideoDownloadBtnView.DownloadStateListener stateListener;
    /**
     * Set by bindTask and refreshed by applyDefaultColor and onNightModeChanged; it stays null
     * until a task is bound.
     */
    public DownloadTask task;

    public NovelAdJiliVideoEndFrameDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static NovelAdJiliVideoDownloadBtnView.DownloadCallback getCallback(
            NovelAdJiliVideoEndFrameDownloadBtnView view) {
        return view.callback;
    }

    @Override
    public void initViews() {
        cardRoot = (RelativeCardView) findViewById(R.id.download_btn_root_layout);
        pieProgress = (PieProgressBar) findViewById(R.id.download_btn_progress_bar);
        icon = (ImageView) findViewById(R.id.download_btn_icon);
        descText = (TextView) findViewById(R.id.download_btn_desc);

        progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
        // progressBar is used without a null check here and in onNightModeChanged, so the layout
        // must contain this id.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_jili_end_frame_download_btn;
    }

    public void setDownloadCallback(NovelAdJiliVideoDownloadBtnView.DownloadCallback callback) {
        this.callback = callback;
    }

    public void setStateListener(NovelAdJiliVideoDownloadBtnView.DownloadStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setCallback(EndFrameCallback callback) {
    }

    public void setDescText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    public void bindTask(final DownloadTask task) {
        // A null task clears the field and skips registration, leaving any click listener from an
        // earlier bind in place.
        this.task = task;
        //设置回调给View
        if (task != null) {
            task.setStatusView(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    task.handleClick(); // 这里处理点击事件
                    if (getCallback(NovelAdJiliVideoEndFrameDownloadBtnView.this) != null) {
                        ((DownloadClickAction) getCallback(NovelAdJiliVideoEndFrameDownloadBtnView.this))
                                .onDownloadClick();
                    }
                }
            });
        }
    }

    @Override
    public boolean supportNightMode() {
        return true;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onStateChanged(DownloadState state, int progress) {
        // Null is treated as STATE_NONE before the ordinal switch.
        if (state == null) {
            state = DownloadState.STATE_NONE;
        }
        if (stateListener != null) {
            ((NovelAdJiliVideoView.NovelAdJiliVideoStateListener) stateListener).onDownloadStateChanged(state, progress);
        }
        // cases are DownloadState ordinals
        switch (state.ordinal()) {
            // Keys are DownloadState ordinals, so the enum's order decides the branch. Ordinals 8
            // and 9 show the open icon, 2 the pause icon and 4 the finish icon, each with the pie
            // hidden. Ordinals 1 and 10 show the pie with the live progress and hide the icon.
            // Ordinals 0 and 7 show the start icon at zero progress, and other ordinals change
            // nothing.
            case 8: {
                if (descText != null) {
                    descText.setText("");
                }
                // Passing 100 hides the pie and, through setProgress, draws the linear bar as
                // empty.
                updateProgress(false, 100);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
            }
            return;

            case 9: {
                if (descText != null) {
                    descText.setText("");
                }
                updateProgress(false, 100);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
            }
            return;

            case 2: {
                if (descText != null) {
                    descText.setText("");
                }
                updateProgress(false, progress);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_pause);
            }
            return;

            case 4: {
                if (descText != null) {
                    descText.setText("");
                }
                updateProgress(false, 100);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_finish);
            }
            return;

            case 10:
            case 1: {
                if (descText != null) {
                    descText.setText(String.format("", progress));
                }
                // Only these ordinals show the pie. For example, progress 30 draws both the pie
                // and the linear bar at 30.
                updateProgress(true, progress);
                updateIcon(false, 0);
            }
            return;

            case 7:
            case 0: {
                // Both branches set the same progress and icon; only clearing the text depends on
                // descText.
                if (descText != null) {
                    descText.setText("");
                    updateProgress(false, 0);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                } else {
                    updateProgress(false, 0);
                    updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                }
                return;
            }

            default:
                return;
        }
    }

    /**
     * The linear bar is updated whether or not the pie is shown, so the two stay in step apart
     * from the 100-to-0 mapping in setProgress.
     */
    public void updateProgress(boolean isShow, int progress) {
        if (pieProgress != null) {
            if (isShow) {
                pieProgress.setProgress(progress, 0, -1);
                pieProgress.setVisibility(View.VISIBLE);
            } else {
                pieProgress.setVisibility(View.GONE);
            }
        }
        setProgress(progress);
    }

    public void updateIcon(boolean isShow, int iconRes) {
        if (icon != null) {
            if (isShow) {
                // An iconRes of 0 keeps the current image and changes only visibility, which is
                // how the progress states call updateIcon(false, 0).
                if (iconRes != 0) {
                    icon.setImageResource(iconRes);
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                if (iconRes != 0) {
                    icon.setImageResource(iconRes);
                }
            }
        }
    }

    @Override
    public void onNightModeChanged() {
        // Reapplies the same fixed card and text colors as applyDefaultColor, without tinting the
        // bar's background layer, and asks the bound task to refresh.
        progressBar.setVisibility(VISIBLE);
        if (cardRoot != null) {
            cardRoot.setCardBackgroundColor(0xFFFF824A);
        }
        if (task != null) {
            task.refreshState();
        }
        if (descText != null) {
            descText.setTextColor(0xFFFFFFFF);
        }
    }

    @Override
    public void initListeners() {
        applyDefaultColor();
    }

    /**
     * Run from initListeners; the task refresh here happens only if bindTask has already been
     * called.
     */
    public void applyDefaultColor() {
        if (cardRoot != null) {
            cardRoot.setCardBackgroundColor(0xFFFF824A);
        }

        if (descText != null) {
            descText.setTextColor(0xFFFFFFFF);
        }

        if (task != null) {
            task.refreshState();
        }

        GradientDrawable
                background = getBackgroundDrawable();
        if (background != null) {
            background.setColor(0xFFFF824A);

        }
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    public void setProgress(int progress) {
        // 100 is drawn as 0, so the finished states show an empty linear bar. For example, 100
        // becomes 0, while 64 stays 64.
        if (progress == 100) {
            progress = 0;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public interface EndFrameCallback {
    }


    public GradientDrawable getBackgroundDrawable() {

        GradientDrawable foregroundDrawable = null;
        try {
            // Failures are logged and turned into null, which applyDefaultColor checks. Examples
            // are a progress drawable that is not a layer drawable or a background layer that is
            // not a gradient.
            LayerDrawable drawable = (LayerDrawable) progressBar.getProgressDrawable();
            foregroundDrawable = (GradientDrawable) drawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception exception) {
            LogUtils.error(exception.toString());
        }
        if (foregroundDrawable != null) {
            return foregroundDrawable;
        }
        return null;
    }
}
