/*
 * Renders a live-room system line from a LiveCustomAttachment. The custom type code picks a
 * Chinese template, and getName works out who acted from the sender's role. Types 1 to 3 use the
 * sender name and types 4 and 5 use the speaker nick carried in the attachment. Any other type, or
 * an empty one, shows the update-required text.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.session.extension.LiveCustomAttachment;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;

/**
 * 自定义消息
 */

public class ChatRoomMsgViewHolderLiveCustom extends ChatRoomMsgViewHolderBase {

    protected TextView notificationTextView;

    public ChatRoomMsgViewHolderLiveCustom(BaseChatRoomAdapter adapter, View view, Context context) {
        super(adapter, view, context);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_livecustom;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        LiveCustomAttachment attachment = (LiveCustomAttachment) message.getAttachment();
        String customType = attachment.getCustomType();
        // Example: type "2" from another user named A produces “A”被设置为嘉宾. When getName returns an
        // empty string, the line starts straight with the fixed text.
        if (!TextUtils.isEmpty(customType)) {
            if (TextUtils.equals("1", customType)) {
                notificationTextView.setText(String.format("%s撤回了一条消息", getName()));
            } else if (TextUtils.equals("2", customType)) {
                notificationTextView.setText(String.format("%s被设置为嘉宾", getName()));
            } else if (TextUtils.equals("3", customType)) {
                notificationTextView.setText(String.format("%s被移除嘉宾身份", getName()));
            } else if (TextUtils.equals("4", customType)) {
                notificationTextView.setText(String.format("嘉宾%s的信息已修改", attachment.getSpeakerNick()));
            } else if (TextUtils.equals("5", customType)) {
                notificationTextView.setText(String.format("欢迎嘉宾 %s 进入直播间", attachment.getSpeakerNick()));
            } else {
                notificationTextView.setText("该版本不支持此消息，请更新版本！");
            }
        } else {
            notificationTextView.setText("该版本不支持此消息，请更新版本！");
        }

    }

    /**
     * Picks the name by ext role. For "0" it uses the sender nick from the chat room extension, or
     * the cached user name when there is no extension. "1" uses LiveRoomState.shopName. "2"
     * prefers the speaker nick stored by SaveSingleMessage and falls back the same way as "0". Any
     * other role leaves the name empty.
     */
    private String getName() {
        String name = "";
        if (message.getChatRoomMessageExtension() != null) {
            String extRole = message.getExtRole();
            if ("0".equals(extRole)) {
                name = message.getChatRoomMessageExtension().getSenderNick();//普通用户
            } else if ("1".equals(extRole)) {
                name = LiveRoomState.shopName;//主播
            } else if ("2".equals(extRole)) {
                name = SaveSingleMessage.getSpeakerNick(message.getRoomId(), message.getFromAccount());//嘉宾
                if (TextUtils.isEmpty(name)) {
                    name = message.getChatRoomMessageExtension().getSenderNick();
                }
            }
        } else {
            String extRole = message.getExtRole();
            if ("0".equals(extRole)) {
                name = NimUserInfoCache.getInstance().getUserName(message.getFromAccount());//普通用户
            } else if ("1".equals(extRole)) {
                name = LiveRoomState.shopName;//主播
            } else if ("2".equals(extRole)) {
                name = SaveSingleMessage.getSpeakerNick(message.getRoomId(), message.getFromAccount());//嘉宾
                if (TextUtils.isEmpty(name)) {
                    name = NimUserInfoCache.getInstance().getUserName(message.getFromAccount());
                }
            }
        }

        // An empty name is returned as it is, without quotes, so the template reads with no
        // subject.
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        // Messages sent from the current account are named 你, and other names are wrapped in
        // Chinese quotes. getFromAccount() must not be null here.
        if (message.getFromAccount().equals(NimUIKit.getAccount())) {
            name = "你";
        } else {
            name = "“" + name + "”";
        }
        return name;
    }
}
