package app.api.service.result.entity;

/**
 * 行程中的活动
 * <br/>
 * The recommend list names the party type partyType, the user's own trip list party_type; each
 * adapter reads the one its list carries.
 */
public class TripEntity extends BaseLableEntity {
    public String info_id = "";
    public String info_Id36 = "";
    public String info_title = "";
    public String info_url = "";
    public String info_image_url = "";
    public String info_location = "";
    public String info_start_date = "";
    public String orderHeadId = "";       // 支付订单号
    public String publishUserId36 = "";   // 发布者id
    public String partyType = "";         // "voiceLive" 为语音直播
    public String party_type = "";
}
