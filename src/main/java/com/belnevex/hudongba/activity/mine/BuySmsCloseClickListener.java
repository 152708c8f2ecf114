/*
 * Click handler for BuySMSPackageNewActivity that passes result code 10022 back to the caller and
 * then closes the screen with its animation.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

class BuySmsCloseClickListener implements View.OnClickListener {
    final BuySMSPackageNewActivity activity;

    BuySmsCloseClickListener(BuySMSPackageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(10022);
        activity.closeWithAnimation();
    }
}
