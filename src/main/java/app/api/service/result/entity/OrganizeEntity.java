package app.api.service.result.entity;

/**
 * 主办方实体
 */
public class OrganizeEntity {

    /**
     * Every string starts empty. isFocus and isVip are compared as text codes.
     */
    public String shopId36 = "";
    public String shopName = "";
    public String shopLogo = "";
    public String shopUrl = "";
    public String isFocus = "";// 1：表示已关注 0：未关注
    public String isVip = "";// 1为VIP主办方 0或为空展示普通主办方
    public String vipIcon = "";// vip图标文本
    public boolean isAddData = false;// 之前的接口没有主办方 这里默认添加
}
