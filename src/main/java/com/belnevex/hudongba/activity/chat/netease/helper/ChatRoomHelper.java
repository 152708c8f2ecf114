/*
 * Static helpers for a live chat room: they set up and tear down the shared member cache, leave a
 * room, and turn locally stored history rows into message objects the chat list can show. saveData
 * sends each row through modelChange, which maps stored state and type strings onto the SDK's
 * status, attachment-status and message-type enums and builds the matching attachment from the
 * row's JSON. saveData then drops one header row for a given role and returns the rows in reverse
 * order. searchChatRoomAllAudio reuses that path asynchronously to refill the shared
 * LiveRoomState.audioList. init and logout are meant as a pair, since they turn observer
 * registration on the shared member cache on and off.
 */
package com.belnevex.hudongba.activity.chat.netease.helper;

import android.content.Intent;
import android.text.TextUtils;

import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.session.extension.HeaderAttachment;
import com.belnevex.hudongba.activity.chat.netease.session.extension.LiveCustomAttachment;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * 聊天室公用方法管理类
 */
public class ChatRoomHelper {

    private static Map<String, Integer> roomCoverMap;

    static {
        roomCoverMap = new HashMap<>();
    }

    private static int index = 0;

    /**
     * Clears the cache before registering observers, so a newly entered room starts with no
     * members left over from a previous one.
     */
    public static void init() {
        ChatRoomMemberCache.getInstance().clear();
        ChatRoomMemberCache.getInstance().registerObservers(true);
    }

    /**
     * 退出聊天室 清理缓存
     */
    public static void logout() {
        // Does the reverse of init: observers are unregistered first, then the cache is cleared.
        ChatRoomMemberCache.getInstance().registerObservers(false);
        ChatRoomMemberCache.getInstance().clear();
    }

    /**
     * Each argument controls one independent step. A null entity skips only the room exit and
     * cache cleanup; the logout, audio stop and broadcast steps still run according to their
     * flags.
     */
    public static void logoutChatRoom(GetLiveTokenEntity entity, boolean logoutUser, boolean stopAudio, boolean sendBroadcast) {
        // 退出直播间 清理缓存 退出聊天
        if (entity != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(entity.getRoomId());
            ChatRoomMemberCache.getInstance().clearRoomCache(entity.getRoomId());
            ChatRoomHelper.logout();
            // Clears the shared audio controller's stored play position with -1 after leaving the
            // room.
            LiveMessageAudioControl.getInstance(NimUIKit.getContext()).setPlayPosition(-1);
        }
        // 退出登录
        if (logoutUser) {
            LogoutHelper.logout();
        }
        // 停止语音播放
        if (stopAudio && LiveMessageAudioControl.getInstance(NimUIKit.getContext()).isPlayingAudio()) {
            LiveMessageAudioControl.getInstance(NimUIKit.getContext()).stopAudio();
        }
        // 发送退出直播间广播
        if (sendBroadcast) {
            // Any receiver registered for this action string is told that the room was exited.
            Intent upDataChatRoomIntent = new Intent("com.belnevex.hudongba.EXITCHATROOMDATA");
            MainApplication.appContext.sendBroadcast(upDataChatRoomIntent);
        }
    }

