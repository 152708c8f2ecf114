/*
 * Retries the template load from the loading layout's reload action, using the selected tag and an
 * empty second argument.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class ReloadListener implements LoadingLayout.OnReloadListener {

    private final PlayTemplateFragment host;

    ReloadListener(PlayTemplateFragment host) {
        this.host = host;
    }

    @Override
    public void onReload(View v) {
        host.loadTemplates(host.selectedTagId, "");
    }
}
