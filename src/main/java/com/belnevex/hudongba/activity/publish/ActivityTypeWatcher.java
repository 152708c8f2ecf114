/*
 * Shows or hides two layouts on the culture publish page from the text of the activity-type field,
 * each time that text changes.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 活动类型联动 — 控制线上活动备注 / 详细地址显隐 */
class ActivityTypeWatcher implements TextWatcher {

    final NewTemplateCultureActivity activity;

    ActivityTypeWatcher(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                 int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exact match of 线上活动 shows the remark layout and hides the detailed-address
        // layout. Any other text, empty included, does the opposite, so after each change exactly
        // one of the two is visible.
        if ("线上活动".equals(s.toString())) {
            activity.remarkLayout.setVisibility(View.VISIBLE);
            activity.locationDetailsLayout.setVisibility(View.GONE);
        } else {
            activity.remarkLayout.setVisibility(View.GONE);
            activity.locationDetailsLayout.setVisibility(View.VISIBLE);
        }
    }
}
