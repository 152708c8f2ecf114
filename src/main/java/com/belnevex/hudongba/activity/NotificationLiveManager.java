/*
 * Manages the live room's status-bar notification and responds to its buttons through a nested
 * receiver that listens for "notify.ACTION_BUTTON" with a button id extra. The play button follows
 * the same order of checks as the lock screen: resume if paused, pause if playing, otherwise act
 * on playMode using lastPlayedIndex and interruptUuid. The close and item buttons either hide the
 * notification or hand off to the app, depending on whether MasterActivity is on the activity
 * stack. dismissNotification cancels notification 987654, drops the manager and notification
 * references and unregisters the receiver, which toggleButtonReceiver registers at most once.
 */
package com.belnevex.hudongba.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.StringUtils2;

public class NotificationLiveManager {
    private static NotificationLiveManager instance = null;
    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Cleared by dismissNotification.
     */
    private boolean notificationShown;
    private int playMode;   // 0播放  1 播放完毕 2 播放中断
    private LiveMessageAudioControl audioControl;
    /**
     * Acts as a resume point: the finished-state branch starts its search at the index after this
     * one.
     */
    private int lastPlayedIndex;
    private String interruptUuid;
    /**
     * Non-null exactly while toggleButtonReceiver has it registered.
     */
    private ButtonBroadcastReceiver buttonReceiver;

    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("notify.ACTION_BUTTON")) {
                String buttonId = intent.getStringExtra("buttionId");
                // A broadcast that carries no button id is ignored.
                if (buttonId == null) {
                    return;
                }
                switch (buttonId) {
                    case "notify.INTENT_BUTTONID_TAG":
                        if (audioControl.isPauseAudio()) {
                            Intent intent2 = new Intent("com.belnevex.hudongba.STARTCHATROOM_PLAY");
                            LiveConfige.updateData(intent2);
                            audioControl.rePlayAudio();
                        } else if (audioControl.isPlayingAudio()) {
                            audioControl.pause();
                        } else {
                            // Reached only when nothing is paused or playing; playMode then
                            // decides between starting from the first item, continuing after
                            // lastPlayedIndex, or retrying the interrupted message.
                            if (LiveRoomState.audioList != null
                                    && LiveRoomState.audioList.size() > 0
                                    && playMode == 0) {
                                audioControl.setEarPhoneModeEnable(false);
                                LiveConfige.touchItemClick(context, audioControl, LiveRoomState.audioList.get(0));
                            } else if (LiveRoomState.audioList != null && playMode == 1) {
                                boolean canPlay = false;
                                // Example: with lastPlayedIndex 4 and 6 items, only index 5 is
                                // checked, and it must have a reply state of "0" to be played.
                                if (lastPlayedIndex + 1
                                        < LiveRoomState.audioList.size()) {
                                    for (int i = lastPlayedIndex + 1;
                                            i < LiveRoomState.audioList.size(); i++) {
                                        if (TextUtils.equals("0", LiveRoomState.audioList.get(i)
                                                .getReplyMessageState())) {
                                            audioControl.setEarPhoneModeEnable(false);
                                            LiveConfige.touchItemClick(NotificationLiveManager.this.context, audioControl,
                                                    LiveRoomState.audioList.get(i));
                                            canPlay = true;
                                            break;
                                        }
                                    }
                                }
                                // The played-last text is written only when a notification object
                                // is still held, since it is set on that notification's
                                // contentView.
                                if (!canPlay && notification != null) {
                                    setStatusText(notification.contentView,
                                            R.string.chatroom_played_last,
                                            1);
                                }
                            } else if (playMode == 2) {
                                // An empty interruptUuid ends the search at once. At the matching
                                // item, a revoke state of "1" moves to the next audio; anything
                                // else replays that item.
                                for (int i = 0; i < LiveRoomState.audioList.size(); i++) {
                                    HistoryListModel bean = LiveRoomState.audioList.get(i);
                                    if (StringUtils2.isEmpty(interruptUuid)) {
                                        break;
                                    }
                                    if (interruptUuid.equals(bean.getMsgidClient())) {
                                        if ("1".equals(bean.getRevokeMessageState())) {
                                            audioControl.setEarPhoneModeEnable(false);
                                            audioControl.setPlayNext(true, audioControl.getAdapter(), bean);
                                            audioControl.playNextAudio();
                                        } else {
                                            LiveConfige.touchItemClick(context, audioControl, bean);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case "notify.INTENT_CLOSE_BUTTONID_TAG": // 叉号
                        // When MasterActivity is on the stack, the notification is hidden and any
                        // playing audio is paused. Otherwise a CLOSECHATROOMDATA update is sent
                        // through LiveConfige.updateData.
                        if (ActivityStack.hasActivity(MasterActivity.class)) {
                            dismissNotification();
                            if (audioControl.isPlayingAudio()) {
                                audioControl.pause();
                            }
                        } else {
                            LiveConfige.updateData(new Intent("com.belnevex.hudongba.CLOSECHATROOMDATA"));
                        }
                        break;
                    case "notify.INTENT_ITEM_BUTTONID_TAG":
                        // 点击Notification上 布局 图片跳转Data
                        if (ActivityStack.hasActivity(MasterActivity.class)) {
                            dismissNotification();
                        } else {
                            // Otherwise TabMainActivity is launched on the mine tab with push
                            // extras. FLAG_ACTIVITY_NEW_TASK is required because the start comes
                            // from a receiver's context rather than from an activity.
                            Intent intent1 = new Intent(context, TabMainActivity.class);
                            intent1.putExtra("type", "push");
                            intent1.putExtra("value", "");
                            intent1.putExtra("tab", "mine_tab");
                            intent1.putExtra("typeValue", "-1");
                            intent1.setAction("android.intent.action.MAIN");
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.addCategory("android.intent.category.LAUNCHER");
                            context.startActivity(intent1);
                            dismissNotification();
                        }
                        break;
                }
            }
        }
    }

    /**
     * The receiver is unregistered even when no manager is held, so calling this twice is
     * harmless.
     */
    public void dismissNotification() {
        notificationShown = false;
        if (notificationManager != null) {
            notificationManager.cancel(987654);
            notificationManager = null;
            notification = null;
        }
        toggleButtonReceiver(false);
    }

    /**
     * Idempotent in both directions: opening twice registers once, and closing while unregistered
     * does nothing. It needs the context field to be set; on Android 13 and later the receiver is
     * not exported.
     */
    public void toggleButtonReceiver(boolean isOpen) {
        if (isOpen) {
            if (buttonReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("notify.ACTION_BUTTON");
                buttonReceiver = new ButtonBroadcastReceiver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(buttonReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(buttonReceiver, intentFilter);
                }
            }
        } else {
            if (buttonReceiver != null) {
                context.unregisterReceiver(buttonReceiver);
                buttonReceiver = null;
            }
        }
    }

    /**
     * Same color rule as the lock screen's status text, applied to the notification's RemoteViews:
     * 1 selects color_0099e9, 2 selects color_ff3300, and any other value leaves the color as it
     * is.
     */
    private void setStatusText(RemoteViews remoteViews, int resId, int colorType) {
        String statusText = context.getResources().getString(resId);
        remoteViews.setTextViewText(R.id.tv_play_live_state, statusText);
        if (colorType == 1) {
            remoteViews.setTextColor(R.id.tv_play_live_state, context.getResources().getColor(R.color.color_0099e9));
        } else if (colorType == 2) {
            remoteViews.setTextColor(R.id.tv_play_live_state, context.getResources().getColor(R.color.color_ff3300));
        }
    }
}
