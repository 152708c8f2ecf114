/*
 * Collected-item record that adds info, share and shop string fields to those inherited from
 * BaseLableEntity.
 */
package app.api.service.result.entity;

public class CollectNewEntity extends BaseLableEntity {
    public  String is_join_tag;
    public  String start_date;
    public  String end_date;
    public   String area_location;
    public   String share_description;
    public  String info_url;
    public  String info_first_image;
    public  String info_id;
    public  String share_sms;
    public  String info_title;
    public  String share_wap_url;
    public  String create_Date;
    public  String info_type;
    public  String user_id;
    public  String qq_icon;
    public  String share_title;
    public  String weibo_icon;
    public  String info_status_tag;
    public  String shop_name;
    /**
     * Created eagerly, so callers can write into it without creating one; it is the only non-null
     * field by default.
     */
    public ShareEntity shareEntity = new ShareEntity();
    public  String share_wechat_url;
    public String shop_logo;
    public  String weixin_msg_icon;
    public  String weixin_icon_android;
    public  String shop_url;
    public  String weixin_tl_icon;
    /**
     * Separate from start_date and end_date, and left for callers to fill.
     */
    public String infoDate;
    /**
     * Defaults to false and marks a pending un-collect in the UI; it is not filled from received
     * data.
     */
    public boolean isCancelCollect;
    public String party_type;

}
