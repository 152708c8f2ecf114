/*
 * Drives the loading, content and net-error layouts of ArticleUpdateActivity through one
 * article-details request. onBeginConnect shows only the loading layout, and a loaded entity is
 * passed to showArticleDetails. A failure either shows the net-error layout or takes a separate
 * route chosen by error code. Each branch that changes the layouts leaves exactly one of the three
 * visible.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.service.callback.ArticleDetailsListener;
import app.api.service.result.entity.ResultArticleDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

class ArticleUpdateCallback implements ArticleDetailsListener {
    final ArticleUpdateActivity activity;

    ArticleUpdateCallback(ArticleUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.contentLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // The toast is shown for every data error, before any branch below runs.
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
        // These four codes go to passwordError, and the three 8400x codes send a broadcast to the
        // details screen instead. Neither of these branches touches the layouts, and any other
        // code falls back to the net-error layout.
        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode) || "10010".equals(errorEntity.errorCode)) {
            activity.passwordError();
        } else if ("84001".equals(errorEntity.errorCode)
                || "84002".equals(errorEntity.errorCode)
                || "84003".equals(errorEntity.errorCode)) {
            // 发送广播通知详情界面
            activity.sendBroadcast(new Intent("com.jooun.hudongba.details_details"));
        } else {
            activity.contentLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onArticleDetailsLoaded(ResultArticleDetailsEntity articleDetailsEntity) {
        activity.showArticleDetails(articleDetailsEntity);
    }

    @Override
    public void onBeginConnect() {
        activity.contentLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }
}
