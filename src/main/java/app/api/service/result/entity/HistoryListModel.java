/*
 * Holds one live-room chat message in a form LitePal can store in the local database through
 * DataSupport, while also acting as a NetEase IM ChatRoomMessage so SDK-facing code can read it.
 * Almost all state is kept as strings, and the interface methods map onto them: getUuid reads
 * msgidClient, getSessionId reads roomId, getContent and getAttach share attach, and getTime and
 * getFromClientType parse their string fields on every call. SDK enum, attachment and extension
 * fields sit beside parallel string fields, and no setter keeps the two in sync. Reply details are
 * read from the extReply JSON on demand, and the remaining interface methods return fixed values.
 */
package app.api.service.result.entity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.StringUtils2;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.HashMap;
import java.util.Map;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 直播间消息实体，可保存到本地数据库
 */
public class HistoryListModel extends DataSupport implements ChatRoomMessage {
    //客户端消息id
    private String msgidClient;
    //发表评论人的role
    private String extRole;
    //角色信息中的timetag
    private String roleInfoTimetag;
    //消息内容
    private String attach;

    private String extIsScene;//是否是现场用户

    private String resendFlag;//重发标识
    //是否是重发消息
    @Column(ignore = true)
    private boolean isResendMsg = false;
    /**
     * The only sender account field, shared by the interface pair getFromAccount and
     * setFromAccount.
     */
    private String fromAccount;//发送人id
    //消息类型
    private String msgType;

    private String liveScene;
    private String liveReceiveId;
    private String id36;

    private String liveImageUrl;
    //消息发送人id
    private String liveSenderId;
    private String liveState;
    private String liveRole;//发送者的角色
    private String liveType;

    private String liveDate;

    //语音的地址
    private String liveVoiceUrl;
    //消息内容
    private String msgContent;
    //回复信息（JSON，含replyAccount、replySplit）
    private String extReply;
    /**
     * Kept as a string for storage. getFromClientType parses it with Integer.parseInt on each
     * call, so null or a non-numeric value such as "abc" throws NumberFormatException instead of
     * falling back to a default.
     */
    private String fromClientType;
    /**
     * Also serves as the IM session id: getSessionId and getRoomId both return this field.
     */
    private String roomId;
    private String eventType;
    private String fromNick;
    /**
     * These SDK-side views of the message sit beside the string columns. Each has its own getter
     * and setter plus an interface accessor, and none is derived from or synced with string fields
     * such as msgType or liveAttachStatus.
     */
    SessionTypeEnum sessionTypeEnum;//会话类型
    MsgTypeEnum msgTypeEnum;//消息类型(文本，图片等)
    MsgStatusEnum msgStatusEnum; //消息的发送状态
    MsgDirectionEnum msgDirectionEnum; //消息方向
    /**
     * The same object is reached through setAttachment/getAttachment and
     * setMsgAttachment/getMsgAttachment. The text content lives in attach instead.
     */
    MsgAttachment msgAttachment;
    AttachStatusEnum attachStatusEnum;
    private String fromExt;
    private String fromAvator;

    /**
     * Stored and returned by reference through setRemoteExtension and getRemoteExtension, so later
     * changes to the caller's map are visible here.
     */
    Map<String, Object> remoteExtension;
    private String posterImage;//录播图片
    private String startTime;//直播开始时间
    private String timeDate;//课程开始时间
    private String detailUrl;//课程详情页
  /**
   * Source of getTime, which must hold a decimal long. For example, "42" yields 42L, while null or
   * non-numeric text throws NumberFormatException on each call.
   */
  private String liveMsgTimestamp;//创建消息时间
  private String liveMsgType;//消息类型
  private String liveMsgState;//邀请的状态
  private String lastViewedPosition;//最后查看的位置

    private String liveAttachStatus;

    public String getReplyMessageState() {
        return replyMessageState;
    }

    public void setReplyMessageState(String replyMessageState) {
        this.replyMessageState = replyMessageState;
    }

