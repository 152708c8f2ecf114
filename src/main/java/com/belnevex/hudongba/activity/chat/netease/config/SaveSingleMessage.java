/*
 * Turns chat room messages into HistoryListModel rows for the local database and the live room
 * screens. saveSingleMessage converts a live SDK ChatRoomMessage, and savaData converts a server
 * history record. Both build a type-specific attach JSON string and call setRemoteExtension to
 * copy scene, role and reply fields out of the remote extension map. The speaker getters look up
 * nickname, avatar and description in a speaker list cached in preferences. downloadAudioFile
 * marks an audio row and starts a download whose result AudioDownloadCallback writes back, while
 * posterModel and addMoreMessage create or update organizer rows keyed by room id and a client id.
 */
package com.belnevex.hudongba.activity.chat.netease.config;

import android.text.TextUtils;

import app.api.service.request.HttpRequests;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.HistoryListModel;
import app.api.service.result.entity.LiveMessageEntity;
import app.api.service.result.entity.RecordListModel;
import app.api.service.result.entity.SpeakerHistoryEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.session.extension.LiveCustomAttachment;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.belnevex.hudongba.utils.StringUtils2;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 消息类，数据库保存的消息类，
 */

public class SaveSingleMessage {
    // 最新的评论列表
    public static List<HistoryListModel> comments = new ArrayList<>();
    // 评论的总数量
    public static int commentCount = 0;
    public static String isPage = "0" ;
    public static String isNextPage = "0" ;

