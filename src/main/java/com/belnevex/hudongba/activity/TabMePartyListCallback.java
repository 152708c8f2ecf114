/*
 * Passes the loaded manage-post list and hasMessageProfile to organizerPage.updatePartyList.
 * hasMore, total, sharePost and screenMap are not used. Nothing happens if organizerPage has not
 * been built, and error and connect callbacks are empty.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import java.util.List;
import java.util.Map;

class TabMePartyListCallback implements ManagePostListener {
    final TabMeActivity activity;

    TabMePartyListCallback(final TabMeActivity tabMeActivity) {
        this.activity = tabMeActivity;
    }

    @Override
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> posts, String hasMore, String total, String hasMessageProfile, String sharePost, Map<String, List<ManagePartyScreenEntity>> screenMap) {
        // organizerPage may be null, and in that case the loaded posts are dropped.
        if (activity.organizerPage != null) {
            activity.organizerPage.updatePartyList(hasMessageProfile, posts);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {

    }

    @Override
    public void onNetError(String error) {

    }

    @Override
    public void onBeginConnect() {

    }
}
