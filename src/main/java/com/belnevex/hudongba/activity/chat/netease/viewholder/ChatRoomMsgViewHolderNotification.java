/*
 * Shows a chat room notification as a plain label. One specific message is restyled as a centered,
 * full-width time tag, and every other message gets a blank label; bindContentView holds the rule
 * for which message qualifies.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.utils.StringUtils2;

/**
 * 通知消息
 */

public class ChatRoomMsgViewHolderNotification extends ChatRoomMsgViewHolderBase {

    protected TextView notificationTextView;

    public ChatRoomMsgViewHolderNotification(BaseChatRoomAdapter adapter, View view, Context context) {
        super(adapter, view, context);
    }

    @Override
    protected int getContentResId() {
        return R.layout.live_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    /**
     * Only the message whose client id is roomId + "3" is restyled. For example, room "1001"
     * matches "10013". Other notifications get an empty, unstyled label, so a reused holder does
     * not keep that message's text. getMsgidClient() must not be null.
     */
    @Override
    protected void bindContentView() {
        String id3 = message.getRoomId() + "3";
        if (message.getMsgidClient().equals(id3)) {
            notificationTextView.setText(message.getAttach());
            notificationTextView.setBackgroundResource(R.drawable.shape_live_time_bg);
            notificationTextView.setPadding(20, 0, 20, 0);
            // The casts require contentContainer to sit in a LinearLayout and the label in a
            // FrameLayout. The container is stretched to the screen width so the centered label
            // lines up with the middle of the screen.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            params.width = StringUtils2.getScreenSize()[0];
            contentContainer.setLayoutParams(params);
            android.widget.FrameLayout.LayoutParams tvParams = (android.widget.FrameLayout.LayoutParams) notificationTextView.getLayoutParams();
            tvParams.gravity = Gravity.CENTER;
            notificationTextView.setLayoutParams(tvParams);
        } else {
            notificationTextView.setText("");
            // Setting the background resource to 0 removes the time-tag shape that a recycled
            // holder may still carry.
            notificationTextView.setBackgroundResource(0);
        }
    }
}
