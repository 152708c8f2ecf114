/*
 * Switches the audit payment page between its two price modes when the upgrade checkbox changes.
 * Checked shows the discount view and agreement, sets the pay button to the goods price per year
 * and the audit fee to zero. Unchecked restores the plain audit fee from auditEntity.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;
import android.widget.CompoundButton;

import com.belnevex.hudongba.utils.HudongbaUtils;

class CertPayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AuditPayNewActivity activity;

    CertPayCheckedListener(AuditPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            //勾选高认点击量
            HudongbaUtils.trackEvent("认证支付页-勾选高认点击量");
            //选中
            activity.qgxIcon.setVisibility(View.INVISIBLE);
            activity.offPriceView.setVisibility(View.VISIBLE);
            activity.agreementLayout.setVisibility(View.VISIBLE);
            // zqbCount is the goods price set by GoodsLoadCallback, so a price of 99 reads
            // "¥99/年".
            activity.gotoPayView.setText("¥" + activity.zqbCount + "/年");
            activity.moneyView.setVisibility(View.GONE);
            activity.auditFeeView.setText("¥0");
        } else {
            //取消勾选高认点击量
            HudongbaUtils.trackEvent("认证支付页-取消勾选高认点击量");
            //取消
            activity.qgxIcon.setVisibility(View.VISIBLE);
            activity.offPriceView.setVisibility(View.INVISIBLE);
            activity.agreementLayout.setVisibility(View.GONE);
            //不勾选高认
            activity.moneyView.setVisibility(View.GONE);

            // applyFee already carries the currency sign, so it is stripped before the pay text is
            // rebuilt: "¥300" becomes "¥300/年", while auditFeeView gets applyFee unchanged.
            String originalApplyFee = activity.auditEntity.applyFee.replace("¥", "");
            activity.gotoPayView.setText("¥" + originalApplyFee + "/年");
            activity.auditFeeView.setText(activity.auditEntity.applyFee);
        }

        HudongbaUtils.doNothing("android_renzheng_pay_choose", "2", "");
    }
}
