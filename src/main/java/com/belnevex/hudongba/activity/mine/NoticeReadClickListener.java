/*
 * Closes the given dialog, sets every positive groupRedDot in AllNoticeNewActivity's notice list
 * to zero, redraws the list and then calls markNoticeRead.
 */
package com.belnevex.hudongba.activity.mine;

import android.app.Dialog;
import android.view.View;

class NoticeReadClickListener implements View.OnClickListener {
    final AllNoticeNewActivity activity;
    final Dialog dialog;

    NoticeReadClickListener(AllNoticeNewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        for (int i = 0; i < activity.notices.size(); i++) {
            if (activity.notices.get(i).groupRedDot > 0) {
                activity.notices.get(i).groupRedDot = 0;
            }
        }
        activity.noticeAdapter.notifyDataSetChanged();
        // The dots are cleared locally first, so the list changes without waiting for this call.
        activity.markNoticeRead("1", "");
    }
}
