/*
 * Plays chat-room voice messages one after another through one shared instance. startPlayAudio
 * wraps a record in LiveAudioMessagePlayable, starts it and marks it read. The player listener
 * installed by setOnPlayListener calls playNextAudio on completion. That call looks up the
 * finished record in LiveRoomState.messageList, prefetches following audio files and plays the
 * next ready one. setPlayNext must first store the chain flag, adapter and current item;
 * cancelPlayNext clears them. controlListener turns playback events into LiveConfige intents and
 * playProgress updates.
 */
package com.belnevex.hudongba.activity.chat.netease.audio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播放控制
 */
public class LiveMessageAudioControl extends BaseAudioControl<HistoryListModel> {


    /**
     * Shared instance, created lazily by getInstance.
     */
    private static LiveMessageAudioControl mMessageAudioControl;
    /**
     * Adapter whose list maps a global record to its row and gets refreshed after each chained
     * start; cleared by cancelPlayNext.
     */
    private BaseChatRoomAdapter mAdapter;
    /**
     * Row index in the adapter list of the audio started by the chain; set to -1 when the chain
     * stops.
     */
    private int playPosition;

    /**
     * The context argument is ignored; the instance is built from NimUIKit.getContext(), so it is
     * not bound to the caller's context.
     */
    public static LiveMessageAudioControl getInstance(Context context) {
        if (mMessageAudioControl == null) {
            synchronized (LiveMessageAudioControl.class) {
                if (mMessageAudioControl == null) {
                    mMessageAudioControl = new LiveMessageAudioControl(NimUIKit.getContext());
                }
            }
        }
        return mMessageAudioControl;
    }

    private LiveMessageAudioControl(Context context) {
        super(context, true);
    }

    @Override
    protected void setOnPlayListener(Playable playable,
                                     final AudioControlListener listener) {
        this.audioControlListener = listener;
        // Interrupt and error run the base handling and then stop the chain. Completion skips the
        // base onCompletion and instead resets the controller and tries the next audio.
        BasePlayerListener basePlayerListener = new BasePlayerListener(
                currentAudioPlayer, playable) {
            @Override
            public void onInterrupt() {
                // When checkAudioPlayerValid fails, the callback is dropped, so neither the base
                // handling nor the chain cancel runs.
                if (!checkAudioPlayerValid()) {
                    return;
                }
                super.onInterrupt();
                cancelPlayNext();
            }

            @Override
            public void onError(String errorInfo) {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                super.onError(errorInfo);
                cancelPlayNext();
            }

            @Override
            public void onCompletion() {
                if (!checkAudioPlayerValid()) {
                    return;
                }
                // playNextAudio reports onEndPlay itself, which is why super.onCompletion is not
                // called here.
                resetAudioController(listenerPlayingPlayable);
                playNextAudio();
            }
        };


        basePlayerListener.setAudioControlListener(listener);
        currentAudioPlayer.setOnPlayListener(basePlayerListener);
    }

    /**
     * True while chained playback is wanted; playNextAudio overwrites it with whether a next audio
     * actually started.
     */
    boolean mIsNeedPlayNext = false;
    /**
     * Record whose successor is searched next; each chained start replaces it with the record just
     * started.
     */
    private HistoryListModel mItem = null;

    /**
     * The chain runs only when both the flag and mItem are set. If no next audio starts, playback
     * ends: listeners get onEndPlay with interrupt false, playPosition becomes -1 and playSuffix
     * runs.
     */
    public void playNextAudio() {
        boolean playAudio = false;
        if (mIsNeedPlayNext && mItem != null) {
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(currentPlayable, false);
            }
            playAudio = playNextAudio(mAdapter, mItem);
            mIsNeedPlayNext = playAudio;
        }

