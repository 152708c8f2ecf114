/*
 * Radio-group listener that switches the VIP purchase dialog between two goods. Checking rb1
 * applies goods icons for index 0 and sets DialogHelper.currentPage to "1". Checking rb3 applies
 * index 1 and sets it to "2". Any other checked id changes nothing.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.VipDetailsEntity;

final class VipPeriodCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final Context context;
    final VipDetailsEntity vipDetails;
    final RadioButton monthButton;
    final RadioButton yearButton;
    final int defaultIndex;

    VipPeriodCheckedListener(Context context, VipDetailsEntity vipDetails,
                             RadioButton monthButton, RadioButton yearButton, int defaultIndex) {
        this.context = context;
        this.vipDetails = vipDetails;
        this.monthButton = monthButton;
        this.yearButton = yearButton;
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                // Passes the same details, buttons and default index each time; only the goods
                // index differs between the two cases.
                DialogHelper.applyGoodsIcons(context, 0, vipDetails, monthButton, yearButton, defaultIndex);
                // currentPage is a static string shared through DialogHelper, set after the icons
                // are applied.
                DialogHelper.currentPage = "1";
                break;
            case R.id.rb3:
                DialogHelper.applyGoodsIcons(context, 1, vipDetails, monthButton, yearButton, defaultIndex);
                DialogHelper.currentPage = "2";
                break;
        }
    }
}
