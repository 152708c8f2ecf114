/*
 * Public-field record for one nearby party listing, with area, title, image, start date, charge
 * flag, distance, url and counts.
 */
package app.api.service.result.entity;

public class NearPartyEntity extends BaseLableEntity {

    public String info_id;
    public String info_area_name;
    public String info_title;
    public String info_image_url;
    public String info_start_date;
    public String is_charge;
    public String info_distance;
    public String info_detail_url;
    public String info_join_total;
    public String info_count;
    /**
     * Only these last three fields start as empty strings; the rest start null.
     */
    public String info_introduction = "";
    public String info_price_range = "";
    public String partyType = "";// 活动 v  转发 s 分享 a  活动求信息 z 正常不遍历 f

}
