package com.iflytek.voiceads.conn;

import android.view.View;

/**
 * Stand-in for the iFLYTEK ad SDK (outside SDK, not available here): only the members the code
 * calls. One video ad; none is ever loaded here.
 */
public interface VideoDataRef {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    String getCtatext();

    boolean onExposure(View view);

    boolean onClick(View view);
}
