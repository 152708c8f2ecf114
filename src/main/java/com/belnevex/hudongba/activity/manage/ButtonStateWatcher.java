/*
 * Enables or greys out the activity's next button based on the text it shows. The exact text for
 * zero selected people turns off clicks and focus and sets the grey colour. Any other text turns
 * them on and sets the blue colour.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belnevex.hudongba.R;

class ButtonStateWatcher implements TextWatcher {
    final ChannelManageListActivity activity;

    ButtonStateWatcher(ChannelManageListActivity activity) {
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
        // Only an exact, whole-string match disables the button, so text with any other count,
        // such as "下一步(已选1人)", leaves it clickable.
        if (TextUtils.equals("下一步(已选0人)", s.toString())) {
            activity.nextTv.setClickable(false);
            activity.nextTv.setFocusable(false);
            activity.nextTv.setTextColor(activity.getResources().getColor(R.color.color_aaa));
        } else {
            activity.nextTv.setClickable(true);
            activity.nextTv.setFocusable(true);
            activity.nextTv.setTextColor(activity.getResources().getColor(R.color.color_0099e9));
        }
    }
}
