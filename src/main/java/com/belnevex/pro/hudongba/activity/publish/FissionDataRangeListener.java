/*
 * Switches the chart's day range: rb_1 sets dayRange to "7" and rb_2 sets it to "30", each
 * followed by a fresh loadChartData call. Any other button id changes nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.RadioGroup;

import com.belnevex.hudongba.R;

// 裂变主推：切换数据统计时间范围（7天/30天）
class FissionDataRangeListener implements RadioGroup.OnCheckedChangeListener {

    final FissionDataOverviewActivity activity;

    FissionDataRangeListener(FissionDataOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_1:
                // 7天
                activity.dayRange = "7";
                activity.loadChartData();
                break;
            case R.id.rb_2:
                // 30天
                activity.dayRange = "30";
                activity.loadChartData();
                break;
        }
    }
}
