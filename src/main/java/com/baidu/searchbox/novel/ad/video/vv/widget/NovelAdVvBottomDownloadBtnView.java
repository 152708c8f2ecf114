/*
 * Download button for the VV bottom bar that mirrors a DownloadTask's state as a label, a pie
 * progress bar and an icon. setDownloadTask registers this view as the task's status view, and
 * onStateChanged turns each state into label, progress and icon updates. Clicks go to the task
 * first and then to the optional ClickCallback. On a night-mode change, deferredUpdate keeps the
 * highlight colors; otherwise suspended decides whether resetButton restores the base colors.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novelsdk.core.lib.base.log.LogUtils;
import novelsdk.core.lib.business.ad.video.vv.widget.DownloadBtnAnimListener;
import novelsdk.core.lib.business.download.core.DownloadTask;
import novelsdk.core.lib.business.download.core.state.DownloadState;
import novelsdk.core.lib.business.download.core.state.DownloadStatusView;
import novelsdk.core.lib.business.download.ui.NovelAdViewUtils;

public class NovelAdVvBottomDownloadBtnView extends BaseNovelCustomView implements DownloadStatusView {
    /**
     * Optional extra click hook, run after the task's handleClick; null means none.
     */
    public ClickCallback clickListener;

    /**
     * Card whose background switches between the base and highlight colors; it may be null if the
     * layout lacks the id.
     */
    public RelativeCardView cardView;

    /**
     * While true, a night-mode change without a deferred update leaves the colors alone.
     * resetButton and retryDownload clear it.
     */
    public boolean suspended = false;

    /**
     * Task that drives this view; resetButton and applyHighlightStyle also ask it to refreshState
     * after restyling.
     */
    public DownloadTask downloadTask;

    public ImageView iconView;

    public PieProgressBar progressBar;

    public TextView descView;

    /**
     * Set by setDeferredUpdate. While true, night-mode changes reapply the highlight style instead
     * of resetting. Only resetButton clears it.
     */
    public boolean deferredUpdate = false;

    public NovelAdVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean supportNightMode() {
        return true;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        // Each child view is looked up once here. Every later use checks for null, so a layout
        // missing an id only skips that part.
        this.cardView = (RelativeCardView)findViewById(R.id.download_btn_root_layout);
        this.progressBar = (PieProgressBar)findViewById(R.id.download_btn_progress_bar);
        this.iconView = (ImageView)findViewById(R.id.download_btn_icon);
        this.descView = (TextView)findViewById(R.id.download_btn_desc);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_download_btn;

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onNightModeChanged() {
        // deferredUpdate takes precedence over suspended: with both true, the highlight style is
        // reapplied.
        if (this.deferredUpdate) {
            applyHighlightStyle();
        } else if (!suspended) {
            resetButton();
        }
    }

    @Override
    public void onReset() {
        resetButton();
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    /**
     * Accepts the callback but stores nothing.
     */
    public void setActionCallback(ActionCallback callback) {
    }

    /**
     * Each icon helper picks the night or day drawable at call time, so the icon follows the mode
     * that is current when a state is applied.
     */
    private int getInstallIconRes() {
        int iconRes = 0;
        iconRes = isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_install_night :
                R.drawable.novel_ic_ad_inner_download_btn_icon_install_day;
        return iconRes;
    }

    private int getNoneIconRes() {
        int iconRes = 0;
        iconRes = isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_none_night :
                R.drawable.novel_ic_ad_inner_download_btn_icon_none_day;
        return iconRes;
    }

    private int getOpenIconRes() {
        int iconRes = 0;
        iconRes = isNightMode() ? R.drawable.novel_ic_ad_inner_download_btn_icon_open_night :
                R.drawable.novel_ic_ad_inner_download_btn_icon_open_day;
        return iconRes;
    }

    @Override
    public void onStateChanged(DownloadState state, int progress) {
        int iconRes = 0;
        boolean showIcon = true;

        // A null state is treated as STATE_NONE rather than failing.
        if (state == null) {
            state = DownloadState.STATE_NONE;
        }
        // Branches on the enum ordinal, so the cases depend on the declaration order of
        // DownloadState, and reordering that enum would remap the labels. Ordinals with no case
        // return early and leave the label, progress and icon untouched.
        switch (state.ordinal()) {
            case 0:
                if (this.descView != null) {
                    this.descView.setText("立即下载");
                }
                updateProgress(false, 0);
                showIcon = true;
                iconRes = getNoneIconRes();
                break;
            case 1:
                if (this.descView != null) {
                    this.descView.setText("正在下载");
                }
                // Only ordinals 1 and 10 show the running progress and hide the icon; every other
                // handled case hides the progress bar.
                updateProgress(true, progress);
                showIcon = false;
                iconRes = 0;
                break;
            case 2:
                if (this.descView != null) {
                    this.descView.setText("继续下载");
                }
                // With the bar hidden, updateProgress ignores the value passed, so this progress
                // only matters in the visible cases.
                updateProgress(false, progress);
                showIcon = true;
                iconRes = getNoneIconRes();
                break;
            case 4:
                if (this.descView != null) {
                    this.descView.setText("立即安装");
                }
                // 100 is passed, but because the bar is hidden, only its visibility changes.
                updateProgress(false, 100);
                showIcon = true;
                iconRes = getInstallIconRes();
                break;
            case 7:
                if (this.descView != null) {
                    this.descView.setText("重新下载");
                }
                updateProgress(false, 0);
                showIcon = true;
                iconRes = getNoneIconRes();
                break;
            case 8:
                if (this.descView != null) {
                    this.descView.setText("立即打开");
                }
                updateProgress(false, 100);
                showIcon = true;
                iconRes = getOpenIconRes();
                break;
            case 9:
                if (this.descView != null) {
                    this.descView.setText("立即打开");
                }
                updateProgress(false, 100);
                showIcon = true;
                iconRes = getOpenIconRes();
                break;
            case 10:
                if (this.descView != null) {
                    this.descView.setText("正在下载");
                }
                updateProgress(true, progress);
                showIcon = false;
                iconRes = 0;
                break;
            default:
                return;
        }
        // Reached only for the handled ordinals.
        updateIcon(showIcon, iconRes);
    }

    /**
     * An iconRes of 0 keeps the current image. A nonzero one is set even while the icon is being
     * hidden, so it is ready when the icon is shown again.
     */
    public final void updateIcon(boolean state, int iconRes) {
        if (this.iconView != null) {
            if (state) {
                if (iconRes != 0) {
                    this.iconView.setImageResource(iconRes);
                }
                this.iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
                if (iconRes != 0) {
                    this.iconView.setImageResource(iconRes);
                }
            }
        }
    }

    public void updateProgress(boolean state, int progress) {
        boolean isNightMode = isNightMode();
        if (this.progressBar != null) {
            if (state) {
                // Passes the progress, 0 and a color chosen by night mode to
                // PieProgressBar.setProgress. For example, updateProgress(true, 45) sets 45 and
                // makes the bar visible.
                this.progressBar.setProgress(progress, 0, isNightMode ? 2147483647 : -1);
                this.progressBar.setVisibility(View.VISIBLE);
            } else {
                this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null task clears the field but leaves any earlier click listener and status-view
     * registration in place.
     */
    public void setDownloadTask(final DownloadTask task) {
        this.downloadTask = task;
        if (task != null) {
            task.setStatusView(this);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task handles the click before the extra callback. The callback is read
                    // at click time, so a later setClickListener still takes effect.
                    task.handleClick();
                    if (NovelAdVvBottomDownloadBtnView.this.clickListener != null) {
                        NovelAdVvBottomDownloadBtnView.this.clickListener.onClick();
                    }
                }
            });
        }
    }

    public void setClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Restores the base card and text colors, clears both flags, then asks the task to
     * refreshState.
     */
    public void resetButton() {
        boolean isNightMode = isNightMode();
        if (this.cardView != null) {
            this.cardView.setCardBackgroundColor(isNightMode ? 436207615 : 872415231);
        }
        if (this.descView != null) {
            this.descView.setTextColor(isNightMode ? 2147483647 : -1);
        }
        this.deferredUpdate = false;
        this.suspended = false;
        if (this.downloadTask != null) {
            this.downloadTask.refreshState();
        }
    }

    /**
     * Only sets the flag; the highlight style is applied on the next onNightModeChanged.
     */
    public void setDeferredUpdate() {
        this.deferredUpdate = true;
    }

    /**
     * Unlike resetButton, this leaves both flags unchanged. The text color uses the same night/day
     * pair as the base style.
     */
    public final void applyHighlightStyle() {
        boolean isNightMode = isNightMode();
        if (this.cardView != null) {
            this.cardView.setCardBackgroundColor(isNightMode ? -8965612 : -43751);
        }
        if (this.downloadTask != null) {
            this.downloadTask.refreshState();
        }
        if (this.descView != null) {
            this.descView.setTextColor(isNightMode ? 2147483647 : -1);
        }
    }

    /**
     * Clears suspended first, then animates the card from the base color to the highlight color
     * with a duration argument of 1000 and hands DownloadBtnAnimListener this view. An exception
     * is only logged.
     */
    public void retryDownload() {
        boolean isNightMode = isNightMode();
        this.suspended = false;
        try {
            NovelAdViewUtils.animateBackgroundColor(this.cardView,
                    isNightMode ? 436207615 : 872415231,
                    isNightMode ? -8965612 : -43751,
                    1000,
                    new DownloadBtnAnimListener(this));
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public interface ClickCallback {
        public void onClick();
    }

    public interface ActionCallback {
    }

}
