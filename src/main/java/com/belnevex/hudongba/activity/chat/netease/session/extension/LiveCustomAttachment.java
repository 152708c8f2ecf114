/*
 * Holds the fields of every non-sticker custom message, whatever its numeric type, as ten strings
 * and two ints. parseData copies only the keys that are present, so absent ones keep their
 * defaults. packData always writes all twelve back, so a message that is decoded and then
 * re-encoded gains every key.
 */
package com.belnevex.hudongba.activity.chat.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 直播自定义消息
 */
public class LiveCustomAttachment extends CustomAttachment {

    /**
     * Strings start empty rather than null, so an attachment whose data lacked a key reports ""
     * for it.
     */
    String recallMsgId = "";
    /**
     * Held apart from the int type. In a flat payload without a data key it is read from the same
     * top-level customType, so {"customType":5} gives type 5 and customType "5".
     */
    String customType = "";
    String showUpdate = "";
    String speakerUserId36 = "";
    String speakerNick = "";
    String speakerDesc = "";
    String speakerHeadUrl = "";

    String imgUrl = "";
    /**
     * Width and height stay 0 when the data object has no such key.
     */
    int width;
    int height;
    String ext = "";

    String muteState = ""; // 是否被禁音

    public String getMuteState() {
        return muteState;
    }

    public void setMuteState(String muteState) {
        this.muteState = muteState;
    }

    public String getSpeakerHeadUrl() {
        return speakerHeadUrl;
    }

    public void setSpeakerHeadUrl(String speakerHeadUrl) {
        this.speakerHeadUrl = speakerHeadUrl;
    }

    public String getSpeakerUserId36() {
        return speakerUserId36;
    }

    public void setSpeakerUserId36(String speakerUserId36) {
        this.speakerUserId36 = speakerUserId36;
    }

    public String getSpeakerNick() {
        return speakerNick;
    }

    public void setSpeakerNick(String speakerNick) {
        this.speakerNick = speakerNick;
    }

    public String getSpeakerDesc() {
        return speakerDesc;
    }

    public void setSpeakerDesc(String speakerDesc) {
        this.speakerDesc = speakerDesc;
    }

    public String getRecallMsgId() {
        return recallMsgId;
    }

    public void setRecallMsgId(String recallMsgId) {
        this.recallMsgId = recallMsgId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(String showUpdate) {
        this.showUpdate = showUpdate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }


    /**
     * CustomAttachParser passes whatever customType it read, so this one class serves every type
     * value except Sticker.
     */
    public LiveCustomAttachment(int type) {
        super(type);
    }

    /**
     * Each key is checked with containsKey so only present keys overwrite fields. A key that is
     * present with a JSON null still sets its string field to null.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("recallMsgId")) {
            recallMsgId = data.getString("recallMsgId");
        }
        if (data.containsKey("customType")) {
            customType = data.getString("customType");
        }
        if (data.containsKey("showUpdate")) {
            showUpdate = data.getString("showUpdate");
        }
        if (data.containsKey("speakerUserId36")) {
            speakerUserId36 = data.getString("speakerUserId36");
        }
        if (data.containsKey("speakerNick")) {
            speakerNick = data.getString("speakerNick");
        }
        if (data.containsKey("speakerDesc")) {
            speakerDesc = data.getString("speakerDesc");
        }
        if (data.containsKey("speakerHeadUrl")) {
            speakerHeadUrl = data.getString("speakerHeadUrl");
        }
        if (data.containsKey("imgUrl")) {
            imgUrl = data.getString("imgUrl");
        }
        // getInteger is unboxed here, so a null or non-numeric value throws and CustomAttachParser
        // then discards the whole attachment.
        if (data.containsKey("width")) {
            width = data.getInteger("width");
        }
        if (data.containsKey("height")) {
            height = data.getInteger("height");
        }
        if (data.containsKey("ext")) {
            ext = data.getString("ext");
        }
        if (data.containsKey("muteState")) {
            muteState = data.getString("muteState");
        }
    }

    /**
     * Every field is written whatever the type, with "" and 0 standing for unset values. Example:
     * an attachment parsed from {"muteState":"1"} packs back with muteState "1", the nine other
     * strings empty, and width and height 0.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("recallMsgId", recallMsgId);
        data.put("customType", customType);
        data.put("showUpdate", showUpdate);
        data.put("speakerUserId36", speakerUserId36);
        data.put("speakerNick", speakerNick);
        data.put("speakerDesc", speakerDesc);
        data.put("speakerHeadUrl", speakerHeadUrl);
        data.put("imgUrl", imgUrl);
        data.put("width", width);
        data.put("height", height);
        data.put("ext", ext);

        data.put("muteState", muteState);

        return data;
    }

}
