/*
 * Drives the loading, error and empty layouts of PersonalNoticePraiseCommendActivity around a
 * notice-group request for the praise and comment list. onComplete switches to the loading layout.
 * On success, each returned entity is saved locally before loadLocalNotices rebuilds the list from
 * storage. Errors also fall back to loadLocalNotices, and session error codes lead to loginOut or
 * passwordError.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import java.util.List;

import app.api.service.callback.NoticeGroupCallback;
import app.api.service.result.entity.NoticeGroupEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.QueryArgs;

//我的赞 回调
class PraiseCommentViewCallback implements NoticeGroupCallback {
    final PersonalNoticePraiseCommendActivity activity;

    PraiseCommentViewCallback(PersonalNoticePraiseCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNoticeGroups(List<NoticeGroupEntity> posts) {
        // Statistics are sent on every successful response, including an empty one.
        activity.sendCountStatistics();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        // An empty list leaves noticeListView and noDataLayout untouched; loadLocalNotices below
        // still runs.
        if (posts.size() > 0) {
            for (int i = 0; i < posts.size(); i++) {
                NoticeGroupEntity p = posts.get(i);
                // Saved with query args built from itemId and groupid. This must finish before
                // loadLocalNotices so the new entities show up.
                p.saveOrUpdate(QueryArgs.itemQueryArgs(p.itemId, p.groupid));
            }
            activity.noticeListView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
        }
        activity.loadLocalNotices();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        // Local notices load before the session checks, so the list is filled even when loginOut
        // or passwordError follows.
        activity.loadLocalNotices();

        // Codes 10006, 10007 and 10008 call loginOut, and 10010 calls passwordError. Other codes
        // get no further handling.
        if ("10006".equals(errorEntity.errorCode) || "10007".equals(errorEntity.errorCode)
                || "10008".equals(errorEntity.errorCode)) {
            activity.loginOut();
        } else if ("10010".equals(errorEntity.errorCode)) {
            activity.passwordError();
        }
    }

    @Override
    public void onNetError(String err) {
        // netErrorLayout is not changed on a network error; only the loading and empty layouts are
        // hidden.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        activity.loadLocalNotices();
    }
}
