/*
 * Click handler that checks the activity's ordinaryRadio button, so tapping the attached view
 * selects that option.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

/**
 * 点击后选中普通报名
 */
class CheckSelectClickListener implements View.OnClickListener {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;

    CheckSelectClickListener(CreationGroupPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ordinaryRadio.setChecked(true);
    }
}
