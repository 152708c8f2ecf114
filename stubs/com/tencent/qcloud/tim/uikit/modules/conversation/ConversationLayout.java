// Stand-in for Tencent's IM UI kit: the conversation screen, a vertical LinearLayout with the
// title bar (whose id is the app's conversation_title resource, as in the UI kit's own layout)
// above the conversation list; initDefault loads the signed-in user's conversations into it.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationLayout extends LinearLayout {

    private final TitleBarLayout titleBar;
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        int titleId = getResources().getIdentifier("conversation_title", "id", context.getPackageName());
        if (titleId != 0) {
            titleBar.setId(titleId);
        }
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(conversationList);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void initDefault() {
        ConversationManagerKit.getInstance().loadConversations(new ConversationManagerKit.Loaded() {
            @Override
            public void onLoaded(List<ConversationInfo> conversations) {
                conversationList.setConversations(conversations);
            }
        });
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }
}
