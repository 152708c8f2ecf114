package com.iflytek.voiceads.poly;

import android.content.Context;

/**
 * Stand-in for the iFLYTEK ad SDK (outside SDK, not available here): only the members the code
 * calls. Set-up keeps nothing.
 */
public class IFLYPolyBase {

    public static void init(Context context) {
    }
}
