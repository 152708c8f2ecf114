package com.belnevex.hudongba.activity.chat.netease.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 会话模块（消息列表、输入面板）回调到所在页面的操作
 */
public interface ModuleProxy {

    /**
     * 发送消息
     *
     * @param msg        消息
     * @param extIsScene "1" 为评论
     * @param replyMap   回复对应的用户
     * @return 消息是否已被处理
     */
    boolean sendMessage(IMMessage msg, String extIsScene, Map<String, String> replyMap);

    /**
     * 输入面板展开，消息列表滚动到底部
     */
    void onInputPanelExpand(long time, boolean bCard);

    /**
     * 收起输入面板
     */
    void shouldCollapseInputPanel();

    /**
     * 显示或隐藏遮罩层
     */
    void isShowMaskLayer(boolean isShow);

    /**
     * 消息是否可以长按
     */
    boolean isLongClickEnabled();
}
