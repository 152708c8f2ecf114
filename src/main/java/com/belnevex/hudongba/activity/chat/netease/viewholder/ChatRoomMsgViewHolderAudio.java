/*
 * Binds one chat-room voice message in the message list and drives its playback UI. When binding,
 * it either starts a download for a message with no local file or draws the current state:
 * duration label, bubble width, seek bar, unread dot and alert or progress views. Clicks go to the
 * LiveMessageAudioControl instance, which can pause, resume or start playback. Playback callbacks
 * come back through onPlayListener, which acts only when the message id matches the tag that
 * controlPlaying stores on the duration view. Play state changes are sent out as intents through
 * LiveConfige.updateData. Starting a message also prefetches up to five following voice files.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.api.service.request.HttpRequests;
import app.api.service.result.entity.HistoryListModel;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.belnevex.hudongba.utils.StringUtils2;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室语音消息
 */

public class ChatRoomMsgViewHolderAudio extends ChatRoomMsgViewHolderBase {


    private TextView message_audio_duration;
    private FrameLayout seekBar_parent;
    private View containerView;
    private View unreadIndicator;
    private View message_item_fl_audio_playing;
    /**
     * The seek bar's max is set to the attachment duration and its progress to the play position,
     * so both use the same unit as the playback callbacks.
     */
    SeekBar seekBar;
    ImageView animationView;
    private TextView tv_progress;
    /**
     * True only while the user drags the seek bar. updateTime checks it so playback callbacks do
     * not move the thumb during a drag.
     */
    boolean fromUser = false;
    /**
     * Set in inflateContentView from LiveMessageAudioControl.getInstance(context). Playing, paused
     * and listener state are all read from it.
     */
    LiveMessageAudioControl audioControl;
    // 计算语音气泡宽度所用的最长时间(秒)
    public static int MAX_AUDIO_TIME_SECOND = 60;
    // 点击后延时播放音频(毫秒)
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 300;

    /**
     * Created lazily on the first call to showTimePopWindow and then reused. tv_progress is
     * assigned at the same moment, so tv_progress is null until the popup exists.
     */
    PopupWindow popupWindow;

