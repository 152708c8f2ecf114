/*
 * Manages the speakers and admins of a live room through one VSpeaker view: listing them, fetching
 * an invite link, appointing, removing and editing a speaker. Every action method follows the same
 * sequence. It opens a loading dialog on start and dismisses it on every outcome, shows the server
 * error entity for data errors and a retry hint for network errors, then calls one success method
 * on the view. Listing instead drives the view's loading layout with numeric status codes. The
 * presenter keeps no state beyond the view, so each request and its callbacks stand alone.
 */
package com.belnevex.hudongba.activity.chat.netease.presenter;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.LiveShareEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SpeakerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiDeleteSpeakerModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiEditSpeakerInfoModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetInviteLinkModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveSpeakerModel;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiSettingSpeakerModle;
import com.belnevex.hudongba.activity.chat.netease.vinterfect.VSpeaker;

import java.util.List;

public class SpeakerPresenter {

    /**
     * Set once by the constructor and used by every callback; it must be non-null before a request
     * starts.
     */
    VSpeaker vSpeaker;

    public SpeakerPresenter(VSpeaker mVSpeaker) {
        this.vSpeaker = mVSpeaker;
    }

    /**
     * The loading layout gets 4 on start, 2 on a data error, 3 on a network error and 0 on
     * success. A network failure here only changes the layout and shows no hint dialog.
     */
    public void getLiveSpeakerList(String liveId) {
        new ApiGetLiveSpeakerModel().api_getSpeakerList(liveId, new ResultCallbackAdapter<SpeakerEntity>() {
            @Override
            public void onBeginConnect() {
                vSpeaker.showLoadingLayout(4);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                vSpeaker.showLoadingLayout(2);
                vSpeaker.showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String error) {
                vSpeaker.showLoadingLayout(3);
            }

            // Uses the two-list form of onComplete, with admins and speakers already separated by
            // the response. The trailing values are ignored.
            @Override
            public void onComplete(List<SpeakerEntity> adminList, List<SpeakerEntity> speakerList, String... values) {
                // Status 0 is set before the lists are delivered, so the view switches state
                // before it fills in the rows.
                vSpeaker.showLoadingLayout(0);

                vSpeaker.getSpeakerList(adminList, speakerList);
            }

        });
    }

    /**
     * v1 plays no part in the request. It is carried through to inviteLinkInterfectSuccess so the
     * view gets back the View it passed in, together with the share entity. oweroomUrl is sent
     * unchanged.
     */
    public void inviteLinkInterfect(View v1, String oweroomUrl) {
        new ApiGetInviteLinkModle().api_inviteLink(oweroomUrl, new ResultCallbackAdapter<LiveShareEntity>() {
            @Override
            public void onBeginConnect() {
                vSpeaker.showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity data) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showErrorDialog(data);
            }

            @Override
            public void onNetError(String error) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(LiveShareEntity liveShareEntity) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.inviteLinkInterfectSuccess(v1, liveShareEntity);
            }
        });

    }

    /**
     * Removes speakerId from liveId. Success calls deleteSpeakerSuccess with no arguments, so the
     * view must remember which speaker it asked to remove.
     */
    public void deleteSpeaker(String liveId, String speakerId) {
        new ApiDeleteSpeakerModle().api_deleteSpeaker(liveId, speakerId, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                //弹出等待框
                vSpeaker.showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String error) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(String successStr) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.deleteSpeakerSuccess();
            }
        });
    }


    /**
     * Appoints a speaker from linkId for liveId. As with deletion, the success callback carries no
     * data.
     */
    public void setSpeakerInterfect(String liveId, String linkId) {

        new ApiSettingSpeakerModle().api_settingSpeaker(liveId, linkId, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                //弹出等待框
                vSpeaker.showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String error) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(String successStr) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.setSpeakerInterfectSuccess();
            }
        });
    }


    /**
     * Sends the new nickname and description for speakerUserId36. The view only receives them on
     * success, so its local row changes only after the server accepts the edit.
     */
    public void setEditSpeakerInterfect(int position, String liveId, String speakerUserId36, String speakerNick, String speakerDesc) {

        new ApiEditSpeakerInfoModle().api_editSpeaker(liveId, speakerUserId36, speakerNick, speakerDesc, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                vSpeaker.showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String error) {
                vSpeaker.dismissLoadingDialog();
                vSpeaker.showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(String successStr) {
                vSpeaker.dismissLoadingDialog();
                // position is the one given when the call started; if the list changes while the
                // request is in flight, it may no longer match speakerUserId36.
                vSpeaker.setEditSpeakerInterfectSuccess(position, speakerUserId36, speakerNick, speakerDesc);
            }
        });
    }

}
