package com.belnevex.hudongba.activity.chat.netease.session.extension;

/**
 * 自定义消息附件类型
 */
public interface CustomAttachmentType {

    // 阅后即焚消息示例
    int SnapChat = 200;
    // 贴图消息示例
    int Sticker = 300;
    // 实时会话消息
    int RTS = 400;


    //撤回消息
    int CUSTOM_REVOKE = 1;

    //  新增 现场主
    int CUSTOM_SETSPEAKER = 2;
    //  删除 现场主
    int CUSTOM_DELETESPEAKER = 3;
    //  编辑  现场主
    int CUSTOM_EDITSPEAKER = 4;
    //  speaker静音
    int CUSTOM_SPEAKERIN = 5;
    //精选素材
    int CUSTOM_PCITRUE_MATERIAL = 6;

    // 猜拳消息示例
    int Guess = 100;

    // 页头消息示例
    int HEADER = 500;
}
