/*
 * Receives the outcome of an article-details request and switches ArticleManagerActivity between
 * its detail scroll view, loading layout and net error layout. onBeginConnect shows only the
 * loading layout. A successful load stores the entity in AppConfig, hands it to the activity and
 * shows the details. Net errors show the error layout, and data errors are handled per error code,
 * some of which leave the layouts untouched.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.service.callback.ArticleDetailsListener;
import app.api.service.result.entity.ResultArticleDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

class ArticleDetailCallback implements ArticleDetailsListener {
    /**
     * The activity whose package-visible views and methods every callback here uses directly.
     */
    final ArticleManagerActivity activity;

    ArticleDetailCallback(final ArticleManagerActivity paramArticleManagerActivity) {
        activity = paramArticleManagerActivity;
    }

    @Override
    public void onNetError(String paramString) {
        // The message string is not shown; the error layout alone reports the failure.
        activity.detailScrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity paramResultErrorEntity) {
        activity.showToast(paramResultErrorEntity.errorContext, Toast.LENGTH_SHORT);
        // A toast with errorContext is shown first for every code. The first four codes go to
        // logout, and 84001–84003 send the details broadcast. In both of those cases
        // the layouts are left as they are; only other codes switch to the net error layout.
        if ("10006".equals(paramResultErrorEntity.errorCode)
                || "10007".equals(paramResultErrorEntity.errorCode)
                || "10008".equals(paramResultErrorEntity.errorCode)
                || "10010".equals(paramResultErrorEntity.errorCode)) {

            activity.logout();
        } else if ("84001".equals(paramResultErrorEntity.errorCode)
                || "84002".equals(paramResultErrorEntity.errorCode)
                || "84003".equals(paramResultErrorEntity.errorCode)) {

            activity.sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
        } else {
            activity.detailScrollView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onArticleDetailsLoaded(ResultArticleDetailsEntity paramResultArticleDetailsEntity) {
        // The entity is stored in AppConfig before the activity renders it, so code reading
        // AppConfig.articleDetails sees the same result as the screen.
        AppConfig.articleDetails = paramResultArticleDetailsEntity;
        activity.setArticleDetails(paramResultArticleDetailsEntity);
        activity.detailScrollView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBeginConnect() {
        // A retry after a failure also passes through here, which clears the error layout and
        // leaves only the loading layout visible.
        activity.detailScrollView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
