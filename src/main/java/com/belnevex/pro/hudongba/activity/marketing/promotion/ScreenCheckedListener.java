/*
 * Keeps the filter menu's visibility in step with the check box: checked shows screenLayout,
 * unchecked hides it. It fires on every state change, including setChecked calls made in code.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.CompoundButton;

class ScreenCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FissionListFragment fragment;

    ScreenCheckedListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //打开选择
            fragment.screenLayout.setVisibility(View.VISIBLE);
        } else {
            //关闭选择
            fragment.screenLayout.setVisibility(View.GONE);
        }
    }
}
