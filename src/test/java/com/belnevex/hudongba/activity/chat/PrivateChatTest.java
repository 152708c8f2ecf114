package com.belnevex.hudongba.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.TabTourActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppSdkInitializer;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.lzy.okgo.OkGo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;

/**
 * One-to-one chat on Tencent IM: a contact's chat opens after signing in to IM with the token
 * the app's login keeps, a typed message is sent into that conversation and raises the receiver's
 * tab badge when they sign in, and the message tab lists the conversation and opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Before
    public void signedInUser() {
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // What the login requests keep of their answer (rongCloudToken).
        NetEaseLoginP2PUtil.setToken("sig-1001");
        // The SDKs start once the user has accepted the agreement (AgreementDialogActivtiy).
        AppSdkInitializer.initSdks();
    }

    /**
     * Opens the chat with a fan (of this nickname) as the fans list does, and sends a message in
     * it. Each test has its own fan: the IM stand-in keeps its conversations for the whole run.
     */
    private ChatActivity chatWithAFan(String fan, String name, String text) throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"state\":0,\"result\":{}}"));
        local.server.enqueue(new MockResponse().setBody("{\"state\":0,\"result\":{}}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NetEaseLoginP2PUtil.startP2P(from, "1", fan, name, "0");
        LocalServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals("/api/2126", local.server.takeRequest().getPath());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatInfo info = (ChatInfo) intent.getSerializableExtra("chatInfo");
        assertEquals(HudongbaUtils.encodeBase36(fan), info.getId());
        assertEquals(HudongbaUtils.encodeBase36("1001"), V2TIMManager.getInstance().getLoginUser());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        LocalServer.await(() -> findChatLayout(chat) != null);
        ChatLayout layout = findChatLayout(chat);
        EditText input = find(layout, EditText.class);
        input.setText(text);
        find(layout, Button.class).performClick();
        LocalServer.await(() -> input.getText().length() == 0);
        return chat;
    }

    @Test
    public void opensAContactsChatAndSendsAMessage() throws Exception {
        ChatActivity chat = chatWithAFan("2002", "小李", "你好，活动几点开始？");

        LinearLayout messages = (LinearLayout) find(findChatLayout(chat), ScrollView.class).getChildAt(0);
        assertEquals(1, messages.getChildCount());
        assertEquals("你好，活动几点开始？", ((TextView) messages.getChildAt(0)).getText().toString());

        // The fan signs in on the tabs: the message tab's badge counts the unread message.
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "2002");
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        NetEaseLoginP2PUtil.loginIm("sig-2002");
        TextView badge = tabs.findViewById(R.id.tv_main_tab_counts_manage);
        LocalServer.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void opensTheChatOfAFanWithoutANickname() throws Exception {
        // The chat's name is looked up for that fan after the IM login; then the chat opens.
        chatWithAFan("2004", "", "在吗");
    }

    @Test
    public void theInviteSentOnOpeningAChatIsAnsweredWithoutAFault() throws Exception {
        chatWithAFan("2005", "小王", "你好");
        assertEquals("/api/2131", local.server.takeRequest().getPath());
        LocalServer.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);

        // The app keeps a report of each fault a request's answer meets: there is none.
        assertEquals("", CacheUtil.getString(RuntimeEnvironment.getApplication(), CacheUtil.historyErrorLogKey, ""));
    }

    @Test
    public void theMessageTabListsTheConversationAndReopensIt() throws Exception {
        chatWithAFan("2003", "小李", "明天见");

        TabTourActivity tab = Robolectric.buildActivity(TabTourActivity.class).setup().get();
        ConversationListLayout conversations = find(tab.findViewById(R.id.conversation_layout), ConversationListLayout.class);
        LocalServer.await(() -> conversations.getChildCount() > 0);
        TextView row = null;
        for (int i = 0; i < conversations.getChildCount(); i++) {
            TextView each = (TextView) conversations.getChildAt(i);
            if (each.getText().toString().contains("明天见")) {
                row = each;
            }
        }

        row.performClick();
        LocalServer.await(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent reopened = shadowOf(tab).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(HudongbaUtils.encodeBase36("2003"), ((ChatInfo) reopened.getSerializableExtra("chatInfo")).getId());
    }

    private static ChatLayout findChatLayout(Activity chat) {
        return find(chat.findViewById(R.id.empty_view), ChatLayout.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
