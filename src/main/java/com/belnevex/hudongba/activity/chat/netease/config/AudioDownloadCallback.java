/*
 * Handles the result of downloading one chat room audio file for a stored HistoryListModel. On
 * success it puts the local path into the audio attachment and rebuilds the attach JSON with that
 * path. It then writes the transferred state to the database row matched by room id and client id,
 * and copies the same changes onto the matching entry of the shared LiveRoomState.messageList. On
 * failure it marks the attachment as failed in the row and in the model.
 */
package com.belnevex.hudongba.activity.chat.netease.config;

import android.text.TextUtils;

import app.api.service.request.HttpRequests;
import app.api.service.result.entity.HistoryListModel;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Passed to HttpRequests.downloadFile by SaveSingleMessage.downloadAudioFile; each instance serves
 * the one message given to its constructor.
 */
final class AudioDownloadCallback implements HttpRequests.ResponseListener<File> {
    final HistoryListModel message;

    AudioDownloadCallback(HistoryListModel message) {
        this.message = message;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Response<File> response) {
        String filepath = response.body().getPath();
        // The cast assumes the message holds an audio attachment; any other attachment type throws
        // ClassCastException here.
        AudioAttachment msgAttachment = (AudioAttachment) message.getAttachment();
        msgAttachment.setPath(filepath);
        // 同时更新到数据库
        String clientId = message.getMsgidClient();
        String roomId = message.getRoomId();

        // 更新 attach 字段
        Map<String, Object> audioMap = new HashMap<>();
        // Same keys as the audio attach JSON built in SaveSingleMessage, with "path" now pointing
        // at the downloaded file.
        audioMap.put("md5", msgAttachment.getMd5());
        audioMap.put("url", msgAttachment.getUrl());
        audioMap.put("size", msgAttachment.getSize());
        audioMap.put("ext", msgAttachment.getExtension());
        audioMap.put("dur", msgAttachment.getDuration());
        audioMap.put("path", filepath);
        String audioAttachJson = JSON.toJSONString(audioMap);
        message.setAttach(audioAttachJson);

        // 更新附件状态
        message.setLiveAttachStatus(LiveConfige.attachTransferred);
        // The success message state is applied only when isMasterView accepts this message.
        if (ChatRoomHelper.isMasterView(message)) {
            message.setLiveMsgState(LiveConfige.success);
        }
        String[] where = ChatRoomKeys.getWhere(roomId,clientId);
        // Writes the model to the rows matching the room id and client id. The live status fields
        // are set just above, before this call, so the write carries the transferred state.
        message.updateAll(where);
        // 更新消息
        message.setAttachStatusEnum(AttachStatusEnum.transferred);
        if (ChatRoomHelper.isMasterView(message)) {
            message.setMsgStatusEnum(MsgStatusEnum.success);
        }
        message.setAttachStatusEnum(AttachStatusEnum.transferred);
        message.setAttachment(msgAttachment);

        // 同时更新内存
        String msgClient = message.getMsgidClient();

        // Only the first entry with the same client id is updated, because the loop stops there; a
        // null list skips the in-memory update.
        if (LiveRoomState.messageList != null) {
            for (int i = 0; i < LiveRoomState.messageList.size(); i++) {
                HistoryListModel msgListModel = LiveRoomState.messageList.get(i);
                if (!TextUtils.equals(msgClient, msgListModel.getMsgidClient())) {
                    continue;
                }
                msgListModel.setAttach(audioAttachJson);
                msgListModel.setLiveAttachStatus(LiveConfige.attachTransferred);
                msgListModel.setAttachStatus(AttachStatusEnum.transferred);
                // The check uses the downloaded message, not the list entry, so both copies get
                // the same decision.
                if (ChatRoomHelper.isMasterView(message)) {
                    msgListModel.setLiveMsgState(LiveConfige.success);
                    msgListModel.setMsgStatusEnum(MsgStatusEnum.success);
                }
                msgListModel.setAttachment(msgAttachment);
                break;
            }
        }
    }

    @Override
    public void onError(Response<File> response) {
        // The failure path leaves the attach JSON and path unchanged and writes only the failed
        // attachment state to the row.
        AudioAttachment msgAttachment = (AudioAttachment) message.getAttachment();
        // 同时更新到数据库
        String clientId = message.getMsgidClient();
        String roomId = message.getRoomId();
        // 更新附件状态
        message.setLiveAttachStatus(LiveConfige.attachFail);
        String[] where = ChatRoomKeys.getWhere(roomId,clientId);
        message.updateAll(where);
        // 更新消息
        message.setAttachStatusEnum(AttachStatusEnum.fail);
        message.setAttachment(msgAttachment);
    }
}
