// Stand-in for Tencent's IM UI kit: the chat view of one C2C or group conversation, a vertical
// LinearLayout with the title bar (the chat's name), the conversation's messages (the signed-in
// user's own on the right) and an input row; initDefault makes the send button send the typed
// text through the IM SDK stand-in (V2TIMMessageManager), setChatInfo loads the conversation.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.List;

public class ChatLayout extends LinearLayout {

    private static final String TAG = "ChatLayout";
    private static final int HISTORY_COUNT = 100;

    private final TextView title;
    private final ScrollView scroll;
    private final LinearLayout messageList;
    private final EditText input;
    private final Button send;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(12);
        TitleBarLayout titleBar = new TitleBarLayout(context);
        title = new TextView(context);
        title.setPadding(pad, pad, pad, pad);
        titleBar.addView(title);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        scroll = new ScrollView(context);
        scroll.addView(messageList);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        send = new Button(context);
        send.setText("发送");
        inputRow.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The default input: the send button sends the typed text to the current chat. */
    public void initDefault() {
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(input.getText().toString());
            }
        });
    }

    /** Shows the chat with this user or group: its name, and its messages, now read. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        title.setText(info.getChatName() == null || info.getChatName().isEmpty() ? info.getId() : info.getChatName());
        V2TIMValueCallback<List<V2TIMMessage>> loaded = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                messageList.removeAllViews();
                // the history comes newest first
                for (int i = messages.size() - 1; i >= 0; i--) {
                    // At most the newest 100 messages are loaded once, when the chat is set; older
                    // ones never load on scrolling up, and messages arriving later are not added,
                    // unlike the UI kit's chat view, which pages in history and shows new messages
                    // as they come.
                    addMessage(messages.get(i));
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "history " + code + " " + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(info.getId(), HISTORY_COUNT, null, loaded);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(info.getId(), HISTORY_COUNT, null, loaded);
            V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e(TAG, "markC2CMessageAsRead " + code + " " + desc);
                }
            });
        }
    }

    private boolean isGroup() {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private void sendText(String text) {
        if (chatInfo == null || text.trim().isEmpty()) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(message, isGroup() ? null : chatInfo.getId(),
                isGroup() ? chatInfo.getId() : null, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        input.setText("");
                        addMessage(sent);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "sendMessage " + code + " " + desc);
                    }
                });
    }

    private void addMessage(V2TIMMessage message) {
        // Each message is a plain text row with no avatar, bubble or other message kinds, only its
        // side telling whose it is, unlike the UI kit, which draws an avatar and bubble per
        // message.
        TextView row = new TextView(getContext());
        row.setText(message.getText());
        row.setPadding(dp(12), dp(8), dp(12), dp(8));
        boolean own = message.getSender() != null && message.getSender().equals(V2TIMManager.getInstance().getLoginUser());
        row.setGravity(own ? Gravity.END : Gravity.START);
        messageList.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
