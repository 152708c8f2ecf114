/*
 * Runs one live chat room screen hosted by MasterActivity. It builds the message list and either
 * the speaker input panel or the audience input panel from the GetLiveTokenEntity in its
 * arguments, loads message and comment history over the network, and keeps a short comment strip
 * above the list. A broadcast receiver registered in onCreateView drives most later changes:
 * incoming and revoked messages, role grants and removals, mute state, re-login, kick-out and
 * live-end notices all arrive as intent actions and are routed to the methods below. Comments are
 * shared with the comment dialog through the static list and counters on SaveSingleMessage, and
 * room-wide values through LiveRoomState, so this fragment both reads and rewrites them. onDestroy
 * removes the receiver and the pending Handler messages, and it decides whether to log out of the
 * chat room from isShowLiveUI, isReLogin and LiveConfige.isClickPlay.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ManageFocusRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.ThreeTextCallback;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;
import app.api.service.result.entity.LiveHistoryEntity;
import app.api.service.result.entity.RecordListModel;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.controler.ActorInputPanel;
import com.belnevex.hudongba.activity.chat.netease.controler.ChatRoomInputPanel;
import com.belnevex.hudongba.activity.chat.netease.controler.ChatRoomMsgListPanel;
import com.belnevex.hudongba.activity.chat.netease.controler.IImageOnclickCallback;
import com.belnevex.hudongba.activity.chat.netease.emoji.MoonUtil;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomMemberCache;
import com.belnevex.hudongba.activity.chat.netease.imageview.HeadImageView;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetLiveHistoryModle;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.activity.chat.netease.photopicker.activity.PickImageActivity;
import com.belnevex.hudongba.activity.chat.netease.presenter.LiveHistoryPresenter;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.session.extension.LiveCustomAttachment;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.actions.BaseAction;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.ModuleProxy;
import com.belnevex.hudongba.activity.chat.netease.vinterfect.GetLiveHistoryInterfect;
import com.belnevex.hudongba.activity.manage.api.CloseLiveApi;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.ReminderFlagStore;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.TextEllipsizer;
import com.belnevex.hudongba.view.FousDialog;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.crud.DataSupport;

/**
 * findViews hands this fragment to the Container shared by the panels, which gives them the
 * ModuleProxy methods below such as sendMessage and shouldCollapseInputPanel. LiveHistoryPresenter
 * reports the join count back through getLiveJoinCount from GetLiveHistoryInterfect.
 */
public class ChatRoomMessageFragment extends BaseFragment implements ModuleProxy, GetLiveHistoryInterfect {

    /**
     * Holds the last created instance and is set in both onCreateView and onActivityCreated; the
     * success callback in sendMessage redraws the comment strip through it.
     */
    public static ChatRoomMessageFragment instance;
    /**
     * Bottom bar for the audience input panel; it is shown when isMaster is false and swapped with
     * messageActivityBottomLayout when the role changes.
     */
    LinearLayout actor_messageActivityBottomLayout;
    /**
     * Input panel for role "0"; it is created in findViews or removeGuest and stays null while the
     * user speaks through inputPanel.
     */
    protected ActorInputPanel actorInputPanel;


    /**
     * 消息列表
     */
    protected ChatRoomMsgListPanel messageListPanel;

    /**
     * 消息发送面板
     */
    protected ChatRoomInputPanel inputPanel;

    private View rootView;
    private String roomId;
    /**
     * True for any non-empty role other than "0". init recomputes it, and it decides which input
     * panel and bottom bar exist; it stays true until init runs.
     */
    private boolean isMaster = true;

    /**
     * Set when the user picks revisit in the kick-out dialog, so onDestroy skips the chat room
     * logout after a re-login was requested.
     */
    private boolean isReLogin = false;

    /**
     * Shared by the list panel and the input panels; its extIsScene field switches between "0" and
     * "1" when the role changes.
     */
    private Container container;

    /**
     * Session data from the fragment arguments; its focus flag, live role and live state are
     * changed here as broadcasts and replies arrive, and the UI reads them back.
     */
    GetLiveTokenEntity getLiveTokenEntity;

    /**
     * Comment strip list; it is found in the host activity's layout rather than rootView and is
     * filled by addLinearLayout.
     */
    LinearLayout llFmhpMissionList;
    LinearLayout layout_review;

    LinearLayout messageActivityBottomLayout;
    ImageView iv_open;
    private boolean isOpen = true;   //评论面板是否展开
    TextView tv_live_foucs;
    private HeadImageView hiv_live_head;
    ImageTextButton tv_review_number;

    private TextView tv_live_roomname;

    private ImageButton iv_live_endbtn;

    /**
     * Twelve-hour reminder dialog opened in findViews; it is kept so a later init or onDestroy can
     * dismiss it.
     */
    private Dialog dialog2BtnNoTitle;

    /**
     * Countdown dialog shown when the live has not started; closeCountdownDialog closes it.
     */
    private Dialog dialogLvieCountdownDIY;

    /**
     * Only the latest role-change notice is kept, so setGuest and removeGuest can dismiss an
     * earlier one before showing theirs.
     */
    private Dialog changeSpeakerIdentityDialog;

    /**
     * Full comment dialog opened by showDialog; several methods push updates into it only while
     * isVisible() returns true.
     */
    LiveActorDialog dialog;
    /**
     * Join-count label from the host activity's layout, written by findViews and getLiveJoinCount.
     */
    private ImageTextButton tv_live_innumber;

    /**
     * Created in onCreateView; Handler message 1 asks it for the join count, which comes back
     * through getLiveJoinCount.
     */
    LiveHistoryPresenter historyPresenter;

