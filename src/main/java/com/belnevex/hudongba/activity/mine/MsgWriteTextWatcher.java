/*
 * Keeps MsgWriteNewActivity's template state in step with smsTemplateEt. During each change
 * checkWhiteDomains runs while checkUrlOnResume is set by MsgTemplateCallback; after the change
 * the trimmed text is stored, updateSmsCount recounts, and the save and select-template controls
 * switch between their filled and empty looks.
 */
package com.belnevex.hudongba.activity.mine;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.R;

class MsgWriteTextWatcher implements TextWatcher {
    final MsgWriteNewActivity activity;

    MsgWriteTextWatcher(MsgWriteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.checkUrlOnResume) {
            activity.checkWhiteDomains();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // smsTemplate is read trimmed from the view, while the branch below tests the untrimmed s,
        // so text of only spaces still enables saving although smsTemplate is empty.
        activity.smsTemplate = activity.smsTemplateEt.getText().toString().trim();
        activity.updateSmsCount();

        if (s.length() > 0) {
            activity.saveTemplateTv.setTextColor(activity.getResources().getColor(R.color.blue_btn_normal_color));
            activity.saveTemplateTv.setEnabled(true);
            activity.selectTemplateTv.setText("更换模板");
        } else {
            activity.saveTemplateTv.setTextColor(Color.parseColor("#98A4B4"));
            activity.saveTemplateTv.setEnabled(false);
            activity.selectTemplateTv.setText("选择模板");

            //活动、优惠券关联
            activity.correlatedLayout.setVisibility(View.GONE);
            activity.correlatedCouponLayout.setVisibility(View.GONE);
            // Emptying the field drops the activity and coupon links: both layouts hide and both
            // required flags return to 0.
            activity.activityRequired = 0;
            activity.couponRequired = 0;
        }
    }
}
