/*
 * Enables or greys out nextText based on its label text. If the text equals the next-step label
 * that JoinManageCallback2 builds for a count of 0, nextText becomes unclickable, unfocusable and
 * coloured color_aaa. Any other text, for example the label for 3 selected, makes it clickable
 * again in color_0099e9.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belnevex.hudongba.R;

class NextStepTextWatcher implements TextWatcher {
    final JoinManageFragment fragment;

    NextStepTextWatcher(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This is an exact string match. If the label format changes, the zero-selected case no
        // longer matches and the button stays enabled.
        if (TextUtils.equals("下一步(已选0人)", editable.toString())) {
            this.fragment.nextText.setClickable(false);
            this.fragment.nextText.setFocusable(false);
            this.fragment.nextText.setTextColor(this.fragment.getResources().getColor(R.color.color_aaa));
            return;
        }
        this.fragment.nextText.setClickable(true);
        this.fragment.nextText.setFocusable(true);
        this.fragment.nextText.setTextColor(this.fragment.getResources().getColor(R.color.color_0099e9));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