    private String replyMessageState;// 互动答疑 回复状态

    public String getRevokeMessageState() {
        return revokeMessageState;
    }

    public void setRevokeMessageState(String revokeMessageState) {
        this.revokeMessageState = revokeMessageState;
    }

    private String revokeMessageState;// 消息撤回状态

    public String getLiveAttachStatus() {
        return liveAttachStatus;
    }

    public void setLiveAttachStatus(String liveAttachStatus) {
        this.liveAttachStatus = liveAttachStatus;
    }

    public String getLastViewedPosition() {
        return lastViewedPosition;
    }

    public void setLastViewedPosition(String lastViewedPosition) {
        this.lastViewedPosition = lastViewedPosition;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Tags the row with its owning user. Like playProgress, isUpload and the reply and revoke
     * state fields, it is left out of toString.
     */
    private String userId;// 用于标示所属用户

    public String getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    /**
     * Starts at "0" rather than null, so readers get a value before any progress is saved.
     */
    private String playProgress = "0";//录播播放进度

    /**
     * Matches messages by client message id alone, so two instances with different contents but
     * the same msgidClient count as the same. msgidClient on this instance must be non-null or
     * equals throws NullPointerException. A null id on the argument just yields false. Unlike
     * isTheSame, which always returns false, this method does a real comparison.
     */
    public boolean theSame(HistoryListModel model) {
        if (msgidClient.equals(model.getMsgidClient())) {
            return true;
        }
        return false;
    }

    public String getLiveMsgTimestamp() {
        return liveMsgTimestamp;
    }

    public void setLiveMsgTimestamp(String liveMsgTimestamp) {
        this.liveMsgTimestamp = liveMsgTimestamp;
    }

  public String getPosterImage() {
    return posterImage;
  }

  public void setPosterImage(String posterImage) {
    this.posterImage = posterImage;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getLiveMsgType() {
    return liveMsgType;
  }

  public void setLiveMsgType(String liveMsgType) {
    this.liveMsgType = liveMsgType;
  }

  public String getLiveMsgState() {
    return liveMsgState;
  }

  public void setLiveMsgState(String liveMsgState) {
    this.liveMsgState = liveMsgState;
  }



  //————————————————————————————IMMessage的实现——————————————————————————————————————
    @Override
    public String getUuid() {
        //返回客户端消息id
        return msgidClient;
    }

    /**
     * The session id is the live-room id, the same value getRoomId returns.
     */
    @Override
    public String getSessionId() {
        return roomId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionTypeEnum;
    }

    @Override
    public String getFromAccount() {
        //发消息者id
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        //发送人昵称
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgTypeEnum;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return msgStatusEnum;
    }

    /**
     * Writes the same field as setMsgStatusEnum, so a change through either setter is seen by both
     * getStatus and getMsgStatusEnum.
     */
    @Override
    public void setStatus(MsgStatusEnum status) {
        msgStatusEnum = status;
    }

    /**
     * Shares its field with setMsgDirectionEnum, in the same way as the status pair above.
     */
    @Override
    public void setDirect(MsgDirectionEnum direct) {
        msgDirectionEnum = direct;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return msgDirectionEnum;
    }

    /**
     * Content and attach are one field: setContent, setAttach, getContent and getAttach all use
     * attach, while msgContent is stored separately.
     */
    @Override
    public void setContent(String content) {
        attach = content;
    }

    @Override
    public String getContent() {
        //内容
        return attach;
    }

    /**
     * Parses liveMsgTimestamp with Long.valueOf on every call, so it cannot return a value until
     * that string holds a valid long.
     */
    @Override
    public long getTime() {
        //返回的是时间戳
        return Long.valueOf(liveMsgTimestamp);
    }

    @Override
    public void setFromAccount(String account) {
        fromAccount = account;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        msgAttachment = attachment;
    }

    @Override
    public MsgAttachment getAttachment() {
        return msgAttachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatusEnum;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        attachStatusEnum = status;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remote) {
        remoteExtension = remote;
    }

    /**
     * Converts the stored string on each call, with no caching and no default for bad input.
     */
    @Override
    public int getFromClientType() {
        return Integer.parseInt(fromClientType);
    }

    public void setFromClientType(String fromClientType) {
        this.fromClientType = fromClientType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getExtIsScene() {
        return extIsScene;
    }

    public void setExtIsScene(String extIsScene) {
        this.extIsScene = extIsScene;
    }

    public String getExtRole() {
        return extRole;
    }

    public void setExtRole(String extRole) {
        this.extRole = extRole;
    }

    public String getExtReply() {
        return extReply;
    }
    /**
     * Parses extReply with fastjson on every call and returns a fresh map. When
     * StringUtils2.isEmpty reports extReply empty, a new empty HashMap is returned instead.
     * Malformed JSON is not caught here, so the fastjson exception reaches the caller.
     */
    private Map getExtReplyMap() {
        if (!StringUtils2.isEmpty(getExtReply())) {
            return JSON.parseObject(getExtReply(), Map.class);
        }
        return new HashMap();
    }

    /**
     * Parses extReply twice, once for the key check and once for the read. A present value becomes
     * text through string concatenation, so {"replyAccount":1024} gives "1024". A missing key or
     * an empty extReply gives "".
     */
    public String getReplyAccount() {
        if (getExtReplyMap().containsKey("replyAccount")) {
            return getExtReplyMap().get("replyAccount") + "";
        } else {
            return "";
        }
    }

    /**
     * Same two-step lookup as getReplyAccount, for the replySplit key. For example,
     * {"replySplit":"|"} gives "|", and an absent key gives "".
     */
    public String getReplySplit() {
        if (getExtReplyMap().containsKey("replySplit")) {
            return getExtReplyMap().get("replySplit") + "";
        } else {
            return "";
        }
    }

    public void setExtReply(String extReply) {
        this.extReply = extReply;
    }

    public String getFromExt() {
        return fromExt;
    }

    public void setFromExt(String fromExt) {
        this.fromExt = fromExt;
    }

    public String getFromAvator() {
        return fromAvator;
    }

    public void setFromAvator(String fromAvator) {
        this.fromAvator = fromAvator;
    }

    public String getMsgidClient() {
        return msgidClient;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public String getRoleInfoTimetag() {
        return roleInfoTimetag;
    }

    public void setRoleInfoTimetag(String roleInfoTimetag) {
        this.roleInfoTimetag = roleInfoTimetag;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getResendFlag() {
        return resendFlag;
    }

    public void setResendFlag(String resendFlag) {
        this.resendFlag = resendFlag;
    }

    /**
     * Sets only the stored string. The interface getMsgType returns msgTypeEnum, so this value is
     * not visible through it.
     */
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getLiveScene() {
        return liveScene;
    }

    public void setLiveScene(String liveScene) {
        this.liveScene = liveScene;
    }

    public String getLiveReceiveId() {
        return liveReceiveId;
    }

    public void setLiveReceiveId(String liveReceiveId) {
        this.liveReceiveId = liveReceiveId;
    }

    public String getId36() {
        return id36;
    }

    public void setId36(String id36) {
        this.id36 = id36;
    }

    public String getLiveImageUrl() {
        return liveImageUrl;
    }

    public void setLiveImageUrl(String liveImageUrl) {
        this.liveImageUrl = liveImageUrl;
    }

    public String getLiveSenderId() {
        return liveSenderId;
    }

    public void setLiveSenderId(String liveSenderId) {
        this.liveSenderId = liveSenderId;
    }

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getLiveRole() {
        return liveRole;
    }

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getLiveVoiceUrl() {
        return liveVoiceUrl;
    }

    public void setLiveVoiceUrl(String liveVoiceUrl) {
        this.liveVoiceUrl = liveVoiceUrl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Defaults to "0" on each new instance, like playProgress.
     */
    private String isUpload = "0";

  public SessionTypeEnum getSessionTypeEnum() {
    return sessionTypeEnum;
  }

  public void setSessionTypeEnum(SessionTypeEnum sessionTypeEnum) {
    this.sessionTypeEnum = sessionTypeEnum;
  }

  public MsgTypeEnum getMsgTypeEnum() {
    return msgTypeEnum;
  }

  public void setMsgTypeEnum(MsgTypeEnum msgTypeEnum) {
    this.msgTypeEnum = msgTypeEnum;
  }

  public MsgStatusEnum getMsgStatusEnum() {
    return msgStatusEnum;
  }

  public void setMsgStatusEnum(MsgStatusEnum msgStatusEnum) {
    this.msgStatusEnum = msgStatusEnum;
  }

  public MsgDirectionEnum getMsgDirectionEnum() {
    return msgDirectionEnum;
  }

  public void setMsgDirectionEnum(MsgDirectionEnum msgDirectionEnum) {
    this.msgDirectionEnum = msgDirectionEnum;
  }

  public MsgAttachment getMsgAttachment() {
    return msgAttachment;
  }

  public void setMsgAttachment(MsgAttachment msgAttachment) {
    this.msgAttachment = msgAttachment;
  }

  public AttachStatusEnum getAttachStatusEnum() {
    return attachStatusEnum;
  }

  public void setAttachStatusEnum(AttachStatusEnum attachStatusEnum) {
    this.attachStatusEnum = attachStatusEnum;
  }

  public String getTimeDate() {
    return timeDate;
  }

  public void setTimeDate(String timeDate) {
    this.timeDate = timeDate;
  }

  public String getDetailUrl() {
    return detailUrl;
  }

  public void setDetailUrl(String detailUrl) {
    this.detailUrl = detailUrl;
  }

  /**
   * Reflects in-memory state only. LitePal ignores the field, so any instance read back from the
   * database starts with the initializer value false.
   */
  public boolean isResendMsg() {
    return isResendMsg;
  }

  public void setResendMsg(boolean resendMsg) {
    isResendMsg = resendMsg;
  }

  /**
   * Covers the string, enum, attachment and extension fields. It omits extReply, userId,
   * playProgress, isUpload, replyMessageState, revokeMessageState and isResendMsg, so those do not
   * appear in logged output.
   */
  @Override public String toString() {
    return "HistoryListModel{"
        + "fromClientType='"
        + fromClientType
        + '\''
        + ", roomId='"
        + roomId
        + '\''
        + ", eventType='"
        + eventType
        + '\''
        + ", fromNick='"
        + fromNick
        + '\''
        + ", extIsScene='"
        + extIsScene
        + '\''
        + ", extRole='"
        + extRole
        + '\''
        + ", fromExt='"
        + fromExt
        + '\''
        + ", fromAvator='"
        + fromAvator
        + '\''
        + ", msgidClient='"
        + msgidClient
        + '\''
        + ", roleInfoTimetag='"
        + roleInfoTimetag
        + '\''
        + ", attach='"
        + attach
        + '\''
        + ", resendFlag='"
        + resendFlag
        + '\''
        + ", fromAccount='"
        + fromAccount
        + '\''
        + ", msgType='"
        + msgType
        + '\''
        + ", liveScene='"
        + liveScene
        + '\''
        + ", liveReceiveId='"
        + liveReceiveId
        + '\''
        + ", id36='"
        + id36
        + '\''
        + ", liveImageUrl='"
        + liveImageUrl
        + '\''
        + ", liveSenderId='"
        + liveSenderId
        + '\''
        + ", liveState='"
        + liveState
        + '\''
        + ", liveRole='"
        + liveRole
        + '\''
        + ", liveDate='"
        + liveDate
        + '\''
        + ", liveType='"
        + liveType
        + '\''
        + ", liveVoiceUrl='"
        + liveVoiceUrl
        + '\''
        + ", msgContent='"
        + msgContent
        + '\''
        + ", sessionTypeEnum="
        + sessionTypeEnum
        + ", msgTypeEnum="
        + msgTypeEnum
        + ", msgStatusEnum="
        + msgStatusEnum
        + ", msgDirectionEnum="
        + msgDirectionEnum
        + ", msgAttachment="
        + msgAttachment
        + ", attachStatusEnum="
        + attachStatusEnum
        + ", remoteExtension="
        + remoteExtension
        + ", posterImage='"
        + posterImage
        + '\''
        + ", startTime='"
        + startTime
        + '\''
        + ", timeDate='"
        + timeDate
        + '\''
        + ", detailUrl='"
        + detailUrl
        + '\''
        + ", liveMsgTimestamp='"
        + liveMsgTimestamp
        + '\''
        + ", lastViewedPosition='"
        + lastViewedPosition
        + '\''
        + ", liveAttachStatus='"
        + liveAttachStatus
        + '\''
        + ", liveMsgType='"
        + liveMsgType
        + '\''
        + ", liveMsgState='"
        + liveMsgState
        + '\''
        + '}';
  }

  //*******************************以下方法未实现***************************************
    @Override
    public boolean isTheSame(IMMessage imMessage) {
        // Always false, even for the same instance, so SDK code that compares messages through the
        // interface never sees a match. Use theSame to compare by client id.
        return false;
    }

    /**
     * Does nothing because no ack state is kept. hasSendAck and needMsgAck below report false
     * accordingly.
     */
    @Override
    public void setMsgAck() {

    }

    @Override
    public boolean hasSendAck() {
        return false;
    }

    @Override
    public boolean needMsgAck() {
        return false;
    }

    /**
     * Team ack counts are fixed at zero, as are the unacked counts below, because no ack data is
     * tracked.
     */
    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    /**
     * Read receipts are not tracked, so this always reports unread.
     */
    @Override
    public boolean isRemoteRead() {
        return false;
    }

    /**
     * The flag is discarded, and getNIMAntiSpamOption returns null whatever is passed here.
     */
    @Override
    public void setClientAntiSpam(boolean enable) {

    }

    /**
     * Push settings are not stored: this setter and the push content and payload setters keep
     * nothing, and their getters return null.
     */
    @Override
    public void setMemberPushOption(MemberPushOption option) {

    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return null;
    }

    @Override
    public void setPushContent(String content) {

    }

    @Override
    public String getPushContent() {
        return null;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {

    }

    @Override
    public Map<String, Object> getPushPayload() {
        return null;
    }

  /**
   * The config and local extension setters are no-ops, and their getters return null, so callers
   * must null-check before using the result.
   */
  @Override public void setConfig(CustomMessageConfig config) {

  }

  @Override public CustomMessageConfig getConfig() {
    return null;
  }

  @Override public void setLocalExtension(Map<String, Object> localExtension) {

  }

  @Override public Map<String, Object> getLocalExtension() {
    return null;
  }

  /**
   * Every instance reports normal priority.
   */
  @Override public boolean isHighPriorityMessage() {
    return false;
  }

  /**
   * No chat-room extension is held, so chat-room-specific callers get null here and from
   * getChatRoomConfig.
   */
  @Override public ChatRoomMessageExtension getChatRoomMessageExtension() {
    return null;
  }

  @Override public void setChatRoomConfig(CustomChatRoomMessageConfig config) {

  }

  @Override public CustomChatRoomMessageConfig getChatRoomConfig() {
    return null;
  }

  /**
   * Always null, since setNIMAntiSpamOption below stores nothing.
   */
  @Override public NIMAntiSpamOption getNIMAntiSpamOption() {
    return null;
  }

  @Override public void setNIMAntiSpamOption(NIMAntiSpamOption NIMAntiSpamOption) {

  }
}
