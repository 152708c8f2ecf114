/*
 * When a flag-style service call succeeds, clears the unread count on the ArticleManagerActivity's
 * second operate item and refreshes its grid; completion, data errors and network errors are
 * ignored.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.FlagCallback;
import app.api.service.result.entity.ResultErrorEntity;

class ArticleManagerCallback implements FlagCallback {
    final ArticleManagerActivity activity;

    ArticleManagerCallback(ArticleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlagAndTexts(boolean success, String... results) {
        if (success) {
            // Position 1 in operateItems is assumed to exist; the count is reset to "0" locally
            // after the server call succeeds.
            activity.operateItems.get(1).redNum = "0";
            activity.operateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String errorString) {

    }
}
