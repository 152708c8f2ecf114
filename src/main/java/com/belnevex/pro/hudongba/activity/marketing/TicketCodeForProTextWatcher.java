/*
 * Keeps the guide-text field of TicketCodeSettingForProActivity in step with its content. After
 * each edit, the counter shows the length over 30 and the hint changes depending on whether the
 * field is empty.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class TicketCodeForProTextWatcher implements TextWatcher {

    private final TicketCodeSettingForProActivity activity;

    TicketCodeForProTextWatcher(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.contentCountText.setText(s.length() + "/30");
        // Only an empty field gets an example hint, chosen by activity.fromSource. "fission" gets
        // one wording, any other non-blank source gets another, and a blank source gets the
        // group-buy wording. Non-empty text gets the generic prompt; for example, 12 characters
        // show "12/30".
        if (s.length() == 0) {
            if (HudongbaUtils.isNotBlank(activity.fromSource)) {
                if ("fission".equals(activity.fromSource)) {
                    //"如：长按识别二维码添加主办方，以便核销兑换此活动"
                    activity.contentEdit.setHint("如：长按识别二维码添加主办方，以便核销兑换此活动");
                } else {
                    //"如：长按识别二维码添加主办方，以便中奖后兑换奖品"
                    activity.contentEdit.setHint("如：长按识别二维码添加主办方，以便中奖后兑换奖品");
                }
            } else {//拼团
                //"如：长按识别二维码添加主办方，以便兑换核销此拼团"
                activity.contentEdit.setHint("如：长按识别二维码添加主办方，以便兑换核销此拼团");
            }
        } else {
            activity.contentEdit.setHint("请输入引导描述");
        }
    }
}
