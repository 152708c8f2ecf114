package com.chuanglan.shanyan_sdk.d;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK under its shortened name (outside
 * SDK, not available here): a click on a view the app adds to the login page.
 */
public interface i {

    void a(Context context, View view);
}