    /**
     * Each callback first calls isTheSame. That returns false until controlPlaying has stored the
     * message id as the duration view's tag, so callbacks that arrive before binding finishes are
     * ignored.
     */
    private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {
        @Override
        public void updatePlayingProgress(Playable playable, long current) {
            if (!isTheSame(message.getMsgidClient())) {
                return;
            }
            // Progress values beyond the playable's duration are dropped, so the seek bar never
            // goes past its max.
            if (current > playable.getDuration()){
                return;
            }
            updateTime(current);
        }

        @Override
        public void updatePauseProgress(Playable playable, long current) {
            if (!isTheSame(message.getMsgidClient())) {
                return;
            }
            if (current > playable.getDuration()){
                return;
            }
            // Unlike endPlayAnim, the paused state keeps the seek bar visible but disabled, with a
            // transparent thumb. The position is also passed to updatePlayProgress so it can be
            // restored later.
            LiveConfige.updateData(new Intent("com.belnevex.hudongba.PAUSECHATROOM_PLAY"));
            updateTime(current);
            animationView.setImageResource(R.drawable.nim_icon_live_pause);
            seekBar.setEnabled(false);
            seekBar.setThumb(context.getResources().getDrawable(R.drawable.bg_transpanrent));
            updatePlayProgress(message);
        }

        @Override
        public void onAudioControllerReady(Playable playable) {
            if (!isTheSame(message.getMsgidClient())) {
                return;
            }
            LiveConfige.updateData(new Intent("com.belnevex.hudongba.STARTCHATROOM_PLAY"));
            // Records this playable's room id and uuid as the last viewed position before the
            // playing UI is shown.
            LiveConfige.updateSingle("lastViewedPosition", LiveConfige.lastViewedPositionFlag, playable.getRoomId(), playable.getUuid());

            play();
        }

        @Override
        public void onEndPlay(Playable playable, boolean interrupted) {
            if (!isTheSame(message.getMsgidClient())){
                return;
            }
            // When the adapter reports a back press, the end of playback is ignored entirely: no
            // intent is sent and the UI is not reset.
            if (adapter.isOnBackPressed()){
                return;
            }
            // 通知播放已停止
            if (audioControl.isNeedPlayNext()) {
                Intent intent = new Intent("com.belnevex.hudongba.CHATROOM_STOP_PLAY");
                if (interrupted) {
                    intent.putExtra("interruptUUid", playable.getUuid());
                }
                intent.putExtra("isInterrupt", interrupted);
                LiveConfige.updateData(intent);
            } else {
                LiveConfige.updateData(new Intent("com.belnevex.hudongba.STOPCHATROOM_PLAY"));
            }
            fromUser = false;
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }

            stop();
            // The two calls leave the stored play progress as "0" and the seek bar at 0, so the
            // next bind starts from the beginning. updatePlayProgress then sends that zero out.
            updateTime(playable.getDuration());
            updateTime(0);
            updatePlayProgress(message);
        }
    };

    public ChatRoomMsgViewHolderAudio(BaseChatRoomAdapter adapter, View view, Context context) {
        super(adapter, view, context);
    }

    @Override
    protected int getContentResId() {
        return R.layout.live_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        message_audio_duration = (TextView) findViewById(R.id.message_audio_duration);
        seekBar_parent = (FrameLayout) findViewById(R.id.seekBar_parent);
        containerView = findViewById(R.id.message_item_audio_container);
        unreadIndicator = findViewById(R.id.message_item_audio_unread_indicator);

        seekBar = (SeekBar) findViewById(R.id.seekBar);

        animationView = (ImageView) findViewById(R.id.message_item_audio_playing_animation);
        message_item_fl_audio_playing = findViewById(R.id.message_item_fl_audio_playing);
        // Resets the icon and hides the seek bar so a freshly inflated row starts in the stopped
        // look.
        stop();

        audioControl = LiveMessageAudioControl.getInstance(context);
    }

    @Override
    public void setNameTextView() {
        // Adds 6dp of left padding to the name container, then lets ChatRoomViewHolderHelper fill
        // in the name and icon.
        nameContainer.setPadding(ScreenUtil.dip2px(6.0F), 0,0, 0);
        ChatRoomViewHolderHelper.setNameTextView(message, nameTextView, nameIconView, context);
    }


    /**
     * True only for a non-empty id equal to the tag. The tag is written in controlPlaying, so a
     * null tag never matches.
     */
    public boolean isTheSame(String msgId) {
        String curMsgId = (String) message_audio_duration.getTag();
        return !StringUtils2.isEmpty(msgId) && msgId.equals(curMsgId);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected void bindContentView() {
        // Listeners are registered again on each bind, which replaces those left by the previous
        // message in a recycled row.
        layoutByDirection();
        AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
        String filePath = audioAttachment.getPath();
        AttachStatusEnum attachmentStatus = message.getAttachStatus();
        // A missing local path starts a download unless the attachment is already marked failed.
        // Failed items fall through to refreshStatus, which shows the alert button.
        if (StringUtils2.isEmpty(filePath) && attachmentStatus != AttachStatusEnum.fail) {
            String url = audioAttachment.getUrl();
            // 本地没有语音文件时先下载
            message.setAttachStatusEnum(AttachStatusEnum.transferring);
            refreshStatus();

            controlPlaying();

            // When the URL is empty, downloadAudioFile sends no request, and the status set just
            // above stays transferring.
            downloadAudioFile(url,message);
        } else {
            refreshStatus();
            controlPlaying();
        }
    }

    /**
     * Saves the file as msgidClient plus ".aac" in LiveRoomState.downloadDir. The anonymous
     * listener reads the message parameter, so prefetched models are updated too. refreshStatus
     * and controlPlaying, however, redraw the holder's own bound message.
     */
    private void downloadAudioFile(String url, HistoryListModel message){
        if (!TextUtils.isEmpty(url)) {

            HttpRequests.downloadFile(url ,
                    LiveRoomState.downloadDir, message.getMsgidClient()+".aac", new HttpRequests.ResponseListener<File>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            String filePath = response.body().getPath();

                            AudioAttachment attachment = (AudioAttachment) message.getAttachment();
                            attachment.setPath(filePath);

                            String msgidClient = message.getMsgidClient();
                            String roomId = message.getRoomId();
                            // The attach JSON is rebuilt with the new local path alongside the
                            // existing md5, url, size, ext and duration. The stored record and the
                            // in-memory list can then find the file later.
                            Map<String,Object> map = new HashMap<>();
                            map.put("md5", attachment.getMd5());
                            map.put("url", attachment.getUrl());
                            map.put("size", attachment.getSize());
                            map.put("ext", attachment.getExtension());
                            map.put("dur", attachment.getDuration());
                            map.put("path",filePath);

                            String audioString = JSON.toJSONString(map);
                            message.setAttach(audioString);
                            message.setLiveAttachStatus(LiveConfige.attachTransferred);
                            if (ChatRoomHelper.isMasterView(message)) {
                                message.setLiveMsgState(LiveConfige.success);
                            }
                            // Persists the updated record, selected by room id and client message
                            // id, before the in-memory enum fields are changed below.
                            message.updateAll(ChatRoomKeys.whereRoomAndMsgId(roomId, msgidClient));

                            message.setAttachStatusEnum(AttachStatusEnum.transferred);
                            if (ChatRoomHelper.isMasterView(message)) {
                                message.setMsgStatusEnum(MsgStatusEnum.success);
                            }
                            message.setAttachment(attachment);
                            refreshStatus();

                            controlPlaying();

                            String itemMsgidClient = message.getMsgidClient();
                            // Copies the same attach JSON and statuses into the first entry in
                            // LiveRoomState.messageList with the same client id. The shared list
                            // then stays in step with the stored record.
                            List<HistoryListModel> folList = LiveRoomState.messageList;
                            if (folList != null) {
                                for (int i = 0; i < folList.size(); i++) {
                                    HistoryListModel item = folList.get(i);
                                    if (TextUtils.equals(itemMsgidClient, item.getMsgidClient())) {
                                        item.setAttach(audioString);
                                        item.setLiveAttachStatus(LiveConfige.attachTransferred);
                                        item.setAttachStatus(AttachStatusEnum.transferred);
                                        if (ChatRoomHelper.isMasterView(message)) {
                                            item.setLiveMsgState(LiveConfige.success);
                                            item.setMsgStatusEnum(MsgStatusEnum.success);
                                        }
                                        item.setAttachment(attachment);
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            AudioAttachment attachment = (AudioAttachment) message.getAttachment();
                            String msgidClient = message.getMsgidClient();
                            String roomId = message.getRoomId();
                            // Only the live attach status is persisted as failed. With an empty
                            // path and a fail status, refreshStatus then shows alertButton.
                            message.setLiveAttachStatus(LiveConfige.attachFail);
                            message.updateAll(ChatRoomKeys.whereRoomAndMsgId(roomId, msgidClient));

                            // 刷新
                            message.setAttachStatusEnum(AttachStatusEnum.fail);
                            message.setAttachment(attachment);
                            refreshStatus();

                            controlPlaying();
                        }
                    });
        }

    }

    /**
     * True when the sender account matches LiveRoomState.getAccount(). Both values pass through
     * nullToEmpty, and an empty sender never counts as a match.
     */
    private boolean isMasterView() {
        String fromAccount = StringUtils2.nullToEmpty(message.getFromAccount());
        String account = StringUtils2.nullToEmpty(LiveRoomState.getAccount());
        return !TextUtils.isEmpty(fromAccount) && fromAccount.equals(account);
    }

    /**
     * Makes the whole seekBar_parent act as a drag area for the seek bar. Touches more than 500px
     * above or below the seek bar's hit rect are rejected. Others are rebuilt with y fixed at the
     * rect's vertical middle and x clamped to the bar's width. For example, with rect.left 20 and
     * width 300, a touch at x 10 becomes 0 and one at x 400 becomes 300.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mOnTouchListener = (view, event) -> {
        Rect rect = new Rect();
        seekBar.getHitRect(rect);
        if (event.getY() < rect.top -500 || event.getY() > rect.bottom+500) {
            return false;
        }
        float h = rect.top + rect.height() / 2;
        float x = event.getX() - rect.left;
        if (x < 0) {
            x = 0;
        } else if (x > rect.width()) {
            x = rect.width();
        }
        // The synthetic event keeps the original times and action, so the seek bar sees a
        // consistent down, move and up sequence. Recycling returns it to the MotionEvent pool once
        // the seek bar has handled it.
        MotionEvent e = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, h, event.getMetaState());
        boolean handled = seekBar.onTouchEvent(e);
        e.recycle();
        return handled;
    };

    /**
     * Three cases, in order. The message currently playing is paused. The paused message is
     * resumed, with this holder's listener attached again so callbacks reach the current row. Any
     * other message starts fresh, but only if it was sent by the current account or its file is
     * downloaded.
     */
    private void onItemAudioClick() {

        setLastViewedGone();
        if (adapter.getEventListener() != null){
            adapter.getEventListener().onItemAudioClick();
        }

        if (audioControl == null) {
            return;
        }
        if (isMessagePlaying(audioControl, message)) {
            audioControl.pause();
        } else if (isMessagePause(audioControl, message)) {
            audioControl.rePlayAudio();
            audioControl.changeAudioControlListener(onPlayListener);
            play();
        } else {
            // 只有自己发送的或语音文件已经下载了的才容许点击
            if (isMasterView() || message.getAttachStatus() == AttachStatusEnum.transferred) {
                LiveConfige.isClickPlay = true;
                touchItemClick();
            }
        }
    }

    /**
     * Marks the attachment transferred and, if it is unread, hides the dot and persists the read
     * state. Then it shows the playing UI, starts playback after CLICK_TO_PLAY_AUDIO_DELAY ms,
     * enables playing the next item and prefetches files.
     */
    private void touchItemClick() {

        // 刷新
        message.setLiveAttachStatus(LiveConfige.attachTransferred);
        LiveConfige.updateAttachStatus(message, LiveConfige.attachTransferred);

        if (message.getStatus() != MsgStatusEnum.read) {
            // 设置已读标记
            unreadIndicator.setVisibility(View.GONE);
            String msgidClient = message.getMsgidClient();
            String roomId = message.getRoomId();
            message.setLiveMsgState(LiveConfige.read);
            message.updateAll(ChatRoomKeys.whereRoomAndMsgId(roomId, msgidClient));
        }

        // 开始播放
        initPlayAnim();

        // position is the holder's own field, and position + 1 is handed to the control as the
        // index to play.
        audioControl.setPlayPosition(position+1);
        audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, message, onPlayListener);
        audioControl.setPlayNext(true, adapter, message);

        // 预先下载后面几条语音文件
        List<HistoryListModel> folList = LiveRoomState.messageList;
        if (folList != null) {
            int audioNum= 5;
            int audioPosition = 0;
            for (int i = 0; i < folList.size(); i++) {
                HistoryListModel model = folList.get(i);
                if (message.getMsgidClient().equals(model.getMsgidClient())) {
                    audioPosition = i;
                    break;
                }
            }

            // Prefetch runs when any item follows the clicked index. If the clicked message is not
            // found, scanning starts after index 0.
            if (audioPosition + 1 < folList.size()){
                int num = 0;
                // Each later entry counts toward the limit of five when it is not revoked and not
                // failed, even if its file already exists. An empty revoke state is treated as
                // "0". For example, with the clicked item at index 3 of 10 and index 5 revoked,
                // indexes 4, 6, 7, 8 and 9 are counted and the loop stops.
                for (int i = 1; i < folList.size()+1; i++) {
                    int position = audioPosition + i;
                    if (position < folList.size()) {
                        HistoryListModel model = folList.get(position);
                        String revokeMessageState = model.getRevokeMessageState();
                        if (TextUtils.isEmpty(revokeMessageState)){
                            revokeMessageState = "0";
                        }
                        if (revokeMessageState.equals("0") && model.getAttachStatus() != AttachStatusEnum.fail) {
                            // The cast assumes each counted entry carries an AudioAttachment. Only
                            // entries with an empty path start a download.
                            AudioAttachment audioAttachment= (AudioAttachment) model.getAttachment();
                            String audioPath = audioAttachment.getPath();
                            if (StringUtils2.isEmpty(audioPath)){
                                downloadAudioFile(audioAttachment.getUrl(),model);
                            }
                            num++;
                            if (num == audioNum){
                                break;
                            }
                        }

                    }

                }
            }
        }

        // Stores the clicked message under the key "acache.lastviewedpositionmodel" once playback
        // and prefetching have been set up.
        PreferenceUtils.saveObject(context, "acache.lastviewedpositionmodel",message);

    }


    /**
     * 更新播放的进度
     */
    final void updatePlayProgress(HistoryListModel message){
        // Sends this message's current play progress string out through LiveConfige.updateSingle,
        // keyed by its room id and client message id.
        LiveConfige.updateSingle("playProgress",message.getPlayProgress(),message.getRoomId(),message.getMsgidClient());
    }

    private void layoutByDirection() {
        seekBar_parent.setOnTouchListener(mOnTouchListener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress changes caused by playback are ignored here. Only drags by the user
                // move the time popup.
                if (!fromUser) {
                    return;
                }
                showTimePopWindow(seekBar, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                fromUser = true;
                int progress = seekBar.getProgress();
                showTimePopWindow(seekBar, progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fromUser = false;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The dragged position is always stored on the message. The player seeks only when
                // this message is the one playing, so a paused or stopped message just keeps the
                // new offset.
                message.setPlayProgress(String.valueOf(seekBar.getProgress()));
                if (isMessagePlaying(audioControl, message)) {
                    // Integer.valueOf parses the string stored one line above, so it is always a
                    // valid number here.
                    audioControl.setSeekTo(Integer.valueOf(message.getPlayProgress()));
                }
            }
        });

        message_item_fl_audio_playing.setOnClickListener(v -> onItemAudioClick());

        containerView.setBackgroundResource(R.drawable.live_message_bg_normal);
        // Resets to the stopped look. controlPlaying switches back to the playing look if this
        // message is the one playing.
        stop();
    }

    /**
     * 刷新消息状态
     */
    final void refreshStatus() {
        // The views are set in sequence. The duration label's final visibility comes only from the
        // last block, which shows it on send success or a transferred attachment. The earlier
        // blocks therefore decide only alertButton and progressBar.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        MsgStatusEnum status = message.getStatus();
        AttachStatusEnum attachStatus = message.getAttachStatus();

        //设置拖动条的长度
        long duration = attachment.getDuration();
        seekBar.setMax((int) duration);

        // 语音文件还没有下载时，失败则显示提示按钮
        if (TextUtils.isEmpty(attachment.getPath())) {
            // This check runs only when there is no local file. A failed send or a failed download
            // then shows alertButton in place of the duration.
            if (attachStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                message_audio_duration.setVisibility(View.GONE);
                alertButton.setVisibility(View.VISIBLE);
            } else {
                message_audio_duration.setVisibility(View.VISIBLE);
                alertButton.setVisibility(View.GONE);
            }
        }
        //  发送中或下载中时显示进度栏
        if (status == MsgStatusEnum.sending || attachStatus == AttachStatusEnum.transferring) {
            // Sending or downloading shows the progress bar. That rules the alert and progress
            // views, but not the duration label, which the final block sets again.
            progressBar.setVisibility(View.VISIBLE);
            message_audio_duration.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            message_audio_duration.setVisibility(View.VISIBLE);
        }

        //  设置未读标记
        if (!isMasterView()&&attachStatus == AttachStatusEnum.transferred
            && status != MsgStatusEnum.read) {
            // 未读标记
            unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            unreadIndicator.setVisibility(View.GONE);
        }

        // Example: a failed download with no path and no send success leaves alertButton visible,
        // progressBar hidden and the duration hidden.
        if (status == MsgStatusEnum.success || attachStatus == AttachStatusEnum.transferred) {
            message_audio_duration.setVisibility(View.VISIBLE);
        } else {
            message_audio_duration.setVisibility(View.GONE);
        }
    }

    /**
     * 控制播放状态
     */
    final void controlPlaying() {
        // 语音背景(状态)
        AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
        // Sets the bubble width and the duration text, then tags the duration view with the client
        // message id. From then on isTheSame accepts callbacks for this message.
        long duration = audioAttachment.getDuration();
        setAudioBubbleWidth(duration);
        long seconds = TimeUtil.getSecondsByMilliseconds(duration);
        message_audio_duration.setText(String.format("%d\"", seconds));
        message_audio_duration.setTag(message.getMsgidClient());

        // The play progress must parse as a long. A null or non-numeric string makes Long.valueOf
        // throw.
        updateTime(Long.valueOf(message.getPlayProgress()));
        if (isMessagePlaying(audioControl, message)) {
            // 如果当前音频正在播放，则开始动画
            audioControl.changeAudioControlListener(onPlayListener);
            play();
        } else {
            // 如果当前音频停止播放，停止动画
            if (audioControl.getAudioControlListener() != null && audioControl.getAudioControlListener().equals(onPlayListener)) {
                audioControl.changeAudioControlListener(null);
            }
            stop();
        }
        // 已有播放进度时显示拖动条
        if (adapter.isFirstClickAudio() && Long.valueOf(message.getPlayProgress()) > 0) {
            seekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取最大的距离
     */
    public static int getAudioMaxEdge() {
        return (int) (ScreenUtil.screenMin * 0.6);
    }

    /**
     * 获取最小的距离
     */
    public static int getAudioMinEdge() {
        return (int) (ScreenUtil.screenMin * 0.2);
    }

    /**
     * 设置语音气泡的长度
     */
    private void setAudioBubbleWidth(long milliSecond) {
        // Converts the duration with TimeUtil.getSecondsByMilliseconds, maps it to a width
        // measured against MAX_AUDIO_TIME_SECOND and writes that width into the container's layout
        // params.
        long second = TimeUtil.getSecondsByMilliseconds(milliSecond);
        int width = calculateBubbleWidth(second, MAX_AUDIO_TIME_SECOND);
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        layoutParams.width = width;
        containerView.setLayoutParams(layoutParams);
    }

    // 根据时长按反正切曲线计算气泡宽度
    private int calculateBubbleWidth(long second, int maxTime) {
        // The edges are 20% and 60% of ScreenUtil.screenMin, and widths in between follow an
        // arctangent curve. With screenMin 1000 the edges are 200 and 600, and the range is 400 ×
        // 2/π ≈ 254.6. Ten seconds gives 200 + 254.6 × atan(1) ≈ 400, and sixty seconds gives
        // about 557. Anything longer goes straight to 600.
        int maxEdge = getAudioMaxEdge();
        int minEdge = getAudioMinEdge();
        int width;
        // Zero or negative durations get the minimum edge.
        if (second <= 0) {
            width = minEdge;
        } else if (second > 0 && second <= maxTime) {
            double radio = 2 / Math.PI;
            double range = (maxEdge - minEdge) * radio;
            width = (int) (minEdge + (range * Math.atan(second / 10D)));
        } else {
            width = maxEdge;
        }
        // 最大宽度
        if (width > maxEdge) {
            width = maxEdge;
        }
        // 最小宽度
        if (width < minEdge) {
            width = minEdge;
        }
        return width;
    }

    /**
     * 更新时间
     */
    final void updateTime(long current) {
        // The progress is always written to the message as a string. The seek bar is moved only
        // when no drag is in progress.
        message.setPlayProgress(String.valueOf(current));
        if (!fromUser) {
            seekBar.setProgress((int) current);
        }
    }

    /**
     * 判断audio消息是否正在播放
     */
    final boolean isMessagePlaying(LiveMessageAudioControl audio, HistoryListModel message) {
        // Compares client message ids, so a different object for the same message still counts as
        // playing.
        return audio.getPlayingAudio() != null && audio.getPlayingAudio().getMsgidClient().equals(message.getMsgidClient());
    }

    /**
     * 判断audio消息是否正在暂停
     */
    private boolean isMessagePause(LiveMessageAudioControl audio, HistoryListModel message) {

        // Needs all three: the control in the paused state, a paused audio present, and the same
        // client message id.
        return audio.isPauseAudio() && audio.getPauseAudio() != null && audio.getPauseAudio().getMsgidClient().equals(message.getMsgidClient());
    }

    /**
     * 开始播放音频
     */
    final void play() {
        initPlayAnim();
    }


    /**
     * 停止播放音频
     */
    final void stop() {
        endPlayAnim();
    }

    /**
     * 初始化播放动画
     */
    private void initPlayAnim() {
        // Playing look: the play icon, plus a visible, enabled seek bar with its thumb drawable.
        animationView.setImageResource(R.drawable.nim_icon_live_play);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setEnabled(true);
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.nim_live_thumb));
    }

    /**
     * 取消播放动画
     */
    private void endPlayAnim() {
        // Stopped look: the pause icon, plus a seek bar that is hidden, disabled and given a
        // transparent thumb.
        animationView.setImageResource(R.drawable.nim_icon_live_pause);
        seekBar.setVisibility(View.GONE);
        seekBar.setEnabled(false);
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.bg_transpanrent));
    }

    /**
     * 显示或更新popWindow
     */
    final void showTimePopWindow(SeekBar seekBar, int progress) {
        int[] point = new int[2];
        //获取view在窗口的根视图坐标系中的位置
        seekBar.getLocationInWindow(point);
        // i is the progress as a fraction of max, and j is that fraction as pixels across the bar.
        // For example, progress 15000 with max 30000 on a 600px bar gives i = 0.5 and j = 300.
        float i = progress * 1.0f / seekBar.getMax();
        int j = (int) (i * seekBar.getWidth());
        if (popupWindow == null) {
            View popUpView = View.inflate(context, R.layout.layout_audio_progress, null);
            tv_progress = (TextView) popUpView.findViewById(R.id.tv_progress);
            popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
        // The label shows whole seconds, converted the same way as the duration text in
        // controlPlaying.
        int seconds = (int) TimeUtil.getSecondsByMilliseconds(progress);
        tv_progress.setText(String.format("%d\"", seconds));
        if (popupWindow.isShowing()) {
            // While the popup is showing, it moves relative to the seek bar, centred on j and
            // raised 50dp. An extra shift of (i − 0.5) × 12dp is applied: zero at the middle, −6dp
            // at the start and +6dp at the end.
            float showTrackingXFloat = (i - 0.5f) * StringUtils2.dpToPx(context, 12.0);
            popupWindow.update(seekBar, (int) (j - (tv_progress.getWidth() / 2 + showTrackingXFloat)), -StringUtils2.dpToPx(context, 50.0), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // The first display uses window coordinates from getLocationInWindow, 34dp left of the
            // thumb and 40dp above the bar. Later moves take the update branch instead.
            popupWindow.showAtLocation(seekBar, Gravity.TOP | Gravity.LEFT, point[0] + j - StringUtils2.dpToPx(context, 34.0), point[1] - StringUtils2.dpToPx(context, 40.0));
        }
    }
}