    /**
     * 传过的消息到数据库的model中
     *
     * @param message
     * @return
     */
    public static HistoryListModel saveSingleMessage(ChatRoomMessage message) {
        // Builds an unsaved model from a live message; the caller decides whether to store it.
        // Rows are matched by room id, which is the session id, and by client id, which is the
        // message UUID or, for a recall notice, the recalled message id. Message status and attach
        // status must be non-null, because switching on a null enum throws NullPointerException.
        HistoryListModel model = new HistoryListModel();
        model.setLiveMsgTimestamp(String.valueOf(message.getTime()));
        model.setUserId(LiveRoomState.getCurrentUserId());
        model.setRoomId(message.getSessionId());
        // This value is replaced by the message UUID further down, before the model is returned.
        model.setMsgidClient(message.getFromClientType()+"");
        model.setFromAccount(message.getFromAccount());
        // The avatar from the message extension takes priority. The user info provider is
        // consulted only when that avatar is absent, and if the provider has no avatar either, the
        // field stays unset.
        if (message.getChatRoomMessageExtension() != null && message.getChatRoomMessageExtension().getSenderAvatar() != null) {
            model.setFromAvator(message.getChatRoomMessageExtension().getSenderAvatar());
        } else {
            UserInfo mUserInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            if (mUserInfo != null && mUserInfo.getAvatar() != null) {
                model.setFromAvator(mUserInfo.getAvatar());
            }
        }
        model.setMsgContent(message.getContent());
        if (message.getMsgType() == MsgTypeEnum.text) {
            model.setMsgContent(message.getContent());
        }
        model.setRemoteExtension(message.getRemoteExtension());
        // Derives extIsScene, extRole, extReply and the reply state from the map just set.
        // fromAccount is already filled in above, and the reply check compares against it.
        setRemoteExtension(model);

        model.setMsgidClient(message.getUuid());
        model.setMsgStatusEnum(message.getStatus());
        model.setStatus(message.getStatus());
        model.setAttachStatusEnum(message.getAttachStatus());
        MsgTypeEnum msgTypeEnum = message.getMsgType();
        model.setMsgTypeEnum(msgTypeEnum);
        // Each branch fills attach with a JSON string whose keys mirror the attachment. isUpload
        // is "1" only for text and "0" for audio, image and custom messages, so downloadAudioFile
        // can still find audio rows at "0". Other message types keep only the common fields.
        switch (msgTypeEnum) {
            case text:
                model.setRevokeMessageState("0");
                model.setLiveMsgType(LiveConfige.text);
                String messagecontent = message.getContent();
                model.setMsgContent(messagecontent);
                model.setContent(messagecontent);
                // For text, the attach column holds the plain content rather than JSON.
                model.setAttach(messagecontent);
                model.setIsUpload("1");
                model.setAttachment(message.getAttachment());

                break;
            case audio:
                model.setRevokeMessageState("0");
                model.setLiveMsgType(LiveConfige.audio);
                model.setIsUpload("0");
                // Both casts read the same attachment object: the audio view supplies the duration
                // and the file view supplies the shared fields.
                AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
                FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
                Map<String, Object> audioMap = new HashMap<>();
                audioMap.put("md5", fileAttachment.getMd5());
                audioMap.put("url", fileAttachment.getUrl());
                audioMap.put("size", fileAttachment.getSize());
                audioMap.put("ext", fileAttachment.getExtension());
                audioMap.put("dur", audioAttachment.getDuration());
                audioMap.put("path", fileAttachment.getPath());
                String audioAttachJson = JSON.toJSONString(audioMap);
                model.setAttach(audioAttachJson);
                model.setMsgAttachment(message.getAttachment());
                break;
            case image:
                model.setRevokeMessageState("0");
                // 保存到数据库时先保存为0
                model.setIsUpload("0");
                model.setLiveMsgType(LiveConfige.image);
                fileAttachment = (FileAttachment) message.getAttachment();
                ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
                Map<String, Object> imageMap = new HashMap<>();
                imageMap.put("md5", fileAttachment.getMd5());
                imageMap.put("name", fileAttachment.getDisplayName());
                imageMap.put("url", fileAttachment.getUrl());
                imageMap.put("size", fileAttachment.getSize());
                imageMap.put("ext", fileAttachment.getExtension());
                imageMap.put("w", imageAttachment.getWidth());
                imageMap.put("h", imageAttachment.getHeight());
                imageMap.put("path", fileAttachment.getPath());
                String imageAttachJson = JSON.toJSONString(imageMap);
                model.setAttach(imageAttachJson);
                model.setMsgAttachment(imageAttachment);
                break;
            case custom:
                LiveCustomAttachment liveCustomAttachment = (LiveCustomAttachment) message.getAttachment();
                String customType = liveCustomAttachment.getCustomType();
                // Custom type "6" is stored as an ordinary image. The model's type enum is
                // switched to image, and an ImageAttachment is rebuilt from the custom fields,
                // with md5, name and path left empty.
                if (TextUtils.equals("6", customType)) {
                    model.setIsUpload("0");
                    model.setRevokeMessageState("0");
                    model.setLiveMsgType(LiveConfige.image);
                    model.setMsgTypeEnum(MsgTypeEnum.image);
                    ImageAttachment iAttachment = new ImageAttachment();
                    iAttachment.setExtension(liveCustomAttachment.getExt());
                    iAttachment.setWidth(liveCustomAttachment.getWidth());
                    iAttachment.setHeight(liveCustomAttachment.getHeight());
                    iAttachment.setUrl(liveCustomAttachment.getImgUrl());
                    // Size is the pixel count, not a byte count: a 640 by 480 image gives 307200.
                    iAttachment.setSize(liveCustomAttachment.getWidth()*liveCustomAttachment.getHeight());
                    iAttachment.setMd5("");
                    iAttachment.setPath("");
                    iAttachment.setDisplayName("");

                    Map<String, Object> cImageMap = new HashMap<>();
                    cImageMap.put("md5", "");
                    cImageMap.put("name", "");
                    cImageMap.put("url", liveCustomAttachment.getImgUrl());
                    cImageMap.put("size", liveCustomAttachment.getWidth()*liveCustomAttachment.getHeight());
                    cImageMap.put("ext", liveCustomAttachment.getExt());
                    cImageMap.put("w", liveCustomAttachment.getWidth());
                    cImageMap.put("h", liveCustomAttachment.getHeight());
                    cImageMap.put("path", "");

                    String cImageAttachJson = JSON.toJSONString(cImageMap);
                    model.setAttach(cImageAttachJson);
                    model.setMsgAttachment(iAttachment);
                }else{
                    model.setIsUpload("0");
                    model.setMsgAttachment(liveCustomAttachment);
                    model.setLiveMsgType(LiveConfige.custom);

                    // Custom type "1" is a recall notice. Its client id becomes the recalled
                    // message's id, so it matches that message's row, and revokeMessageState "1"
                    // flags the revocation.
                    if (TextUtils.equals("1", customType)) {
                        model.setMsgidClient(liveCustomAttachment.getRecallMsgId());
                        model.setRevokeMessageState("1");
                    } else {
                        model.setRevokeMessageState("0");
                    }

                    Map<String, Object> customMap = new HashMap<>();
                    // Read back from the model, so it holds the recalled id for type "1" and the
                    // message UUID otherwise.
                    customMap.put("recallMsgId", model.getMsgidClient());
                    customMap.put("customType", customType);
                    customMap.put("showUpdate", liveCustomAttachment.getShowUpdate());
                    customMap.put("speakerUserId36", liveCustomAttachment.getSpeakerUserId36());
                    customMap.put("speakerNick", liveCustomAttachment.getSpeakerNick());
                    customMap.put("speakerDesc", liveCustomAttachment.getSpeakerDesc());

                    String customAttachJson = JSON.toJSONString(customMap);
                    model.setAttach(customAttachJson);
                }
                break;
            default:
                break;
        }

        // Maps the SDK message status onto the LiveConfige codes; a status with no case leaves
        // liveMsgState unset.
        MsgStatusEnum msgStatusEnum = message.getStatus();
        switch (msgStatusEnum) {
            case draft:
                model.setLiveMsgState(LiveConfige.draft);
                break;
            case unread:
                model.setLiveMsgState(LiveConfige.unread);
                break;
            case read:
                model.setLiveMsgState(LiveConfige.read);
                break;
            case sending:
                model.setLiveMsgState(LiveConfige.sending);
                break;
            case success:
                model.setLiveMsgState(LiveConfige.success);
                break;
            case fail:
                model.setLiveMsgState(LiveConfige.fail);
                break;
            default:
                break;
        }
        // Same mapping for the attachment transfer state; unmatched values leave liveAttachStatus
        // unset.
        AttachStatusEnum attachStatusEnum = message.getAttachStatus();
        switch (attachStatusEnum) {
            case def:
                model.setLiveAttachStatus(LiveConfige.attachDef);
                break;
            case transferred:
                model.setLiveAttachStatus(LiveConfige.attachTransferred);
                break;
            case transferring:
                model.setLiveAttachStatus(LiveConfige.attachTransferring);
                break;
            case fail:
                model.setLiveAttachStatus(LiveConfige.attachFail);
                break;
            default:
                break;
        }
        return model;
    }

