/*
 * Reload handler for the vote screen's loading layout that fetches the promotion form again
 * through loadPromotionForm.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class VoteLoadingReloadListener implements LoadingLayout.OnReloadListener {
    final CreationVotePatryActivity activity;

    VoteLoadingReloadListener(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        activity.loadPromotionForm();
    }
}
