/*
 * Reload handler for the form's loading layout that calls loadForm again. FormDataCallback then
 * drives the layout's state, and errors put it back into state 3.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class ReloadClickListener implements LoadingLayout.OnReloadListener {
    final CreationFormPartyActivity activity;

    ReloadClickListener(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        activity.loadForm();
    }
}
