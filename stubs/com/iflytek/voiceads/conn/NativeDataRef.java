package com.iflytek.voiceads.conn;

import android.view.View;

/**
 * Stand-in for the iFLYTEK ad SDK (outside SDK, not available here): only the members the code
 * calls. One native ad; none is ever loaded here.
 */
public interface NativeDataRef {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    String getCtatext();

    boolean onExposure(View view);

    boolean onClick(View view);
}
