/*
 * Opens a one-to-one chat with another account. startP2P posts to a Handler, which sends a
 * promotion-detail request for the target account. When that request completes, the code reads the
 * cached IM token and logs into TUIKit. A successful login opens ChatActivity and sends an invite
 * request to the recipient. A login error with either of two specific codes re-runs the app's own
 * login with stored credentials; any other error shows a dialog. imLoginState starts the V2TIM SDK
 * and reacts to being kicked offline or to an expired signature, and setAllRed marks convertible
 * conversations as read.
 */
package com.belnevex.hudongba.activity.chat.netease.neteaseutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import app.api.service.DurationLoginService;
import app.api.service.callback.LoginListener;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.ChatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.view.UploadImageLoadingDialog;
import com.belnevex.pro.hudongba.request.FriendInviteRequest;
import com.belnevex.pro.hudongba.request.PromotionDetailRequest;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class NetEaseLoginP2PUtil {

    static String TAG = NetEaseLoginP2PUtil.class.getSimpleName();

    /**
     * Holds only the most recently shown dialog. Showing another first dismisses the earlier one
     * if it is still showing, then replaces this reference.
     */
    private static UploadImageLoadingDialog uploadLoading;

    /**
     * Stores the IM login signature under the cache key that regisiterImUser, reLogin and the
     * kicked-offline handler read back, so it has to be written before those paths run or they
     * fall back to the cache default.
     */
    public static void setToken(String loginToken){
        CacheUtil.putString(MainApplication.appContext,"acache.netease_token",loginToken);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so that thread must have one;
     * regisiterImUser then runs on a later pass of the loop rather than inline in this call.
     */
    @SuppressLint("HandlerLeak")
    public static void startP2P(final Context context, String neteaseToken, final String toAccount, final String toName, final String isFromDetails) {

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                regisiterImUser(context, toAccount, toName, isFromDetails);
            }
        };
        handler.sendEmptyMessage(0);
    }

    /**
     * The target account is sent Base36-encoded; the response body is only logged, and reaching
     * onComplete is what moves the flow on to the IM login. Each callback except onBeginConnect
     * dismisses the dialog that onBeginConnect shows.
     */
    static void regisiterImUser(Context context, String toAccount, String toName, String isFromDetails) {
        new PromotionDetailRequest().requestPromotionDetail(HudongbaUtils.encodeBase36(toAccount), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showUploadLoading(context, false, "正在进入...");
            }

            @Override
            public void onNetError(String error) {
                dismissUploadLoading(context);
                DialogUtils.showNoTitleOneButtonDialog(context, "网络错误，请稍后再试！", "我知道了", Gravity.CENTER,null);
            }

            @Override
            public void onDataError(ResultErrorEntity data) {
                LogUtils.log(TAG, "onDataError" + data.errorDescribe);
                dismissUploadLoading(context);
                DialogUtils.showNoTitleOneButtonDialog(context, "进入聊天室失败，请稍后再试", "我知道了", Gravity.CENTER,null);
            }

            @Override
            public void onComplete(String s) {
                super.onComplete(s);
                LogUtils.log(TAG, "onComplete" + s);
                dismissUploadLoading(context);
                // The token is read when the request completes, not when it starts, so a setToken
                // made while the request is in flight is still used.
                String loginToken = CacheUtil.getString(MainApplication.appContext,"acache.netease_token","");
                requestBasicPermission(context, toAccount, toName, loginToken, true, false,isFromDetails);
            }
        });
    }


    /**
     * Passes an empty target account, so loginChatRoom's success branch opens no chat and only the
     * IM session is restored.
     */
    public static void reLogin(Context context){
        String token = CacheUtil.getString(MainApplication.appContext,"acache.netease_token","");
        requestBasicPermission(context,"","",token,true,true,"");
    }

    /**
     * Both the chat entry path and reLogin come through here on their way to loginChatRoom.
     */
    public static void requestBasicPermission(Context context, final String toAccount, final String toName, String loginToken, boolean isRelogin, boolean accountInfoComplete, final String isFromDetails) {
        loginChatRoom(context, toAccount, toName, loginToken,isFromDetails);
    }

    /**
     * When DialogUtils reports the context unavailable, nothing happens and the previous dialog
     * reference stays in place.
     */
    public static void showUploadLoading(Context context, boolean isCancel, String loadingHint) {
        if (!DialogUtils.isContextUnavailable(context)) {
            if (uploadLoading != null && uploadLoading.isShowing()) {
                uploadLoading.dismiss();
            }
            // A new dialog is built for each call and bound to the given context, rather than
            // reusing the earlier instance.
            uploadLoading = new UploadImageLoadingDialog(context);
            uploadLoading.setBackKeyDismiss(isCancel);
            uploadLoading.setMessage(loadingHint);
            uploadLoading.showOrUpdate();
        }
    }

    /**
     * The field is not cleared after dismissing, so a second call finds isShowing false and does
     * nothing.
     */
    public static void dismissUploadLoading(Context context) {
        if (uploadLoading != null && uploadLoading.isShowing() && !DialogUtils.isContextUnavailable(context)) {
            uploadLoading.dismiss();
        }
    }


    /**
     * Logs into TUIKit as the current user, whose app id is Base36-encoded the same way as the
     * target account.
     */
    private static void loginChatRoom(Context context, String toAccount, String toName, String loginToken,String isFromDetails) {
        TUIKit.login(HudongbaUtils.encodeBase36(AppConfig.getUserId()),loginToken , new IUIKitCallBack() {

            @Override
            public void onSuccess(Object data) {
                if (HudongbaUtils.isNotEmpty(toAccount)) {
                    // The target is Base36-encoded before being used as the chat id, matching the
                    // encoding of the login id; isFromDetails travels on as the imJson argument.
                    startChatActivity(context, HudongbaUtils.encodeBase36(toAccount), toName,isFromDetails);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.log("login", "errCode=" + errCode + ",errMsg=" + errMsg);
                // For these two codes the user sees no dialog: autoLogin runs with the stored user
                // name and loginSign, or nothing happens at all when either value is empty. Any
                // other code shows a dialog whose text ends with the code.
                if(6206 == errCode || 70003 == errCode){
                    String userName = UserSessionManager.getString(MainApplication.appContext, "userName", "");
                    String userToken = UserSessionManager.getString(MainApplication.appContext, "loginSign", "");
                    if (HudongbaUtils.isEmpty(userName) || HudongbaUtils.isEmpty(userToken)) {
                        return;
                    }
                    autoLogin(userName,userToken);
                }else {
                    DialogUtils.showNoTitleOneButtonDialog(context, "进入聊天室失败，请稍后再试!"+errCode,
                            "我知道了", Gravity.CENTER, null);
                }
            }
        });
    }

    /**
     * Same login call as loginChatRoom, but both outcomes are only logged: no chat is opened and
     * no recovery is tried on error.
     */
    public static void loginIm(String loginToken){
        TUIKit.login(HudongbaUtils.encodeBase36(AppConfig.getUserId()),loginToken , new IUIKitCallBack() {

            @Override
            public void onSuccess(Object data) {
               LogUtils.log("login", "onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.log("login", "errCode=" + errCode + ",errMsg=" + errMsg);
            }
        });
    }

    /**
     * Ends the TUIKit session; success and failure are only logged.
     */
    public static void logoutIm(){
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.log("logout", "onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.log("logout", "errCode=" + errCode + ",errMsg=" + errMsg);
            }
        });
    }


    /**
     * Builds a C2C ChatInfo for the given id and name and passes it under the "chatInfo" extra;
     * imJson is added only when non-empty, so ChatActivity can receive it absent.
     */
    public static void startChatActivity(Context context, String accid, String name,final String imJson) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(accid);
        chatInfo.setChatName(name);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo",chatInfo);
        if(HudongbaUtils.isNotEmpty(imJson)){
            intent.putExtra("imJson",imJson);
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // The invite goes out right after startActivity, without waiting for the chat screen, and
        // uses the already-encoded accid as receiver.
        autoReply(accid);
    }

    /**
     * 自动回复发消息
     * @param receiverId 接收消息人得id
     */
    private static void autoReply(String receiverId) {
        // The sender is the current user id in Base36; the receiver id is passed through as given,
        // which on the loginChatRoom path is already encoded.
        new FriendInviteRequest().sendInvite(receiverId, HudongbaUtils.encodeBase36(AppConfig.getUserId()));
    }

    /**
     * Initialises the SDK with debug logging and one listener for the SDK's lifetime; connection
     * events are only logged.
     */
    public static void imLoginState(final Context context) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
        V2TIMManager.getInstance().initSDK(context, 1400459857, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                LogUtils.log(TAG,"onConnecting");
            }

            @Override
            public void onConnectSuccess() {
                LogUtils.log(TAG,"onConnectSuccess");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                LogUtils.log(TAG,"onConnectFailed-code="+code+",error"+error);
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                LogUtils.log(TAG,"onKickedOffline");
                // Confirming re-logs into IM through loginIm with the cached token; the cancel
                // button does nothing.
                DialogUtils.showNoTitleTwoButtonDialog(context, "您已经在其他端登录了当前账号，是否重新登录？", "确定", "取消", view -> {
                    String loginSign = CacheUtil.getString(MainApplication.appContext,"acache.netease_token","");
                    loginIm(loginSign);
                }, view -> { });

            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                LogUtils.log(TAG,"onUserSigExpired");
                // Same recovery as loginChatRoom's error branch: autoLogin only saves the returned
                // login entity and does not itself log into IM again.
                String userName = UserSessionManager.getString(MainApplication.appContext, "userName", "");
                String userToken = UserSessionManager.getString(MainApplication.appContext, "loginSign", "");
                if (HudongbaUtils.isEmpty(userName) || HudongbaUtils.isEmpty(userToken)) {
                    return;
                }
                autoLogin(userName,userToken);

            }
        });
    }

    public static void setAllRed(){
        // Reads one page starting at 0 with up to 1000 conversations; no next page is requested,
        // so conversations beyond that page are left as they are.
        V2TIMManager.getConversationManager().getConversationList(0, 1000, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.v(TAG, "loadConversation getConversationList error, code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(V2TIMConversationResult timConversationResult) {

                List<ConversationInfo> conversationList = new ArrayList<>();

                for (V2TIMConversation timConversation : timConversationResult.getConversationList()) {
                    ConversationInfo visitorConversationInfo = TIMConversation2ConversationInfo(timConversation);
                    // 没有最后一条消息或类型不支持的会话无法转换，跳过
                    if (visitorConversationInfo == null) {
                        continue;
                    }
                    // A fresh callback per conversation; a failure is only logged and does not
                    // stop the loop.
                    V2TIMCallback markCallback = new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            TUIKitLog.e(TAG, "processHistoryMsgs setReadMessage failed, code = " + code + ", desc = " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            TUIKitLog.d(TAG, "processHistoryMsgs setReadMessage success");
                        }
                    };
                    // The group or C2C mark call is chosen from the converted info, and the id
                    // passed is the group id or peer user id set by the converter.
                    if (visitorConversationInfo.isGroup()) {
                        V2TIMManager.getMessageManager().markGroupMessageAsRead(visitorConversationInfo.getId(), markCallback);
                    } else {
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(visitorConversationInfo.getId(), markCallback);
                    }
                }
            }
        });
    }

    /**
     * Returns null for a null conversation, one without a last message, or a type other than group
     * or C2C; otherwise it fills preview, time, @ text, title, icon, ids and unread count.
     */
    static ConversationInfo TIMConversation2ConversationInfo(V2TIMConversation timConversation) {
        if (timConversation == null) {
            return null;
        }

        TUIKitLog.i(TAG, "TIMConversation2ConversationInfo id:" + timConversation.getConversationID()
                + "|name:" + timConversation.getShowName() + "|unreadNum:" + timConversation.getUnreadCount());
        V2TIMMessage lastMessage = timConversation.getLastMessage();
        if (lastMessage == null) {
            return null;
        }

        ConversationInfo info = new ConversationInfo();
        boolean isGroup;
        switch (timConversation.getType()) {
            case V2TIMConversation.V2TIM_GROUP:
                isGroup = true;
                break;
            case V2TIMConversation.V2TIM_C2C:
                isGroup = false;
                break;
            default:
                return null;
        }

        info.setLastMessageTime(lastMessage.getTimestamp());
        // One SDK message can convert into several MessageInfo entries; the last one becomes the
        // preview, and a null or empty list leaves the preview unset.
        List<MessageInfo> list = MessageInfoUtil.TIMMessage2MessageInfo(lastMessage);
        if (list != null && list.size() > 0) {
            info.setLastMessage(list.get(list.size() - 1));
        }

        // getAtInfoType's 1, 2 and 3 select the at-me, at-all and at-all-and-me strings; 0 sets an
        // empty text so the item shows no @ hint.
        switch (getAtInfoType(timConversation)) {
            case 1:
                info.setAtInfoText(TUIKit.getAppContext().getString(R.string.ui_at_me));
                break;
            case 2:
                info.setAtInfoText(TUIKit.getAppContext().getString(R.string.ui_at_all));
                break;
            case 3:
                info.setAtInfoText(TUIKit.getAppContext().getString(R.string.ui_at_all_me));
                break;
            default:
                info.setAtInfoText("");
                break;
        }

        info.setTitle(timConversation.getShowName());
        // Only C2C items get an icon list: the face URL, or the default head drawable id when the
        // URL is empty. Groups get no list here.
        if (!isGroup) {
            List<Object> list1 = new ArrayList<>();
            if (TextUtils.isEmpty(timConversation.getFaceUrl())) {
                list1.add(R.drawable.default_head);
            } else {
                list1.add(timConversation.getFaceUrl());
            }
            info.setIconUrlList(list1);
        }

        if (isGroup) {
            info.setId(timConversation.getGroupID());
        } else {
            info.setId(timConversation.getUserID());
        }

        // conversationId keeps the SDK's own conversation id, separate from the group or user id
        // stored by setId.
        info.setConversationId(timConversation.getConversationID());
        info.setGroup(isGroup);
        info.setUnRead(timConversation.getUnreadCount());
        return info;
    }

    /**
     * Folds every @ entry into one code. For example, entries of types 1 and 2 set both flags and
     * give 3; a lone type 2 gives 2; types outside 1 to 3 set nothing, giving 0 if no other entry
     * matched.
     */
    private static int getAtInfoType(V2TIMConversation conversation) {
        List<V2TIMGroupAtInfo> atInfoList = conversation.getGroupAtInfoList();
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0;
        }
        boolean atAllMe = false, atMe = false;
        // @类型：1 @我，2 @所有人，3 @所有人并@我
        for (V2TIMGroupAtInfo atInfo : atInfoList) {
            if (atInfo.getAtType() == 1) {
                atMe = true;
            } else if (atInfo.getAtType() == 2) {
                atAllMe = true;
            } else if (atInfo.getAtType() == 3) {
                atAllMe = true;
                atMe = true;
            }
        }

        if (atAllMe && atMe) {
            return 3;
        } else if (atAllMe) {
            return 2;
        } else if (atMe) {
            return 1;
        } else {
            return 0;
        }
    }

    // 自动登录
    static void autoLogin(String userName, String userToken) {
        // Runs the app login with a timeout of 3000. Only a completed login has an effect, saving
        // the result through UserSessionManager; data and network errors are dropped without any
        // message.
        DurationLoginService loginService = new DurationLoginService();
        loginService.setTimeOut(3000);
        loginService.requestLogin(userName, userToken, new LoginListener() {

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onDataError(ResultErrorEntity data) {
            }

            @Override
            public void onComplete(ResultLoginEntity data) {
                UserSessionManager.saveLoginEntityLite(MainApplication.appContext, data);
            }

            @Override
            public void onNetError(String error) {
            }
        });
    }

}