        if (!playAudio) {
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(currentPlayable, false);
            }
            setPlayPosition(-1);
            playSuffix();
        }

    }

    public boolean isNeedPlayNext() {
        return mIsNeedPlayNext;
    }


    /**
     * Returns the wrapped record only while playing and only for a LiveAudioMessagePlayable;
     * otherwise returns null.
     */
    @Override
    public HistoryListModel getPlayingAudio() {
        if (isPlayingAudio()) {
            if (LiveAudioMessagePlayable.class.isInstance(currentPlayable)) {
                return ((LiveAudioMessagePlayable) currentPlayable).getMessage();
            }
        }
        return null;
    }


    /**
     * Same as getPlayingAudio, but for the paused state.
     */
    public HistoryListModel getPauseAudio() {
        if (isPauseAudio()) {
            if (LiveAudioMessagePlayable.class.isInstance(currentPlayable)) {
                return ((LiveAudioMessagePlayable) currentPlayable).getMessage();
            }
        }
        return null;
    }

    @Override
    public void startPlayAudioDelay(long delay, HistoryListModel data, AudioControlListener listener, int streamType) {
        // A delayed start always passes interrupt as true, unlike chained starts, which pass
        // false.
        startPlayAudio(data, listener, streamType, true, delay);
    }

    /**
     * Nothing plays without external storage; a toast is shown instead.
     */
    private void startPlayAudio(HistoryListModel message, AudioControlListener listener, int streamType, boolean interrupt, long delay) {
        if (StorageUtil.isExternalStorageExist()) {
            // The record is marked read only if startAudio reports success and the record is a
            // transferred, unread audio. The state is persisted asynchronously under the key built
            // from room id and client id.
            if (startAudio(new LiveAudioMessagePlayable(message), message, listener, streamType, interrupt, delay) && isUnreadAudioMessage(message)) {
                // 设置消息为已读
                message.setStatus(MsgStatusEnum.read);
                final String msgId = message.getMsgidClient();
                final String rooId = message.getRoomId();


                message.setLiveMsgState(LiveConfige.read);
                message.updateAllAsync(ChatRoomKeys.buildKey(rooId, msgId));

            }

        } else {
            StringUtils2.showToastByResId(mContext, R.string.sdcard_not_exist_error, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Finds the message in LiveRoomState.messageList by client id and prefetches some following audio
     * files. It then plays the next downloaded, unrevoked audio and points playPosition at its
     * adapter row. It returns false and cancels the chain when there is none.
     */
    private boolean playNextAudio(BaseChatRoomAdapter adapter,
                                  HistoryListModel message) {
        List<HistoryListModel> alllists;
        // With no adapter, the empty list leaves playPosition unchanged, and the record from the
        // global list is played as is.
        if (adapter == null) {
            alllists = new ArrayList<HistoryListModel>();
        } else {
            alllists = adapter.getList();
        }


        // Returns without cancelPlayNext, so the stored chain state stays as it was.
        if (LiveRoomState.messageList == null) {
            return false;
        }
        // If the record is not found, the index stays 0. Prefetch is then skipped, but the search
        // below still scans from index 1. For example, with 10 messages it checks indices 1 to 9.
        int positonLoacl = 0;
        boolean found = false;
        //先判断这个实体是不是在全局的实体中
        for (int i = 0; i < LiveRoomState.messageList.size(); i++) {
            HistoryListModel messagetemp = LiveRoomState.messageList.get(i);
            if (messagetemp.getMsgidClient().equals(message.getMsgidClient())) {
                positonLoacl = i;
                found = true;
                //此时的position是在全局实体全部实体的loc  只记录localPosition
                break;
            }
        }

        int positonNextAudio = -1;


        // 下载前5个语音
        if (found && positonLoacl + 1 < LiveRoomState.messageList.size()) {
            int num = 0;
            // Prefetch counts non-revoked entries whose attachment did not fail and stops at 5.
            // Entries already on disk count toward the 5 without being downloaded.
            for (int j = positonLoacl + 1, k = LiveRoomState.messageList.size(); j <= k; j++) {
                if (j < LiveRoomState.messageList.size()) {
                    HistoryListModel nextModelMessage = LiveRoomState.messageList.get(j);
                    String revokeState = nextModelMessage.getRevokeMessageState();
                    // An empty revoke state is treated as "0", meaning not revoked.
                    if (TextUtils.isEmpty(revokeState)) {
                        revokeState = "0";
                    }
                    if (revokeState.equals("0") && nextModelMessage.getAttachStatus() != AttachStatusEnum.fail) {
                        // 提前下载接下来的5个语音文件
                        AudioAttachment nextAuIdo = (AudioAttachment) nextModelMessage.getAttachment();
                        if (StringUtils2.isFileMissing(nextAuIdo.getPath())) {
                            SaveSingleMessage.downloadAudioFile(nextAuIdo.getUrl(), nextModelMessage);
                        }
                        num++;
                        if (num == 5) {
                            break;
                        }
                    }
                }
            }
        }


        String nextDownMsgId = "";
        // Picks the first following audio that isNextAudioMessage accepts. Files still downloading
        // are not yet transferred and are skipped.
        for (int i = positonLoacl + 1; i < LiveRoomState.messageList.size(); i++) {
            HistoryListModel chatRoomNextMessage = LiveRoomState.messageList.get(i);
            if (isNextAudioMessage(chatRoomNextMessage)) {
                positonNextAudio = i;
                nextDownMsgId = chatRoomNextMessage.getMsgidClient();
                break;
            }
        }

        // No candidate ends the chain and notifies AudioAutoPlayEnd.
        if (positonNextAudio == -1) {
            cancelPlayNext();
            return false;
        }

        // The global record is the fallback. The adapter's own instance with the same client id
        // replaces it, so status changes show in the adapter row.
        message = LiveRoomState.messageList.get(positonNextAudio);
        //得到的播放语音的局部位置，  与全局的position比较
        for (int j = 0; j < alllists.size(); j++) {
            HistoryListModel istoryListModel = alllists.get(j);
            if (istoryListModel.getMsgidClient().equals(nextDownMsgId)) {
                playPosition = j;
                message = istoryListModel;
                break;
            }
        }

        AudioAttachment auIdo = (AudioAttachment) message.getAttachment();
        // A file already on disk forces the status to transferred.
        if (!StringUtils2.isFileMissing(auIdo.getPath())) {
            message.setAttachStatusEnum(AttachStatusEnum.transferred);
        }
        if (mMessageAudioControl == null || auIdo == null) {
            return false;
        }

        HistoryListModel tempmessage = message;

        // The adapter's instance can differ from the global one, so its status is checked again.
        if (tempmessage.getAttachStatus() != AttachStatusEnum.transferred) {
            cancelPlayNext();
            return false;
        }
        // Clears the stored playProgress of every adapter row before the new audio starts.
        for (int j = 0; j < alllists.size(); j++) {
            alllists.get(j).setPlayProgress("0");
        }
        // 设置消息为已读
        if (tempmessage.getStatus() != MsgStatusEnum.read) {
            tempmessage.setStatus(MsgStatusEnum.read);
            String msgId = tempmessage
                    .getMsgidClient();
            String rooId = tempmessage.getRoomId();


            tempmessage.setLiveMsgState(LiveConfige.read);
            tempmessage
                    .updateAll(ChatRoomKeys.buildKey(rooId, msgId));


            int len = alllists.size();
            for (int i = 0; i < len; i++) {
                HistoryListModel chatRoomMessage = alllists.get(i);
                if (TextUtils.equals(tempmessage.getMsgidClient(), chatRoomMessage.getMsgidClient())) {
                    alllists.get(i).setStatus(
                            MsgStatusEnum.read);

                    alllists.get(i).setLiveMsgState(LiveConfige.read);

                    break;
                }
            }
        }
        // Records this message as the room's last viewed position.
        LiveConfige.clearLastViewedPosition(tempmessage.getRoomId());
        LiveConfige.updateSingle("lastViewedPosition", LiveConfige.lastViewedPositionFlag, tempmessage.getRoomId(), tempmessage.getMsgidClient());
        // The chained start keeps the current listener and stream type, with no interrupt and no
        // delay.
        startPlayAudio(tempmessage, audioControlListener,
                getCurrentAudioStreamType(), false, 0L);

        // Advances the chain so the next completion continues from this record.
        mItem = tempmessage;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Clears the flag, adapter and item together, then fires the end callback if one is set.
     */
    final void cancelPlayNext() {
        setPlayNext(false, null, null);
        if (audioAutoPlayEnd != null) {
            audioAutoPlayEnd.end();
        }
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }


    /**
     * Arms or disarms chained playback and stores the adapter and starting item in one call.
     */
    public void setPlayNext(boolean isNeedPlayNext, BaseChatRoomAdapter adapter,
                            HistoryListModel item) {
        this.mIsNeedPlayNext = isNeedPlayNext;
        this.mAdapter = adapter;
        this.mItem = item;
    }

    public void setAdapter(BaseChatRoomAdapter adapter) {
        this.mAdapter = adapter;
    }

    public BaseChatRoomAdapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * 判断一条消息是不是未读语音消息
     */
    private boolean isUnreadAudioMessage(HistoryListModel message) {
        return message.getMsgType() == MsgTypeEnum.audio
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && message.getStatus() != MsgStatusEnum.read;
    }

    /**
     * Accepts a transferred audio whose revoke state, after trimming, is not "1". An empty state
     * counts as "0", so " 1 " is rejected and "2" is accepted.
     */
    public boolean isNextAudioMessage(HistoryListModel message) {
        String flag = message.getRevokeMessageState();
        flag = TextUtils.isEmpty(flag) ? "0" : flag;
        return message.getMsgType() == MsgTypeEnum.audio
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.equals(flag.trim(), "1");
    }

    /**
     * Listener that turns playback events into LiveConfige intents and per-message playProgress
     * updates keyed by room id and client id.
     */
    public AudioControlListener controlListener = new AudioControlListener() {

        @Override
        public void updatePlayingProgress(Playable item, long progress) {

            // Progress is saved only while it does not exceed the duration.
            if (progress <= item.getDuration()) {
                LiveConfige.updateSingle("playProgress", String.valueOf(progress), item.getRoomId(), item.getUuid());
            }
        }

        @Override
        public void updatePauseProgress(Playable item, long progress) {

            // Broadcasts the pause intent first, then saves the paused position.
            LiveConfige.updateData(new Intent("com.belnevex.hudongba.PAUSECHATROOM_PLAY"));
            LiveConfige.updateSingle("playProgress", String.valueOf(progress), item.getRoomId(), item.getUuid());

        }

        @Override
        public void onAudioControllerReady(Playable item) {

            LiveConfige.updateData(new Intent("com.belnevex.hudongba.STARTCHATROOM_PLAY"));

        }

        @Override
        public void onEndPlay(Playable item, boolean interrupt) {
            //播放下一条
            if (mIsNeedPlayNext) {
                backgroundAudioControlListener(true);

                Intent messageAudioIntent = new Intent(
                        "com.belnevex.hudongba.CHATROOM_STOP_PLAY");
                if (interrupt) {
                    messageAudioIntent.putExtra("interruptUUid", item
                            .getUuid());
                }
                messageAudioIntent.putExtra("isInterrupt",
                        interrupt);

                LiveConfige.updateData(messageAudioIntent);
            } else {
                backgroundAudioControlListener(false);
                Intent messageAudioIntent = new Intent(
                        "com.belnevex.hudongba.STOPCHATROOM_PLAY");

                LiveConfige.updateData(messageAudioIntent);
            }

            // In both branches the finished message's progress is reset to "0".
            LiveConfige.updateSingle("playProgress", "0", item.getRoomId(), item.getUuid());
        }
    };

    /**
     * true installs controlListener through changeAudioControlListener; false passes null.
     */
    public void backgroundAudioControlListener(boolean setListener) {
        if (setListener) {
            changeAudioControlListener(controlListener);
        } else {
            changeAudioControlListener(null);
        }

    }

    /**
     * Optional callback fired by cancelPlayNext when chained playback ends.
     */
    private AudioAutoPlayEnd audioAutoPlayEnd;

    public void setAudioAutoPlayEnd(AudioAutoPlayEnd audioAutoPlayEnd) {
        this.audioAutoPlayEnd = audioAutoPlayEnd;
    }

    public interface AudioAutoPlayEnd {
        void end();
    }
}
