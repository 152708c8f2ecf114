/*
 * Shows the chat conversation list under a title bar and logs the chat client's online status
 * while the screen is open. The same status observer is registered in onCreate and removed in
 * onDestroy. onDestroy also logs the chat user out and, when the main screen is still on the
 * activity stack, passes an intent with action "ReLoginChatRoom" to the live config.
 */
package com.belnevex.hudongba.activity.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.helper.LogoutHelper;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

public class ConversationListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 跳转到这个页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversationlist);
        initTitle();
        playEnterAnimation();
        observeOnlineStatus(true);
    }

    Dialog dialog;
    /**
     * 登录状态观察者
     */
    private AuthServiceObserver authServiceObserver;
    /**
     * Kept as one field so that the instance passed on registration can be passed again to
     * unregister it.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode funcType) {
            Log.e("ConversationClick---->", "funcType:" + funcType);
        }
    };

    /**
     * 监听NIMSDK 登录状态
     */
    private void observeOnlineStatus(boolean b) {
        if (authServiceObserver == null) {
            authServiceObserver = NIMClient.getService(AuthServiceObserver.class);
        }
        authServiceObserver.observeOnlineStatus(onlineStatusObserver, b);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        initTitleBar("", "聊天消息", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the animated finish instead of the default finish.
        finishWithAnimation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Log-out runs after super.onDestroy and before the status observer is removed.
        LogoutHelper.logout();
        if (ActivityStack.hasActivity(MasterActivity.class)) {
            LiveConfige.updateData(new Intent("ReLoginChatRoom"));
        }
        observeOnlineStatus(false);
    }
}
