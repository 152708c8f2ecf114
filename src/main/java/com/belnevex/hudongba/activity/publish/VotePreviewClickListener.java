/*
 * Stores the vote entity in cacheManager under release_vote and then calls exitWithAnimation, so
 * the entity is cached before the page closes.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.result.entity.VoteEntity;

/** 保存并关闭页面 */
class VotePreviewClickListener implements View.OnClickListener {

    final NewTempleteVoteActivity activity;
    final VoteEntity entity;

    VotePreviewClickListener(NewTempleteVoteActivity activity, VoteEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        activity.cacheManager.put("release_vote", entity);
        activity.exitWithAnimation();
    }
}
