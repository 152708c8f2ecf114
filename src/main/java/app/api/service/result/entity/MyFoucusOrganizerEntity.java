/*
 * Public-field record for one followed organizer: shop details, counts, follow flag, auth type and
 * share data. Share data is held twice, as the nested share_info object and as flat share fields,
 * and nothing here keeps the two in step.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class MyFoucusOrganizerEntity {

    public String shop_icon;
    public String shop_name;
    public String address;
    public String join_count;
    public String info_count;
    public String shop_desc;
    public String info_desc;
    public String shop_id;
    /**
     * Starts as "1", so a new entry reads as followed until a value is assigned.
     */
    public String isfoucused = "1";
    public String myself_url;//自己的
    public String authType;// 主办方信息认 -- 合作单位：2
    /**
     * share_info and shopIconList are created up front, so they are non-null on any new instance.
     */
    public ShareEntity share_info = new ShareEntity();
    public List<String> shopIconList = new ArrayList<>();

    public String shareTitle;
    public String shareSummary;
    public String shareWapUrl;
    public String wechatIconUrl;
    public String timelineIconUrl;
    public String qqIconUrl;
    public String weiboIconUrl;
    public String shareWechatUrl;
    // 发送短信
    public String sendToSMS;

}
