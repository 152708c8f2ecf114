/*
 * Ties a checkbox to chart series 1 of FissionDataOverviewActivity. Checking it shows the series
 * and gives colorLabel1 the bg_3388ff_50r drawable; unchecking hides the series and switches the
 * label to bg_hdb15_50r.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.CompoundButton;

import com.belnevex.hudongba.R;

// 裂变主推：开启或关闭序号为 1 的折线显示
class FissionDataFirstSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final FissionDataOverviewActivity activity;

    FissionDataFirstSwitchListener(FissionDataOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.colorLabel1.setBackgroundResource(R.drawable.bg_3388ff_50r);
            activity.showChart(1, true);
        } else {
            activity.colorLabel1.setBackgroundResource(R.drawable.bg_hdb15_50r);
            activity.showChart(1, false);
        }
    }
}
