package com.belnevex.hudongba.activity.manage;

import android.widget.EditText;

import com.belnevex.hudongba.view.EditText2BtnDialog;

class RejectReasonClickListener implements EditText2BtnDialog.ConfirmListener {

    final PartyJoinPersonMessageActivity p;
    final String joinId;

    RejectReasonClickListener(PartyJoinPersonMessageActivity p, String joinId) {
        this.p = p;
        this.joinId = joinId;
    }

    @Override
    public void click(EditText editText) {
        // The trimmed reason may be at most 25 UTF-16 chars, and an empty reason passes. When it
        // is longer, nothing is sent.
        if (editText.getText().toString().trim().length() > 25) {
            p.showToast("拒绝理由请在25个字以内", 0);
            return;
        }

        p.sendRefuse(joinId, editText.getText().toString().trim());
    }
}
