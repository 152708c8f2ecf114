/*
 * Reacts to a delete request made from the overview fragment. A loading dialog is shown when the
 * connection starts and dismissed on every outcome. Errors leave the user on the screen with a
 * dialog. Success shows a toast, broadcasts "publish.action", opens the marketing activity and
 * finishes the hosting activity.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Intent;
import android.widget.Toast;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;

class DeleteCallback implements app.api.service.callback.ActionCompletedListener {

    final PartyOverviewFragment fragment;

    DeleteCallback(PartyOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String errorInfo) {
        fragment.dismissLoadingDialog();
        fragment.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(errorListener);
    }

    @Override
    public void onActionCompleted() {
        fragment.dismissLoadingDialog();
        fragment.showToast("已删除", Toast.LENGTH_LONG);
        //删除成功，发送广播
        Intent intent = new Intent("publish.action");
        fragment.getActivity().sendBroadcast(intent);

        Intent intent1 = new Intent(fragment.getActivity(), TabMyMarketingActivity.class);
        fragment.startActivity(intent1);
        // The cast requires the fragment to be hosted by TabManageActivity, which is finished only
        // after the broadcast has been sent and the new activity started through it.
        TabManageActivity tabManageActivity = (TabManageActivity) fragment.getActivity();
        tabManageActivity.finish();
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }
}
