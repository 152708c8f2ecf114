/*
 * Carries only the share fields: title, summary, web and WeChat urls, per-platform icon urls and
 * an SMS text, all null by default.
 */
package app.api.service.result.entity;

public class MyFansShareEntity {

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
