/*
 * Shows a live chat room: it stores the room's message history in a local LitePal table, then
 * enters the NetEase chat room and hosts ChatRoomMessageFragment. Screens are opened through
 * start, which first logs out a different, previously opened room and hands the intent to an
 * existing instance through onNewIntent. onCreate and onNewIntent both call saveHistory, which
 * reads the newest stored row and asks LiveHistoryPresenter for a page. The presenter is given
 * this activity as its GetLiveHistoryInterfect, and getLiveHistory writes, deletes and restores
 * rows off the main thread, then either requests the next page or enters the room; for an ended
 * live it shows the fragment without entering. The room entity, room id and callback target are
 * static, so the static savaData and later instances share the current room. Image pick and
 * preview results come back through onActivityResult and are sent as chat room image messages
 * through the fragment.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;
import app.api.service.result.entity.LiveMessageEntity;
import app.api.service.result.entity.RecordListModel;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomMemberCache;
import com.belnevex.hudongba.activity.chat.netease.helper.SendImageHelper;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveTokenModle;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiSpeakerInModle;
import com.belnevex.hudongba.activity.chat.netease.photopicker.PickImageHelper;
import com.belnevex.hudongba.activity.chat.netease.photopicker.activity.PickImageActivity;
import com.belnevex.hudongba.activity.chat.netease.photopicker.activity.PreviewImageFromLocalActivity;
import com.belnevex.hudongba.activity.chat.netease.presenter.LiveHistoryPresenter;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.vinterfect.GetLiveHistoryInterfect;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

import rx.functions.Action1;
import rx.Observable;

/**
 * Implements GetLiveHistoryInterfect so LiveHistoryPresenter can hand history pages and loading
 * states back to this screen.
 */
public class MasterActivity extends BaseShareActivity implements View.OnClickListener, GetLiveHistoryInterfect {

    /**
     * Static, so it outlives the instance that set it. onCreate points it at the new instance, and
     * onDestroy clears it only if it still points at the destroyed one, so finishing an old screen
     * cannot wipe a newer screen's reference.
     */
    private static GetLiveHistoryInterfect vLiveManager;
    LiveHistoryPresenter liveHistoryPresenter;

    public View mask_layer;
    TextView tv_title;
    LinearLayout layout_title_bar_back;

