/*
 * Shows chat-room messages of any type not handled elsewhere with a fixed unsupported-format
 * layout. Only the sender name and role badge are bound.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 *
 * 对于未定义的消息，统一显示为不支持的消息格式
 *
 */

public class ChatRoomMsgViewHolderUnknown extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderUnknown(BaseChatRoomAdapter adapter, View view, final Context context) {
        super(adapter, view, context);
    }

    @Override
    public void setNameTextView() {
        // Adds a 6dp left padding before the helper fills in the name.
        nameContainer.setPadding(ScreenUtil.dip2px(6), 0, 0, 0);
        // 用户部分
        ChatRoomViewHolderHelper.setNameTextView(message, nameTextView, nameIconView, context);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    /**
     * The fixed layout has no per-message views, so there is nothing to find or bind.
     */
    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }
}
