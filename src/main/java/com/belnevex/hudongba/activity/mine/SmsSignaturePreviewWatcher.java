/*
 * Updates the SMS preview and the character counter as the signature text is edited; only
 * afterTextChanged does anything.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class SmsSignaturePreviewWatcher implements TextWatcher {

    final CustomSMSSignatureActivity activity;

    SmsSignaturePreviewWatcher(CustomSMSSignatureActivity activity){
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
        // The trimmed signature is wrapped in 【】 ahead of a fixed sample invitation, and each part
        // is colored with an HTML font tag for Html.fromHtml.
        String shortUrl = "<font color=\"#233040\">【" + s.toString().trim() + "】</font>" +

                "<font color=\"#555555\">好久不见，这里有一个您感兴趣的精彩活动，我们诚邀您参加～</font>";
        activity.previewText.setText(Html.fromHtml(shortUrl));
        // The counter shows the untrimmed length out of 8; for example, " abc " gives "5/8".
        activity.countText.setText(s.length() + "/8");
    }
}
