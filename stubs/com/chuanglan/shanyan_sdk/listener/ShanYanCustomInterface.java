package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK (outside SDK, not available here):
 * a click on a view the app adds to the login page.
 */
public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
