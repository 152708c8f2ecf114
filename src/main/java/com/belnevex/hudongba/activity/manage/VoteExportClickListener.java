/*
 * Handles the two export buttons of VoteActivity by view id. The e-mail button shows the e-mail
 * input and fills it with the address cached under "exportEmail", or empty text when none is
 * stored. The phone button exports the vote records at once when write-storage permission is held,
 * and otherwise requests it with request code 100. Other ids are ignored.
 */
package com.belnevex.hudongba.activity.manage;

import android.Manifest;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ViewClickCallback;

class VoteExportClickListener implements ViewClickCallback {
    final VoteActivity activity;

    VoteExportClickListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_export_email:
                activity.showEmailInput(activity.emailLayout);
                activity.emailEditText.setText(CacheUtil.getString(activity, "exportEmail", ""));
                break;
            case R.id.btn_export_phone:
                if (HudongbaUtils.hasActivityPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    //有存储权限
                    activity.exportVoteRecords();
                } else {
                    // No export happens on this path; only the permission request is made.
                    HudongbaUtils.requestPermissionsWithDialog(activity.mAlertDialog, activity, "需要使用读取文件权限", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }
}
