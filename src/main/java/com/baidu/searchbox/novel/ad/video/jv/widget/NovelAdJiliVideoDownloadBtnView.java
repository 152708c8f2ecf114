/*
 * Drives a download button made of a progress bar, a description text and an icon that follow the
 * state of a DownloadTask. startDownload builds a task and hands it to updateState, which
 * registers this view as the task's status view and routes clicks to task.handleClick and then to
 * the callback. The task reports back through onStateChanged, which forwards the state to
 * stateListener and maps it onto the text and the bar through setProgress. applyDefaultColor, run
 * from initListeners, tints the background layer of the bar's progress drawable.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.novel.core.factory.DownloadTaskFactory;
import novelsdk.core.lib.base.log.LogUtils;
import sdk.novel.core.ad.video.widget.download.callback.DownloadClickAction;
import novelsdk.core.lib.business.download.core.DownloadTask;
import novelsdk.core.lib.business.download.core.state.DownloadState;
import novelsdk.core.lib.business.download.core.state.DownloadStatusView;

/**
 * 激励视频passive 组件-下载
 *
 */
public class NovelAdJiliVideoDownloadBtnView extends BaseNovelCustomView implements DownloadStatusView {

    public ProgressBar progressBar;
    public TextView descText;
    public ImageView descIcon;
    /**
     * Read through getCallback on each click; when it is set, it must also be a
     * DownloadClickAction, because the click handler casts it to one.
     */
    public DownloadCallback callback;

    /**
     * When non-null, it must be a NovelAdJiliVideoView.NovelAdJiliVideoStateListener, since
     * onStateChanged casts it to that type.
     */
    public DownloadStateListener stateListener;

    public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DownloadCallback getCallback(NovelAdJiliVideoDownloadBtnView view) {
        return view.callback;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        // no need to implement
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_jili_video_download_btn;
    }

    @Override
    public void onReset() {
        // empty impl
    }

    @Override
    public boolean supportNightMode() {
        return true;
    }

    @Override
    public void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
        descText = (TextView) findViewById(R.id.tv_desc);
        descIcon = (ImageView) findViewById(R.id.iv_desc_icon);

    }
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setStateListener(DownloadStateListener stateListener) {
        this.stateListener = stateListener;
    }


    public void setDescText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    public void updateDescText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    public void startDownload(String appName, String downloadUrl) {
        DownloadTask downloadTask = DownloadTaskFactory.create(downloadUrl, "", downloadUrl, "", appName, "", "");
        //设置回调给View
        updateState(true, false,downloadTask);
        // The refresh comes after updateState has made this view the task's status view. Because
        // isApk is passed as false, the icon stays hidden while clicks are bound to the task.
        downloadTask.refreshState();
    }

    @Override
    public void onStateChanged(DownloadState state, int progress) {
        // A null state is treated as STATE_NONE, so the switch below always has an ordinal to work
        // with.
        if (state == null) {
            state = DownloadState.STATE_NONE;
        }
        if (stateListener != null) {
            ((NovelAdJiliVideoView.NovelAdJiliVideoStateListener) stateListener).onDownloadStateChanged(state, progress);
        }
        // cases are DownloadState ordinals
        switch (state.ordinal()) {
            // Switch keys are enum ordinals, so reordering DownloadState changes which branch
            // runs. Ordinals 1 and 10 print the raw progress, so 42 shows "42". Ordinals 4, 8 and
            // 9 pass 100, which setProgress draws as an empty bar. Ordinals with no case leave the
            // view unchanged.
            case 0:
                descText.setText("");
                setProgress(0);
                break;
            case 1:
                descText.setText(progress+"" + "");
                setProgress(progress);
                break;
            case 2:
                descText.setText("");
                setProgress(progress);
                break;
            case 4:
                descText.setText("");
                setProgress(100);
                break;
            case 7:
                descText.setText("");
                setProgress(0);
                break;
            case 8:
            case 9:
                descText.setText("");
                setProgress(100);
                break;
            case 10:
                descText.setText(progress+"" + "");
                setProgress(progress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNightModeChanged() {
        // Only re-shows the progress bar; no colors are reapplied on a theme change.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void initListeners() {
        applyDefaultColor();
    }

    public void applyDefaultColor() {
        GradientDrawable background = getBackgroundDrawable(false);

        /*
         *  如果背景不为空，设定背景颜色
         */
        if (background != null) {
            background.setColor(0xFFFF824A);
        }
    }

    public void setProgress(int progress) {
        // A full value of 100 is drawn as 0. For example, setProgress(100) leaves the bar empty,
        // while setProgress(55) fills it to 55.
        if (progress == 100) {
            progress = 0;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public GradientDrawable getBackgroundDrawable(boolean needRepeat) {

        GradientDrawable foregroundDrawable = null;
        try {
            // Any failure is logged and yields null, which callers must check. Failures include a
            // progress drawable that is not a LayerDrawable, a background layer that is not a
            // GradientDrawable, or a null progressBar.
            LayerDrawable drawable = (LayerDrawable)progressBar.getProgressDrawable();
            foregroundDrawable = (GradientDrawable)drawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception exception) {
            LogUtils.error(exception.toString());
        }
        if (foregroundDrawable != null) {
            return foregroundDrawable;
        }
        return null;
    }


    public void updateState(boolean isEnabled,boolean isApk,DownloadTask task){
        // For APK downloads, the icon shows the start image when enabled and the link image
        // otherwise. For non-APK downloads the image is left as it is, and the icon is hidden
        // below.
        if(isApk){//app下载icon 展示
            if(isEnabled){
                if(descIcon!=null){
                    descIcon.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                }
            }else{//link
                if(descIcon!=null){
                    descIcon.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
                }
            }
        }
        if(!isEnabled){
            setDescText("");
        }
        if(descIcon!=null){
            descIcon.setVisibility(isApk?VISIBLE:GONE);
        }
        // Click handling is installed only for an enabled, non-null task; otherwise any earlier
        // listener stays. Each call replaces the previous listener with one that captures this
        // task.
        if(isEnabled&&task!=null){
            task.setStatusView(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    task.handleClick(); // 这里处理点击事件
                    if (getCallback(NovelAdJiliVideoDownloadBtnView.this) != null) {
                        ((DownloadClickAction) getCallback(NovelAdJiliVideoDownloadBtnView.this)).onDownloadClick();
                    }
                }
            });
        }
    }

    /**
     * 点击事件的回调
     */
    public interface DownloadCallback {
    }

    public interface DownloadStateListener {
    }

}
