package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ArticleListCallback;
import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ArticleManagerCallback2 implements ArticleListCallback {

    final ArticleManagerActivity activity;

    ArticleManagerCallback2(ArticleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Shows the loading dialog; each of the three outcomes below dismisses it first.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        // errorContext goes straight into a toast; data errors here open no dialog.
        activity.showToast(resultErrorEntity.errorContext, 0);
    }

    @Override
    public void onArticle(ArticleEntity articleEntity) {
        activity.dismissLoadingDialog();
        // handleRepostEntity gets the article only after the dialog is gone.
        activity.handleRepostEntity(articleEntity);
    }
}
