/*
 * Tracks a request that renames an article, with a loading dialog open from connection start until
 * any outcome. The new title is held from construction and copied into the activity's article info
 * and title bar only on success, so a failed save leaves both showing the old title.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class ArticleSaveCallback implements JoinOptionListener {
    final ArticleUpdateActivity activity;
    final String title;

    ArticleSaveCallback(ArticleUpdateActivity articleUpdateActivity, String str) {
        this.activity = articleUpdateActivity;
        this.title = str;
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onJoinOptionsLoaded(String str, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        this.activity.dismissLoadingDialog();
        // articleInfo.title is set first because the title bar reads it back on the next line.
        this.activity.articleInfo.title = this.title;
        this.activity.titleBar.setContent(this.activity.articleInfo.title, false);
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(resultErrorEntity.errorContext, 0);
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onNetError(String str) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(R.string.send_error_later, 0);
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }
}