    /**
     * 传过的历史记录消息到数据库的model中
     *
     * @param model
     * @return
     */
    public static HistoryListModel savaData(RecordListModel model) {
        // Converts one server history record. Any exception in the outer block is printed, and the
        // partly filled model is still returned, so callers always get an object even for a broken
        // record.
        HistoryListModel historyListModel = new HistoryListModel();
        try {
            historyListModel.setRevokeMessageState(model.getMessageState());
            LiveMessageEntity entity = model.getLiveMessage();
            historyListModel.setMsgidClient(entity.msgidClient);
            historyListModel.setRoomId(entity.roomId);
            historyListModel.setEventType(entity.eventType);
            historyListModel.setFromNick(entity.fromNick);
            //指定扩展字段；
            if (!StringUtils2.isEmpty(entity.ext)) {
                try {
                    // A malformed ext string is printed and skipped. This leaves the remote
                    // extension and the fields derived from it unset, while the rest of the record
                    // is still copied.
                    Map<String, Object> ext = JSON.parseObject(entity.ext, Map.class);
                    historyListModel.setRemoteExtension(ext);
                    setRemoteExtension(historyListModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            historyListModel.setFromExt(entity.fromExt);
            historyListModel.setFromAvator(entity.fromAvator);
            historyListModel.setLiveMsgTimestamp(entity.msgTimestamp);
            historyListModel.setResendFlag(entity.resendFlag);
            historyListModel.setFromAccount(entity.fromAccount);
            // 自定义类型 6 按图片消息处理
            if ("6".equals(model.getCustomType())) {
                JSONObject attach = JSON.parseObject(entity.attach);
                Map<String, Object> aimage = new HashMap<>();
                aimage.put("md5", "");
                aimage.put("name", "");
                aimage.put("url", attach.getString("imgUrl"));
                aimage.put("ext", attach.getString("ext"));
                // getIntValue gives 0 for a missing width or height.
                int width = attach.getIntValue("width");
                int height = attach.getIntValue("height");
                aimage.put("w", width);
                aimage.put("h", height);
                aimage.put("size", width * height);
                aimage.put("path", "");
                String imageAttachJson = JSON.toJSONString(aimage);
                historyListModel.setAttach(imageAttachJson);
                historyListModel.setMsgType(LiveConfige.image);
                historyListModel.setLiveMsgType(LiveConfige.image);
            } else {
                historyListModel.setAttach(entity.attach);
                historyListModel.setMsgType(entity.msgType);
                historyListModel.setLiveMsgType(entity.msgType);
            }
            // Image and audio rows start with isUpload "0" and all others with "1", matching the
            // convention in saveSingleMessage.
            if (TextUtils.equals(LiveConfige.image, historyListModel.getLiveMsgType())||TextUtils.equals(LiveConfige.audio, historyListModel.getLiveMsgType())) {
                historyListModel.setIsUpload("0");
            } else {
                historyListModel.setIsUpload("1");
            }

            historyListModel.setLiveScene(model.getLiveScene());
            historyListModel.setLiveReceiveId(model.getLiveReceiveId());
            historyListModel.setId36(model.getId36());
            historyListModel.setLiveImageUrl(model.getLiveImageUrl());
            historyListModel.setLiveSenderId(model.getLiveSenderId());
            historyListModel.setLiveState(model.getLiveState());
            historyListModel.setLiveDate(model.getLiveDate());
            historyListModel.setLiveType(model.getLiveType());
            historyListModel.setUserId(LiveRoomState.getCurrentUserId());
            // Every converted history row is marked success, whatever state the record carried.
            historyListModel.setLiveMsgState(LiveConfige.success);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyListModel;
    }

    /**
     * Inverse of setRemoteExtension: packs the three stored ext fields into a fresh remote
     * extension map, null values included, replacing any previous map.
     */
    public static void setRemoteExtensionFromLocal(HistoryListModel model) {
        String extRole = model.getExtRole();
        String extIsScene = model.getExtIsScene();
        String extReply = model.getExtReply();

        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("extIsScene", extIsScene);
        remoteExtension.put("extRole", extRole);
        remoteExtension.put("extReply", extReply);

        model.setRemoteExtension(remoteExtension);
    }

    /**
     * Reads the remote extension map into the flat ext fields, then recomputes replyMessageState.
     * A null map leaves the ext fields as they were, but the reply state is still recomputed from
     * them.
     */
    public static void setRemoteExtension(HistoryListModel model) {
        Map<String, Object> remoteExtension = model.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.containsKey("extIsScene")) {
            // Values become strings by concatenation, so a stored null becomes the text "null".
            model.setExtIsScene(remoteExtension.get("extIsScene") + "");
        }
        if (remoteExtension != null && remoteExtension.containsKey("extRole")) {
            model.setExtRole(remoteExtension.get("extRole") + "");
        }
        if (remoteExtension != null && remoteExtension.containsKey("extReply")) {
            Map<String, Object> temp = new HashMap<>();
            Object extReply = remoteExtension.get("extReply");
            // A value that is not a Map, or whose string form is empty, is replaced by an empty
            // map, so extReply is stored as "{}". For example, a string value "abc" is also stored
            // as "{}".
            if (StringUtils2.isEmpty(extReply + "") || !(extReply instanceof Map)) {
                extReply = temp;
            }
            model.setExtReply(JSON.toJSONString(extReply));
        }

        // State "1" needs all four conditions: a non-empty extReply, a reply account that
        // isMasterReply matches with the current user, a reply account it does not match with the
        // sender, and extIsScene "0". Any other combination gives "0". The text "{}" counts as
        // non-empty here.
        if (!StringUtils2.isEmpty(model.getExtReply()) && ChatRoomHelper.isMasterReply(model.getReplyAccount(), LiveRoomState.getCurrentUserId()) && !ChatRoomHelper.isMasterReply(model.getReplyAccount(), model.getFromAccount()) && "0".equals(model.getExtIsScene())) {
            //是回复的自己的消息
            model.setReplyMessageState("1");
        } else {
            // 不是回复自己的消息
            model.setReplyMessageState("0");
        }
    }

    /**
     * Each call reloads the cached list from preferences under "acache.speakerlist" and scans for
     * the first entry with the same room id and speaker id36; a null id is compared as an empty
     * string. Returns the nickname, or "" when the list is absent or nothing matches.
     */
    public static String getSpeakerNick(String sessionId,String id) {
        String value="";
        List<SpeakerHistoryEntity> list = (List<SpeakerHistoryEntity>) PreferenceUtils.getObject(MainApplication.appContext, "acache.speakerlist", (Serializable) null);
        if(list!=null) {
            for (int a = 0; a < list.size(); a++) {
                SpeakerHistoryEntity speaker = list.get(a);
                if(TextUtils.equals(speaker.roomId,sessionId)) {
                    if (StringUtils2.nullToEmpty(id).equals(speaker.speakerUserId36)) {
                        value = speaker.speakerNick;
                        break;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Same lookup as getSpeakerNick, but returns the speaker's head image URL.
     */
    public static String getSpeakerUserUrl(String sessionId,String id36) {
        String value="";
        List<SpeakerHistoryEntity> list = (List<SpeakerHistoryEntity>) PreferenceUtils.getObject(MainApplication.appContext, "acache.speakerlist", (Serializable) null);
        if(list!=null) {
            for (int a = 0; a < list.size(); a++) {
                SpeakerHistoryEntity speaker = list.get(a);
                if(TextUtils.equals(speaker.roomId,sessionId)) {
                    if (StringUtils2.nullToEmpty(id36).equals(speaker.speakerUserId36)) {
                        value = speaker.userHeadUrl;
                        break;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Same lookup again, returning the speaker description.
     */
    public static String getSpeakerDes(String sessionId,String id36) {
        String value="";
        List<SpeakerHistoryEntity> list = (List<SpeakerHistoryEntity>) PreferenceUtils.getObject(MainApplication.appContext, "acache.speakerlist", (Serializable) null);
        if(list!=null) {
            for (int a = 0; a < list.size(); a++) {
                SpeakerHistoryEntity speaker = list.get(a);
                if(TextUtils.equals(speaker.roomId,sessionId)) {
                    if (StringUtils2.nullToEmpty(id36).equals(speaker.speakerUserId36)) {
                        value = speaker.speakerDesc;
                        break;
                    }
                }
            }
        }
        return value;
    }

    /**
     * 下载音频文件
     *
     * @param message
     */
    public static void downloadAudioFile(String url, final HistoryListModel message) {
        // An empty or null url returns at once with no state change.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // isUpload is set to "1" in memory and in the stored row before the download starts, so
        // the flag records that a download was requested, not that it succeeded. A message already
        // at "1" is downloaded again without touching the flag.
        if (TextUtils.equals(("0"), message.getIsUpload())) {
            message.setIsUpload("1");
            LiveConfige.updateSingle("isUpload","1", message.getRoomId(),message.getMsgidClient());
        }
        String filepath = LiveRoomState.audioDir;
        // The file is named after the client id: client id "abc" gives "abc.aac" in the live room
        // audio directory. Every download of the same message therefore uses the same file name.
        String fileName = message.getMsgidClient() + "." + "aac";
        HttpRequests.downloadFile(url, filepath, fileName, new AudioDownloadCallback(message));
    }

    //创建海报消息
    public static void posterModel(GetLiveTokenEntity getLiveTokenEntity) {
        // Builds the poster entry for a room. Its client id, receive id and sender id are all the
        // room id followed by LiveConfige.poster, and saveOrUpdate uses the matching where clause.
        // Repeated calls therefore update one row per room instead of adding new ones.
        HistoryListModel posterModel = new HistoryListModel();
        posterModel.setRoomId(getLiveTokenEntity.getRoomId());
        posterModel.setUserId(LiveRoomState.getCurrentUserId());
        posterModel.setMsgidClient(getLiveTokenEntity.getRoomId() + LiveConfige.poster);
        posterModel.setEventType("4");
        posterModel.setFromNick(getLiveTokenEntity.getShopName());
        posterModel.setExtIsScene("0");
        posterModel.setExtRole("1");
        posterModel.setExtReply("");
        // Runs after the three ext fields are set, because it copies them into the remote
        // extension map.
        setRemoteExtensionFromLocal(posterModel);
        posterModel.setFromExt("");
        posterModel.setFromAvator(getLiveTokenEntity.getShopLogo());
        posterModel.setResendFlag("");
        // The account is the string form of StringUtils2.toLongOrZero applied to the shop user
        // id36.
        posterModel.setFromAccount(StringUtils2.toLongOrZero(getLiveTokenEntity.getShopUserId36()) + "");
        posterModel.setAttach("");
        posterModel.setMsgContent("");
        posterModel.setLiveScene("1");
        posterModel.setLiveReceiveId(getLiveTokenEntity.getRoomId() + LiveConfige.poster);
        posterModel.setId36(getLiveTokenEntity.getShopUserId36());
        posterModel.setLiveImageUrl("");
        posterModel.setLiveSenderId(getLiveTokenEntity.getRoomId() + LiveConfige.poster);
        posterModel.setLiveState(getLiveTokenEntity.getLiveState());
        posterModel.setLiveDate(getLiveTokenEntity.getStartTime());
        posterModel.setLiveType("4");
        posterModel.setLiveMsgTimestamp(getLiveTokenEntity.getCreateTime());
        posterModel.setLiveAttachStatus(LiveConfige.attachTransferred);
        posterModel.setLiveMsgState(LiveConfige.read);
        posterModel.setLiveMsgType(LiveConfige.poster);
        posterModel.setRevokeMessageState("0");
        String[] whereMsg = ChatRoomKeys.getWhere(getLiveTokenEntity.getRoomId(), getLiveTokenEntity.getRoomId() + LiveConfige.poster);
        posterModel.saveOrUpdate(whereMsg);
    }

    //创建多余的消息
    public static HistoryListModel  addMoreMessage(GetLiveTokenEntity getLiveTokenEntity, String receiveId, String time, String attach, String eventType, MsgTypeEnum msgTypeEnum) {
        // Creates or refreshes an organizer message for receiveId. If a row with this room id and
        // receiveId already exists, the fields are written to it asynchronously. Otherwise, the
        // client id is set to receiveId and the model is saved asynchronously. The model is
        // returned at once, so the database write may not have finished when the caller uses it.
        HistoryListModel msgModel = new HistoryListModel();
        String[] whereMsg = ChatRoomKeys.getWhere(getLiveTokenEntity.getRoomId(), receiveId);
        List<HistoryListModel> temp = DataSupport.where(whereMsg).find(HistoryListModel.class);

        msgModel.setRoomId(getLiveTokenEntity.getRoomId());
        msgModel.setEventType("4");
        msgModel.setUserId(LiveRoomState.getCurrentUserId());
        msgModel.setFromNick(getLiveTokenEntity.getShopName());
        msgModel.setExtIsScene("0");
        msgModel.setExtRole("1");

        // Unlike posterModel, the remote extension is built directly here and carries no extReply
        // key.
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("extIsScene", "0");
        remoteExtension.put("extRole", "1");
        msgModel.setRemoteExtension(remoteExtension);
        msgModel.setFromExt("");
        msgModel.setFromAvator(getLiveTokenEntity.getShopLogo());
        msgModel.setLiveMsgTimestamp(time);
        msgModel.setResendFlag("");
        msgModel.setFromAccount(StringUtils2.toLongOrZero(getLiveTokenEntity.getShopUserId36()) + "");
        msgModel.setAttach(attach);
        msgModel.setMsgContent(attach);
        msgModel.setMsgType(eventType);
        msgModel.setLiveMsgType(eventType);
        msgModel.setMsgTypeEnum(msgTypeEnum);
        msgModel.setLiveScene("1");
        msgModel.setLiveReceiveId(receiveId);
        msgModel.setId36(getLiveTokenEntity.getShopUserId36());
        msgModel.setLiveImageUrl("");
        msgModel.setLiveSenderId(receiveId);
        msgModel.setLiveState(getLiveTokenEntity.getLiveState());
        msgModel.setLiveDate(getLiveTokenEntity.getStartTime());
        msgModel.setLiveType("4");
        msgModel.setRevokeMessageState("0");
        // A null or empty query result takes the save branch.
        if(temp!=null&&temp.size()!=0){
            msgModel.updateAllAsync(ChatRoomKeys.getWhere(getLiveTokenEntity.getRoomId(), receiveId));
        }else {
            // 保存
            msgModel.setMsgidClient(receiveId);
            LiveConfige.saveAsync(msgModel,"添加多余的主办方信息");
        }
        return msgModel;
    }
}
