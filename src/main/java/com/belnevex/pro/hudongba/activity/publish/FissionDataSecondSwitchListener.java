/*
 * Counterpart of the other switch, for chart series 0. Checked, it shows the series and gives
 * colorLabel2 the bg_2fae44_50r drawable; unchecked, it hides the series and uses bg_hdb15_50r.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.CompoundButton;

import com.belnevex.hudongba.R;

// 裂变主推：开启或关闭序号为 0 的折线显示
class FissionDataSecondSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final FissionDataOverviewActivity activity;

    FissionDataSecondSwitchListener(FissionDataOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.colorLabel2.setBackgroundResource(R.drawable.bg_2fae44_50r);
            activity.showChart(0, true);
        } else {
            activity.colorLabel2.setBackgroundResource(R.drawable.bg_hdb15_50r);
            activity.showChart(0, false);
        }
    }
}
