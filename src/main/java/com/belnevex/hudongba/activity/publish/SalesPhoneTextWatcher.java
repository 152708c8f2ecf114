/*
 * After each edit, stores the trimmed phone number in PartyContactLabelView.contactMobile. If a
 * listener is set, it then reports that number together with the current contactService.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发布时直接输入的售后服务电话：记下号码并通知监听
 */
class SalesPhoneTextWatcher implements TextWatcher {

    final PartyContactLabelView owner;

    SalesPhoneTextWatcher(PartyContactLabelView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.contactMobile = s.toString().trim();
        // With no listener set, the number is only stored on the owner.
        if (owner.listener != null) {
            owner.listener.onContactChanged(owner.contactMobile, owner.contactService);
        }
    }
}
