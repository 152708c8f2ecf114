/*
 * A serializable record of one appointment-type item: ids, title, details, image, location with
 * latitude and longitude, start date, fee, join counts, share data and red-dot flags for joins,
 * likes, comments and refunds.
 */
package app.api.service.result.entity;

import java.io.Serializable;

/**
 * 预约类型
 */
public class AppointmentEntity implements Serializable {
    public String infoId="";
    public String infoType="";
    public String party_type="";
    public String scene_id="";
    public String template_id="";
    public String title="";
    public String details="";
    public String info_image="";
    /**
     * Number-like values are held as strings and default to "0", while text fields default to
     * empty.
     */
    public String personLimit="0";
    public String isUpdateArea="0";
    public String area="";
    public String area_details="";
    public String locationLat="0";
    public String locationLon="0";
    public String start_date="";
    public String location_code="";
    public String date_fee="0";
    public String join_num="0";
    public String payItem="";
    /**
     * Created eagerly, so share data can be filled in without a null check.
     */
    public ShareEntity shareEntity=new ShareEntity();
    public String webUrl="";
    public String shares="";
    public String joinSum="";
    public String discussSum="";//评论的数量
    public String priseCount="";
    public String hits="";
    public String pay_item_id="";
    public String isHideJoin="";//是否隐藏报名  1 隐藏
    /**
     * 报名红点
     */
    public String joinRed = "0";

    /**
     * 点赞红点
     */
   public String priseRed = "0";
    /**
     * 评论红点
     */
    public String commentRed = "0";
    /**
     * 退款红点
     */
    public String refundRed = "0";

}
