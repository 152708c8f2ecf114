package com.sensetime.admob.imp;

import android.content.Context;
import android.widget.FrameLayout;

import com.sensetime.admob.api.NativeVideoView;

/**
 * The view a video splash listener gets: the video view, filling it.
 */
public class AdViewWrapper extends FrameLayout {

    public AdViewWrapper(Context context, NativeVideoView videoView) {
        super(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
