/*
 * Click listener bound to the convenor details screen; its onClick body is empty, so clicks routed
 * here do nothing.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

/**
 * 点击事件监听接口
 */
class ConvenorDetailsClickListener implements View.OnClickListener {
    final ConvenorDetailsActivity activity;  //UI界面

    ConvenorDetailsClickListener(ConvenorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
