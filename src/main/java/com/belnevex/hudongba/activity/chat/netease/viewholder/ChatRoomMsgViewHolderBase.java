/*
 * Binds one live chat-room message row of a list; subclasses supply the content layout and its
 * binding. Each convert call stores the HistoryListModel, the position and the holder. It then
 * runs inflate, which finds the shared row widgets and adds the subclass layout to the content
 * container, and then refresh. Refresh sets the name, avatar, time, recall button, send status,
 * listeners, bubble, read receipt and "read up to here" marker. Taps go to the adapter's event
 * listener, or open resend and redownload dialogs. Those dialogs update the stored record, the
 * adapter's list and LiveRoomState.messageList, matched by msgidClient.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.service.request.HttpRequests;
import app.api.service.result.entity.HistoryListModel;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.imageview.HeadImageView;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.StringUtils2;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must implement getContentResId, inflateContentView and bindContentView. They may
 * override the bubble, avatar, middle-item and click hooks, which the base refresh reads on every
 * bind.
 */
public abstract class ChatRoomMsgViewHolderBase extends ChatRoomViewHolder {

    // 基础控件
    protected View view;
    protected Context context;

    protected BaseChatRoomAdapter adapter;

    protected LinearLayout nameContainer;
    protected TextView nameTextView;

    protected HeadImageView avatarLeft;

    protected FrameLayout contentContainer;
    protected TextView timeTextView;

    protected TextView readReceiptTextView; // 已读回执标签
    protected View alertButton; // 发送状态按钮
    /**
     * Private recall button whose visibility and click handler are set only by setReCallTextView.
     */
    private View nim_message_item_recall;// 撤回
    protected ProgressBar progressBar; // 消息发送中

    public TextView nameIconView;  // 身份标识

    public TextView message_item_lastviewed;  // 阅读到这里

    /**
     * Replaced on every convert call, and every refresh step and click lambda reads this field
     * rather than a captured copy.
     */
    protected HistoryListModel message;
    public ChatRoomViewHolder holder;
    /**
     * Position passed to convert; resendMessage uses it to refresh this row after marking the
     * message as sending.
     */
    public int position;

    /**
     * Built again on each refresh and kept in a protected field, so subclasses can attach the same
     * long-press handling to their own views.
     */
    protected View.OnLongClickListener longClickListener;

    public ChatRoomMsgViewHolderBase(BaseChatRoomAdapter adapter, View view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * ***************************** 抽象接口 *******************************
     */

    /**
     * 内容区域的View资源id
     */
    protected abstract int getContentResId();

    /**
     * 初始化内容区域Views
     */
    protected abstract void inflateContentView();

    /**
     * 绑定内容区域Views
     */
    protected abstract void bindContentView();

    /**
     * 消息内容区域的背景，图片消息使用透明背景
     */
    protected int leftBackground() {
        // Image messages get a transparent background so the picture is not drawn inside the
        // message bubble; all other types use the bubble drawable.
        if (message.getMsgType() == MsgTypeEnum.image) {
            return R.color.transparent;
        } else {
            return R.drawable.live_message_bg;
        }
    }

    /**
     * 是否显示气泡 默认显示
     */
    protected boolean isShowBubble() {
        return true;
    }

    /**
     * 是否显示头像
     */
    protected boolean isShowHeadImage() {
        return true;
    }


    /**
     * 是否是居中展示的消息
     */
    protected boolean isMiddleItem() {
        return false;
    }


    /**
     * 获取MsgAdapter
     */
    protected final BaseChatRoomAdapter getMsgAdapter() {
        return adapter;
    }

    /**
     * 设置控件容器的gravity
     */
    protected final void setGravity(View view, int gravity) {
        // The cast requires the view's parent to be a FrameLayout; setContent passes
        // message_item_body here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
        //消息id为 roomId + "3" 时占满屏幕宽度
        if (message.getMsgidClient().equals(message.getRoomId() + "3")) {
            int[] doubles = StringUtils2.getScreenSize();
            layoutParams.width = doubles[0];
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * 设置控件的长宽
     */
    protected void setLayoutParams(int width, int height, View... views) {
        // The same width and height go to every view passed; an empty argument list changes
        // nothing.
        for (View v : views) {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            p.width = width;
            p.height = height;
            v.setLayoutParams(p);
        }
    }


    /**
     * 子类点击Item回调
     */
    protected void onItemClick() {
    }

    /**
     * 子类长按Item回调，返回true表示拦截。
     */
    protected boolean onItemLongClick() {
        return false;
    }


    /**
     * ***************************** view holder **********************************
     */
    protected <T extends View> T findViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a wrong type
        // fails with ClassCastException at the assignment.
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(ChatRoomViewHolder holder, HistoryListModel item, int position) {
        // The fields are set before inflate and refresh because both read message, and the click
        // lambdas created in refresh read it later too.
        this.message = item;
        this.position = position;
        this.holder = holder;

        // Inflate must run before refresh, since refresh writes to the widgets that inflate looks
        // up.
        inflate();
        refresh();
    }

    // 基础视图加载
    protected final void inflate() {
        timeTextView = (TextView) view.findViewById(R.id.message_item_time);
        avatarLeft = (HeadImageView) view.findViewById(R.id.message_item_portrait_left);

        alertButton = view.findViewById(R.id.message_item_alert);
        nim_message_item_recall = findViewById(R.id.nim_message_item_recall);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_progress);

        nameTextView = (TextView) view.findViewById(R.id.message_item_nickname);

        contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);

        nameIconView = (TextView) view.findViewById(R.id.message_item_nickname_master);

        nameContainer = (LinearLayout) view.findViewById(R.id.message_item_name_layout);

        readReceiptTextView = (TextView) findViewById(R.id.textViewAlreadyRead);

         message_item_lastviewed = (TextView) findViewById(R.id.message_item_lastviewed);

        // On a recycled row the container already holds the content layout, so it is added only on
        // the first bind. InflateContentView still runs every time so subclasses can find their
        // views again.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(view.getContext(), getContentResId(), contentContainer);
        }

        inflateContentView();
    }

