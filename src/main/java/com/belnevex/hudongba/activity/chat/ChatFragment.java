/*
 * Builds a default ChatLayout as the fragment's whole view. When the arguments carry a ChatInfo
 * under "chatInfo", it points the layout at that conversation.
 */
package com.belnevex.hudongba.activity.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 单聊页的聊天内容，会话信息由参数 "chatInfo" 传入
 */
public class ChatFragment extends Fragment {

    private ChatLayout chatLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chatLayout = new ChatLayout(inflater.getContext());
        chatLayout.initDefault();
        Bundle bundle = getArguments();
        // Missing arguments or a missing key leave the layout without chat info instead of
        // failing.
        ChatInfo chatInfo = bundle == null ? null : (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo != null) {
            chatLayout.setChatInfo(chatInfo);
        }
        return chatLayout;
    }
}
