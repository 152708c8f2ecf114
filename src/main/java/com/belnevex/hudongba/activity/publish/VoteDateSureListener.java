package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

/** 日期时间选择确认 */
class VoteDateSureListener implements ViewClickCallback {

    final NewTempleteVoteActivity activity;

    VoteDateSureListener(NewTempleteVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_datetime_sure:
                // The sure button's tag must be a String, or the cast throws ClassCastException.
                // setDeadlineText runs before deadline is updated.
                String dateStr = (String) v.getTag();
                activity.setDeadlineText(dateStr);
                activity.deadline = dateStr;
                activity.updateSubmitState();
                break;
            default:
                break;
        }
    }
}
