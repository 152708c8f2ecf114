package com.belnevex.hudongba.activity.chat.netease.uikit.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 会话的定制：表情面板是否带贴图，以及贴图消息的附件
 */
public abstract class SessionCustomization {

    /**
     * 表情面板是否显示贴图
     */
    public boolean withSticker;

    /**
     * 选中贴图后生成要发送的附件
     */
    public abstract MsgAttachment createStickerAttachment(String category, String item);
}
