/*
 * Holds one chat-room session's shared state: the fixed activity, session id, type and proxy, plus
 * two mutable strings that modules can change in place while the session runs.
 */
package com.belnevex.hudongba.activity.chat.netease.uikit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 聊天室会话的公共信息，由消息列表、输入面板和各个 Action 共享
 */
public class Container {

    public final Activity activity;

    /**
     * 会话对象，聊天室中为 roomId
     */
    public final String account;

    public final SessionTypeEnum sessionType;

    /**
     * 发送消息、展开收起输入面板等操作交给它处理
     */
    public final ModuleProxy proxy;

    /**
     * 发出的消息是否为评论："1" 评论，"0" 普通消息；设为嘉宾后会改为 "0"
     */
    public String extIsScene;

    /**
     * 直播间信息（GetLiveTokenEntity 的 JSON），面板更新后会写回
     */
    public String shopData;

    /**
     * extIsScene and shopData are stored as given and changed later through the public fields, so
     * every module holding this object sees the update.
     */
    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy,
                     String extIsScene, String shopData) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.extIsScene = extIsScene;
        this.shopData = shopData;
    }
}
