/*
 * Confirmation button of the recommend dialog: it reopens the loading dialog and submits the card
 * using the tagId held by the owning RecommendCheckCallback.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

class RecommendDialogClickListener implements View.OnClickListener {
    final RecommendCheckCallback parent;

    RecommendDialogClickListener(RecommendCheckCallback recommendCheckCallback) {
        parent = recommendCheckCallback;
    }

    // 接着走推荐流程
    @Override
    public void onClick(View v) {
        // Reopened because RecommendCheckCallback dismissed it before showing the dialog.
        parent.activity.showLoadingDialog(true);
        parent.activity.submitUseCard(parent.tagId);
    }
}
