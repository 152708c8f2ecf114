package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in for the Shanyan one-tap phone login SDK's manager (sign-in service, outside SDK, not
 * available here). The carrier's login service can't be reached: setting up and fetching the
 * phone's number answer their callbacks with CODE_UNREACHABLE, and openLoginAuth answers the open
 * listener with CODE_UNREACHABLE and opens no login page.
 */
public class OneKeyLoginManager {

    static final int CODE_UNREACHABLE = -1;
    static final String UNREACHABLE = "one-tap login service not reachable (stand-in)";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Debug logging on or off. */
    public void setDebug(boolean debug) {
    }

    /** Sets the SDK up with the app id. */
    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_UNREACHABLE, UNREACHABLE);
    }

    /** Fetches the phone's number ahead of login. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_UNREACHABLE, UNREACHABLE);
    }

    /** The look of the login page, upright and landscape: the stand-in opens no page. */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig,
            ShanYanUIConfig landscapeConfig) {
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener,
            OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(CODE_UNREACHABLE, UNREACHABLE);
    }

    /** Closes the login page: the stand-in opens none. */
    public void finishAuthActivity() {
    }

    /** Shows or hides the login page's loading view: the stand-in opens no page. */
    public void setLoadingVisibility(boolean visible) {
    }

    /** Listens to the agreement check box of the login page: the stand-in opens no page. */
    public void setActionListener(ActionListener listener) {
    }

    /** The phone's carrier as the login service names it: the stand-in knows none. */
    public String getOperatorType(Context context) {
        return "UNKNOWN";
    }
}
