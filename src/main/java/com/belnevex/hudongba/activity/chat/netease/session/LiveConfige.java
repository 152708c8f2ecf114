/*
 * Shared constants and static helpers for the live chat room. It defines string codes for send,
 * read, attachment-transfer, message-type, role and revoke states, plus broadcast action names.
 * LitePal helpers update stored HistoryListModel rows, matching them by room id and client message
 * id through ChatRoomKeys.roomMsgCondition. Other methods build the input-bar, material and
 * operation menus. For audio, touchItemClick marks a message, starts delayed playback and
 * prefetches the next voice files, then saves the message under a preference key that
 * stopPlayAudio removes when that same message is stopped.
 */
package com.belnevex.hudongba.activity.chat.netease.session;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;
import app.api.service.result.entity.LiveMenuEntity;
import app.api.service.result.entity.MenuEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.belnevex.hudongba.utils.StringUtils2;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 直播聊天室配置类
 */
public class LiveConfige {

    public static boolean isClickPlay = false;
    /**
     * Send-state codes are kept as strings; they are separate from the read and unread codes 3 and
     * 4 below, and touchItemClick writes read as the live message state.
     */
    public static String sending = "0";
    public static String success = "1";
    public static String fail = "2";
    public static String draft = "-1";
    //已读的
    public static String read = "3";
    //未读的
    public static String unread = "4";

    /**
     * 新增上传状态
     * - 已上传
     * - 上传中
     * - 上传失败
     */
    public static String attachTransferred = "2";
    /**
     * Transfer codes do not follow the order of the list above: transferred is 2, transferring 1,
     * fail 3 and default 0; touchItemClick writes attachTransferred.
     */
    public static String attachTransferring = "1";
    public static String attachFail = "3";
    public static String attachDef = "0";

    /**
     * Message type tags are uppercase strings, so comparisons against them are case-sensitive.
     */
    public static String text = "TEXT";
    public static String audio = "AUDIO";
    public static String isLive = "0";

    /**
     * 加是否播放动画的标志
     */
    public static String lastViewedPositionFlag = "flag";
    /**
     * clearLastViewedPosition selects rows carrying "flag" and rewrites them to "noflag".
     */
    public static String lastViewedPositionNoFlag = "noflag";
    public static String lastViewedPositionClear = "position_clear";
    /**
     * 声音、位置、图片、
     */
    public static String image = "PICTURE";
    public static String video = "VIDEO";
    public static String location = "LOCATION";
    public static String file = "FILE";
    public static String tip = "TIP";
    public static String custom = "CUSTOM";
    public static String undef = "UNDEF";
    public static String notification = "NOTIFICATION";
    public static String poster = "POSTER";
    /**
     * Role codes are compared with GetLiveTokenEntity.getLiveRole in getOperationMenuData; any
     * other value falls through to the default menu labels.
     */
    public static final String lvie_actor = "0";
    public static final String lvie_master = "1";
    public static final String lvie_speaker = "2";
    /**
     * addAction registers LiveMsgNotification, ReGetLiveMassage, LiveMsgCusTom, LiveState and
     * LiveMassage, but not ReLoginChatRoom.
     */
    public static final String ReLoginChatRoom = "ReLoginChatRoom";
    public static final String LiveMsgNotification = "LIVEMSGNOTIFICATION";
    public static final String ReGetLiveMassage = "REGETLIVEMASSAGE";
    public static final String LiveMsgCusTom = "LIVEMSGCUSTOM";
    public static final String LiveState = "LIVEENDSTATE";
    public static final String LiveMassage = "LIVEMASSAGE";
    /**
     * touchItemClick treats an empty or null revoke state as revokedNomal.
     */
    public static final String revoked = "1";
    public static final String revokedNomal = "0";

    /**
     * Cache of four random durations, shared by every caller of getAnimatorTime.
     */
    private static List<Long> AnimatorTime = new ArrayList<>();

