package app.api.service.result.entity;

/**
 *
 * 直播消息
 */
public class LiveMessageEntity {

    public String roomId; //房间号
    public String eventType; //（直播间状态  1：讲话 2：开始直播 3：停止直播）
    public String msgTimestamp; //消息时间戳
    public String fromAccount; //消息发送者id
    public String fromNick;
    public String fromAvator;
    public String fromClientType;
    public String msgidClient;
    /**
     * msgType is a numeric code held as a string, so compare it against "0", "100" and so on, not
     * ints.
     */
    public String msgType; //0 TEXT 1 IMAGE 2 VOICE 3 VIDEO 4 LOCATION 5 NOTIFICATION 6 FILE 100 TIP 101 ROBOT 102 FORWARD 2000 CUSTOM（自定义消息类型）
    public String attach; //消息文本
    public String ext;
    public String fromExt;//或者 userId 36
    public String resendFlag;



}