    /**
     * Receives this app's live-room broadcasts. The focus-change action is checked first, before
     * the empty-action guard, and every action that passes the early returns is read as carrying a
     * ChatRoomMessage in the msgData extra.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String sAction = intent.getAction();
            // Focus extra "1" means followed, so the follow button hides and isFocus becomes 1;
            // any other value stores 2, which findViews and showFousDialog also treat as not
            // followed.
            if ("com.belnevex.hudongba.foucus_change_type".equals(sAction)) {  //通知主办发的关注状态改变
                String sFoucs_state = intent.getStringExtra("focus_state");
                if ("1".equals(sFoucs_state)) { //已经关注
                    tv_live_foucs.setVisibility(View.GONE);
                    getLiveTokenEntity.setIsFocus(1);
                } else {
                    tv_live_foucs.setVisibility(View.VISIBLE);
                    getLiveTokenEntity.setIsFocus(2);
                }
                return;
            }
            if (StringUtils2.isEmpty(sAction)) {
                return;
            }
            if ("ReLoginChatRoom".equals(sAction)) {
                // Requests a fresh token for the same live, passing the MasterActivity tag.
                NetEaseLoginUtil.getToken(getActivity(), getLiveTokenEntity.getInfoId36(), "MasterActivity");
                return;
            }

            if ("REGETLIVEMASSAGE".equals(sAction)) {
                // -10000 is the default when the extra is missing, so it matches neither LOGINED
                // nor KICKOUT and the intent is ignored.
                int nStatus = intent.getIntExtra("StatusCode", -10000);
                if (nStatus == StatusCode.LOGINED.getValue()) {
                    String sBrokenTime = intent.getStringExtra("brokenTime");
                    // After a successful re-login, history from the moment the connection broke is
                    // fetched again.
                    refresh(sBrokenTime, getLiveTokenEntity);
                } else if (nStatus == StatusCode.KICKOUT.getValue()) {
                    chatRoomKitOut();
                }
                return;
            }

            if ("LIVEENDSTATE".equals(sAction)) {
                String state = intent.getStringExtra("LiveState");
                getLiveState(state);
                return;
            }

            // Actions registered in onCreateView but not named in the switch, such as
            // SHOWCHATROOMDATA, reach this point and then match no case.
            ChatRoomMessage msgData = (ChatRoomMessage) intent.getSerializableExtra("msgData");

            switch (sAction) {
                case "LIVEMSGNOTIFICATION":
                    // A member joining triggers a join-count refresh through Handler message 1.
                    // Speakers wait 1 second and everyone else waits a random 1 to 61 seconds,
                    // because nextInt(61) returns 0 to 60 before the added 1; this spreads the
                    // requests from many clients over about a minute.
                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) msgData.getAttachment();
                    if (NotificationType.ChatRoomMemberIn == attachment.getType()) {
                        Message message = new Message();
                        message.what = 1;
                        if (isMaster) {
                            handler.sendMessageDelayed(message, 1 * 1000);
                        } else {
                            Random r = new Random();
                            long time = r.nextInt(61) + 1;
                            handler.sendMessageDelayed(message, time * 1000);
                        }
                    }
                    break;
                case "LIVEMASSAGE":
                    if (messageListPanel != null) {
                        HistoryListModel msgLocalData = (HistoryListModel) intent.getSerializableExtra("msgLocalData");
                        messageListPanel.onIncomingMessage(msgData, msgLocalData);
                    }
                    break;
                case "LIVEMSGCUSTOM":
                    LiveCustomAttachment liveCustomAttachment = (LiveCustomAttachment) msgData.getAttachment();
                    // Custom type codes handled below: "1" revokes a message, "2" and "3" grant
                    // and remove the guest role, "4" only redraws the list, "10" passes mute state
                    // to whichever input panels exist, and "11" deletes a comment. Any other type
                    // is shown as a normal incoming message.
                    String tpye = liveCustomAttachment.getCustomType();
                    if (TextUtils.equals("1", tpye)) { //撤回消息
                        if (messageListPanel != null) {
                            messageListPanel.revokeMsg(liveCustomAttachment);
                        }
                    } else if (TextUtils.equals("2", tpye)) {//设为嘉宾
                        setGuest(liveCustomAttachment);
                    } else if (TextUtils.equals("3", tpye)) {//移除嘉宾
                        removeGuest(liveCustomAttachment);
                    } else if (TextUtils.equals("4", tpye)) {//修改
                        messageListPanel.getAdapter().notifyDataSetChanged();
                    } else if (TextUtils.equals("10", tpye)) {//解禁，禁言
                        if (inputPanel!=null){
                            inputPanel.blockOperation(liveCustomAttachment.getMuteState());
                        }
                        if (actorInputPanel!=null){
                            actorInputPanel.blockOperation(liveCustomAttachment.getMuteState());
                        }
                    } else if (TextUtils.equals("11", tpye)) {//删除评论
                        deleteComment(liveCustomAttachment);
                    } else {
                        if (messageListPanel != null) {
                            HistoryListModel msgLocalData = (HistoryListModel) intent.getSerializableExtra("msgLocalData");
                            messageListPanel.onIncomingMessage(msgData, msgLocalData);
                        }
                    }
                    break;
            }
        }
    }

    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Shared by every clickable header view set up in findViews. The head image, the name and the
     * rv_live_foucs area all open the focus dialog and differ only in the statistics event they
     * log.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_review_number:  //点击评论跳转
                    showDialog();
                    break;
                case R.id.iv_open:      //显示隐藏评论
                    controlDiscussPanel();
                    break;
                case R.id.iv_live_endbtn: //结束Live
                    closeLiveParty();
                    break;
                case R.id.hiv_live_head:
                case R.id.rv_live_foucs:
                case R.id.tv_live_roomname:
                    if (v.getId() == R.id.hiv_live_head) {
                        StatisticsUtils.onEvent("sponsor_head_portrait");
                    } else {
                        StatisticsUtils.onEvent("sponsor_nick");
                    }
                    showFousDialog();
                    break;
                case R.id.tv_live_foucs:
                    StatisticsUtils.onEvent("room_focus");
                    foucus("1");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cleared by logoutAllChatRoom, which has already logged out. onDestroy then skips its own
     * logout and audio hand-off and only clears LiveRoomState.liveTokenEntity.
     */
    private boolean isShowLiveUI = true;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    historyPresenter.joinCount(getLiveTokenEntity.getInfoId36());
                    break;
                case 2:
                    layout_review.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    llFmhpMissionList.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered against the activity here and matched by the unregister call
        // in onDestroy.
        rootView = inflater.inflate(R.layout.chat_room_message_fragment, container, false);

        instance = this;
        isReLogin = false;

        historyPresenter = new LiveHistoryPresenter(this);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevex.hudongba.foucus_change_type"); //关注状态改变
        intentFilter.addAction("com.belnevex.hudongba.SHOWCHATROOMDATA");
        LiveConfige.addAction(intentFilter);
        myBroadcastReceiver = new MyBroadcastReceiver();
        // From Android 13 a runtime receiver can take an export flag. RECEIVER_NOT_EXPORTED keeps
        // it from getting broadcasts sent by other apps, and older versions use the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        instance = this;

        // The arguments must hold a GetLiveTokenEntity under this key. It is stored before init
        // because findViews and the history requests read it.
        getLiveTokenEntity = (GetLiveTokenEntity) getArguments().getSerializable("GetLiveTokenEntity");
        init(getLiveTokenEntity.getRoomId(), getLiveTokenEntity.getLiveRole());

