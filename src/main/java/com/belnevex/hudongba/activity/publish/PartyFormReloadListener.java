/*
 * Retries loading the party forms by calling loadForms on PartyFormActivity when the loading
 * layout fires its reload action.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

/** 重新加载监听 */
class PartyFormReloadListener implements LoadingLayout.OnReloadListener {

    final PartyFormActivity activity;

    PartyFormReloadListener(PartyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        activity.loadForms();
    }
}
