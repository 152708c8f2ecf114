/*
 * Holds the live-room details returned for a token request as plain fields with getters and
 * setters, and supplies built-in texts when tip fields are empty. Most String fields start as
 * empty strings and muteState starts as "0". The tip, invitation, join and QR fields start null.
 * Each tip getter checks its stored value with isNullOrEmpty and falls back to fixed text. getTips
 * picks its fallback from liveRole and getStartDateTip builds its fallback from startTime, so set
 * those two fields before the tips are read.
 */
package app.api.service.result.entity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.Serializable;

public class GetLiveTokenEntity implements Serializable {
    /**
     * detailUrl : 链接地址
     * createTime : 创建时间
     * posterImage : 封面图
     * liveState : 直播状态
     * roomId : 房间号
     * shopId36 :
     * startTime : 开始时间戳
     * userId36 :
     * token : token
     * shopName : 商铺名
     * joinCount : 参与人数
     * isFavorite : 是否收藏
     * partyTitle : 标题
     * liveRole : 直播角色
     * shopUrl : 跳转链接
     * shopDesc : 商铺描述
     * applyType : 申请类型
     * isJoinParty : 是否参与
     * shopInvitationType : 是否开启邀请函
     * invitationUrl：邀请函链接
     * qrCodeUrl：二维码链接
     */
    private String detailUrl = "";
    private String infoId36 = "";
    private String createTime = "";
    /**
     * isFocus, isFavorite and applyType are ints that read 0 until set. String flags such as
     * isJoinParty read null instead.
     */
    private int isFocus;
    private String posterImage = "";
    private String liveState = "";
    private String roomId = "";
    private String shopId36 = "";
    private String startTime = "";
    private String userId36 = "";
    private String token = "";
    private String shopName = "";
    /**
     * joinCount is kept as a string even though it holds a count, so callers must parse it before
     * doing arithmetic.
     */
    private String joinCount = "";
    private int isFavorite;
    private String partyTitle = "";
    private String liveRole = "";
    private String shopUrl = "";
    private String shopDesc = "";
    private int applyType;
    private String shopUserId36 = "";
    private String shopLogo = "";
    private String timeDate = "";
    private String cause = "";
    /**
     * shareMap starts as a new ShareEntity, so getShareMap returns non-null unless setShareMap is
     * given null.
     */
    private ShareEntity shareMap = new ShareEntity();
    /**
     * muteState defaults to "0", not to an empty string like most other fields.
     */
    private String muteState = "0";
    /**
     * tipTitle, startDateTip, closeLiveTip, confirmCloseLiveTip and tips start null; their getters
     * treat null and empty alike and return built-in text instead. invitationUrl, isJoinParty,
     * shopInvitationType and qrCodeUrl also start null, but their getters return them as stored.
     */
    private String tipTitle;//小助手标题
    private String invitationUrl;//邀请函跳转链接
    private String startDateTip;//开始时间提示文案
    private String closeLiveTip;//结束直播提示文案
    private String confirmCloseLiveTip;//确认结束直播提示文案
    private String tips;//直播间提示文案
    private String isJoinParty;
    private String shopInvitationType;
    private String qrCodeUrl;

    public String getMuteState() {
        return muteState;
    }

    public void setMuteState(String muteState) {
        this.muteState = muteState;
    }

    public String getIsJoinParty() {
        return isJoinParty;
    }

    public void setIsJoinParty(String isJoinParty) {
        this.isJoinParty = isJoinParty;
    }

    public String getShopInvitationType() {
        return shopInvitationType;
    }

