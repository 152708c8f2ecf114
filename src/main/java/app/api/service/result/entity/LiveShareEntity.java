/*
 * Holds the share settings for a live page behind private fields with plain getters and setters:
 * title, description, SMS text, web and WeChat URLs, and an icon for each channel. No accessor
 * transforms or checks a value. No field has an initialiser, so each getter returns null until its
 * setter or a parser fills the field. The accessor names keep the snake_case spelling of the
 * fields, for example getShare_title.
 */
package app.api.service.result.entity;

public class LiveShareEntity {
    private String weibo_icon;
    private String share_wechat_url;
    private String  qq_icon;
    private String weixin_tl_icon;
    private String share_wap_url;
    private String weixin_msg_icon;
    private String share_sms;
    private String weixin_icon_android;
    private String  share_title;
    private String share_description;

    public String getWeibo_icon() {
        return weibo_icon;
    }

    public void setWeibo_icon(String weibo_icon) {
        this.weibo_icon = weibo_icon;
    }

    public String getShare_wechat_url() {
        return share_wechat_url;
    }

    public void setShare_wechat_url(String share_wechat_url) {
        this.share_wechat_url = share_wechat_url;
    }

    public String getQq_icon() {
        return qq_icon;
    }

    public void setQq_icon(String qq_icon) {
        this.qq_icon = qq_icon;
    }

    public String getWeixin_tl_icon() {
        return weixin_tl_icon;
    }

    public void setWeixin_tl_icon(String weixin_tl_icon) {
        this.weixin_tl_icon = weixin_tl_icon;
    }

    public String getShare_wap_url() {
        return share_wap_url;
    }

    public void setShare_wap_url(String share_wap_url) {
        this.share_wap_url = share_wap_url;
    }

    public String getWeixin_msg_icon() {
        return weixin_msg_icon;
    }

    public void setWeixin_msg_icon(String weixin_msg_icon) {
        this.weixin_msg_icon = weixin_msg_icon;
    }

    public String getShare_sms() {
        return share_sms;
    }

    public void setShare_sms(String share_sms) {
        this.share_sms = share_sms;
    }

    public String getWeixin_icon_android() {
        return weixin_icon_android;
    }

    public void setWeixin_icon_android(String weixin_icon_android) {
        this.weixin_icon_android = weixin_icon_android;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }
}
