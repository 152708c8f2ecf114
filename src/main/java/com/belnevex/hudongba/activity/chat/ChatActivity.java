/*
 * Opens a one-to-one chat by building a ChatInfo from the launching intent and hosting
 * ChatFragment in the empty_view container. The ChatInfo comes from an offline push message or
 * from the serialized chatInfo extra. chat() handles both the first launch and any later intent.
 * When the IM SDK already reports logged in, the fragment is added at once; otherwise loginIm
 * signs in with the cached token first and, when no chat name is set, fills it from the peer's
 * nickname. An intent it cannot use, or a login that still leaves the SDK logged out, sends the
 * user to SplashActivity and closes this screen.
 */
package com.belnevex.hudongba.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.SplashActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.activity.chat.thirdpush.OfflineMessageDispatcher;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.AppConfig;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面
 */
public class ChatActivity extends AppCompatActivity {

    private static final String TAG = ChatActivity.class.getSimpleName();

    /**
     * A new instance is created each time the chat is opened. It is added with replace into
     * R.id.empty_view, so a later intent swaps out the previous chat.
     */
    private ChatFragment mChatFragment;
    /**
     * Set by chat() before any login starts; the callbacks in loginIm read it and may fill in its
     * chat name.
     */
    private ChatInfo mChatInfo;
    /**
     * This holds the single peer of the shown chat. It is the id list for
     * the nickname lookup after login.
     */
    private List<String> users;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(ChatActivity.this, getResources().getColor(R.color.white), 0);
        // Setting this single flag replaces any earlier visibility bits and asks for dark status
        // bar icons over the white bar set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.chat_activity);
        LogUtils.log(TAG, "onCreate");
        Intent intent = getIntent();

        chat(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.log(TAG, "onNewIntent");
        super.onNewIntent(intent);

        // The new intent is routed exactly as in onCreate, so the chat shown is replaced by the
        // one the intent names.
        chat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log(TAG, "onResume");

        NetEaseLoginP2PUtil.imLoginState(this);

    }


    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.log(TAG, "bundle: " + bundle + " intent: " + intent);
        // An intent without extras cannot name a chat, so the user goes to the splash screen with
        // nothing forwarded.
        if (bundle == null) {
            startSplashActivity(null);
            return;
        }

        // A parsed offline push takes precedence over the chatInfo extra. The push's sender
        // becomes both the chat id and the only entry in users.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (bean != null) {
            mChatInfo = new ChatInfo();
            mChatInfo.setType(bean.chatType);
            mChatInfo.setId(bean.sender);
            mChatInfo.setChatName(bean.nickname);
            users = new ArrayList<>();
            users.add(bean.sender);
            LogUtils.log(TAG, "offline mChatInfo: " + mChatInfo);
        } else {
            // Without a push, the chatInfo extra must hold a serializable ChatInfo; if it is
            // absent the user is sent to the splash screen.
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            if (mChatInfo == null) {
                startSplashActivity(null);
                return;
            }
            users = new ArrayList<>();
            users.add(mChatInfo.getId());
        }

        // The fragment opens at once only when imJson is not empty, is not "0", and the SDK status
        // is 1. Every other case goes through loginIm first.
        if (bundle.containsKey("imJson")) {
            String imJson = bundle.getString("imJson");
            if (HudongbaUtils.isNotEmpty(imJson)) {
                if (!"0".equals(imJson)) {
                    // 登录状态 1 表示已登录
                    if (V2TIMManager.getInstance().getLoginStatus() == 1) {
                        mChatFragment = new ChatFragment();
                        mChatFragment.setArguments(bundle);

                        // The Bundle given to setArguments is the same object that now receives
                        // chatInfo. The fragment's arguments therefore carry the ChatInfo resolved
                        // above, even when it came from a push.
                        bundle.putSerializable("chatInfo", mChatInfo);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
                    } else {
                        // The cached token is passed as the user signature, and the whole bundle
                        // is kept so the fragment can be opened with it once login finishes.
                        this.loginIm(CacheUtil.getString(MainApplication.appContext, "acache.netease_token", ""), bundle);
                    }
                } else {
                    this.loginIm(CacheUtil.getString(MainApplication.appContext, "acache.netease_token", ""), bundle);
                }
            } else {
                this.loginIm(CacheUtil.getString(MainApplication.appContext, "acache.netease_token", ""), bundle);
            }
        } else {
            // With no imJson key, only the SDK status decides: status 1 opens the chat now, and
            // any other status logs in first with the cached token.
            if (V2TIMManager.getInstance().getLoginStatus() == 1) {
                mChatFragment = new ChatFragment();
                mChatFragment.setArguments(bundle);

                bundle.putSerializable("chatInfo", mChatInfo);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
            } else {
                this.loginIm(CacheUtil.getString(MainApplication.appContext, "acache.netease_token", ""), bundle);
            }

        }

    }

    /**
     * 登录 IM
     */
    public void loginIm(String userSig, final Bundle bundle) {
        // The IM identity is AppConfig's user id passed through encodeBase36. The callback runs
        // later, so chat() must already have set mChatInfo and users.
        TUIKit.login(HudongbaUtils.encodeBase36(AppConfig.getUserId()), userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.log("login", "onSuccess");
                // Success is checked again against the SDK status. If it is still not 1, the
                // bundle is forwarded to the splash screen and this activity finishes.
                if (V2TIMManager.getInstance().getLoginStatus() == 1) {
                    mChatFragment = new ChatFragment();
                    mChatFragment.setArguments(bundle);
                    // A known chat name opens the chat directly. An empty name triggers a profile
                    // lookup for the single peer held in users.
                    if (HudongbaUtils.isNotEmpty(mChatInfo.getChatName())) {
                        bundle.putSerializable("chatInfo", mChatInfo);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
                    } else {
                        V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onError(int code, String desc) {
                                TUIKitLog.w(TAG, "getUsersInfo code:" + code + "|desc:" + desc);
                                // When the lookup fails, the chat still opens, with an empty name.
                                mChatInfo.setChatName("");
                                bundle.putSerializable("chatInfo", mChatInfo);
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
                            }

                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                // Exactly one profile is expected because users holds one id. Any
                                // other result is only logged, and no fragment is added.
                                if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() != 1) {
                                    TUIKitLog.w(TAG, "getUsersInfo v2TIMUserFullInfos error");
                                    return;
                                }
                                mChatInfo.setChatName(v2TIMUserFullInfos.get(0).getNickName());
                                bundle.putSerializable("chatInfo", mChatInfo);
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
                            }
                        });
                    }
                } else {
                    startSplashActivity(bundle);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed login is only logged; this activity stays open and nothing is placed in
                // empty_view.
                LogUtils.log("login", "errCode=" + errCode + ",errMsg=" + errMsg);
            }

        });
    }

    private void startSplashActivity(Bundle bundle) {
        Intent intent = new Intent(ChatActivity.this, SplashActivity.class);
        // Extras are forwarded only when a bundle is given, so the splash screen receives the same
        // chat extras. finish() then removes this screen from the back stack.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();

    }

}