    private LoadingLayout layout_loading;
    /**
     * True until the first onResume ends. onCreate passes it to saveHistory as the loading flag,
     * and onResume uses it to skip the token refresh on the first showing, because onCreate has
     * just read the entity from the intent.
     */
    private boolean isFirst = true;
    /**
     * Static and shared with savaData. It is replaced by onCreate, onNewIntent and getToken;
     * getToken does not touch LiveRoomState.liveTokenEntity, so after a refresh the two can hold
     * different objects.
     */
    static GetLiveTokenEntity getLiveTokenEntity;
    /**
     * Static room id, set from the entity in onCreate and onNewIntent. savaData uses it to match
     * duplicates, and enterRoom, addLastEndLive and the image messages use it too.
     */
    static String roomId;
    ChatRoomMessageFragment messageFragment;
    /**
     * Pending chat room entry, aborted in onDestroy. onLoginDone clears it after a failure or
     * exception, but not after a success.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest; // 进入聊天室

    private View mRootView; // 根布局

    private Observable<Intent> observable;//订阅关系

    /**
     * 打开直播间，若之前在其他直播间则先退出
     *
     * @param context
     * @param liveType 来源
     * @param getLiveTokenEntity 直播间信息
     */
    public static void start(Activity context, String liveType, GetLiveTokenEntity getLiveTokenEntity) {
        // LiveRoomState.liveTokenEntity holds the room opened last, and if it is a different room,
        // that room is logged out first. Example: open room A, then start B, and A is logged out;
        // start A again while A is current, and nothing is logged out.
        GetLiveTokenEntity token = LiveRoomState.liveTokenEntity;
        if (token != null
                && !TextUtils.equals(token.getRoomId(), getLiveTokenEntity.getRoomId())) {
            ChatRoomHelper.logoutChatRoom(token, false, true, true);

        }
        Intent intent = new Intent();
        intent.setClass(context, MasterActivity.class);
        intent.putExtra("GetLiveTokenEntity", getLiveTokenEntity);
        intent.putExtra("from", liveType);
        // CLEAR_TOP with SINGLE_TOP closes screens opened above an existing MasterActivity in the
        // task and gives it this intent in onNewIntent instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = View.inflate(this, R.layout.activity_live_master, null);
        setContentView(mRootView);
        // getRoomId is called on the result right away, so the intent must carry this extra.
        getLiveTokenEntity = (GetLiveTokenEntity) getIntent().getSerializableExtra("GetLiveTokenEntity");

        LiveRoomState.liveTokenEntity = getLiveTokenEntity;
        roomId = getLiveTokenEntity.getRoomId();
        LiveConfige.isClickPlay = false;
        // If audio from a live message is still playing when the screen opens, isClickPlay is set
        // and this room's remembered scroll position is cleared; otherwise isClickPlay stays
        // false.
        if (LiveMessageAudioControl.getInstance(this).isPlayingAudio()) {
            LiveConfige.isClickPlay = true;
            LiveConfige.clearLastViewedPosition(roomId);
        }
        initView();
        PreferenceUtils.put(this, "roomId", roomId);
        tv_title.setText(getLiveTokenEntity.getPartyTitle());
        vLiveManager = this;
        // Permissions are requested only while the live is not in the ended state and the role is
        // "1". Only the audio result is acted on: a refusal shows a one-button notice.
        if (!"已结束".equals(getLiveTokenEntity.getLiveState())) {// 未结束且角色为 1 时申请权限
            if ("1".equals(getLiveTokenEntity.getLiveRole())) {
                PermissionRequester.with(MasterActivity.this)
                        .request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                            }
                        });
                PermissionRequester.with(MasterActivity.this)
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (!aBoolean) {
                                    DialogUtils.showOneButtonDialog(MasterActivity.this, String.format(getString(R.string.premissions), "录音"), "无法录音", "我知道了", Gravity.CENTER, null);
                                }
                            }
                        });
            }
        }
        // Built after vLiveManager is set to this instance, so the presenter receives this screen
        // as its callback.
        liveHistoryPresenter = new LiveHistoryPresenter(vLiveManager);
        // isFirst is still true here, so the first history load shows the loading layout.
        saveHistory(roomId, isFirst);

        playEnterAnimation();
    }

    private void initView() {
        layout_title_bar_back = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layout_title_bar_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);

        mask_layer = findViewById(R.id.mask_layer);
        layout_loading = (LoadingLayout) findViewById(R.id.layout_loading);

        // Reload always passes true for isLoading and reruns the whole chain of history load and
        // room entry for the current static roomId.
        layout_loading.setOnReloadListener(view -> saveHistory(roomId, true));

        findViewById(R.id.layout_title_bar_skip).setOnClickListener(this);
    }

    @Override
    protected void onNetStateChecked(String errorMsg) {
        // Network check failures from the base class are shown as an error dialog carrying the
        // message.
        DialogUtils.showErrorHint(this, errorMsg, "我知道了");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // The fragment's back result is ignored here, unlike in onBackPressed: the page
                // always leaves ActivityStack and finishes.
                if (messageFragment != null) {
                    messageFragment.onBackPressed();
                }
                ActivityStack.remove(this);
                finishWithAnimation();
                break;
            case R.id.layout_title_bar_skip:
                // Any loading dialog is dismissed before the share popup opens.
                DialogUtils.dismissLoading(this);
                shareLive();
                break;

        }
    }

    public void shareLive() {
        // The share id is the entity's userId36 passed through StringUtils2.formatId and turned
        // into a String by concatenation.
        shareHelper.setShareInfo("" + StringUtils2.formatId(getLiveTokenEntity.getUserId36()), "party", "room_share_live");
        // showShareDialog may return null, so the title is set only when a popup came back.
        SharePopupWindow shareDialog = showShareDialog(mRootView, getLiveTokenEntity.getShareMap(), "直播间", "room_share_live");
        if (shareDialog != null) {
            shareDialog.setTitleText("通过以下方式邀请好友参与Live活动");
        }
    }

    public void gotoWebDetail(String liveRole) {
        // The argument is passed to openUrl as the address, with an empty second argument.
        StringUtils2.openUrl(this, liveRole, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees every result first; codes 4 and 6 are then also handled here for image
        // picking and preview.
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 4:
                onPickImageActivityResult(requestCode, data);
                break;

            case 6:
                onPreviewImageActivityResult(requestCode, data);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 非首次显示时重新获取 token
        if (!isFirst) {
            getToken(getLiveTokenEntity.getInfoId36());
        }
        isFirst = false;
    }


    /**
     * 重新获取直播间信息并刷新状态
     */
    public void getToken(final String infoId36) {
        ApiGetLiveTokenModle modle = new ApiGetLiveTokenModle();
        // Data errors, network errors and connection events are all ignored, so on failure the
        // screen keeps the entity it had.
        modle.api_getLiveToken(infoId36, new ResultCallbackAdapter<GetLiveTokenEntity>() {
            @Override
            public void onDataError(ResultErrorEntity error) {

            }

            @Override
            public void onComplete(final GetLiveTokenEntity entity) {
                // The response replaces the static entity. infoId36 is written back from the
                // request argument, so later refreshes and speakerInInterfect keep using it.
                getLiveTokenEntity = entity;
                getLiveTokenEntity.setInfoId36(infoId36);
                // In the blocked state the cause is shown, and both the button and a dismissal of
                // the dialog finish the screen.
                if ("已屏蔽".equals(entity.getLiveState())) {
                    Dialog mDialog = DialogUtils.showOneButtonDialog(MasterActivity.this, entity.getCause(), "屏蔽原因", "我知道了", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishWithAnimation();
                        }
                    });
                    if (null != mDialog) {
                        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finishWithAnimation();
                            }
                        });
                    }
                } else {
                    // Otherwise the list is redrawn so rows that depend on the refreshed role
                    // update. Nothing happens if the fragment or its panel is not built yet.
                    if (messageFragment != null && messageFragment.messageListPanel != null) {
                        //需要更新管理者角色
                        messageFragment.messageListPanel.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNetError(String code) {

            }

            @Override
            public void onBeginConnect() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending chat room entry is aborted and dropped when the screen goes away.
        if (enterRequest != null) {
            enterRequest.abort();
            enterRequest = null;
        }
        if (vLiveManager == this) {
            vLiveManager = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back. If it consumes the press, the page stays in
        // ActivityStack, but the screen still finishes.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            ActivityStack.remove(this);
        }
        finishWithAnimation();
    }


    /**
     * 进入聊天室
     */
    final void enterRoom() {
        // ChatRoomHelper is initialised before every entry attempt, including those that follow a
        // reload or onNewIntent.
        ChatRoomHelper.init();
        final EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Entry reads the static roomId at call time, so a switch through onNewIntent before this
        // runs enters the new room.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // 缓存聊天室登录信息
                ChatRoomMember member = result.getMember();
                // The member returned by the SDK gets the room id set before it is cached, and
                // only then is the message fragment rebuilt.
                member.setRoomId(roomId);
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                initMessageFragment();
            }

            @Override
            public void onFailed(int code) {
                // A failure clears the pending request and hides the upload loading before any
                // toast.
                onLoginDone();
                // 13003 gets its own message; every other code gets the generic failure toast.
                if (code == 13003) {
                    showToast("你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT);
                } else {
                    showToast("进入直播间失败", Toast.LENGTH_SHORT);
                }
                // For 13002 and 404 the screen stays open after the toast; any other failure code
                // closes it.
                if (code == 13002 || code == 404) { // 这两种情况不关闭页面
                } else {
                    finishWithAnimation();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception always closes the screen after the toast.
                onLoginDone();
                showToast("进入直播间失败", Toast.LENGTH_SHORT);
                finishWithAnimation();
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this room's intent rather than the one from
        // onCreate.
        setIntent(intent);
        getLiveTokenEntity = (GetLiveTokenEntity) intent.getSerializableExtra("GetLiveTokenEntity");
        LiveRoomState.liveTokenEntity = getLiveTokenEntity;
        roomId = getLiveTokenEntity.getRoomId();
        PreferenceUtils.put(this, "roomId", roomId);
        tv_title.setText(getLiveTokenEntity.getPartyTitle());
        // Unlike onCreate, this repeats neither the audio-playing check nor the permission
        // requests. Only the entity, room id, saved preference and title are updated, followed by
        // a full history reload with the loading layout.
        saveHistory(roomId, true);
    }

    // 初始化聊天室消息页面
    final void initMessageFragment() {
        // The old fragment is removed before a new one is added, so a re-entry or room switch
        // leaves one fragment in the container.
        if (messageFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(messageFragment)
                    .commit();
        }
        messageFragment = new ChatRoomMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GetLiveTokenEntity", getLiveTokenEntity);
        messageFragment.setArguments(bundle);
        // commitAllowingStateLoss lets this run from the SDK and AsyncTask callbacks even after
        // the activity's state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.chat_rooms_fragment, messageFragment).commitAllowingStateLoss();
    }

    final void onLoginDone() {
        // Only the failure and exception paths of enterRoom call this.
        enterRequest = null;
        dismissUploadLoading();
    }

    //本地保存历史记录数据
    private void saveHistory(String roomId, final boolean isLoading) {
        // Reads the newest stored row for the room asynchronously; its timestamp becomes the
        // cursor for the history request.
        DataSupport.where(ChatRoomKeys.roomCondition(roomId))
                .findLastAsync(HistoryListModel.class).listen(new FindCallback() {
            @Override
            public <T> void onFinish(T t) {
                HistoryListModel historyListModel = (HistoryListModel) t;
                if (null != historyListModel) {
                    // With a stored row, its timestamp as a String is sent with "1". With no row,
                    // or a timestamp text that StringUtils2.isEmpty judges empty, an empty cursor
                    // is sent with "7". The third argument is always "0".
                    String time = historyListModel.getLiveMsgTimestamp() + "";
                    if (StringUtils2.isEmpty(time)) {
                        liveHistoryPresenter.getLiveHistoryInterfere(roomId, "", "0", "7", isLoading);
                    } else {
                        liveHistoryPresenter.getLiveHistoryInterfere(roomId, time, "0", "1", isLoading);
                    }
                } else {
                    liveHistoryPresenter.getLiveHistoryInterfere(roomId, "", "0", "7", isLoading);
                }

            }
        });
    }

    /**
     * 标记为参会状态
     */
    private void speakerInInterfect(String infoId36) {
        ApiSpeakerInModle liveProcess = new ApiSpeakerInModle();
        // Only the failure and connect callbacks are overridden, and all are empty, so the
        // server's reply does not change this screen.
        liveProcess.api_speakerin(infoId36, new ResultCallbackAdapter<String>() {
            @Override
            public void onDataError(ResultErrorEntity error) {

            }

            @Override
            public void onNetError(String code) {

            }

            @Override
            public void onBeginConnect() {

            }

        });
    }

    // 先获取历史数据，在进入直播间
    @Override
    @SuppressLint("StaticFieldLeak")
    public void getLiveHistory(final List<RecordListModel> listHistory, final List<RecordListModel> deleteRecordList, final List<RecordListModel> restoreRecordList, final String isNextPage) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Everything in doInBackground runs on the AsyncTask's background thread.
                // onPostExecute continues on the main thread once it returns.
                SaveSingleMessage.posterModel(getLiveTokenEntity);

                // For role "0", the row whose message id is roomId + "2" is removed first; for
                // roomId "r1" that id is "r12".
                if (getLiveTokenEntity.getLiveRole().equals("0")) {
                    DataSupport.deleteAll(HistoryListModel.class, ChatRoomKeys.messageCondition(roomId, roomId + "2"));
                }


                // Each history record goes through savaData, which skips client ids already
                // stored, so replaying a page does not duplicate rows.
                if (listHistory != null && listHistory.size() > 0) {
                    for (final RecordListModel model : listHistory) {
                        savaData(model);
                    }
                }

                // Deleted records are matched by their own room and client id, which may differ
                // from the static roomId.
                if (deleteRecordList != null && deleteRecordList.size() > 0) {
                    for (RecordListModel model : deleteRecordList) {
                        LiveMessageEntity liveMessage = model.getLiveMessage();
                        DataSupport.deleteAll(HistoryListModel.class, ChatRoomKeys.messageCondition(liveMessage.roomId, liveMessage.msgidClient));
                    }
                }
                if (restoreRecordList != null && restoreRecordList.size() > 0) {
                    for (final RecordListModel restoreListModel : restoreRecordList) {
                        final LiveMessageEntity liveMessage = restoreListModel.getLiveMessage();
                        final String roomId = liveMessage.roomId;
                        final String msgidClient = liveMessage.msgidClient;
                        // Restores use an asynchronous LitePal query, so their updates or inserts
                        // may finish after doInBackground returns and even after the room is
                        // entered.
                        DataSupport
                                .where(ChatRoomKeys.messageCondition(roomId, msgidClient))
                                .findAsync(HistoryListModel.class).listen(new FindMultiCallback() {
                            @Override
                            public <T> void onFinish(List<T> t) {//有关联关系
                                // An existing row gets its remote extension replaced from the JSON
                                // ext when ext is not empty, then is written back with updateAll
                                // on the same condition. A missing row is inserted like a normal
                                // history record.
                                if (null != t && t.size() > 0) {
                                    for (HistoryListModel model : (List<HistoryListModel>) t) {
                                        if (!StringUtils2.isEmpty(liveMessage.ext)) {
                                            model.setRemoteExtension(JSON.parseObject(liveMessage.ext, Map.class));
                                            SaveSingleMessage.setRemoteExtension(model);
                                        }
                                        model.updateAll(ChatRoomKeys.messageCondition(roomId, msgidClient));
                                    }
                                } else {
                                    savaData(restoreListModel);
                                }
                            }
                        });

                    }
                }
                // This is the only return, so isExist is true whenever onPostExecute runs.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean isExist) {

                // When another page exists, the newest stored row's timestamp is sent with "7" and
                // loading on. Room entry happens only on the branch where no further page is
                // reported, after the last page has been stored.
                if (TextUtils.equals(isNextPage, "1")) {//表示还有下一页

                    List<HistoryListModel> historyList = DataSupport
                            .where(ChatRoomKeys.roomCondition(roomId))
                            .order("liveMsgTimestamp desc")
                            .limit(1)
                            .find(HistoryListModel.class);
                    liveHistoryPresenter.getLiveHistoryInterfere(roomId, historyList.get(0).getLiveMsgTimestamp(), "0", "7", true);
                } else {
                    if (isExist) {   //没有下一页
                        // With a network error, the chain stops here: the room is not entered and
                        // no fragment is shown.
                        if (!DialogUtils.isNetworkError(MasterActivity.this)) {
                            // A live not in the ended state goes through enterRoom, whose success
                            // builds the fragment. An ended live skips entry: roles "1" and "2"
                            // first get a stored end notice, and then the fragment is built at
                            // once.
                            if (!getLiveTokenEntity.getLiveState().equals("已结束")) {
                                enterRoom();
                            } else {
                                if ("1".equals(getLiveTokenEntity.getLiveRole()) || "2".equals(getLiveTokenEntity.getLiveRole())) {
                                    addLastEndLive();
                                }
                                initMessageFragment();
                            }

                        }
                    }
                }
            }

        }.execute();
    }


    //往数据库当中添加数据
    public static void savaData(final RecordListModel model) {

        try {
            // Messages are matched in the static roomId, not the model's own room. A row is
            // inserted only when none has the same client id, before this returns, so the room
            // entered after the history pages shows them. Any exception is printed and swallowed.
            final String msgidClient = model.getLiveMessage().msgidClient;
            if (DataSupport.where(ChatRoomKeys.messageCondition(roomId, msgidClient)).find(HistoryListModel.class).isEmpty()) {
                SaveSingleMessage.savaData(model).save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提示活动已经结束
     */
    public HistoryListModel addLastEndLive() {
        // The notice uses the current time in milliseconds and the id roomId + "3". The entity is
        // marked ended before the row is built, and the caller ignores the returned row.
        String time = System.currentTimeMillis() + "";
        getLiveTokenEntity.setLiveState("已结束");
        return SaveSingleMessage.addMoreMessage(getLiveTokenEntity, roomId + "3", time, "Live活动已结束", LiveConfige.notification, MsgTypeEnum.notification);
    }

    @Override
    public void getLiveJoinCount(String partymemberCount) {

    }

    @Override
    public void showLoadingLayout(int index) {
        // Every state goes to the loading layout; state 0 also calls speakerInInterfect with the
        // entity's infoId36 for role "2" users.
        layout_loading.setState(index);
        if (index == 0 && getLiveTokenEntity.getLiveRole().equals("2")) {
            speakerInInterfect(getLiveTokenEntity.getInfoId36());
        }
    }

    public void showLiveEndBtn() {
        // Like endLiveRoom and relpyMessage, this forwards to the fragment and does nothing before
        // the fragment exists, for example while history is loading or after a failed entry.
        if (messageFragment != null) {
            messageFragment.showLiveEndBtn();
        }
    }

    public void endLiveRoom() {
        if (messageFragment != null) {
            messageFragment.closeLiveParty();
        }
    }

    public void relpyMessage(HistoryListModel msg) {
        if (messageFragment != null) {
            messageFragment.relpyMessage(msg);
        }
    }

    public void logoutChatRoom() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result goes to PickImageHelper first; request 10111 is also handled here.
        PickImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10111) {
            // When granted, an audio file chooser opens with request code 100. A denial or an
            // empty result shows a toast naming the file-reading permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StringUtils2.chooseFile(this, "audio/*", 100);
            } else {
                StringUtils2.showToast(this, String.format(getString(R.string.premissions), "读取文件"), 1);
            }
        }
    }

    public void showSelector(int requestCode, boolean multi, String path, int maxSelectNum) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = 0;
        option.multiSelect = multi;
        // multiSelectMaxCount is fixed at 9 whatever maxSelectNum is, and maxSelectNum goes
        // separately to pickImage. Cropping is off, and the output goes to path.
        option.multiSelectMaxCount = 9;
        option.crop = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        option.outputPath = path;
        option.view = mRootView;

        PickImageHelper.pickImage(this, requestCode, option, maxSelectNum);
    }

    private void onPickImageActivityResult(int requestCode, Intent data) {
        // A pick that returns no data is ignored.
        if (data == null) {
            return;
        }

        // Here a missing from_local extra counts as not local.
        boolean fromLocal = data.getBooleanExtra("from_local", false); // 是否是本地的数据

        if (fromLocal) {
            sendImageAfterSelfImagePicker(data);
        } else {
            Intent intent = new Intent();
            // Non-local results are scaled first; when that fails, the user has already seen a
            // toast.
            if (!handleImagePath(intent, data)) {
                return;
            }
            Bundle bundle = intent.getExtras();
            String path = bundle.getString("ImageFilePath");
            String displayName = bundle.getString("OrigImageFilePath");

            ArrayList<String> pathList = new ArrayList<>();
            ArrayList<String> displayNameList = new ArrayList<>();
            if (path != null) {
                File file = new File(path);
                pathList.add(file.getPath());
            }
            displayNameList.add(displayName);

            // The single scaled image is wrapped as a preview intent and sent at once, without
            // opening a preview screen.
            Intent localIntent = PreviewImageFromLocalActivity.initPreviewImageIntent(pathList, displayNameList, false);
            sendImageAfterPreviewPhotoActivityResult(localIntent);
        }
    }

    private boolean handleImagePath(Intent intent, Intent data) {
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();

            return false;
        }

        File file = new File(path);
        intent.putExtra("OrigImageFilePath", path);

        // Scaling to JPEG yields a new file named by MD5, or null on failure, which is checked
        // after the delete step.
        file = ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
        // Here a missing from_local counts as local, so the original is deleted only when the
        // extra is explicitly false. Example: with from_local=false, the file at path is removed
        // after scaling; with no extra, it is kept.
        if (!data.getExtras().getBoolean("from_local", true)) {//不是本地的图片
            AttachmentStore.delete(path);
        }
        if (file == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        // A thumbnail is made for the scaled file. Its absolute path then goes into the intent as
        // ImageFilePath, alongside the original path as OrigImageFilePath.
        ImageUtil.makeThumbnail(this, file);

        intent.putExtra("ImageFilePath", file.getAbsolutePath());

        return true;
    }

    private void sendImageAfterPreviewPhotoActivityResult(Intent localIntent) {
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(localIntent, new SendImageHelper.Callback() {

            @Override
            public void sendImage(File file, boolean isOrig) {
                // Each file becomes a chat room image message for the static roomId, named after
                // the file. It is sent through the fragment with "0" and an empty extension map,
                // and is dropped when there is no fragment.
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, file.getName());
                if (messageFragment != null) {
                    messageFragment.sendMessage(message, "0", new HashMap<String, String>());
                }
            }
        });
    }

    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(MasterActivity.this, data, new SendImageHelper.Callback() {

            @Override
            public void sendImage(File file, boolean isOrig) {
                // Same sending path as the preview route, but the files come from the local picker
                // result.
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, file.getName());
                if (messageFragment != null) {
                    messageFragment.sendMessage(message, "0", new HashMap<String, String>());
                }
            }
        });
    }


    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        if (data != null) {
            // A send result goes straight to sending. A retake opens the picker again with a new
            // temporary jpg path named by a UUID, using request code 4, so its result comes back
            // through onPickImageActivityResult.
            if (data.getBooleanExtra("RESULT_SEND", false)) {
                sendImageAfterPreviewPhotoActivityResult(data);
            } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
                String path = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
                switch (requestCode) {
                    case 6:
                        PickImageActivity.start(MasterActivity.this, 4, 2, path);
                        break;
                }
            }
        }
    }

    public void deleteMessage(HistoryListModel msg, String time) {
        // Deletion is left to the presenter, which receives the message and the given time.
        liveHistoryPresenter.deleteMessage(msg, time);
    }
}
