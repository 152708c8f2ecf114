/*
 * Click handler that calls SettingActivity.logout2 and then shows the have_loginout string as a
 * toast.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import com.belnevex.hudongba.R;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout2();
        activity.showToast(R.string.have_loginout, 0);
    }
}