    // 公用保存数据进直播间集合类
    public static ArrayList<HistoryListModel> saveData(List<HistoryListModel> list, Container container) {
        // Each kept row is inserted at index 0, so the output is the input reversed: [a, b, c]
        // becomes [c, b, a]. The models are the input objects, changed in place.
        ArrayList<HistoryListModel> arrayList = new ArrayList<>();
        if (list != null) {
            for (HistoryListModel historyListModel : list) {
                HistoryListModel model = historyListModel;
                // 数据转化
                modelChange(model, container.shopData);
                try {
                    // 直播间第一条消息数据转化 判断是否为详情数据 过滤
                    String msgidClient = model.getMsgidClient();
                    String roomId = model.getRoomId();
                    // If container.shopData is not valid JSON, the JSONException is caught and
                    // logged, and this row is left out of the result.
                    JSONObject jsonObject = new JSONObject(container.shopData);
                    // A row whose client message id is the room id followed by "3" is dropped when
                    // the shop data's liveRole is "0". For example, room "88" drops id "883"; all
                    // other rows are kept.
                    if (TextUtils.equals(msgidClient, roomId + "3") && TextUtils.equals("0", jsonObject.optString("liveRole"))) {

                    } else {
                        arrayList.add(0, model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    // 转换数据
    public static void modelChange(HistoryListModel m, String shopData) {
        SaveSingleMessage.setRemoteExtensionFromLocal(m);
        // Each stored state string sets both status fields to the same value. A row still marked
        // as sending becomes fail, and a null or unknown state falls through to draft.
        if (LiveConfige.draft.equals(m.getLiveMsgState())) {
            m.setMsgStatusEnum(MsgStatusEnum.draft);
            m.setStatus(MsgStatusEnum.draft);
        } else if (LiveConfige.sending.equals(m.getLiveMsgState())) {
            m.setMsgStatusEnum(MsgStatusEnum.fail);
            m.setStatus(MsgStatusEnum.fail);
        } else if (LiveConfige.success.equals(m.getLiveMsgState())) {
            m.setMsgStatusEnum(MsgStatusEnum.success);
            m.setStatus(MsgStatusEnum.success);
        } else if (LiveConfige.fail.equals(m.getLiveMsgState())) {
            m.setMsgStatusEnum(MsgStatusEnum.fail);
            m.setStatus(MsgStatusEnum.fail);
        } else if (LiveConfige.read.equals(m.getLiveMsgState())) {
            m.setMsgStatusEnum(MsgStatusEnum.read);
            m.setStatus(MsgStatusEnum.read);
        } else if (LiveConfige.unread.equals(m.getLiveMsgState())) {
            m.setMsgStatusEnum(MsgStatusEnum.unread);
            m.setStatus(MsgStatusEnum.unread);
        } else {
            m.setMsgStatusEnum(MsgStatusEnum.draft);
            m.setStatus(MsgStatusEnum.draft);
        }

        // An empty or null attach status becomes transferring. A non-empty value that matches no
        // constant leaves the attach status unchanged.
        String liveAttachStatus = m.getLiveAttachStatus();
        if (!TextUtils.isEmpty(liveAttachStatus)) {
            if (LiveConfige.attachDef.equals(liveAttachStatus)) {
                m.setAttachStatus(AttachStatusEnum.def);
            } else if (LiveConfige.attachFail.equals(liveAttachStatus)) {
                m.setAttachStatus(AttachStatusEnum.fail);
            } else if (LiveConfige.attachTransferred.equals(liveAttachStatus)) {
                m.setAttachStatus(AttachStatusEnum.transferred);
            } else if (LiveConfige.attachTransferring.equals(liveAttachStatus)) {
                // 过滤数据库文件传输服务器图片类型状态
                if (TextUtils.equals(m.getIsUpload(), "0")) {
                    m.setAttachStatus(AttachStatusEnum.transferring);
                } else {
                    m.setAttachStatus(AttachStatusEnum.fail);
                }
            }
        } else {
            m.setAttachStatus(AttachStatusEnum.transferring);
        }

        String liveMsgType = m.getLiveMsgType();
        // 消息撤回状态  0:正常  1：已撤回
        String revokeMessageState = m.getRevokeMessageState();
        // A missing revoke state counts as "0" (normal), so the equals calls below never see null.
        if (TextUtils.isEmpty(revokeMessageState)) {
            revokeMessageState = "0";
        }
        try {
            // A null, empty or undef type goes to the else branch: the raw attach string becomes
            // the content and the type is undef. A type that matches no branch is left
            // unconverted.
            if (!TextUtils.equals(LiveConfige.undef, liveMsgType) && !TextUtils.isEmpty(liveMsgType)) {
                // 1.设置海报消息
                if (liveMsgType.equals(LiveConfige.poster) || liveMsgType.equals("poster")) {
                    HeaderAttachment headerAttachment = new HeaderAttachment();
                    // Invalid shopData throws here. The outer catch then stops conversion, but the
                    // status fields set above remain.
                    JSONObject picBeanJSONObject = new JSONObject(shopData);
                    m.setLiveMsgTimestamp(picBeanJSONObject.optString("createTime"));
                    headerAttachment.setShopData(shopData);
                    m.setAttachment(headerAttachment);
                    m.setMsgTypeEnum(MsgTypeEnum.custom);
                } else if (liveMsgType.equals(LiveConfige.notification) || liveMsgType.equals(MsgTypeEnum.notification.toString()) || liveMsgType.equals("notification")) {
                    m.setMsgContent(m.getAttach());
                    m.setMsgTypeEnum(MsgTypeEnum.notification);
                } else if (liveMsgType.equals(LiveConfige.text) || liveMsgType.equals(MsgTypeEnum.text.toString()) || liveMsgType.equals("text")) {
                    m.setMsgContent(m.getAttach());
                    m.setMsgTypeEnum(MsgTypeEnum.text);
                    // 撤回消息处理
                    if (revokeMessageState.equals("1")) {
                        // A revoked text message keeps its text type and is given custom
                        // attachment type "1".
                        LiveCustomAttachment liveCustomAttachment1 = new LiveCustomAttachment(1);
                        liveCustomAttachment1.setCustomType("1");
                        m.setMsgAttachment(liveCustomAttachment1);
                    }
                } else if (liveMsgType.equals(LiveConfige.audio) || liveMsgType.equals(MsgTypeEnum.audio.toString()) || liveMsgType.equals("audio")) {
                    // 设置音频消息
                    m.setMsgTypeEnum(MsgTypeEnum.audio);
                    // Only the normal state "0" builds an audio attachment. Any revoke value other
                    // than "0" or "1" leaves the type set to audio with no attachment.
                    if (revokeMessageState.equals("0")) {
                        AudioAttachment audioAttachment = new AudioAttachment();
                        String strData = m.getAttach();
                        // The attach JSON must contain dur and size as numeric strings. If either
                        // is missing, optString returns "" and Long.valueOf throws
                        // NumberFormatException. That is not a JSONException, so it passes to the
                        // caller.
                        JSONObject jsonObject = new JSONObject(strData);
                        String dur = jsonObject.optString("dur");
                        String size = jsonObject.optString("size");
                        String ext = jsonObject.optString("ext");
                        // url and path are copied only when their keys exist; otherwise the
                        // attachment keeps its defaults.
                        if (jsonObject.has("url")) {
                            audioAttachment.setUrl(jsonObject.optString("url"));
                        }
                        if (jsonObject.has("path")) {
                            audioAttachment.setPath(jsonObject.optString("path"));
                        }
                        audioAttachment.setDuration(Long.valueOf(dur));
                        audioAttachment.setSize(Long.valueOf(size));
                        audioAttachment.setExtension(ext);
                        m.setMsgAttachment(audioAttachment);
                    } else if (revokeMessageState.equals("1")) {
                        // 撤回消息处理
                        LiveCustomAttachment liveCustomAttachment1 = new LiveCustomAttachment(1);
                        liveCustomAttachment1.setCustomType("1");
                        m.setMsgAttachment(liveCustomAttachment1);
                    }
                } else if (liveMsgType.equals(LiveConfige.image) || liveMsgType.equals(MsgTypeEnum.image.toString()) || liveMsgType.equals("image")) {
                    // 设置图片消息
                    m.setMsgTypeEnum(MsgTypeEnum.image);
                    if (revokeMessageState.equals("0")) {
                        String strData = m.getAttach();
                        ImageAttachment imageAttachment = new ImageAttachment();
                        JSONObject jsonObject = new JSONObject(strData);
                        String size = jsonObject.optString("size");
                        String ext = jsonObject.optString("ext");
                        if (jsonObject.has("url")) {
                            imageAttachment.setUrl(jsonObject.optString("url"));
                        }
                        if (jsonObject.has("path")) {
                            imageAttachment.setPath(jsonObject.optString("path"));
                        }
                        if (jsonObject.has("w")) {
                            // Width is read with getString, which throws JSONException if the key
                            // is absent. Height uses optString. A non-numeric value in either
                            // throws NumberFormatException.
                            imageAttachment.setWidth(Integer.parseInt(jsonObject.getString("w")));
                        }
                        if (jsonObject.has("h")) {
                            imageAttachment.setHeight(Integer.parseInt(jsonObject.optString("h")));
                        }
                        // As with audio, a missing size gives "" and Long.valueOf throws.
                        imageAttachment.setSize(Long.valueOf(size));
                        imageAttachment.setExtension(ext);
                        m.setMsgAttachment(imageAttachment);
                    } else if (revokeMessageState.equals("1")) {
                        // 撤回消息处理
                        LiveCustomAttachment liveCustomAttachment1 = new LiveCustomAttachment(1);
                        liveCustomAttachment1.setCustomType("1");
                        m.setMsgAttachment(liveCustomAttachment1);
                    }
                } else if (liveMsgType.equals(LiveConfige.custom) || liveMsgType.equals(MsgTypeEnum.custom.toString()) || liveMsgType.equals("custom")) {
                    // 设置自定义消息
                    m.setMsgTypeEnum(MsgTypeEnum.custom);
                    // This branch uses fastjson instead of org.json, so its parse errors are not
                    // caught by the JSONException handler below.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(m.getAttach());
                    String type = jsonObject.getString("customType");
                    // customType must be present and numeric. A null or non-numeric value makes
                    // Integer.parseInt throw NumberFormatException.
                    LiveCustomAttachment attachment = new LiveCustomAttachment(Integer.parseInt(type));
                    attachment.fromJson(jsonObject);
                    m.setMsgAttachment(attachment);
                }
            } else {
                m.setMsgContent(m.getAttach());
                m.setMsgTypeEnum(MsgTypeEnum.undef);
            }
        } catch (JSONException e) {
            // Only org.json failures are caught. Any fields set before the failure stay on the
            // model.
            e.printStackTrace();
        }
    }

    // 查询当前直播间语音集合
    public static void searchChatRoomAllAudio(final Container container) {
        // The query asks for this account's audio rows with "0" as the third condition, sorted by
        // timestamp ascending.
        DataSupport.where(ChatRoomKeys.buildWhere(container.account, LiveConfige.audio, "0"))
                .order("liveMsgTimestamp asc")
                .findAsync(HistoryListModel.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> historyListModels) {
                // 保存直播间集合
                ArrayList<HistoryListModel> list = ChatRoomHelper.saveData((ArrayList) historyListModels, container);
                Collections.reverse(list);
                // 设置当前列表数据全局
                if (LiveRoomState.audioList != null) {
                    LiveRoomState.audioList.clear();
                    LiveRoomState.audioList.addAll(list);
                }
            }

        });
    }

    // 判断当前角色是否是主持人
    public static boolean isMasterView(HistoryListModel model) {
        boolean isMaterTag = false;
        //获取主持人
        String masterUserTemp = StringUtils2.normalize(LiveRoomState.getAccount());
        // 集合消息主持人
        String masterUser = StringUtils2.normalize(model.getFromAccount());
        // Returns true only when the message has a non-empty sender that equals the current room
        // account.
        if (!TextUtils.isEmpty(masterUser) && masterUserTemp.equals(masterUser)) {
            isMaterTag = true;
        }
        return isMaterTag;
    }

    // 判断发送方是否是主持人回复
    public static boolean isMasterReply(String account, String liveAdmin) {
        boolean isMaterTagReply = false;
        // The comparison is exact and case-sensitive. A null or empty account gives false even
        // when liveAdmin is also empty.
        if (!TextUtils.isEmpty(account) && account.equals(liveAdmin)) {
            isMaterTagReply = true;
        }
        return isMaterTagReply;
    }
}