    // 基础视图更新
    protected final void refresh() {
        // SetContent places the container before bindContentView runs, and bindContentView comes
        // after all base steps, so subclass binding can override what the base set.
        setHeadImageView();
        setNameTextView();
        setTimeTextView();
        setReCallTextView();
        setStatus();
        setOnClickListener();
        setLongClickListener();
        setContent();
        setReadReceipt();

        // The first bind with isUpload "0" sets it to "1" in memory and in the stored record,
        // keyed by room id and msgidClient. Later binds of the same message therefore skip this
        // update.
        if (TextUtils.equals("0", message.getIsUpload())) { //自定义 上传 标记消息已上传 防止重复上传
            message.setIsUpload("1");
            LiveConfige.updateSingle("isUpload", "1", message.getRoomId(), message.getMsgidClient());
        }

        bindContentView();

        // The marker is set last, after subclass binding, so its visibility comes only from
        // lastViewedPosition.
        setLastViewed(); //阅读到这里
    }


    /**
     * 设置撤回字样
     */
    public void setReCallTextView() {
        // Age is the current time minus liveMsgTimestamp parsed as milliseconds, with a limit of
        // 120000 ms. A message sent 90 s ago gives a=90000 and can still be recalled; one sent 150
        // s ago gives 150000 and is hidden.
        long a = System.currentTimeMillis() - Long.valueOf(message.getLiveMsgTimestamp());
        boolean isNoShow = a > 2 * 60 * 1000; //true超时隐藏

        // The button needs all of these: the sender equals the logged-in NIM account, the
        // adapter's live state is not "已结束", the message is under two minutes old, and its type is
        // audio, text or image.
        if (message != null && TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount()) && !TextUtils.equals("已结束", adapter.getLiveState()) && !isNoShow && this.isShowContent()) {
            // Only delivered states (success, read, unread) allow recall, so messages that are
            // sending or failed never show the button.
            if (message.getStatus() == MsgStatusEnum.success || message.getStatus() == MsgStatusEnum.read || message.getStatus() == MsgStatusEnum.unread) {
                // Only host ("1") and guest ("2") senders may recall, and only while
                // revokeMessageState is still "0".
                if (TextUtils.equals(message.getExtRole(), "2") || TextUtils.equals(message.getExtRole(), "1")) { //嘉宾、主持人
                    if (TextUtils.equals("0", message.getRevokeMessageState())) {
                        nim_message_item_recall.setVisibility(View.VISIBLE);
                    } else {
                        nim_message_item_recall.setVisibility(View.GONE);
                    }
                } else {
                    nim_message_item_recall.setVisibility(View.GONE);
                }
            } else {
                nim_message_item_recall.setVisibility(View.GONE);
            }
        } else {
            nim_message_item_recall.setVisibility(View.GONE);
        }


