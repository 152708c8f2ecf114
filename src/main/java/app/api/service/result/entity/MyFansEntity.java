/*
 * Public-field record for one fan entry: user identity and follow details, a red point flag, and a
 * flat set of share texts, icon urls and an SMS text.
 */
package app.api.service.result.entity;

public class MyFansEntity {

    public String join_index;
    public String user_id;
    public String user_icon;
    public String user_nick;
    /**
     * Only isPlus starts as an empty string; every other field starts null until assigned.
     */
    public String isPlus = "";
    public String focus_desc;
    public String focus_time;
    public String is_regist_rongcloud;
    public String red_point;//标识为红点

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
