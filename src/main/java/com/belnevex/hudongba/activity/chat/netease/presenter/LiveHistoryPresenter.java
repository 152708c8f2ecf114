/*
 * Wraps three live-room server calls, a history page, the join count and a message revoke, in
 * calls on one GetLiveHistoryInterfect view that is stored at construction. Each public method
 * creates a new model object, starts its request and answers through an anonymous
 * ResultCallbackAdapter. Its onBeginConnect, onDataError, onNetError and onComplete overrides
 * drive the view's loading layout, dialogs, toasts and data setters. Requests share nothing but
 * the view reference, so their callbacks do not depend on each other.
 */
package com.belnevex.hudongba.activity.chat.netease.presenter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HistoryListModel;
import app.api.service.result.entity.LiveHistoryEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveHistoryModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveJoinCountModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiRevokeMsgModle;
import com.belnevex.hudongba.activity.chat.netease.vinterfect.GetLiveHistoryInterfect;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class LiveHistoryPresenter {

    /**
     * Every callback below calls this directly, so it must be non-null before any request is
     * started.
     */
    GetLiveHistoryInterfect vLiveManager;

    public LiveHistoryPresenter(GetLiveHistoryInterfect vLiveManager) {
        this.vLiveManager = vLiveManager;
    }

    /**
     * All query arguments go to the model unchanged. isLoading only decides whether the loading
     * layout follows the request's stages; when it is false, failures still reach the view through
     * the error dialog or the toast.
     */
    public void getLiveHistoryInterfere(String liveId, String startTime, String endTime, String indicatorId, boolean isLoading) {
        new ApiGetLiveHistoryModle().api_liveHistory(liveId, startTime, endTime, indicatorId, new ResultCallbackAdapter<LiveHistoryEntity>() {
            @Override
            public void onComplete(LiveHistoryEntity liveHistoryentity) {

                // hand the result to the view on the main thread
                Observable.just("1").observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

                    // The entity is read field by field here, so a null entity would throw on the
                    // main thread. The three record lists and the next-page flag are passed as
                    // separate arguments.
                    vLiveManager.getLiveHistory(liveHistoryentity.recordList, liveHistoryentity.deleteRecordList, liveHistoryentity.restoreRecordList, liveHistoryentity.isNextPage);
                });

            }

            @Override
            public void onBeginConnect() {
                // The loading layout gets code 4 on start, 2 on a data error and 3 on a network
                // error, and none of them when isLoading is false.
                if (isLoading)
                    vLiveManager.showLoadingLayout(4);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                if (isLoading)
                    vLiveManager.showLoadingLayout(2);
                // Sent regardless of isLoading, so a data error is always shown even on a request
                // that skips the loading layout.
                vLiveManager.showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String error) {
                if (isLoading)
                    vLiveManager.showLoadingLayout(3);
                vLiveManager.showToast(R.string.send_error_later, 0);
            }
        });
    }


    /**
     * The join count arrives as a String and is forwarded as is. Start and both failure callbacks
     * are empty, so only a successful response reaches the view and a failure leaves the view
     * untouched.
     */
    public void joinCount(String liveId) {

        new ApiGetLiveJoinCountModle().api_getJoinCount(liveId, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(String joinCount) {
                vLiveManager.getLiveJoinCount(joinCount);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {

            }

            @Override
            public void onNetError(String error) {

            }
        });
    }

    /**
     * Revokes one message, identified by the entity's room id and client message id, for userId.
     */
    public void deleteMessage(HistoryListModel entity, String userId) {
        new ApiRevokeMsgModle().api_deleteMessage(entity.getRoomId(), entity.getMsgidClient(), userId, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                vLiveManager.showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                // Every outcome dismisses the dialog opened in onBeginConnect before doing
                // anything else, so no path leaves it on screen.
                vLiveManager.dismissLoadingDialog();
                vLiveManager.showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String error) {
                vLiveManager.dismissLoadingDialog();
                vLiveManager.showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(String successStr) {
                // Success only closes the dialog; no view method receives the revoked message.
                vLiveManager.dismissLoadingDialog();
            }
        });
    }


}