    /**
     * Returns the cached list while it holds exactly four entries, otherwise it builds a new one.
     * Each value is random*300+900, truncated to a long, so it falls from 900 to 1199; for
     * example, 0.5 gives 1050. Callers get the same mutable instance, and if one of them changes
     * its size, the next call regenerates the list.
     */
    public static List<Long> getAnimatorTime() {
        if (AnimatorTime != null && AnimatorTime.size() == 4) {
            return AnimatorTime;
        }
        AnimatorTime = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AnimatorTime.add((long) (Math.random() * 300 + 900));
        }
        return AnimatorTime;
    }


    /**
     * 更新单个数据  附件上传状态
     */
    public static void updateAttachStatus(HistoryListModel message, String attachStatus) {
        String msgId = message.getMsgidClient();
        String roomId = message.getRoomId();
        // The field is set first so that updateAllAsync writes it to every row with this room and
        // client id; the call returns before the write completes.
        message.setLiveAttachStatus(attachStatus);
        message.updateAllAsync(ChatRoomKeys.roomMsgCondition(roomId, msgId));
    }


    /**
     * 如果有的话置位flag为noflag
     */
    public static void clearLastViewedPosition(String roomId) {
        List<HistoryListModel> list;
        // Loads the rows that ChatRoomKeys.lastViewedCondition selects for this room with the
        // "flag" value, then resets each one through a separate synchronous update keyed on its
        // client id; if no row matches, nothing is written.
        list = DataSupport.where(ChatRoomKeys.lastViewedCondition(roomId, LiveConfige.lastViewedPositionFlag)).find(HistoryListModel.class);
        for (HistoryListModel model : list) {
            ContentValues values = new ContentValues();
            String key = "lastViewedPosition";
            values.put(key, lastViewedPositionNoFlag);
            DataSupport.updateAll(HistoryListModel.class, values, ChatRoomKeys.roomMsgCondition(roomId, model.getMsgidClient()));
        }
    }

    /**
     * 更新单个数据
     */
    public static void updateSingle(String key, String valueNew, String roomId, String msgidClient) {
        // Wraps one column and its value and delegates to updateAll, so the write is synchronous
        // and runs on the caller's thread.
        ContentValues values = new ContentValues();
        values.put(key, valueNew);
        updateAll(values, roomId, msgidClient);
    }

    /**
     * 更新单个数据
     */
    public static void updateAll(final ContentValues values, String roomId, final String msgidClient) {
        // Updates every row that matches the room and client id on the calling thread; if no row
        // matches, zero rows change.
        DataSupport.updateAll(HistoryListModel.class, values, ChatRoomKeys.roomMsgCondition(roomId, msgidClient));
    }

    /**
     * 新增数据 异步
     */
    public static void saveAsync(final HistoryListModel model, String roomID) {
        // Inserts on a background thread, and the listener ignores the success flag, so callers
        // learn nothing about the outcome.
        model.saveAsync().listen(success -> {
        });
    }

    /**
     * 新增或更新数据 异步
     */
    public static void saveOrUpdate(HistoryListModel model) {
        // LitePal updates the rows that match the room and client id if any exist, and otherwise
        // inserts the model; the result is discarded.
        model.saveOrUpdateAsync(ChatRoomKeys.roomMsgCondition(model.getRoomId(), model.getMsgidClient())).listen(success -> {
        });
    }

    /**
     * Bottom input-bar menu: ids 1 to 4 in display order, each with a normal icon and a pressed
     * icon.
     */
    public static List<MenuEntity> getBottomMenuData() {
        List<MenuEntity> menuList = new ArrayList<>();
        MenuEntity viceMenu = new MenuEntity();
        viceMenu.image_normal = R.drawable.live_message_input_voice_normal;
        viceMenu.image_seleted = R.drawable.live_message_input_voice_pressed;
        viceMenu.menuName = "语音";
        viceMenu.id = 1;
        menuList.add(viceMenu);

        MenuEntity characterMenu = new MenuEntity();
        characterMenu.image_normal = R.drawable.live_message_input_keyboard;
        characterMenu.image_seleted = R.drawable.live_message_input_keyboard_pressed;
        characterMenu.menuName = "文字";
        characterMenu.id = 2;
        menuList.add(characterMenu);


        MenuEntity materialMenu = new MenuEntity();
        materialMenu.image_normal = R.drawable.live_message_input_material_normal;
        materialMenu.image_seleted = R.drawable.live_message_input_material_pressed;
        materialMenu.menuName = "素材库";
        materialMenu.id = 3;
        menuList.add(materialMenu);

        MenuEntity operationMenu = new MenuEntity();
        operationMenu.image_normal = R.drawable.live_message_input_operation_normal;
        operationMenu.image_seleted = R.drawable.live_message_input_operation_pressed;
        operationMenu.menuName = "操作";
        operationMenu.id = 4;
        menuList.add(operationMenu);

        return menuList;
    }

    /**
     * Material panel entries use ids 1 to 4 and set only a normal icon.
     */
    public static List<LiveMenuEntity> getMaterialMenuData() {
        List<LiveMenuEntity> menuList = new ArrayList<>();
        LiveMenuEntity cameraMenu = new LiveMenuEntity();
        cameraMenu.image_normal = R.drawable.live_message_input_camera;
        cameraMenu.menuName = "拍照";
        cameraMenu.id = 1;
        menuList.add(cameraMenu);

        LiveMenuEntity photoAlbumMenu = new LiveMenuEntity();
        photoAlbumMenu.image_normal = R.drawable.live_message_input_photos;
        photoAlbumMenu.menuName = "相册";
        photoAlbumMenu.id = 2;
        menuList.add(photoAlbumMenu);

        LiveMenuEntity audioMenu = new LiveMenuEntity();
        audioMenu.image_normal = R.drawable.live_message_input_voicefile;
        audioMenu.menuName = "音频";
        audioMenu.id = 3;
        menuList.add(audioMenu);

        LiveMenuEntity imageMenu = new LiveMenuEntity();
        imageMenu.image_normal = R.drawable.live_message_input_picture_material;
        imageMenu.menuName = "图片素材";
        imageMenu.id = 4;
        menuList.add(imageMenu);
        return menuList;
    }

    /**
     * 获取操作的静态数据
     */
    public static List<LiveMenuEntity> getOperationMenuData(String role_token) {

        //解析角色信息
        GetLiveTokenEntity getLiveTokenEntity = JSON.parseObject(role_token, GetLiveTokenEntity.class);
        // Role, live state and mute state all come from the JSON token parsed just above.
        String liverole = getLiveTokenEntity.getLiveRole();

        List<LiveMenuEntity> menuList = new ArrayList<>();
        // Operation entries use ids 5 to 9, so they stay distinct from the material menu's ids 1
        // to 4 even though both lists use LiveMenuEntity.
        LiveMenuEntity inviteMenu = new LiveMenuEntity();
        inviteMenu.image_normal = R.drawable.live_message_invite_guests;
        inviteMenu.menuName = "邀请嘉宾";
        inviteMenu.id = 5;
        menuList.add(inviteMenu);

        LiveMenuEntity lookDetailMenu = new LiveMenuEntity();
        lookDetailMenu.image_normal = R.drawable.live_message_look_details;
        lookDetailMenu.menuName = "查看详情";
        lookDetailMenu.id = 6;
        menuList.add(lookDetailMenu);

        LiveMenuEntity invitationMenu = new LiveMenuEntity();
        invitationMenu.image_normal = R.drawable.live_message_invitation;
        invitationMenu.menuName = "生成邀请函";
        invitationMenu.id = 7;
        menuList.add(invitationMenu);
        // Labels are adjusted by role after the entries are added. Actor gets "我的邀请函" and "查看嘉宾".
        // Master shows "查看嘉宾" only when the live state equals "已结束", and "邀请嘉宾" otherwise. Speaker
        // gets "查看嘉宾". Any other role keeps the labels set at creation.
        if (lvie_actor.equals(liverole)) {
            invitationMenu.menuName = "我的邀请函";
            inviteMenu.menuName = "查看嘉宾";
        } else if (lvie_master.equals(liverole)) {
            invitationMenu.menuName = "生成邀请函";
            if ("已结束".equals(getLiveTokenEntity.getLiveState())) {
                inviteMenu.menuName = "查看嘉宾";
            } else {
                inviteMenu.menuName = "邀请嘉宾";
            }

        } else if (lvie_speaker.equals(liverole)) {
            invitationMenu.menuName = "生成邀请函";
            inviteMenu.menuName = "查看嘉宾";
        }

        LiveMenuEntity closeAllMenu = new LiveMenuEntity();
        // Mute state "1" shows the lift-mute icon and label; any other value, null included, shows
        // mute-all. The entry keeps id 8 either way.
        if ("1".equals(getLiveTokenEntity.getMuteState())) {
            closeAllMenu.image_normal = R.drawable.live_message_remove_block;
            closeAllMenu.menuName = "解除禁言";
        } else {
            closeAllMenu.image_normal = R.drawable.live_message_full_block;
            closeAllMenu.menuName = "全员禁言";
        }
        closeAllMenu.id = 8;
        menuList.add(closeAllMenu);

        // Only role "1", the same value as lvie_master, gets end-live as id 9, so a master's list
        // has five entries and every other role's list has four.
        if (TextUtils.equals("1", liverole)) {
            LiveMenuEntity endLiveMenu = new LiveMenuEntity();
            endLiveMenu.image_normal = R.drawable.live_message_close_live;
            endLiveMenu.menuName = "结束直播";
            endLiveMenu.id = 9;
            menuList.add(endLiveMenu);
        }

        return menuList;
    }

    /**
     * 正在播放的停止
     */
    public static void stopPlayAudio(String msgIdClient) {
        LiveMessageAudioControl audioControl = LiveMessageAudioControl.getInstance(NimUIKit.getContext());
        // Falls back to the paused audio when nothing is playing. The stop happens only when the
        // control reports playing or paused and the client id matches msgIdClient.
        HistoryListModel playAudio = audioControl.getPlayingAudio();
        if (playAudio == null) {
            playAudio = audioControl.getPauseAudio();
        }
        if (playAudio != null) {

            if (audioControl.isPlayingAudio() || audioControl.isPauseAudio()) {
                if (TextUtils.equals(msgIdClient, playAudio.getMsgidClient())) {
                    //停止当前正在播放的声音
                    audioControl.stopAudio();
                    // Removes the same key that touchItemClick saves to, so the stopped message is
                    // no longer remembered.
                    PreferenceUtils.remove(NimUIKit.getContext(), "acache.lastviewedpositionmodel");
                }
            }
        }
    }


    /**
     * Handles a tap on an audio message in the following order: mark the attachment transferred,
     * mark the message read, start playback after 300 ms with play-next enabled, prefetch the
     * following voice files, and remember the message in preferences.
     */
    public static void touchItemClick(final Context context, LiveMessageAudioControl audioControl, HistoryListModel message) {
        String msgIdClient;
        String oldroomId;

        message.setLiveAttachStatus(attachTransferred);
        updateAttachStatus(message, attachTransferred);

        //未读则标记为已读
        if (message.getStatus() != MsgStatusEnum.read) {
            msgIdClient = message.getMsgidClient();
            oldroomId = message.getRoomId();
            message.setLiveMsgState(read);
            message.updateAll(ChatRoomKeys.roomMsgCondition(oldroomId, msgIdClient));
        }
        //是否接着播放下一条
        audioControl.setPlayNext(true, audioControl.getAdapter(), message);
        audioControl.startPlayAudioDelay(300L, message, audioControl.controlListener);
        List<HistoryListModel> itemList = LiveRoomState.messageList;
        if (itemList != null) {
            int positiontmp = 0;
            for (int i = 0; i < itemList.size(); i++) {
                // Finds the message's index in the shared list by client id; if it is absent,
                // positiontmp stays 0 and prefetch starts after the first item.
                if (message.getMsgidClient().equals(itemList.get(i).getMsgidClient())) {
                    positiontmp = i;
                    break;
                }
            }
            //预先下载后面最多5条语音
            if (positiontmp + 1 < itemList.size()) {
                int currentNumber = 0;
                for (int i = 1; i < 1 + itemList.size(); i++) {
                    // The loop bound of size+1 is never reached, because this check ends the loop
                    // once the index passes the list's end.
                    if (positiontmp + i < itemList.size()) {
                        HistoryListModel item = itemList.get(positiontmp + i);
                        String revokeState = item.getRevokeMessageState();
                        if (TextUtils.isEmpty(revokeState)) {
                            revokeState = LiveConfige.revokedNomal;
                        }
                        if (revokeState.equals(LiveConfige.revokedNomal)) {
                            if (item.getAttachStatus() != AttachStatusEnum.fail) {
                                MsgAttachment attachment = item.getAttachment();
                                String path = ((AudioAttachment) attachment).getPath();
                                if (StringUtils2.isEmpty(path)) {
                                    SaveSingleMessage.downloadAudioFile(((AudioAttachment) attachment).getUrl(), item);
                                }
                                currentNumber = currentNumber + 1;
                                if (currentNumber == 5) {
                                    break;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        //保存当前消息
        PreferenceUtils.save(context, "acache.lastviewedpositionmodel", message);
    }


    public static void updateData(Intent intent) {
        // Sent as a global broadcast through the application context, so receivers whose filters
        // were built with addAction can receive it.
        MainApplication.appContext.sendBroadcast(intent);
    }


    /**
     * 添加广播的Action
     *
     * @param filter
     */
    public static void addAction(IntentFilter filter) {
        // Adds 13 actions: 8 literal app-package strings plus 5 of the class's broadcast
        // constants.
        filter.addAction("com.belnevex.hudongba.SHOWCHATROOMDATA");
        filter.addAction("com.belnevex.hudongba.STARTCHATROOM_PLAY");
        filter.addAction("com.belnevex.hudongba.CLOSECHATROOMDATA");
        filter.addAction(LiveConfige.LiveMsgNotification);
        filter.addAction(LiveConfige.ReGetLiveMassage);
        filter.addAction(LiveConfige.LiveMsgCusTom);
        filter.addAction(LiveConfige.LiveState);
        filter.addAction(LiveConfige.LiveMassage);
        filter.addAction("com.belnevex.hudongba.EXITCHATROOMDATA");
        filter.addAction("com.belnevex.hudongba.PAUSECHATROOM_PLAY");
        filter.addAction("com.belnevex.hudongba.STOPCHATROOM_PLAY");
        filter.addAction("com.belnevex.hudongba.CHATROOM_STOP_PLAY");
        filter.addAction("com.belnevex.hudongba.CHATROOM_NEW_AUDIO_MESSAGE");


    }

}
