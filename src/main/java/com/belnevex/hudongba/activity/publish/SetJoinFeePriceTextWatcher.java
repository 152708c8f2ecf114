/*
 * Validates the price field of SetJoinFeeItemActivity and updates the hints next to it. It trims
 * input to two decimals. It switches between topView and a hint text depending on whether the
 * price reaches 6.0 and whether a plus price is set. It caps the stored price at maxPriceLimit.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class SetJoinFeePriceTextWatcher implements TextWatcher {
    final SetJoinFeeItemActivity activity;

    SetJoinFeePriceTextWatcher(SetJoinFeeItemActivity setJoinFeeItemActivity) {
        activity = setJoinFeeItemActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    @Override
    public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    @Override
    public void afterTextChanged(Editable p1) {
        try {
            // Same two-decimal truncation as for the plus price: "8.999" becomes "8.99" and the
            // method returns without storing.
            if (p1.toString().matches("^\\d+\\.\\d{3,}$")) {
                String str = p1.toString().substring(0, p1.toString().indexOf(".") + 3);
                activity.priceCheckEdit.setText(str);
                activity.priceCheckEdit.setSelection(str.length());
                return;
            }
            // An empty field hides the hint and shows topView. Double.valueOf then throws on the
            // empty string and the catch swallows it, so feeItem.price is not updated.
            if (!HudongbaUtils.isNotBlank(activity.priceCheckEdit.getText().toString().trim())) {
                activity.hintText.setVisibility(View.GONE);
                activity.topView.setVisibility(View.VISIBLE);
            }
            String plusPrice = activity.plusPriceEdit.getText().toString().trim();
            double price = Double.valueOf(activity.priceCheckEdit.getText().toString().trim()).doubleValue();
            // At 6.0 or more, a non-empty plus price hands the hint to updateMemberPriceHint.
            // Otherwise memberHint with a "查看推荐位" link replaces topView. Below 6.0, topView is
            // shown again.
            if (price >= 6.0) {
                if (HudongbaUtils.isNotBlank(plusPrice)) {
                    activity.updateMemberPriceHint();
                } else {
                    activity.topView.setVisibility(View.GONE);
                    HudongbaUtils.setClickableSpan(activity, activity.hintText, activity.memberHint + "  ", "查看推荐位", this::onRecommendClick);
                    activity.hintText.setVisibility(View.VISIBLE);
                }
            } else {
                activity.topView.setVisibility(View.VISIBLE);
                activity.hintText.setVisibility(View.GONE);
            }
            // A price above maxPriceLimit, e.g. 600 with a limit of "500", is replaced in both
            // feeItem and the field by the limit string. maxPriceLimit must parse as a double, or
            // the catch skips storing.
            if (price > Double.valueOf(activity.maxPriceLimit).doubleValue()) {
                HudongbaUtils.showToast(activity, "金额请在" + activity.maxPriceLimit + "元以内", 0);
                activity.feeItem.price = activity.maxPriceLimit;
                activity.priceCheckEdit.setText(activity.maxPriceLimit);
                activity.priceCheckEdit.setSelection(activity.maxPriceLimit.length());
            } else {
                // feeItem.price stores the raw untrimmed text, while the checks above used the
                // trimmed text.
                activity.feeItem.price = p1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the recommended-position pager with no click listener.
     */
    private void onRecommendClick(View view) {
        DialogUtils.showRecommendPager((Context) activity, (View.OnClickListener) null);
    }
}
