/*
 * Chrome client for the statement web page. Progress reports hide the activity's loading layer
 * once they reach 100, and any location request from the page is answered with a denial.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 声明页的WebChromeClient：加载完成时收起等待层；页面的定位请求不予授权
 */
class StatementChromeClient extends WebChromeClient {
    final StatementActivity activity;

    StatementChromeClient(StatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // invoke(origin, false, false) refuses access, and with retain set to false the choice is
        // not remembered, so each later request from the page is refused again here.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
