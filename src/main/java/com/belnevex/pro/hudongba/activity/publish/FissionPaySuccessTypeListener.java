/*
 * Maps the four success-type radio buttons of FissionPaySuccessSettingActivity to a
 * joinSuccessType code on activity.party, and shows exactly one of optionLayout2 and optionLayout3
 * to match.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.widget.RadioGroup;

import com.belnevex.hudongba.R;

// 支付成功设置：切换成功提示类型，联动选项区显示
class FissionPaySuccessTypeListener implements RadioGroup.OnCheckedChangeListener {

    final FissionPaySuccessSettingActivity activity;

    FissionPaySuccessTypeListener(FissionPaySuccessSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Only rb_2 shows the third option area; the other three show the rich-text area (optionLayout2). The codes do not
     * follow button order: rb_3 stores "2" and rb_4 stores "3".
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Other ids leave both layouts and joinSuccessType unchanged. rb_4 sets the code before
        // the visibility, which changes nothing because neither step reads the other.
        switch (i) {
            case R.id.rb_1:
                activity.optionLayout2.setVisibility(View.VISIBLE);
                activity.optionLayout3.setVisibility(View.GONE);
                activity.party.joinSuccessType = "1";
                break;
            case R.id.rb_2:
                activity.optionLayout2.setVisibility(View.GONE);
                activity.optionLayout3.setVisibility(View.VISIBLE);
                activity.party.joinSuccessType = "4";
                break;
            case R.id.rb_3:
                activity.optionLayout2.setVisibility(View.VISIBLE);
                activity.optionLayout3.setVisibility(View.GONE);
                activity.party.joinSuccessType = "2";
                break;
            case R.id.rb_4:
                activity.party.joinSuccessType = "3";
                activity.optionLayout2.setVisibility(View.VISIBLE);
                activity.optionLayout3.setVisibility(View.GONE);
                break;
        }
    }
}
