/*
 * Handles a close click on the culture publish page by calling showEmpty and then
 * finishWithAnimation4 on the owning activity, in that order.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

/** 直接关闭页面 */
class ActivityCloseClickListener implements View.OnClickListener {

    final NewTemplateCultureActivity activity;

    ActivityCloseClickListener(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEmpty();
        activity.finishWithAnimation4();
    }
}
