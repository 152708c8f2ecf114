/*
 * Chat room version of the base input panel: it only chooses the message builders, so text, audio
 * and image input create chat room messages, with text addressed to the container's account and
 * the session type argument left unused by these builders.
 */
package com.belnevex.hudongba.activity.chat.netease.controler;

import android.view.View;

import com.belnevex.hudongba.activity.chat.netease.uikit.session.actions.BaseAction;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class ChatRoomInputPanel extends BaseInputPanel {

    public ChatRoomInputPanel(Container container, View rootView, List<BaseAction> actions, boolean isChatRoomMaster, IImageOnclickCallback imageOnclickCallback) {
        super(container, rootView, actions, isChatRoomMaster, imageOnclickCallback);
    }

    public ChatRoomInputPanel(Container container, View rootView, List<BaseAction> actions, IImageOnclickCallback imageOnclickCallback) {
        super(container, rootView, actions, imageOnclickCallback);
    }

    /**
     * The container account is passed as the room id for the text message.
     */
    @Override
    protected IMMessage createTextMessage(String text) {
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }

    @Override
    protected IMMessage createAudioMessage(String audioPath, SessionTypeEnum sessionType, File file, long duration) {
        return ChatRoomMessageBuilder.createChatRoomAudioMessage(audioPath, file, duration);
    }

    /**
     * Shares the signature of the audio builder and passes path, file and display name through
     * unchanged.
     */
    protected IMMessage createImageMessage(String imagePath, SessionTypeEnum sessionType, File file, String displayName) {
        return ChatRoomMessageBuilder.createChatRoomImageMessage(imagePath, file, displayName);
    }
}
