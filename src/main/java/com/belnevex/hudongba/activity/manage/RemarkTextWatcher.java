package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 参与须知字数计数：the counter under the remark (R.id.tv_remark) shows the trimmed length
 * against the 90-character limit, e.g. "  ab " shows "2/限90字".
 */
class RemarkTextWatcher implements TextWatcher {
    final BaseUpdateActivity activity;

    RemarkTextWatcher(BaseUpdateActivity activity) {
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
        TextView counter = (TextView) activity.findViewById(R.id.tv_remark);
        if (counter != null) {
            counter.setText(s.toString().trim().length() + "/限90字");
        }
    }
}