        // Shop details are copied into the static LiveRoomState fields for use outside this
        // fragment.
        LiveRoomState.shopLogo = getLiveTokenEntity.getShopLogo();
        LiveRoomState.shopName = getLiveTokenEntity.getShopName();
        LiveRoomState.shopDesc = getLiveTokenEntity.getShopDesc();
        // Input starts in the joined state; chatRoomKitOut later switches it to exited.
        isExitChatRoom(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (inputPanel != null) {
            inputPanel.onPause();
        }

        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (messageListPanel != null) {
            messageListPanel.onResume();
        }

        // 重置AudioStream为Music
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns true when a panel consumed the back press. The speaker panel is tried only for
     * speakers and the audience panel only for audience, then the message list, so an open input
     * closes before anything else.
     */
    public boolean onBackPressed() {
        if (inputPanel != null && isMaster && inputPanel.collapse(true)) {
            return true;
        }

        if (actorInputPanel != null && !isMaster && actorInputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel != null && messageListPanel.onBackPressed()) {
            return true;
        }
        return false;
    }

    /**
     * 显示主办和嘉宾评论对话框
     */
    final void showDialog() {
        // isFastClick filters repeated taps so one tap opens one dialog. The dialog gets the
        // cached comments and paging flags from SaveSingleMessage, plus the current role and
        // state.
        if (!StringUtils2.isFastClick()) {
            dialog = new LiveActorDialog();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("comments", (Serializable) SaveSingleMessage.comments);
            mBundle.putString("isPage", SaveSingleMessage.isPage);
            mBundle.putString("isNextPage", SaveSingleMessage.isNextPage);
            mBundle.putString("liveRole", getLiveTokenEntity.getLiveRole());
            mBundle.putString("liveState", getLiveTokenEntity.getLiveState());
            dialog.setArguments(mBundle);
            dialog.setRoomId(roomId);
            dialog.show(this.getActivity().getSupportFragmentManager());
        }
    }

    /**
     * 点击评论，回复留言
     *
     * @param historyLite
     */
    public void relpyMessage(HistoryListModel historyLite) {
        // The nickname comes from the speaker cache first and falls back to the team display name.
        // The quoted text becomes nick, " 说 ：" and content. replySplit carries the same " ："
        // separator placed in that text. Content "0" marks the message as not a comment, so
        // sendMessage does not add it to the strip.
        String sNick = SaveSingleMessage.getSpeakerNick(historyLite.getRoomId(), historyLite.getFromAccount());
        if (StringUtils2.isEmpty(sNick)) {
            sNick = TeamDataCache.getInstance().getDisplayNameWithoutMe(historyLite.getRoomId(), historyLite.getFromAccount());
        }
        String msgContent = historyLite.getMsgContent();
        // Falls back to content when msgContent is empty.
        msgContent = TextUtils.isEmpty(msgContent) ? historyLite.getContent() : msgContent;
        String contentStr = sNick + " 说 ：" + msgContent;
        ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, contentStr);
        Map<String, String> replyMap = new HashMap<>();
        replyMap.put("replyAccount", historyLite.getFromAccount());
        replyMap.put("replySplit", " ：");
        sendMessage(textMessage, "0", replyMap);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 重连刷新信息
     *
     * @param sBrokenTime 最后时间戳
     * @param entity
     */
    public void refresh(String sBrokenTime, GetLiveTokenEntity entity) {
        // Message history is requested from the break time with page size "1", and its onComplete
        // keeps paging until there is no next page. The comment list is then reloaded from its
        // start.
        getLiveMasterHistoryInterfere(sBrokenTime, "0", "1", entity.getLiveRole());
        getLiveHistoryInterfere(entity.getLiveRole());
    }

    /**
     * 主办嘉宾进入调Live历史信息
     */
    public void getLiveMasterHistoryInterfere(String liveMsgTimestamp, String Flag, String pageSize, final String sLiveRole) {
        // Uses flag "0" with a timestamp. Each record is saved twice, once through
        // MasterActivity.savaData and once through SaveSingleMessage.savaData, and the second
        // result goes into the list.
        new ApiGetLiveHistoryModle().api_liveHistory(getLiveTokenEntity.getRoomId(), liveMsgTimestamp, Flag, pageSize, new ResultCallbackAdapter<LiveHistoryEntity>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(LiveHistoryEntity bean) {
                // A null record list ends paging without touching the list.
                if (bean.recordList == null) {
                    return;
                }
                List<HistoryListModel> historyLitePs = new ArrayList<>();
                for (RecordListModel recordListModel : bean.recordList) {
                    MasterActivity.savaData(recordListModel); //主办历史信息
                    historyLitePs.add(SaveSingleMessage.savaData(recordListModel)); //嘉宾及呗邀请历史信息
                }

                messageListPanel.onIncomingHistoryMessage(historyLitePs);//接到数据show到列表中

                // The next page starts from the timestamp of the last row now in the adapter, with
                // page size "7". Example: a reconnect with three pages of backlog makes the first
                // call with "1", then two more with "7", and stops when isNextPage is anything but
                // "1".
                if (TextUtils.equals(bean.isNextPage, "1")) { //还有下一页，继续刷新直到没有下一页
                    HistoryListModel historyLite = messageListPanel.getAdapter().getList().get(messageListPanel.getAdapter().getList().size() - 1);
                    getLiveMasterHistoryInterfere(historyLite.getLiveMsgTimestamp(), "0", "7", getLiveTokenEntity.getLiveRole());
                }
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
            }

            @Override
            public void onNetError(String strMsg) {
            }
        });
    }


    /**
     * 进入Live调历史信息
     */
    public void getLiveHistoryInterfere(final String sLiveRole) {
        // An empty timestamp and page size with flag "1" load the comment list from its start.
        new ApiGetLiveHistoryModle().api_liveHistory(getLiveTokenEntity.getRoomId(), "", "1", "", new ResultCallbackAdapter<LiveHistoryEntity>() {
            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(LiveHistoryEntity bean) {
                // A null record list is treated as empty, so the cached comments are cleared
                // rather than kept.
                List<RecordListModel> records = bean.recordList != null ? bean.recordList : new ArrayList<>();
                // Both branches rebuild SaveSingleMessage.comments and its paging flags in the
                // same way. The first also hands the new list to the comment dialog when it is on
                // screen.
                if (messageListPanel != null && dialog != null && dialog.isVisible()) {
                    SaveSingleMessage.comments.clear();
                    for (RecordListModel model : records) {
                        HistoryListModel historyLite = SaveSingleMessage.savaData(model);
                        SaveSingleMessage.comments.add(historyLite);
                    }
                    SaveSingleMessage.isPage = bean.isPrePage;
                    SaveSingleMessage.isNextPage = bean.isNextPage;
                    dialog.setBrokenList(SaveSingleMessage.comments, SaveSingleMessage.isPage, SaveSingleMessage.isNextPage); //评论界面重连数据刷新
                } else {
                    SaveSingleMessage.comments.clear();
                    for (RecordListModel model : records) {
                        HistoryListModel historyLite = SaveSingleMessage.savaData(model);
                        SaveSingleMessage.comments.add(historyLite);
                    }
                    SaveSingleMessage.isPage = bean.isPrePage;
                    SaveSingleMessage.isNextPage = bean.isNextPage;
                }

                // An empty recordCount counts as 0. The total may be larger than the list just
                // loaded, and addLinearLayout allows for that.
                int commentCount = StringUtils2.isEmpty(bean.recordCount) ? 0 : Integer.valueOf(bean.recordCount);
                SaveSingleMessage.commentCount = commentCount;
                // Redraws the strip from the refreshed cache.
                addLinearLayout();
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
            }

            @Override
            public void onNetError(String strMsg) {
            }
        });
    }

