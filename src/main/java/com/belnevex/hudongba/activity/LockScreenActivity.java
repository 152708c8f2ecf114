/*
 * Drives a lock-screen panel for a live chat room's audio messages: a clock refreshed every
 * second, the room poster and title, a status line and a play/stop button. Room broadcasts reach a
 * receiver that forwards them, along with a synthetic startup intent, into handleIntent, which
 * updates playState and the status text. The button's click handler reads playState, the audio
 * control's playing or paused flags and the shared LiveRoomState.audioList to resume, pause, start
 * from the first item, continue after lastPlayedIndex or replay an interrupted message. The
 * receiver and timer are set up in onCreate and released in onDestroy.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.session.extension.LiveCustomAttachment;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.TouchGestureHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LockScreenActivity extends Activity implements View.OnClickListener {
    private TextView timeView;
    private TextView titleView;
    private TextView stateView;
    private ImageView posterView;
    private ImageView playControlView;
    private Context activityContext;
    private LiveMessageAudioControl audioControl;
    /**
     * handleIntent assigns 0, 1, 2, 4, 5 and 6; onClick has a branch only for 0, 1 and 2, so in
     * the other states a tap on the button does nothing unless audio is paused or playing.
     */
    private int playState;  // 播放状态：0 播放 1 播放完毕 2 播放中断 4 被移除麦 5直播间已屏蔽 6账号重登陆
    /**
     * Filled from the "interruptUUid" extra of an interrupted stop; while it is empty, the state-2
     * search in onClick ends at once.
     */
    private String interruptUuid = "";
    /**
     * Set to the last index of audioList when playback reports completion; onClick resumes its
     * search one past it. With five items it becomes 4, so the search starts at 5 and finds
     * nothing until more audio is added.
     */
    private int lastPlayedIndex;
    private LiveActionReceiver receiver;
    private TouchGestureHelper touchHelper;
    private Subscription timerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 锁屏时，不显示手势和九宫格
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The lock-screen window flags are added before super.onCreate and before the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        activityContext = this;
        bindViews();
        updateTimeText();
        // The receiver is registered before the timer starts and before the initial status is
        // drawn, so room broadcasts are picked up from here on.
        registerActionReceiver();
        startTimer();
        // audioControl has to exist before the next call, because the SHOWCHATROOMDATA branch
        // queries isPlayingAudio and isPauseAudio on it.
        audioControl = LiveMessageAudioControl.getInstance(this);
        // 初始化语音相关UI
        handleIntent(new Intent("com.belnevex.hudongba.SHOWCHATROOMDATA"));
        touchHelper = new TouchGestureHelper(this);
    }

    /**
     * The action set comes from LiveConfige.addAction. On Android 13 and later the receiver is
     * flagged RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered to it.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        LiveConfige.addAction(filter);
        receiver = new LiveActionReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * A null intent or an empty action is ignored; an unknown action falls through the switch with
     * no effect.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (StringUtils2.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.belnevex.hudongba.SHOWCHATROOMDATA":
                this.playState = 0;
                // Without a token entity nothing is drawn, and playState remains 0.
                if (LiveRoomState.liveTokenEntity != null) {
                    GlideLoader.loadWithFade(activityContext,
                            LiveRoomState.liveTokenEntity.getPosterImage(),
                            R.drawable.face_default_liebiao_new, posterView);
                    titleView.setText(LiveRoomState.liveTokenEntity.getPartyTitle());
                    if (audioControl.isPlayingAudio()) {
                        showStatusText(R.string.chatroom_play, 1);
                        playControlView.setImageResource(R.drawable.icon_lockscreen_play);
                        // While audio is playing, the play icon is set and the branch exits early,
                        // skipping the stop icon set below for every other case.
                        break;
                    } else if (audioControl.isPauseAudio()) {
                        showStatusText(R.string.chatroom_pause, 1);
                    } else if (LiveRoomState.audioList.size() > 0) {
                        showStatusText(R.string.chatroom_click_play, 1);
                    } else {
                        // With an empty list the state becomes "finished", so a tap goes to the
                        // continue-after-last branch, which finds nothing and shows the
                        // played-last text.
                        playState = 1;
                        showStatusText(R.string.chatroom_noaudio_msg, 1);
                    }
                    playControlView.setImageResource(R.drawable.icon_lockscreen_stop);
                }
                break;
            case "com.belnevex.hudongba.CLOSECHATROOMDATA":
                // The activity stays open here; it is closed only by EXITCHATROOMDATA, which also
                // clears the shared token.
                ChatRoomHelper.logoutChatRoom(LiveRoomState.liveTokenEntity, true, true, true);
                break;
            case "com.belnevex.hudongba.EXITCHATROOMDATA":
                LiveRoomState.liveTokenEntity = null;
                finish();
                break;
            case "com.belnevex.hudongba.CHATROOM_STOP_PLAY":
                if (intent.getBooleanExtra("isInterrupt", false)) {
                    // Only interrupted stops change the state, and a shielded room (state 5) keeps
                    // its state, so a tap cannot try to replay into it.
                    if (playState != 5) {
                        playState = 2;
                        interruptUuid = intent.getStringExtra("interruptUUid");
                        showStatusText(R.string.chatroom_stop, 1);
                        playControlView.setImageResource(R.drawable.icon_lockscreen_stop);
                    }
                }
                break;
            case "com.belnevex.hudongba.CHATROOM_NEW_AUDIO_MESSAGE":
                // The unread notice is shown only when the panel is not in the normal state 0.
                if (playState != 0) {
                    showStatusText(R.string.chatroom_unread_msg, 1);
                }
                break;
            case "com.belnevex.hudongba.PAUSECHATROOM_PLAY":
                this.playState = 0;
                showStatusText(R.string.chatroom_pause, 1);
                playControlView.setImageResource(R.drawable.icon_lockscreen_stop);
                break;
            case "com.belnevex.hudongba.STARTCHATROOM_PLAY":
                this.playState = 0;
                showStatusText(R.string.chatroom_play, 1);
                playControlView.setImageResource(R.drawable.icon_lockscreen_play);
                break;
            case "com.belnevex.hudongba.STOPCHATROOM_PLAY":
                this.playState = 1;
                showStatusText(R.string.chatroom_played_last, 1);
                // Example: with 8 items this stores 7, and a later tap scans from index 8.
                lastPlayedIndex = LiveRoomState.audioList.size() - 1;
                playControlView.setImageResource(R.drawable.icon_lockscreen_stop);
                break;
            case "REGETLIVEMASSAGE":
                this.playState = 0;
                // Any other status code simply resets the state to 0. A missing extra yields
                // -10000, which is then compared with KICKOUT's value.
                if (intent.getIntExtra("StatusCode", -10000) == StatusCode.KICKOUT.getValue()) {
                    playState = 6;
                    showStatusText(R.string.chatroom_login_unusual, 2);
                }
                break;
            case "LIVEMSGCUSTOM":
                Object msgExtra = intent.getSerializableExtra("msgData");
                // Messages without a ChatRoomMessage payload, or without a LiveCustomAttachment,
                // are skipped.
                if (!(msgExtra instanceof ChatRoomMessage)) {
                    break;
                }
                ChatRoomMessage msgData = (ChatRoomMessage) msgExtra;
                if (!(msgData.getAttachment() instanceof LiveCustomAttachment)) {
                    break;
                }
                LiveCustomAttachment customAttachment = (LiveCustomAttachment) msgData.getAttachment();
                String customType = customAttachment.getCustomType();
                // Type "1": if the recalled message id matches any item in audioList, the state
                // becomes 1 with no visible change. The loop's break exits only the for loop.
                if (TextUtils.equals("1", customType)) {
                    for (int i = 0; i < LiveRoomState.audioList.size(); i++) {
                        HistoryListModel bean = LiveRoomState.audioList.get(i);
                        if (customAttachment.getRecallMsgId().equals(bean.getMsgidClient())){
                            playState = 1;
                            break;
                        }
                    }
                } else if (TextUtils.equals("3", customType)){
                    // Type "3": the panel reports a speaker removal only when the removed user is
                    // the current user and getIsJoinParty is "0".
                    String removeId = customAttachment.getSpeakerUserId36();
                    if (LiveRoomState.liveTokenEntity != null) {
                        if (TextUtils.equals(removeId,LiveRoomState.liveTokenEntity.getUserId36())){
                            if ("0".equals(LiveRoomState.liveTokenEntity.getIsJoinParty())) {
                                playState = 4;
                                showStatusText(R.string.chatroom_remove_speaker, 2);
                            }
                        }
                    }
                }
                break;
            case "LIVEENDSTATE":
                String liveState = intent.getStringExtra("LiveState");
                if (StringUtils2.isEmpty(liveState)) {
                    // Returning here has the same effect as the break used by the other cases.
                    return;
                }
                // State "2" marks the room as shielded: the user is logged out with the last flag
                // false, the shared entity's live state is updated, and the status turns red with
                // the stop icon.
                if (liveState.equals("2")) {
                    playState = 5;
                    ChatRoomHelper.logoutChatRoom(LiveRoomState.liveTokenEntity, true, true, false);
                    if (LiveRoomState.liveTokenEntity != null) {
                        LiveRoomState.liveTokenEntity.setLiveState("已屏蔽");
                    }
                    showStatusText(R.string.chatroom_shielded, 2);
                    playControlView.setImageResource(R.drawable.icon_lockscreen_stop);
                }
                break;
        }
    }

    /**
     * colorType 1 selects color_0099e9 and 2 selects color_ff3300; any other value changes only
     * the text and keeps the current color.
     */
    private void showStatusText(int resId, int colorType) {
        String statusText = activityContext.getResources().getString(resId);
        stateView.setText(statusText);
        if (colorType == 1) {
            stateView.setTextColor(activityContext.getResources().getColor(R.color.color_0099e9));
        } else if (colorType == 2) {
            stateView.setTextColor(activityContext.getResources().getColor(R.color.color_ff3300));
        }
    }

    /**
     * Forwards every matching broadcast to handleIntent, so broadcast updates and the startup
     * intent go through the same state logic.
     */
    private class LiveActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    }

    private void startTimer() {
        // The null check stops a second call from adding another subscription. The first tick
        // fires after 1000 ms, which is why onCreate draws the time once beforehand.
        if (timerSubscription == null) {
            timerSubscription = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onTimerTick(aLong), Throwable::printStackTrace);
        }
    }

    private void onTimerTick(Long aLong) {
        updateTimeText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerSubscription != null) {
            // Unsubscribing stops the interval so that no tick updates views after destroy; the
            // field is nulled so startTimer could subscribe again.
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        if (receiver != null) {
            // Unregistered in onDestroy, matching the registration made in onCreate.
            unregisterReceiver(receiver);
        }
    }

    private void updateTimeText() {
        String timeText = buildDateTimeText();
        StringUtils2.setTextSizeSpan(timeView,
                timeText, 35, 0, timeText.indexOf(" ") + 1);
    }

    private void bindViews() {
        timeView = findViewById(R.id.tv_time);
        posterView = findViewById(R.id.iv_poster);
        playControlView = findViewById(R.id.iv_play_live_control);
        titleView = findViewById(R.id.tv_play_live_title);
        stateView = findViewById(R.id.tv_play_live_state);
        // Only the play-control view gets this activity as its click listener.
        playControlView.setOnClickListener(this);
    }

    /**
     * Produces "HH:mm MM月dd日 weekday" from the current local time, using a 24-hour clock.
     */
    private String buildDateTimeText() {
        Calendar calendar = Calendar.getInstance();
        // 月份从0开始，需要+1
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String week;
        // DAY_OF_WEEK uses Calendar's constants, with SUNDAY and SATURDAY as the ends of the week;
        // the default case leaves the weekday empty.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekDay) {
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            default:
                week = "";
        }
        // Example: 7:05 on March 9, a Monday, gives "07:05 03月09日 星期一".
        return padTwoDigits(hour) + ":" + padTwoDigits(minute) + " " + padTwoDigits(month) + "月" + padTwoDigits(date) + "日 " + week;
    }

    /**
     * Pads to at least two digits: 7 becomes "07", while 12 and 123 are returned unchanged.
     */
    private String padTwoDigits(int value) {
        if  (value >= 10) {
            return String.valueOf(value);
        }
        return "0" + String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:// 关闭
                LiveConfige.updateData(new Intent("com.belnevex.hudongba.CLOSECHATROOMDATA"));
                break;
            case R.id.iv_play_live_control:
                // Order matters: the paused check comes before the playing check, and any branch
                // below runs only when nothing is paused or playing. A resume first announces
                // STARTCHATROOM_PLAY through LiveConfige.updateData and then calls rePlayAudio.
                if (audioControl.isPauseAudio()) {
                    Intent intent = new Intent("com.belnevex.hudongba.STARTCHATROOM_PLAY");
                    LiveConfige.updateData(intent);
                    audioControl.rePlayAudio();
                } else if (audioControl.isPlayingAudio()) {
                    audioControl.pause();
                } else if (LiveRoomState.audioList != null
                        && LiveRoomState.audioList.size() > 0
                        && playState == 0) {
                    // In the normal state with a non-empty list, playback starts from the first
                    // item with earpiece mode turned off.
                    audioControl.setEarPhoneModeEnable(false);
                    LiveConfige.touchItemClick(
                            activityContext, audioControl, LiveRoomState.audioList.get(0));
                } else if (LiveRoomState.audioList != null && playState == 1) {
                    boolean canPlay = false;
                    // In the finished state, the search runs from one past lastPlayedIndex for the
                    // first item whose reply state is "0". Example: with lastPlayedIndex 2 and 5
                    // items, indices 3 and 4 are checked; if neither matches, the played-last text
                    // is shown again.
                    if (lastPlayedIndex + 1 < LiveRoomState.audioList.size()) {
                        for (int i = lastPlayedIndex + 1; i < LiveRoomState.audioList.size(); i++) {
                            if (TextUtils.equals("0",
                                    LiveRoomState.audioList.get(i).getReplyMessageState())) {

                                audioControl.setEarPhoneModeEnable(false);
                                LiveConfige.touchItemClick(
                                        activityContext, audioControl,
                                        LiveRoomState.audioList.get(i));
                                canPlay = true;
                                break;
                            }
                        }
                    }
                    if (!canPlay) {
                        showStatusText(R.string.chatroom_played_last, 1);
                    }
                } else if (playState == 2) {
                    // In the interrupted state, the search looks for the item whose client id
                    // equals interruptUuid. If that item's revoke state is "1", playback moves to
                    // the next item after it; otherwise the item itself is replayed. return leaves
                    // onClick at the first match.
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
                                return;
                            } else {
                                LiveConfige.touchItemClick(
                                        activityContext, audioControl, bean);
                                return;
                            }
                        }
                    }
                }
                break;
            case R.id.layout_play_live:
                if (LiveRoomState.liveTokenEntity != null) {
                    NetEaseLoginUtil.getToken((TabMeActivity) activityContext,
                            LiveRoomState.liveTokenEntity.getInfoId36(), "liveManager");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The empty body consumes the back key, so the panel cannot be closed with back.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are offered to the helper first; events it reports as handled are not passed to
        // the default handling.
        if (touchHelper.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
