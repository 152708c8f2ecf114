/*
 * Checks how many drafts the user has and offers to resume them. With one draft, that draft can be
 * loaded straight back into the form; with several, the user is sent to the draft list. Loading
 * goes through LoadDraft with a DraftEditCallback, which holds this callback and the list so it
 * can reach the activity and the draft id. Errors and the start of the request are ignored.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DraftListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.activity.manage.DraftActivity;
import com.belnevex.hudongba.activity.manage.audit.LoadDraft;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 草稿箱数量查询完成的回调。
 */
class DraftCheckCallback extends ResultCallbackAdapter {

    final TemplatePartyActivity activity;

    DraftCheckCallback(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        DraftListEntity draftListEntity = (DraftListEntity) obj;
        handleDraftCount(draftListEntity);
    }

    public void handleDraftCount(DraftListEntity draftListEntity) {
        // A null, empty or "0" count shows no dialog.
        if (HudongbaUtils.isNullOrEmpty(draftListEntity.totalCount)
                || TextUtils.equals("0", draftListEntity.totalCount)) {
            return;
        }
        // The count is compared as text, so any value other than "1", such as "2" or "15", takes
        // the draft list branch.
        if (TextUtils.equals("1", draftListEntity.totalCount)) {
            DialogUtils.showNoTitleTwoButtonDialog(activity, "草稿箱中有一个未完成的活动，是否继续编辑？", "继续编辑", "不了",
                    v -> {
                        // Only the first entry of draftList is used, so the list must hold at
                        // least one item when the count is "1".
                        new LoadDraft().loadDraft(draftListEntity.draftList.get(0).draftId36, new DraftEditCallback(this, draftListEntity));
                    }, null);
        } else {
            DialogUtils.showNoTitleTwoButtonDialog(activity, "草稿箱中有多个未完成的活动，是否去草稿箱？", "去草稿箱", "不了",
                    v -> {
                        Intent intent;
                        intent = new Intent(activity, DraftActivity.class);
                        intent.putExtra("scene", "");
                        activity.startActivity(intent);
                    }, null);
        }
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMessage) {
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
    }
}
