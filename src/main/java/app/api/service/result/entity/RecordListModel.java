/*
 * Holds one live-message record whose ids, scene, state, role, date, type, custom type and voice
 * code are all strings behind getters and setters. The liveMessage field keeps raw JSON text, and
 * only getLiveMessage turns it into a LiveMessageEntity, parsing with fastjson each time it is
 * called. setLiveMessage and getLiveMessage therefore differ in type: a string goes in and a
 * parsed object comes out.
 */
package app.api.service.result.entity;

import com.alibaba.fastjson.JSON;

public class RecordListModel {


    private String id;// id",//主键id
    private String liveScene;// liveScene":"1",//直播类型 1活动 2服务 3投票
    private String liveReceiveId;// liveReceiveId":"162183",//直播活动id
    private String id36;// id36":"ce-4edf",//直播活动短id36
    private String liveImageUrl;//直播活动图
    private String liveSenderId;//发送人id
    private String liveMessage;//直播内容
    private String liveState;// liveState":"1",//直播状态 1直播中 2直播结束 3有咨询
    private String liveRole;// liveRole":"1",//角色 1发送人 2接收人 3咨询人
    /**
     * Kept as a String even though the sample in its comment is a millisecond count, so callers
     * must convert it before doing any time arithmetic.
     */
    private String liveDate;// liveDate":1506061493000,//发送时间
    private String liveType;// liveType":"1",//直播类型
    private String customType;//自定义类型 1卖家发布 2用户发布 3用户发布公开 默认1
    private String liveVoiceUrl;// liveVoiceUrl":"000000"//口令

    /**
     * 消息状态 （ 空 默认全部
    1 正在直播 2 等待大卖接入  3 大卖已接入 4卖家放弃 5不需要处理 6 结束）
     */
    private String messageState;//消息状态

    public String getMessageState() {
        return messageState;
    }

    public void setMessageState(String messageState) {
        this.messageState = messageState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Parses the stored text on every call, so each call returns a new object and changes made to
     * it never write back into liveMessage; text that is not valid JSON for LiveMessageEntity
     * makes fastjson throw instead of returning a value.
     */
    public LiveMessageEntity getLiveMessage() {
        return JSON.parseObject(liveMessage,LiveMessageEntity.class);
    }

    /**
     * Stores the JSON text as given; nothing is checked until getLiveMessage parses it.
     */
    public void setLiveMessage(String liveMessage) {
        this.liveMessage = liveMessage;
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

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    /**
     * Lists every field except messageState, and prints liveMessage as its raw JSON text rather
     * than the parsed object.
     */
    @Override
    public String toString() {
        return "RecordListModel{" +
                "id='" + id + '\'' +
                ", liveScene='" + liveScene + '\'' +
                ", liveReceiveId='" + liveReceiveId + '\'' +
                ", id36='" + id36 + '\'' +
                ", liveImageUrl='" + liveImageUrl + '\'' +
                ", liveSenderId='" + liveSenderId + '\'' +
                ", liveMessage='" + liveMessage + '\'' +
                ", liveState='" + liveState + '\'' +
                ", liveRole='" + liveRole + '\'' +
                ", liveDate='" + liveDate + '\'' +
                ", liveType='" + liveType + '\'' +
                ", customType='" + customType + '\'' +
                ", liveVoiceUrl='" + liveVoiceUrl + '\'' +
                '}';
    }
}
