/*
 * Realigns the vote name field after every edit. When the field is empty it gets start gravity and
 * right-to-left direction; once it has text it gets end gravity and left-to-right direction. The
 * before and during callbacks do nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

class EditVoteTextWatcher implements TextWatcher {

    final EditVoteActivity activity;

    EditVoteTextWatcher(EditVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * setTextDirection requires API 17, hence the annotation. The field's own text is checked, not
     * the Editable argument.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            activity.nameEdit.setGravity(Gravity.START | Gravity.CENTER);
            activity.nameEdit.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            activity.nameEdit.setGravity(Gravity.END | Gravity.CENTER);
            activity.nameEdit.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }
}