    /**
     * Passes one new comment to the dialog only while it is visible; otherwise nothing is kept
     * here.
     */
    public void addList(HistoryListModel historyLite) {
        if (dialog != null && dialog.isVisible()) {
            dialog.addOneModel(historyLite);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending join-count and hide messages so none of them runs after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
        registerObservers(false);

        // There are three exits. With playback started in the room (isClickPlay), no logout is
        // made: SHOWCHATROOMDATA is sent, audio goes to background control, and STOPCHATROOM_PLAY
        // is also sent when audio is neither playing nor paused. Without playback the room is
        // logged out unless a re-login was requested. After logoutAllChatRoom, only the shared
        // session is cleared.
        if (isShowLiveUI) {
            if (LiveConfige.isClickPlay) {
                LiveMessageAudioControl mLiveMessageAudioControl = LiveMessageAudioControl.getInstance(getActivity());
                if (!mLiveMessageAudioControl.isPlayingAudio() && !mLiveMessageAudioControl.isPauseAudio()) {
                    getActivity().sendBroadcast(new Intent("com.belnevex.hudongba.SHOWCHATROOMDATA"));
                    mLiveMessageAudioControl.backgroundAudioControlListener(true);
                    getActivity().sendBroadcast(new Intent("com.belnevex.hudongba.STOPCHATROOM_PLAY"));
                } else {
                    getActivity().sendBroadcast(new Intent("com.belnevex.hudongba.SHOWCHATROOMDATA"));
                    mLiveMessageAudioControl.backgroundAudioControlListener(true);
                }

            } else {
                if (!isReLogin) {
                    ChatRoomHelper.logoutChatRoom(LiveRoomState.liveTokenEntity, true, true, true);
                }
                LiveRoomState.liveTokenEntity = null;
            }
        } else {
            LiveRoomState.liveTokenEntity = null;
        }

        // The receiver is unregistered before the shared comment cache is cleared; the reminder
        // dialog and the list panel are released last.
        getActivity().unregisterReceiver(myBroadcastReceiver);
        SaveSingleMessage.comments.clear();
        if (dialog2BtnNoTitle != null && dialog2BtnNoTitle.isShowing()) {
            dialog2BtnNoTitle.dismiss();
        }

        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }

    /**
     * 初始化消息收发模块
     */
    public void init(String contactId, String liveRole) {
        // The strip starts expanded. Role and roomId must be set before findViews builds the
        // panels. The comment history is loaded after the views exist because its callback draws
        // into them.
        isOpen = true;
        isMaster = !TextUtils.isEmpty(liveRole) && !"0".equals(liveRole);
        roomId = contactId;
        registerObservers(true);
        findViews();
        getLiveHistoryInterfere(getLiveTokenEntity.getLiveRole());
    }

    //查找页面控件
    private void findViews() {

        // The join count shows "0" when the session has none; later updates arrive through
        // getLiveJoinCount.
        tv_live_innumber = getActivity().findViewById(R.id.tv_live_innumber);
        tv_live_innumber.setText(String.format("%s人参与", StringUtils2.isEmpty(getLiveTokenEntity.getJoinCount()) ? "0" : getLiveTokenEntity.getJoinCount()));

        llFmhpMissionList = getActivity().findViewById(R.id.linearListview);
        layout_review = rootView.findViewById(R.id.layout_review);
        messageActivityBottomLayout = rootView.findViewById(R.id.messageActivityBottomLayout);
        actor_messageActivityBottomLayout = rootView.findViewById(R.id.actor_messageActivityBottomLayout);

        // One Container is shared by all panels. A repeated init reloads the existing panels with
        // the new container instead of creating new ones.
        container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this, "0", JSON.toJSONString(getLiveTokenEntity));//聊天室信息

        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView);
        } else {
            messageListPanel.reload(container);
        }

        if (inputPanel == null && isMaster) {
            // Speakers get the full input panel. Its image button builds a temporary jpg path
            // under LiveRoomState.appStorageDir, made distinct by the current time in
            // milliseconds, and passes it to MasterActivity's selector.
            inputPanel = new ChatRoomInputPanel(container, rootView, getActionList(), true, new IImageOnclickCallback() {
                @Override
                public void imageOnclick(int selectorType) {
                    String mSavePicPath = LiveRoomState.appStorageDir + "/image/live_temp" + System.currentTimeMillis() + ".jpg";
                    ((MasterActivity)getActivity()).showSelector(4, true, mSavePicPath,selectorType);
                }
            });
        } else if (inputPanel != null && isMaster) {
            inputPanel.reload(container, null);
        }
        // Audience members get ActorInputPanel. Because both conditions depend on isMaster,
        // findViews never creates both panels in one pass.
        if (actorInputPanel == null && !isMaster) {
            actorInputPanel = new ActorInputPanel(container, rootView);
        } else if (actorInputPanel != null && !isMaster) {
            actorInputPanel.reload(container, null);
        }

        hiv_live_head = rootView.findViewById(R.id.hiv_live_head);
        tv_review_number = rootView.findViewById(R.id.tv_review_number); //展开评论
        tv_live_roomname = rootView.findViewById(R.id.tv_live_roomname);
        tv_live_foucs = rootView.findViewById(R.id.tv_live_foucs);
        tv_review_number.setOnClickListener(onClickListener);
        iv_open = rootView.findViewById(R.id.iv_open);
        iv_open.setOnClickListener(onClickListener);
        iv_live_endbtn = rootView.findViewById(R.id.iv_live_endbtn);
        if (isMaster) {
            messageActivityBottomLayout.setVisibility(View.VISIBLE);
            actor_messageActivityBottomLayout.setVisibility(View.GONE);
            if (getLiveTokenEntity.getLiveState().equals("直播中")) {
                if (getLiveTokenEntity.getLiveRole().equals("1")) {
                    iv_live_endbtn.setVisibility(View.GONE);
                } else {
                    iv_live_endbtn.setVisibility(View.GONE);
                }
                // Finds the newest stored record for this account under this room's poster key,
                // ordered by liveMsgTimestamp descending, to measure the time since that message.
                String user_account = container.account;
                HistoryListModel lastRecord = DataSupport.where(ChatRoomKeys.buildConditions(user_account, (roomId + LiveConfige.poster))).
                        order("liveMsgTimestamp desc").findFirst(HistoryListModel.class);
                if (lastRecord != null) {
                    // Any reminder left open by an earlier init is closed before the check runs.
                    if (dialog2BtnNoTitle != null && dialog2BtnNoTitle.isShowing()) {
                        dialog2BtnNoTitle.dismiss();
                    }
                    // A dialog offers to end the live now or stop reminding when three things
                    // hold: the message is more than 12 hours old (12*60*60*1000 = 43,200,000 ms),
                    // the role is "1", and the reminder was not turned off. Example: a last
                    // message 50,000,000 ms ago passes, and one 40,000,000 ms ago does not. The
                    // off flag is keyed by msgidClient plus timestamp, so a later message gets a
                    // fresh key.
                    Long lastsec = System.currentTimeMillis() - Long.valueOf(lastRecord.getLiveMsgTimestamp());
                    boolean flag = ReminderFlagStore.getBoolean(getActivity(), lastRecord.getMsgidClient() + lastRecord.getLiveMsgTimestamp(), false);
                    if (!flag && lastsec > (12 * 60 * 60 * 1000) && "1".equals(getLiveTokenEntity.getLiveRole())) {
                        dialog2BtnNoTitle = DialogUtils.showNoTitleTwoButtonDialog(getActivity(), getLiveTokenEntity.getCloseLiveTip(), "立即结束", "不再提醒", v -> closeLive(), v -> ReminderFlagStore.putBoolean(getActivity(), (lastRecord.getMsgidClient() + lastRecord.getLiveMsgTimestamp()), true)); //消息时间戳与当前时间差超过12小时，显示活动结束提醒弹窗
                    }
                }

            } else {
                iv_live_endbtn.setVisibility(View.GONE);
            }
        } else {
            messageActivityBottomLayout.setVisibility(View.GONE);
            actor_messageActivityBottomLayout.setVisibility(View.VISIBLE);
            iv_live_endbtn.setVisibility(View.GONE);
        }

        GlideLoader.loadWithFade(getActivity(), getLiveTokenEntity.getShopLogo(), R.drawable.face_default_liebiao_new, hiv_live_head);
        // Names longer than 12 by getStringLength are cut by TextEllipsizer to 12 and given "...";
        // shorter names are shown as stored.
        if (getStringLength(getLiveTokenEntity.getShopName().trim()) > 12) {
            String str = getLiveTokenEntity.getShopName().trim();
            TextEllipsizer textEllipsizer = new TextEllipsizer(str, 12);
            tv_live_roomname.setText(textEllipsizer.truncate() + "...");
        } else {
            tv_live_roomname.setText(getLiveTokenEntity.getShopName());
        }

        // isFocus 2 means not followed, and only then is the follow button shown.
        if (getLiveTokenEntity.getIsFocus() == 2) {
            tv_live_foucs.setVisibility(View.VISIBLE);
        } else {
            tv_live_foucs.setVisibility(View.GONE);
        }
        iv_live_endbtn.setClickable(true);
        iv_live_endbtn.setOnClickListener(onClickListener);
        rootView.findViewById(R.id.rv_live_foucs).setOnClickListener(onClickListener); //打开关注dialog
        rootView.findViewById(R.id.hiv_live_head).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.tv_live_roomname).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.tv_live_foucs).setOnClickListener(onClickListener);

        // An ended live hides the speaker bottom bar whatever the role, and a live that has not
        // started opens the countdown dialog from startTime.
        if ("已结束".equals(getLiveTokenEntity.getLiveState())) {
            messageActivityBottomLayout.setVisibility(View.GONE);
        }

        if ("未开始".equals(getLiveTokenEntity.getLiveState())) {
            String strTime = getLiveTokenEntity.getStartTime();
            dialogLvieCountdownDIY = DialogUtils.showCountdownDialog(getActivity(), strTime);
        }

    }

    //关闭未开始活动倒计时弹窗
    public void closeCountdownDialog() {
        if (dialogLvieCountdownDIY != null && dialogLvieCountdownDIY.isShowing()) {
            dialogLvieCountdownDIY.dismiss();
        }
    }

    /**
     * 关闭收起键盘以及面板
     */
    public void closeAllView() {
        if (actorInputPanel != null) {
            actorInputPanel.collapse(false);
        }
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    /**
     * 评论板switch状态
     */
    final void controlDiscussPanel() {
        // Collapsing hides the count and the strip. Expanding shows them, cancels any pending hide
        // (message 3) and redraws, which switches the strip from the one-row collapsed view to up
        // to three rows.
        if (isOpen) {    //展开状态点击收起
            iv_open.setImageDrawable(getResources().getDrawable(R.drawable.icon_review_close));
            tv_review_number.setVisibility(View.GONE);
            llFmhpMissionList.setVisibility(View.GONE);
            isOpen = false;
        } else {   //收起状态点击展开
            iv_open.setImageDrawable(getResources().getDrawable(R.drawable.icon_review_open));
            tv_review_number.setVisibility(View.VISIBLE);
            llFmhpMissionList.setVisibility(View.VISIBLE);
            isOpen = true;

            //主办展开取消之后收起
            handler.removeMessages(3);
            addLinearLayout();
        }
    }

    public void showFousDialog() { //打开Live关注信息
        FousDialog fousDialog = new FousDialog(getActivity(), getLiveTokenEntity);
        fousDialog.setClickListener(v -> {
            // Works as a toggle: not followed (2) sends "1" to follow, and any other value sends
            // "2" to unfollow. The dialog closes at once while the request runs.
            if (getLiveTokenEntity.getIsFocus() == 2) {
                foucus("1");
            } else {
                foucus("2");
            }
            fousDialog.dismiss();
        });
        fousDialog.show();
    }

    /**
     * 结束派对
     */
    public void closeLiveParty() {
        // Asks for confirmation first; only the confirm button calls closeLive, and the cancel
        // button has no listener.
        StatisticsUtils.onEvent("live_over");
        DialogUtils.showNoTitleTwoButtonDialog(getActivity(), getLiveTokenEntity.getConfirmCloseLiveTip(), "确定", "取消", v -> closeLive(), null);

    }

    /**
     * 结束活动网络请求
     */
    private void closeLive() {
        CloseLiveApi api = new CloseLiveApi();
        // Only loading and error feedback are handled; a successful close changes nothing on
        // screen here.
        api.closeLive(getLiveTokenEntity.getInfoId36(), new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                showLoadingDialog(false);
            }

            @Override
            public void onComplete(String bean) {
                dismissLoadingDialog();
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
                dismissLoadingDialog();
                showErrorDialog(entity);
            }

            @Override
            public void onNetError(String strMsg) {
                dismissLoadingDialog();
                showToast(R.string.send_error_later, 0);
            }
        });
    }

    final void foucus(final String sFoucs) {
        // sFoucs "1" follows and "2" unfollows. The shop id is converted by parseId36 and sent as
        // a string.
        String sShopId = "" + StringUtils2.parseId36(getLiveTokenEntity.getShopId36());
        new ManageFocusRequest().requestManageFocus(LiveRoomState.getAccount(), sShopId, sFoucs, new ThreeTextCallback() {
            @Override
            public void onComplete() {
                showLoadingDialog(true);
            }

            @Override
            public void onTripleResult(String rule, String arg1, String arg2) {
                dismissLoadingDialog();
                // On success ("0") the follow button and isFocus are set to match the request,
                // using the same values as the focus broadcast. Any other rule only shows a
                // failure toast for follow or unfollow.
                if ("0".equals(rule)) {
                    if ("1".equals(sFoucs)) {
                        tv_live_foucs.setVisibility(View.GONE);
                        getLiveTokenEntity.setIsFocus(1);
                        DialogUtils.showInvoiceSubmitFailed(getActivity(), "已关注", R.drawable.icon_submit_success);

                    } else {
                        tv_live_foucs.setVisibility(View.VISIBLE);
                        getLiveTokenEntity.setIsFocus(2);
                        DialogUtils.showInvoiceSubmitFailed(getActivity(), "已取消", R.drawable.icon_submit_success);
                    }
                } else {
                    if ("1".equals(sFoucs)) {
                        showToast("关注失败", 0);
                    } else {
                        showToast("取消关注失败", 0);
                    }
                }
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
                dismissLoadingDialog();
                showErrorDialog(entity);
            }

            @Override
            public void onNetError(String strMsg) {
                dismissLoadingDialog();
                showToast(R.string.send_error_later, 0);
            }
        });
    }

    /**
     * 被踢出聊天室时提示重新访问或退出
     */
    private void chatRoomKitOut() {

        // Marks the input panel as exited, closes the countdown dialog and the input panels, and
        // pauses playing audio before asking the user what to do.
        isExitChatRoom(true);
        closeCountdownDialog();
        closeAllView();
        LiveMessageAudioControl mLiveMessageAudioControl = LiveMessageAudioControl.getInstance(getActivity());
        if (mLiveMessageAudioControl.isPlayingAudio()) {
            mLiveMessageAudioControl.pause();
        }

        // The notice is shown over the topmost activity, except that the fragment's own activity
        // is used when the image picker is on top. setGuest, removeGuest and getLiveState choose
        // the activity the same way.
        Activity curActivity = ActivityStack.top();
        if (curActivity instanceof PickImageActivity) {
            curActivity = getActivity();
        }
        // Revisit sets isReLogin so onDestroy will not log out, then requests a new token. Cancel,
        // and the back key handled below, leave the room through logoutAllChatRoom.
        Dialog dialog = DialogUtils.showTwoButtonDialog(curActivity, "Live下线通知", getString(R.string.live_online), "重新访问", "取消", Gravity.CENTER, v -> {
                    isReLogin = true;
                    NetEaseLoginUtil.getToken(getActivity(), getLiveTokenEntity.getInfoId36(), "MasterActivity");
                }
                , v -> {
                    logoutAllChatRoom();
                });
        if (dialog != null) {
            // Back is consumed after leaving, so pressing it leaves the room instead of only
            // closing the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        logoutAllChatRoom();
                        return true;
                    }
                    return false;
                }
            });
        }


    }

    private void logoutAllChatRoom() {
        // isShowLiveUI is cleared first so onDestroy, which follows finish, does not repeat the
        // logout or hand audio off. The session is put back into LiveRoomState because the logout
        // call reads it from that field.
        isShowLiveUI = false;
        ActivityStack.finishActivitiesAbove(MasterActivity.class);
        LiveRoomState.liveTokenEntity = getLiveTokenEntity;
        ChatRoomHelper.logoutChatRoom(LiveRoomState.liveTokenEntity, true, true, true);
        getActivity().finish();
    }

    /**
     * 删除评论
     *
     * @param liveCustomAttachment
     */
    private void deleteComment(LiveCustomAttachment liveCustomAttachment) {
        // Removes only the first comment that isMasterReply matches, and removes the same index
        // from the open dialog's data, so the dialog must list comments in the same order as the
        // cache. An emptied dialog is dismissed, and the strip is redrawn even when nothing
        // matched.
        List<HistoryListModel> comments = SaveSingleMessage.comments;
        for (int i = 0; i < comments.size(); ++i) {
            HistoryListModel comment = comments.get(i);
            if (ChatRoomHelper.isMasterReply(liveCustomAttachment.getRecallMsgId(), comment.getMsgidClient())) {
                comments.remove(i);
                if (dialog != null && dialog.isVisible()) {
                    dialog.adapter.getData().remove(i);
                    if (dialog.adapter.getData().size() > 0) {
                        dialog.adapter.notifyDataSetChanged();
                    } else {
                        dialog.dismiss();
                    }

                }

                SaveSingleMessage.commentCount -= 1;
                break;
            }
        }
        addLinearLayout();
    }

    /**
     * 主动取消嘉宾
     * 被移出嘉宾
     *
     * @param liveCustomAttachment
     */
    private void removeGuest(LiveCustomAttachment liveCustomAttachment) {
        // Acts only when the removed speaker is this user; other users' removals are ignored here.
        if (TextUtils.equals(liveCustomAttachment.getSpeakerUserId36(), getLiveTokenEntity.getUserId36())) { //如果是自己被移除
            // Closes the speaker input in every way it can be open: it pauses the panel, hides the
            // mask, restores the text and cancels, then drops revoke menus and any earlier role
            // notice.
            shouldCollapseInputPanel();
            if (inputPanel != null) {
                inputPanel.onPause();
                isShowMaskLayer(false);
                inputPanel.restoreText(true);
                inputPanel.cancel();
            }

            if (messageListPanel != null) {
                messageListPanel.dissmissRevokeDialog();
                messageListPanel.dissmissRevokePop();
            }

            closeSpeakerIdentityDidlog();

            final String isJoinParty = getLiveTokenEntity.getIsJoinParty();
            Activity curActivity = ActivityStack.top();
            if (curActivity instanceof PickImageActivity) {
                curActivity = getActivity();
            }
            final Dialog dialog = DialogUtils.showOneButtonDialog(curActivity, "你已被主办方移除嘉宾身份，如有任何疑问请联系主办方", getString(R.string.title_tips), getString(R.string.iknow_i), Gravity.CENTER, null);
            changeSpeakerIdentityDialog = dialog;

            // With isJoinParty "1" the user stays in the room as audience: the container is marked
            // "1", the audience panel replaces the speaker bar and the role becomes "0".
            if (!TextUtils.isEmpty(isJoinParty) && TextUtils.equals(isJoinParty, "1")) {
                container.extIsScene = "1";
                if (actorInputPanel == null) {
                    actorInputPanel = new ActorInputPanel(container, rootView);
                } else {
                    actorInputPanel.reload(container, null);
                }
                actor_messageActivityBottomLayout.setVisibility(View.VISIBLE);
                messageActivityBottomLayout.setVisibility(View.GONE);
                getLiveTokenEntity.setLiveRole("0");
            }
            if (dialog != null) {
                // On dismiss the activities above MasterActivity finish, and users who had not
                // joined the party also leave the room.
                dialog.setOnDismissListener(dialogInterface -> {
                    ActivityStack.finishActivitiesAbove(MasterActivity.class);
                    if (TextUtils.isEmpty(isJoinParty) || !TextUtils.equals(isJoinParty, "1")) {
                        logoutAllChatRoom();
                    }
                });
            }

        }
    }

    /**
     * 被主办方设为嘉宾
     *
     * @param liveCustomAttachment
     */
    private void setGuest(LiveCustomAttachment liveCustomAttachment) {
        // Mirrors removeGuest, for this user only: the audience input is collapsed and restored,
        // the container is marked "0", the speaker panel is created or reloaded, the bars are
        // swapped and the role is set to "2". Dismissing the notice finishes the activities above
        // MasterActivity but keeps the room.
        if (TextUtils.equals(liveCustomAttachment.getSpeakerUserId36(), getLiveTokenEntity.getUserId36())) { //如果是自己
            shouldCollapseInputPanel();
            if (actorInputPanel != null) {
                actorInputPanel.restoreText(true);
            }
            closeSpeakerIdentityDidlog();
            Activity curActivity = ActivityStack.top();
            if (curActivity instanceof PickImageActivity) {
                curActivity = getActivity();
            }
            final Dialog dialog = DialogUtils.showOneButtonDialog(curActivity, "你被主办方设为当前Live活动的嘉宾身份，如有任何疑问请联系主办方", getString(R.string.title_tips), getString(R.string.iknow_i), Gravity.CENTER, null);
            changeSpeakerIdentityDialog = dialog;
            container.extIsScene = "0";

            if (inputPanel == null) {
                inputPanel = new ChatRoomInputPanel(container, rootView, getActionList(), true, new IImageOnclickCallback() {
                    @Override
                    public void imageOnclick(int selectorType) {
                        String mSavePicPath = LiveRoomState.appStorageDir + "/image/live_temp" + System.currentTimeMillis() + ".jpg";
                        ((MasterActivity)getActivity()).showSelector(4, true, mSavePicPath,selectorType);
                    }
                });
            } else {
                inputPanel.reload(container, null);
            }

            actor_messageActivityBottomLayout.setVisibility(View.GONE);
            messageActivityBottomLayout.setVisibility(View.VISIBLE);
            getLiveTokenEntity.setLiveRole("2");

            if (dialog != null) {
                dialog.setOnDismissListener(dialogInterface -> ActivityStack.finishActivitiesAbove(MasterActivity.class));
            }

        }
    }

    private void closeSpeakerIdentityDidlog() {
        if (changeSpeakerIdentityDialog != null && changeSpeakerIdentityDialog.isShowing()) {
            changeSpeakerIdentityDialog.dismiss();
        }
    }

    /**
     * 获取Live结束状态
     *
     * @param state
     */
    public void getLiveState(String state) {
        // The loading dialog is dismissed first, even when state is empty and nothing else
        // follows.
        DialogUtils.dismissLoading(getActivity());
        if (StringUtils2.isEmpty(state))
            return;
        Activity curActivity = ActivityStack.top();
        if (curActivity instanceof PickImageActivity) {
            curActivity = getActivity();
        }
        // "1" ends the live. Audience input is switched to its ended state, while speakers (roles
        // "1" and "2") lose the bottom bar and get an end record appended from
        // MasterActivity.addLastEndLive. "2" marks the content as blocked and leaves the room once
        // the notice is dismissed, and any other non-empty value leaves at once.
        if (state.equals("1")) { //1：结束
            getLiveTokenEntity.setLiveState("已结束");
            Dialog dialog = DialogUtils.showNoTitleOneButtonDialog(curActivity, "直播已结束", "我知道了", Gravity.CENTER, null);
            if ("0".equals(getLiveTokenEntity.getLiveRole())) {
                if (actorInputPanel != null) {
                    actorInputPanel.liveEnd();
                }
            } else if ("1".equals(getLiveTokenEntity.getLiveRole()) || "2".equals(getLiveTokenEntity.getLiveRole())) {
                if (inputPanel != null) {
                    inputPanel.showEndLiveBtn("已结束");
                }
                messageActivityBottomLayout.setVisibility(View.GONE);
                HistoryListModel bean = ((MasterActivity) getActivity()).addLastEndLive();
                if (messageListPanel != null) {
                    messageListPanel.addLiveEndData(bean, getLiveTokenEntity);
                }
            }

            // For an ended live, dismissing the notice returns to MasterActivity for every role.
            if (dialog != null)
                dialog.setOnDismissListener(dialogInterface -> ActivityStack.finishActivitiesAbove(MasterActivity.class));
        } else if (state.equals("2")) { //2:屏蔽
            getLiveTokenEntity.setLiveState("已屏蔽");
            Dialog dialog = DialogUtils.showNoTitleOneButtonDialog(curActivity, "当前直播内容因涉嫌有违法信息，被系统屏蔽", "我知道了", Gravity.CENTER, null);
            if (dialog != null)
                dialog.setOnDismissListener(dialogInterface -> logoutAllChatRoom());
        } else {
            logoutAllChatRoom();
        }
    }

    /**
     * 更新Live参与人数
     *
     * @param masterjoinCount
     */
    @Override
    public void getLiveJoinCount(String masterjoinCount) {
        // Presenter callback for Handler message 1; an empty count shows as 0.
        tv_live_innumber.setText(String.format("%s人参与", StringUtils2.isEmpty(masterjoinCount) ? "0" : masterjoinCount));
    }

    /**
     * 显示直播中button（结束Live），界面刷新
     */
    public void showLiveEndBtn() {
        // Only the speaker panel shows the end button, so the state is updated only when that
        // panel exists.
        if (inputPanel != null) {
            getLiveTokenEntity.setLiveState("直播中");
            inputPanel.showEndLiveBtn("直播中");

        }
    }

    /**
     * 是否退出聊天室
     */
    public void isExitChatRoom(boolean isExitChatRoom) {
        // Passed only to the speaker input panel.
        if (inputPanel != null) {
            inputPanel.isExitChatRoom(isExitChatRoom);
        }
    }

    /**
     * 添加评论
     * SaveSingleMessage.comments
     */
    @SuppressLint("DefaultLocale")
    public void addLinearLayout() {
        // Rows to show: up to three when expanded and exactly one when collapsed. Example:
        // commentCount 5 gives n = 3, and commentCount 2 gives n = 2.
        int n;
        if (isOpen) {//  判断展开或者收起时展示条数
            n = SaveSingleMessage.commentCount > 3 ? 3 : SaveSingleMessage.commentCount;
        } else {
            n = 1;
        }
        //  只显示主办发表的一条
        if (!isOpen) {
            // When collapsed, the strip pops up only if the newest comment (index 0, where
            // sendMessage inserts) is this user's own. Otherwise nothing is updated, including the
            // count text.
            if (SaveSingleMessage.comments != null && SaveSingleMessage.comments.size() > 0) {
                String account = SaveSingleMessage.comments.get(0).getFromAccount();
                if (!LiveRoomState.getAccount().equals(account)) {
                    return;
                }
            }
        }

        if (SaveSingleMessage.comments != null && SaveSingleMessage.comments.size() > 0) {
            // commentCount comes from the server total plus local changes, so it can exceed the
            // cached list, and the index check below skips rows the cache does not hold. Example:
            // count 5 with two cached comments gives n = 3, and i = 2 is skipped.
            tv_review_number.setText(String.format("%d条评论", SaveSingleMessage.commentCount));
            llFmhpMissionList.setVisibility(View.VISIBLE);
            layout_review.setVisibility(View.VISIBLE);
            llFmhpMissionList.removeAllViews();
            // Rows are added from index n - 1 down to 0, so the newest comment ends up last in the
            // layout.
            for (int i = n - 1; i >= 0; i--) {
                if (i < SaveSingleMessage.comments.size()) {
                    // Copied into a local so the remote-lookup callbacks below can use the
                    // comment held at this index now, whatever the list holds when they run.
                    HistoryListModel accountFinal = SaveSingleMessage.comments.get(i);
                    @SuppressLint("InflateParams") View view = View.inflate(getActivity(), R.layout.layout_comments, null);
                    TextView tv_content = view.findViewById(R.id.tv_content);
                    HeadImageView hiv_head_pic = view.findViewById(R.id.header);
                    // The row text is rendered from the attach field with emoji handling.
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), tv_content, SaveSingleMessage.comments.get(i).getAttach(), 0);
                    // The avatar comes from the local user info provider when it has one.
                    // Otherwise a remote lookup runs, and a missing account, a failure or an
                    // exception falls back to the avatar stored on the comment.
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(SaveSingleMessage.comments.get(i).getFromAccount());
                    if (userInfo != null && userInfo.getAvatar() != null) {
                        hiv_head_pic.loadBuddyAvatarUrl(userInfo.getAvatar());
                    } else {
                        NimUserInfoCache.getInstance().getUserInfoFromRemote(SaveSingleMessage.comments.get(i).getFromAccount(), new RequestCallback<NimUserInfo>() {
                            @Override
                            public void onSuccess(@SuppressWarnings("unused") NimUserInfo param) {
                                if (param == null || StringUtils2.isEmpty(param.getAccount())) {
                                    hiv_head_pic.loadBuddyAvatarUrl(accountFinal.getFromAvator());
                                } else {
                                    hiv_head_pic.loadBuddyAvatarUrl(param.getAvatar());
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                hiv_head_pic.loadBuddyAvatarUrl(accountFinal.getFromAvator());
                            }

                            @Override
                            public void onException(@SuppressWarnings("unused") Throwable exception) {
                                hiv_head_pic.loadBuddyAvatarUrl(accountFinal.getFromAvator());
                            }
                        });
                    }
                    // Tapping a row's text or avatar opens the full comment dialog.
                    tv_content.setOnClickListener(view1 -> showDialog());
                    hiv_head_pic.setOnClickListener(view12 -> showDialog());
                    llFmhpMissionList.addView(view);
                }
            }
            // In collapsed mode every redraw shows the strip and schedules a hide 3000 ms later
            // through message 3. When the strip is already visible, the pending hide is cancelled
            // first, so each new comment restarts the timer.
            if (!isOpen) {  //是否展开
                if (llFmhpMissionList.getVisibility() == View.VISIBLE) {  //是否展示
                    handler.removeMessages(3); //有更新就取消并重新延迟3秒
                }
                llFmhpMissionList.setVisibility(View.VISIBLE);
                Message messageDelay = new Message();
                messageDelay.what = 3;
                handler.sendMessageDelayed(messageDelay, 3000);
            }

        } else {
            // With no cached comments the strip is removed, and the review layout becomes
            // invisible but keeps its space.
            llFmhpMissionList.setVisibility(View.GONE);
            layout_review.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 发送评论
     */
    @Override
    public boolean sendMessage(IMMessage msg, String content, final Map<String, String> hashMap) {
        // Audience members (role "0") cannot send images or audio; the method shows a failure
        // toast and still returns true.
        ChatRoomMessage mChatRoomMessage = (ChatRoomMessage) msg;

        String sLiveRole = getLiveTokenEntity.getLiveRole();
        MsgTypeEnum msgTypeEnum = mChatRoomMessage.getMsgType();
        if (TextUtils.equals(sLiveRole, "0") &&//观众发图片和语音
                (MsgTypeEnum.image == msgTypeEnum || MsgTypeEnum.audio == msgTypeEnum)) {
            StringUtils2.showToastMessage(getActivity(), "消息发送失败！", Toast.LENGTH_SHORT);
            return true;
        }

        // content is not the message text but the comment flag: "1" marks a comment, and "0" marks
        // a plain room message such as a reply. It is sent as extIsScene, with the role as extRole
        // and the reply map as extReply.
        final String isDiscuss = content;
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("extIsScene", isDiscuss);//1 为评论
        remoteExtension.put("extRole", sLiveRole);

        remoteExtension.put("extReply", hashMap); //回复对应userIds

        mChatRoomMessage.setRemoteExtension(remoteExtension);

        // The message is handed to the list panel right after this send call, without waiting for
        // the callback, so the list gets it whether or not the send later fails.
        ChatRoomService chatRoomService = NIMClient.getService(ChatRoomService.class);
        chatRoomService.sendMessage(mChatRoomMessage, false).setCallback(new RequestCallback<Void>() {
            final ChatRoomMessage chatRoomMessage = mChatRoomMessage;

            @Override
            public void onSuccess(Void param) {
                // Only comments enter the shared cache: each goes to index 0 and adds one to
                // commentCount, then the strip is redrawn through the static instance.
                if ("1".equals(isDiscuss)) {
                    HistoryListModel message = SaveSingleMessage.saveSingleMessage(chatRoomMessage);
                    SaveSingleMessage.comments.add(0, message);
                    SaveSingleMessage.commentCount += 1;
                    instance.addLinearLayout();
                }

            }

            @Override
            public void onFailed(int code) {
                // Codes 13004 and 13006 get their own toasts for a muted user and a muted room;
                // every other failure and any exception show the generic failure text.
                if (code == 13004) {
                    Toast.makeText(DemoCache.getContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
                } else if (code == 13006) {
                    Toast.makeText(DemoCache.getContext(), "全体禁言", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DemoCache.getContext(), "消息发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(@SuppressWarnings("unused") Throwable exception) {
                Toast.makeText(DemoCache.getContext(), "消息发送失败", Toast.LENGTH_SHORT).show();
            }
        });

        // 更新本地消息列表
        messageListPanel.onMsgSend(mChatRoomMessage);
        return true;
    }

    @Override
    public void onInputPanelExpand(long time, boolean bCard) {
        // Scrolls the list to the bottom when an input panel expands, passing on the panel's time
        // and card flag.
        messageListPanel.scrollToBottom(time, bCard);
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Collapses the speaker panel when present, otherwise the audience panel; each call
        // collapses only one of them.
        if (inputPanel != null) {
            inputPanel.collapse(false);
        } else if (actorInputPanel != null) {
            actorInputPanel.collapse(false);
        }

    }

    @Override
    public void isShowMaskLayer(boolean isShow) {
        // Shows or hides MasterActivity's mask layer.
        if (isShow) {
            ((MasterActivity) getActivity()).mask_layer.setVisibility(View.VISIBLE);
        } else {
            ((MasterActivity) getActivity()).mask_layer.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press on messages is off while the speaker panel is recording.
        return !inputPanel.isRecording();
    }

    /**
     * Returns no extra input actions; subclasses can supply their own list.
     */
    protected List<BaseAction> getActionList() {
        return new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the speaker panel only.
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    //注销聊天室
    private void logoutChatRoom() {
        // Leaves the room, clears its member cache and finishes the activity.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        clearChatRoom();
    }

    private void clearChatRoom() {
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        getActivity().finish();
    }


    /**
     * Required by GetLiveHistoryInterfect; this fragment loads history through its own requests,
     * and this callback and showLoadingLayout have empty bodies.
     */
    @Override
    public void getLiveHistory(List<RecordListModel> recordListModelsA, List<RecordListModel> recordListModelsB, List<RecordListModel> recordListModelsC, String sLiveRole) {
    }

    @Override
    public void showLoadingLayout(int loadingState) {
    }

    private void registerObservers(boolean register) {
    }

}