        // The handler is attached again on every refresh and reads the message field when tapped,
        // so it acts on the message bound to the row at that moment.
        nim_message_item_recall.setOnClickListener(v -> {
            if (getMsgAdapter().getEventListener() != null) {
                getMsgAdapter().getEventListener().onRecalClicked(v,message);
            }
        });

    }


    /**
     * 设置最后阅读到这里
     */
    private void setLastViewed() {
        // The marker shows only when lastViewedPosition equals LiveConfige.lastViewedPositionFlag;
        // an empty value or any other value hides it.
        if (StringUtils2.isEmpty(message.getLastViewedPosition()) || !TextUtils.equals(LiveConfige.lastViewedPositionFlag, message.getLastViewedPosition())) {
            message_item_lastviewed.setVisibility(View.GONE);
        } else {
            message_item_lastviewed.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置阅读到这里消失
     */
    protected void setLastViewedGone() {
        // Clears the stored position for the adapter container's account first, then walks every
        // item in the adapter list to update the in-memory rows.
        LiveConfige.clearLastViewedPosition(adapter.getContainer().account);
        for (int i = 0; i < adapter.getList().size(); i++) {
            HistoryListModel messageModel = adapter.getList().get(i);
            // Each flagged item is switched to lastViewedPositionNoFlag and its row is refreshed,
            // so the marker disappears wherever it was shown.
            if (!StringUtils2.isEmpty(messageModel.getLastViewedPosition()) && LiveConfige.lastViewedPositionFlag.equals(messageModel.getLastViewedPosition())) {
                messageModel.setLastViewedPosition(LiveConfige.lastViewedPositionNoFlag);
                adapter.notifyChangedItem(i);
            }

            //设置语音播放暂停
            if (!messageModel.getPlayProgress().equals("0") && !message.getMsgidClient().equals(messageModel.getMsgidClient())) {
                messageModel.setPlayProgress("0");
                adapter.notifyChangedItem(i);

                LiveConfige.updateSingle("playProgress", "0", messageModel.getRoomId(), messageModel.getMsgidClient()); //暂停语音状态保存
            }

        }
    }


    /**
     * 设置时间显示
     */
    private void setTimeTextView() {

        // The adapter decides whether this message gets a time header; the text comes from
        // TimeUtil applied to liveMsgTimestamp parsed as a long.
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            String timeString = TimeUtil.getTimeShowString(Long.valueOf(message.getLiveMsgTimestamp()), false);
            timeTextView.setText(timeString);
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示内容
     */
    private boolean isShowContent() {
        // Audio, text and image are the only types treated as content; all other types never show
        // the recall button or the send status widgets.
        if (message.getMsgType() == MsgTypeEnum.audio || message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.image) {
            return true;
        }
        return false;
    }

    /**
     * 设置消息发送状态显示
     */
    private void setStatus() {
        // 设置发送中...or发送失败图标
        if (isShowContent() && "0".equals(message.getRevokeMessageState())) { //自定义撤回时 状态为0时才显示
            MsgStatusEnum status = message.getStatus();
            // A failed send shows the alert icon, a send in progress shows the spinner, and every
            // other status shows neither.
            switch (status) {
                case fail:
                    progressBar.setVisibility(View.GONE);
                    alertButton.setVisibility(View.VISIBLE);
                    break;
                case sending:
                    progressBar.setVisibility(View.VISIBLE);
                    alertButton.setVisibility(View.GONE);
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    alertButton.setVisibility(View.GONE);
                    break;
            }
        } else {
            progressBar.setVisibility(View.GONE);
            alertButton.setVisibility(View.GONE);
        }
    }

    /**
     * 头像展示
     */
    private void setHeadImageView() {
        HeadImageView headImageView = avatarLeft;
        // 设置头像
        if (isMiddleItem()) {
            headImageView.setVisibility(View.GONE);
        } else {
            headImageView.setVisibility(View.VISIBLE);
            headImageView.loadBuddyAvatar(message.getExtRole(), LiveRoomState.defaultAvatar, message.getFromAccount(), message.getRoomId());// 加载头像
        }

        String liveMsgState = message.getLiveMsgState();

        if (!TextUtils.isEmpty(liveMsgState)) {
            // The later checks only hide the avatar: a poster state or isShowHeadImage returning
            // false overrides the visibility set above, even after the load has started.
            if (LiveConfige.poster.equals(liveMsgState)) {
                headImageView.setVisibility(View.GONE);
            }
        }

        if (!isShowHeadImage()) {
            headImageView.setVisibility(View.GONE);
        }


    }


    /**
     * 监听
     */
    private void setOnClickListener() {
        // alert button 点击事件
        alertButton.setOnClickListener(view -> onFailedBtnClick(message));

        // 非语音消息的内容点击事件
        if (message.getMsgType() != MsgTypeEnum.audio) {
            contentContainer.setOnClickListener(view -> {
                // 交由子类处理点击
                onItemClick();
            });
        }

        // 头像监听
        View.OnClickListener headClick = view -> {
            if (getMsgAdapter().getEventListener() != null) {
                getMsgAdapter().getEventListener().onAvatarClicked(context, message);
            }
        };
        avatarLeft.setOnClickListener(headClick);
    }

    final boolean isMasterView(HistoryListModel message) {
        // Both accounts pass through StringUtils2.normalizeAccount before the equality check, and
        // an empty sender account always gives false.
        String currentAccount = LiveRoomState.getCurrentAccount();
        currentAccount = StringUtils2.normalizeAccount(currentAccount);
        String fromAccount = StringUtils2.normalizeAccount(message.getFromAccount());
        return !TextUtils.isEmpty(fromAccount) &&
                currentAccount.equals(fromAccount);
    }


    /**
     * 发送失败图标点击
     */
    private void onFailedBtnClick(final HistoryListModel messageType) {
        // For own messages, a failed send opens the resend dialog. Otherwise a file attachment
        // with no local path and no thumbnail path opens the redownload dialog, a file attachment
        // with either path does nothing, and a message without a file attachment opens the resend
        // dialog. Messages from others always open the redownload dialog.
        if (isMasterView(messageType)) { // 是自己发的消息
            if (messageType.getStatus() == MsgStatusEnum.fail) {
                // 消息发送失败，可能需要重发
                resendMessage(messageType);
            } else {
                if(messageType.getAttachment() instanceof FileAttachment) { // 附件消息
                    FileAttachment fileAttachment = (FileAttachment) messageType.getAttachment();
                    if (TextUtils.isEmpty(fileAttachment.getPath()) && TextUtils.isEmpty(fileAttachment.getThumbPath())) {
                        showReDownloadConfirmDlg(messageType);
                    }
                }else {
                    resendMessage(messageType);
                }
            }
        } else { // 不是自己发的消息，重新下载
            showReDownloadConfirmDlg(messageType);
        }
    }

    private void showReDownloadConfirmDlg(final HistoryListModel messageType) {
        // Confirmation dialog whose negative button has no listener, so "取消" only closes it and
        // the work below runs only on "确定".
        DialogUtils.showNoTitleTwoButtonDialog(context, (CharSequence) "重新下载？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileAttachment fileAttachment = messageType.getAttachment() != null && messageType.getAttachment() instanceof FileAttachment ? (FileAttachment) messageType.getAttachment() : null;
                String url = fileAttachment.getUrl();
                String liveMsgType = messageType.getLiveMsgType();
                if (!TextUtils.isEmpty(liveMsgType)) {
                    // For images, this branch only marks the message as transferring, in the
                    // stored record (matched by room id and msgidClient) and in memory, and pushes
                    // that state to the adapter row. It starts no transfer itself.
                    if (TextUtils.equals(LiveConfige.image, liveMsgType)) { //图片
                        String msgidClient = messageType.getMsgidClient();
                        String roomId = messageType.getRoomId();

                        messageType.setLiveAttachStatus(LiveConfige.attachTransferring);
                        messageType.updateAll(ChatRoomKeys.getWhereClause(roomId, msgidClient));

                        messageType.setAttachStatusEnum(AttachStatusEnum.transferring);
                        messageType.setAttachment(messageType.getAttachment());

                        onMessageStatusChange(messageType);
                    } else if (TextUtils.equals(LiveConfige.audio, liveMsgType)) { //语音
                        if (!TextUtils.isEmpty(url)) {
                            HttpRequests.downloadFile(url, LiveRoomState.downloadDir, messageType.getMsgidClient()+".aac", new HttpRequests.ResponseListener<File>() {
                                @Override
                                public void onSuccess(Response<File> response) {
                                    String fileName = response.body().getPath();

                                    AudioAttachment audioAttachment = (AudioAttachment)messageType.getAttachment();

                                    audioAttachment.setPath(fileName);
                                    String msgidClient = messageType.getMsgidClient();

                                    String roomId = messageType.getRoomId();

                                    // The attach JSON is rebuilt from the attachment's md5, url,
                                    // size, extension and duration, plus the downloaded file path.
                                    // The stored attach string then points at the local copy.
                                    Map<String, Object> myMap = new HashMap<>();

                                    myMap.put("md5", audioAttachment.getMd5());
                                    myMap.put("url", audioAttachment.getUrl());
                                    myMap.put("size", audioAttachment.getSize());
                                    myMap.put("ext", audioAttachment.getExtension());
                                    myMap.put("dur", audioAttachment.getDuration());
                                    myMap.put("path", fileName);

                                    String d = JSON.toJSONString(myMap);
                                    messageType.setAttach(d);
                                    messageType.setLiveAttachStatus(LiveConfige.attachTransferred);
                                    // For own messages a finished download also marks the message
                                    // state as successful, both in the stored record and in
                                    // memory.
                                    if (isMasterView(messageType)) {
                                        messageType.setLiveMsgState(LiveConfige.success);
                                    }
                                    // The stored record is updated before the in-memory enums
                                    // change and before the adapter row is refreshed.
                                    messageType.updateAll(ChatRoomKeys.getWhereClause(roomId, msgidClient));

                                    messageType.setAttachStatusEnum(AttachStatusEnum.transferred);
                                    if (isMasterView(messageType)) {
                                        messageType.setMsgStatusEnum(MsgStatusEnum.success);
                                    }
                                    messageType.setAttachment(audioAttachment);

                                    onMessageStatusChange(messageType);

                                    //同步缓存中的同一条消息
                                    String msgidClient1 = messageType.getMsgidClient();
                                    if (LiveRoomState.messageList != null) {
                                        for (int i = 0; i < LiveRoomState.messageList.size(); i++) {
                                            HistoryListModel everyModel = LiveRoomState.messageList.get(i);
                                            if(TextUtils.equals(msgidClient1, everyModel.getMsgidClient())){
                                                everyModel.setAttach(d);
                                                everyModel.setLiveAttachStatus(LiveConfige.attachTransferred);
                                                everyModel.setAttachStatus(AttachStatusEnum.transferred);
                                                if (isMasterView(messageType)) {
                                                    everyModel.setLiveMsgState(LiveConfige.success);
                                                    everyModel.setMsgStatusEnum(MsgStatusEnum.success);
                                                }

                                                everyModel.setAttachment(audioAttachment);

                                                break;
                                            }
                                        }
                                    }

                                }

                                @Override
                                public void onStart() {
                                    AudioAttachment audioAttachment = (AudioAttachment)messageType.getAttachment();

                                    String msgidClient = messageType.getMsgidClient();
                                    String roomId = messageType.getRoomId();

                                    // When the request starts, the attachment is marked as
                                    // transferring, both stored and in memory, so the row can show
                                    // progress.
                                    messageType.setLiveAttachStatus(LiveConfige.attachTransferring);
                                    messageType.updateAll(ChatRoomKeys.getWhereClause(roomId, msgidClient));

                                    messageType.setAttachStatusEnum(AttachStatusEnum.transferring);
                                    messageType.setAttachment(audioAttachment);

                                    onMessageStatusChange(messageType);
                                }

                                @Override
                                public void onError(Response<File> response) {
                                    AudioAttachment audioAttachment = (AudioAttachment)messageType.getAttachment();

                                    String msgidClient = messageType.getMsgidClient();
                                    String roomId = messageType.getRoomId();

                                    // On error the attachment is marked as failed, both stored and
                                    // in memory, and the row is refreshed so the failure can show.
                                    messageType.setLiveAttachStatus(LiveConfige.attachFail);
                                    messageType.updateAll(ChatRoomKeys.getWhereClause(roomId, msgidClient));

                                    messageType.setAttachStatusEnum(AttachStatusEnum.fail);
                                    messageType.setAttachment(audioAttachment);

                                    onMessageStatusChange(messageType);
                                }
                            });
                        } else {
                            // An empty URL sends no request and shows a toast instead.
                            StringUtils2.showToast(context, "获取语音文件失败", 0);
                        }
                    }
                }

            }
        }, (View.OnClickListener) null);
    }

    public void onMessageStatusChange(final HistoryListModel messageType) {
        // Linear search by msgidClient that stops at the first match; when no item matches, index
        // stays -1 and nothing is updated.
        int index = -1;
        for (int i = 0; i < adapter.getList().size(); ++i) {
            HistoryListModel item = adapter.getList().get(i);
            if (item.getMsgidClient().equals(messageType.getMsgidClient())) {
                index = i;
                break;
            }
        }

        if (index >= 0 && index < adapter.getList().size()) {
            HistoryListModel item = adapter.getList().get(index);
            // Copies the send status and attachment status to the list item, but replaces the
            // attachment only when the item already holds an AudioAttachment.
            item.setStatus(messageType.getStatus());
            // 更新状态
            item.setAttachStatus(messageType.getAttachStatus());
            if (item.getAttachment() instanceof AudioAttachment) {
                item.setAttachment(messageType.getAttachment());
            }

            adapter.notifyChangedItem(index);
        }
    }

    /**
     * 重发消息到服务器
     */
    private void resendMessage(final HistoryListModel messageVO) {
        DialogUtils.showNoTitleTwoButtonDialog(context, (CharSequence) "重发该消息？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // The row shows the sending state at once by marking the message and
                    // refreshing the position stored by convert, before the new message is built.
                    messageVO.setResendMsg(true);
                    messageVO.setStatus(MsgStatusEnum.sending);
                    // 更新状态
                    adapter.notifyChangedItem(position);

                    MsgTypeEnum msgType = messageVO.getMsgType();

                    ChatRoomMessage finalMsg;

                    // A new NIM message is built by type: text from the content, image from the
                    // attachment's local path and file name, audio from its path and duration. Any
                    // other type becomes an empty chat room message built from those fixed
                    // arguments.
                    switch (msgType) {
                        case text:
                            String content = messageVO.getContent();
                            finalMsg = ChatRoomMessageBuilder.createChatRoomTextMessage(messageVO.getRoomId(), content);
                            break;
                        case image:
                            FileAttachment fileAttachment = (FileAttachment) messageVO.getAttachment();
                            String path = fileAttachment.getPath();
                            File file = new File(path);
                            finalMsg = ChatRoomMessageBuilder.createChatRoomImageMessage(messageVO.getRoomId(), file, file.getName());
                            break;
                        case audio:
                            AudioAttachment audioAttachment = (AudioAttachment) messageVO.getAttachment();
                            String path1 = audioAttachment.getPath();
                            File audioFile = new File(path1);
                            Long duration = audioAttachment.getDuration();
                            finalMsg = ChatRoomMessageBuilder.createChatRoomAudioMessage(messageVO.getRoomId(), audioFile, duration);
                            break;
                        default:
                            finalMsg = ChatRoomMessageBuilder.createEmptyChatRoomMessage("未知消息", 1L);
                            break;
                    }
                    String role = messageVO.getExtRole();
                    String extIsScene = messageVO.getExtIsScene();
                    String extReply = messageVO.getExtReply();

                    // The remote extension carries extIsScene and extRole, plus extReply parsed
                    // from its JSON text into a map when it is not empty.
                    Map<String, Object> remoteExt = new HashMap<>();
                    remoteExt.put("extIsScene", extIsScene);
                    remoteExt.put("extRole", role); //发言人类型
                    if (!StringUtils2.isEmpty(extReply)) {
                        remoteExt.put("extReply", JSON.parseObject(extReply, Map.class)); //回复的对象
                    }


                    finalMsg.setRemoteExtension(remoteExt);

                    // The old msgidClient is read before it is overwritten because the where
                    // clause needs it to find the stored record. That record and the in-memory
                    // model then take the new message's uuid, updated asynchronously.
                    String msgidClient = messageVO.getMsgidClient();
                    String uuid = finalMsg.getUuid();
                    messageVO.setMsgidClient(uuid);
                    messageVO.updateAllAsync(ChatRoomKeys.getWhereClause(messageVO.getRoomId(), msgidClient));

                    // Sent through the NIM chat room service with false as the second argument,
                    // after the local record already holds the new id.
                    NIMClient.getService(ChatRoomService.class).sendMessage(finalMsg, false);
                }
            }
        }, (View.OnClickListener) null);
    }

    /**
     * 设置Item长按监听
     */
    private void setLongClickListener() {
        // The subclass hook runs first and can handle the long press. Text messages are then
        // forwarded to the listener with the content container and the whole row; every path
        // returns true, so the long press never falls through.
        longClickListener = view -> {
            if (onItemLongClick()) {
                return true; // 子类拦截
            }

            if (getMsgAdapter().getEventListener() != null && message.getMsgType() == MsgTypeEnum.text) {
                getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, ChatRoomMsgViewHolderBase.this.view, message);
                return true;
            }

            return true;
        };
        contentContainer.setOnLongClickListener(longClickListener);

        // 设置头像长按事件
        View.OnLongClickListener listener = view -> {
            if (getMsgAdapter().getEventListener() != null) {
                getMsgAdapter().getEventListener().onAvatarLongClicked(context, message);
                return true;
            }
            return true;
        };

        /**
         * 头像长按处理
         */
        avatarLeft.setOnLongClickListener(listener);
    }

    /**
     * 设置昵称
     */
    public void setNameTextView() {
        if (!isMiddleItem()) {
            nameTextView.setVisibility(View.VISIBLE);
            nameIconView.setVisibility(View.VISIBLE);

            // Role "0" shows the cached user name and hides the badge. Role "1" shows
            // LiveRoomState.shopName with the host label. Role "2" prefers the speaker nickname
            // saved for this room and sender, falling back to the cached user name, with the guest
            // label.
            String extRole = message.getExtRole();

            if ("0".equals(extRole)) { //用户
                nameTextView.setText(NimUserInfoCache.getInstance().getUserName(message.getFromAccount()));
                nameIconView.setVisibility(View.GONE);
            } else if ("1".equals(extRole)) { //主持人
                nameTextView.setText(LiveRoomState.shopName);
                nameIconView.setText("主持人");
            } else if ("2".equals(extRole)) { //嘉宾
                String fromAccount = message.getFromAccount();
                String speakerNick1 = SaveSingleMessage.getSpeakerNick(message.getRoomId(), fromAccount);
                String nickName = TextUtils.isEmpty(speakerNick1) ? NimUserInfoCache.getInstance().getUserName(fromAccount) : speakerNick1;
                nameTextView.setText(nickName);
                nameIconView.setText("嘉宾");
            }
        } else {
            nameTextView.setVisibility(View.GONE);
            nameIconView.setVisibility(View.GONE);
        }

        // A poster state hides the name and badge, whatever the role branch above set.
        String liveMsgState = message.getLiveMsgState();

        if (!TextUtils.isEmpty(liveMsgState)) {
            if (LiveConfige.poster.equals(liveMsgState)) {
                nameTextView.setVisibility(View.GONE);
                nameIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置内容区域
     */
    private void setContent() {
        // When subclasses turn off the bubble and the item is not a middle item, the body layout,
        // gravity and background are left as they are.
        if (!isShowBubble() && !isMiddleItem()) {
            return;
        }

        LinearLayout body = (LinearLayout) view.findViewById(R.id.message_item_body);
        // Keeps the content container as the first child of the body, moving it back if the row
        // layout placed something else first.
        if (body.getChildAt(0) != contentContainer) {
            body.removeView(contentContainer);
            body.addView(contentContainer, 0);
        }

        if (isMiddleItem()) {
            // Middle items are centred with no background change; other items align left and take
            // the background from leftBackground.
            setGravity(body, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        } else {
            setGravity(body, Gravity.LEFT);
            contentContainer.setBackgroundResource(leftBackground());
        }
    }

    /**
     * 已读回执处理逻辑
     */
    private void setReadReceipt() {
        // 当前消息的uuid与适配器记录的uuid一致时显示已读标签
        if (!TextUtils.isEmpty(getMsgAdapter().getUuid()) && message.getUuid().equals(getMsgAdapter().getUuid())) {
            readReceiptTextView.setVisibility(View.VISIBLE);
        } else {
            readReceiptTextView.setVisibility(View.GONE);
        }
    }
}
