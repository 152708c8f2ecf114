package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import novelsdk.core.lib.business.download.core.state.DownloadState;

/**
 * The reward ("jili") video ad view; its download buttons tell it of download state changes
 * through NovelAdJiliVideoStateListener.
 */
public class NovelAdJiliVideoView extends FrameLayout {

    public NovelAdJiliVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface NovelAdJiliVideoStateListener extends NovelAdJiliVideoDownloadBtnView.DownloadStateListener {
        void onDownloadStateChanged(DownloadState state, int progress);
    }
}
