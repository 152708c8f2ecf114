package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.d.a_2;
import com.chuanglan.shanyan_sdk.d.g;
import com.chuanglan.shanyan_sdk.d.h;
import com.chuanglan.shanyan_sdk.e.b;

/**
 * Stand-in for the Shanyan one-tap phone login SDK's manager (sign-in service, outside SDK, not
 * available here). The carrier's login service can't be reached, so openLoginAuth answers the
 * open listener with CODE_UNREACHABLE and opens no login page.
 */
public class OneKeyLoginManager {

    static final int CODE_UNREACHABLE = -1;
    static final String UNREACHABLE = "one-tap login service not reachable (stand-in)";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The look of the login page, upright and landscape: the stand-in opens no page. */
    public void setAuthThemeConfig(b portraitConfig, b landscapeConfig) {
    }

    public void openLoginAuth(boolean autoFinish, h openListener, g loginListener) {
        openListener.a(CODE_UNREACHABLE, UNREACHABLE);
    }

    /** Listens to the agreement check box of the login page: the stand-in opens no page. */
    public void a(a_2 listener) {
    }

    /** The phone's carrier as the login service names it: the stand-in knows none. */
    public String getOperatorType(Context context) {
        return "UNKNOWN";
    }
}
