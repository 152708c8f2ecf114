package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class PlayTypeReloadListener implements LoadingLayout.OnReloadListener {
    final PlayTypeActivity activity;

    PlayTypeReloadListener(PlayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        // Retry from the loading layout repeats the whole load through loadIndustries.
        activity.loadIndustries();
    }
}