    public void setShopInvitationType(String shopInvitationType) {
        this.shopInvitationType = shopInvitationType;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getInfoId36() {
        return infoId36;
    }

    public void setInfoId36(String infoId36) {
        this.infoId36 = infoId36;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getShopId36() {
        return shopId36;
    }

    public void setShopId36(String shopId36) {
        this.shopId36 = shopId36;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId36() {
        return userId36;
    }

    public void setUserId36(String userId36) {
        this.userId36 = userId36;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getPartyTitle() {
        return partyTitle;
    }

    public void setPartyTitle(String partyTitle) {
        this.partyTitle = partyTitle;
    }

    public String getLiveRole() {
        return liveRole;
    }

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getShopUserId36() {
        return shopUserId36;
    }

    public void setShopUserId36(String shopUserId36) {
        this.shopUserId36 = shopUserId36;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public ShareEntity getShareMap() {
        return shareMap;
    }

    public String getTipTitle() {
        // A null or empty tipTitle yields the default assistant title; any other stored value is
        // returned unchanged.
        return HudongbaUtils.isNullOrEmpty(tipTitle) ? "Live活动小助手" : tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTips() {
        String tipsContent = "";
        // Only liveRole "0" selects the attendee guidance text. Any other value, including the
        // initial empty string or null, selects the host guidance. The constant sits on the left
        // so a null liveRole does not throw.
        if ("0".equals(liveRole)) {
            tipsContent = "1.欢迎参加本次Live活动，我们的Live活动将会准时开始，敬请您的期待！\n2.点击语音即可播放，并确保手机处于非静音状态\n3.内容语音永久保存，无限重复回听\n4.遇到卡顿或加载不出，请退出直播间，重新进入即可";
        } else {
            tipsContent = "1.欢迎开启Live活动，请提前做好开播准备！\n2.直播过程中请保持手机网络畅通，提前测试录音效果\n3.系统提供单击录音和长按录音两种方式，长按录音可避免手机黑屏\n4.每条语音的录制时长为60s，可持续录音";
        }
        // A non-empty stored tips value overrides both role texts. The role text is built first
        // but is used only as the fallback.
        return !HudongbaUtils.isNullOrEmpty(tips) ? tips : tipsContent;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public String getStartDateTip() {
        // With no stored startDateTip, the fallback embeds startTime formatted by
        // formatMillisToDate with pattern yyyy-MM-dd HH:mm. startTime is therefore read as a
        // millisecond count held in text.
        return HudongbaUtils.isNullOrEmpty(startDateTip) ? "本次Live活动于" + HudongbaUtils.formatMillisToDate(startTime, "yyyy-MM-dd HH:mm") + "开始" : startDateTip;
    }

    public void setStartDateTip(String startDateTip) {
        this.startDateTip = startDateTip;
    }

    public String getCloseLiveTip() {
        // Same fallback rule as getTipTitle: stored text wins when non-empty, otherwise the fixed
        // reminder to end an idle live room is returned.
        return HudongbaUtils.isNullOrEmpty(closeLiveTip) ? "您当前的直播间已有12小时未更新消息，如果已完成Live活动，请结束直播。" : closeLiveTip;
    }

    public void setCloseLiveTip(String closeLiveTip) {
        this.closeLiveTip = closeLiveTip;
    }

    public String getConfirmCloseLiveTip() {
        // Returns the stored confirmation prompt, or a fixed question asking whether to end the
        // current live room.
        return HudongbaUtils.isNullOrEmpty(confirmCloseLiveTip) ? "确定要结束当前直播吗？" : confirmCloseLiveTip;
    }

    public void setConfirmCloseLiveTip(String confirmCloseLiveTip) {
        this.confirmCloseLiveTip = confirmCloseLiveTip;
    }

    /**
     * Replaces the default ShareEntity; passing null makes getShareMap return null.
     */
    public void setShareMap(ShareEntity shareMap) {
        this.shareMap = shareMap;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // The text covers only the fields chained here. infoId36, muteState, the tip fields and
        // the invitation, join and QR fields are left out, so a new field shows up only if it is
        // added to this chain.
        return "GetLiveTokenEntity{" +
                "detailUrl='" + detailUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isFocus=" + isFocus +
                ", posterImage='" + posterImage + '\'' +
                ", liveState='" + liveState + '\'' +
                ", roomId='" + roomId + '\'' +
                ", shopId36='" + shopId36 + '\'' +
                ", startTime='" + startTime + '\'' +
                ", userId36='" + userId36 + '\'' +
                ", token='" + token + '\'' +
                ", shopName='" + shopName + '\'' +
                ", joinCount='" + joinCount + '\'' +
                ", isFavorite=" + isFavorite +
                ", partyTitle='" + partyTitle + '\'' +
                ", liveRole='" + liveRole + '\'' +
                ", shopUrl='" + shopUrl + '\'' +
                ", shopDesc='" + shopDesc + '\'' +
                ", applyType=" + applyType +
                ", shopUserId36='" + shopUserId36 + '\'' +
                ", shopLogo='" + shopLogo + '\'' +
                ", timeDate='" + timeDate + '\'' +
                ", shareMap=" + shareMap +
                '}';
    }
}
