/*
 * Hot party item for the home page. Only isLastOne ("0") and info_price_range ("") have initial
 * values. Every other field stays null until assigned, so readers must check for null.
 */
package app.api.service.result.entity;

/**
 * 首页热门活动实体类
 */
public class HomeHotPartyEntity extends BaseLableEntity {
    public String info_id;//活动id
    public String info_id36;//活动id,36
    public String info_title;//活动标题
    public String info_start_date;//活动开始日期
    public String info_detail_url;//活动详情链接
    public String info_image_url;//活动图片链接
    public String info_type;
    public String sort_no;
    public String recommend_timestamp;
    public String info_area_name;//活动地点
    public String info_join;//参与人数
    public String partyType;//活动类型
    public String isLastOne = "0";
    public String info_price_range = "";
    public String shop_logo;
    public String shop_name;
    public String authType;
    public String shop_url;
}
