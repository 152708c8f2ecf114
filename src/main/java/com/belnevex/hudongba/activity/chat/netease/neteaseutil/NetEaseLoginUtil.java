/*
 * Enters a live room. getToken shows a back-cancellable loading dialog and fetches the room's live
 * token entity. requestBasicPermission checks the entity's live state and shows a blocked or
 * limit-reached dialog, or passes through syncComplete and onInit to login. login signs into the
 * NIM AuthService with the entity's user id and token and, on success, starts MasterActivity with
 * the same source and entity. The source string decides whether closing a dialog finishes the
 * current activity, and the loading dialog is one static field used by all of these steps.
 */
package com.belnevex.hudongba.activity.chat.netease.neteaseutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.activity.account.LoginActivity;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveTokenModle;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.UploadImageLoadingDialog;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 处理网易云信登录等相关操作的工具
 */
public class NetEaseLoginUtil {

    private final static String TAG = LoginActivity.class.getSimpleName();

    /**
     * Holds the latest dialog from showUploadLoading. login attaches its abort listener to
     * whatever this refers to, so the dialog has to be shown first for cancelling to stop the
     * login.
     */
    private static UploadImageLoadingDialog uploadLoading;

    /**
     * 登录云信账号，成功后进入直播间；为加载框设置取消监听，取消时放弃登录
     *
     * @param mActivity 上下文
     */
    public static void login(final Activity mActivity, final String source, final GetLiveTokenEntity entity) {
        // The login starts as soon as this call returns a future; the future is kept so the
        // dialog's cancel can abort it.
        final AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class)
                .login(new LoginInfo(entity.getUserId36(), entity.getToken()));

        // With no dialog created yet, no cancel listener is set and the login cannot be aborted
        // from the UI.
        if (uploadLoading != null) {
            uploadLoading.setOnCancelListener(dialog -> loginRequest.abort());
        }
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                dismissUploadLoading(mActivity);
                MasterActivity.start(mActivity, source, entity);
            }

            @Override
            public void onFailed(int code) {
                dismissUploadLoading(mActivity);
                DialogUtils.showNoTitleOneButtonDialog(mActivity, "进入直播间失败，请稍后再试", "我知道了", Gravity.CENTER, null);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is handled as failure code -1, so it gets the same dismiss and
                // error dialog as onFailed.
                onFailed(-1);
            }
        });
    }

    /**
     * 取直播间信息（云信账号、聊天室等），检查能否进入后登录云信并进入直播间
     *
     * @param infoId36 活动 id
     * @param source   来源："MasterActivity" 为直播间内重新登录，"liveManager" 为直播管理
     */
    public static void getToken(final Activity mActivity, final String infoId36, final String source) {
        // The back key can cancel this dialog, and through login's cancel listener that aborts a
        // login in progress. The dialog stays up until an error, a refusal state, or login's
        // callback dismisses it.
        showUploadLoading(mActivity, true, "");
        new ApiGetLiveTokenModle().api_getLiveToken(infoId36, new ResultCallbackAdapter<GetLiveTokenEntity>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(GetLiveTokenEntity entity) {
                // The reply carries no infoId36: the requested one goes on, as MasterActivity.getToken does.
                entity.setInfoId36(infoId36);
                requestBasicPermission(mActivity, source, entity);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                dismissUploadLoading(mActivity);
                DialogUtils.showErrorHintNew(mActivity, error, "我知道了");
            }

            @Override
            public void onNetError(String error) {
                dismissUploadLoading(mActivity);
                DialogUtils.showNoTitleOneButtonDialog(mActivity, "网络错误，请稍后再试！", "我知道了", Gravity.CENTER, null);
            }
        });
    }

    public static void requestBasicPermission(Activity mActivity, String source, final GetLiveTokenEntity entity) {
        // Both refusal states dismiss the loading dialog before showing their own; the allowed
        // path keeps it up for login to dismiss.
        if (entity.getLiveState().equals("已屏蔽") || entity.getLiveState().equals("已上限")) {
            dismissUploadLoading(mActivity);
        }
        if (entity.getLiveState().equals("已屏蔽")) {
            //已屏蔽，当前被禁播，不能开启直播
            DialogUtils.showOneButtonDialog(mActivity, entity.getCause(),"屏蔽原因",
                    "我知道了", Gravity.CENTER, view -> {
                        // The button closes the activity only when called from MasterActivity;
                        // from other sources the calling screen stays open.
                        if ("MasterActivity".equals(source)) {
                            mActivity.finish();
                        }
                    });
        } else if (entity.getLiveState().equals("已上限")) {
            //未屏蔽，达到上限
            if (entity.getLiveRole().equals("1")) {
                //管理员，可以选择是否开启直播
                DialogUtils.showNoTitleTwoButtonDialog(mActivity, entity.getCause(),"立即前往","取消",
                        view -> {
                            // For an admin (role "1"), confirming finishes the activity when
                            // already coming from live management and otherwise opens the manager
                            // list; cancelling finishes only when the source is MasterActivity.
                            if ("liveManager".equals(source)) {
                                mActivity.finish();
                            } else {
                                //跳转到直播管理页
                                mActivity.startActivity(new Intent(mActivity, ManagerPartyListActivity.class));
                            }
                        }, view -> {
                            if ("MasterActivity".equals(source)) {
                                mActivity.finish();
                            }
                        });
            } else {
                //非管理员，未屏蔽，到达上限
                DialogUtils.showNoTitleOneButtonDialog(mActivity, entity.getCause(),"我知道了",
                        Gravity.CENTER, view -> {
                            if ("MasterActivity".equals(source)) {
                                mActivity.finish();
                            }
                        });
            }
        } else {
            //可以直播
            String roomId = CacheUtil.getString(mActivity, "roomId", "roomId");

            // Whether or not the cached roomId matches the entity's room id, the flow continues to
            // syncComplete and so to login.
            if (!TextUtils.isEmpty(roomId) && TextUtils.equals(roomId, entity.getRoomId())) {
                syncComplete(mActivity,source,entity);
            } else {
                syncComplete(mActivity,source,entity);
            }

        }


    }

    /**
     * The single hop between the live-state check and onInit, carrying the same activity, source
     * and entity.
     */
    private static void syncComplete(final Activity mActivity,String source, final GetLiveTokenEntity entity) {

        onInit(mActivity,source,entity);
    }


    /**
     * Creates a new dialog on each call while the context is usable and points the field at it; a
     * dialog from an earlier call is left as it is.
     */
    public static void showUploadLoading(Context context, boolean isCancel, String loadingHint) {
        if (!DialogUtils.isContextUnavailable(context)) {
            uploadLoading = new UploadImageLoadingDialog(context);
            uploadLoading.setBackKeyDismiss(isCancel);
            uploadLoading.setMessage(loadingHint);
            uploadLoading.showOrUpdate();
        }
    }

    /**
     * Acts only on the dialog currently referenced, and only while it shows and the context is
     * usable.
     */
    public static void dismissUploadLoading(Context context) {
        if (uploadLoading != null && uploadLoading.isShowing() && !DialogUtils.isContextUnavailable(context)) {
            uploadLoading.dismiss();
        }
    }


    /**
     * Hands the activity, source and entity unchanged to login, which starts the NIM sign-in.
     */
    private static void onInit(Activity mActivity,String source, GetLiveTokenEntity entity) {
        login(mActivity,source,entity);
    }
}
