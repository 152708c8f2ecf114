/*
 * Holds the logged-in user's profile as plain public string fields: nickname, registered and bound
 * phone and email, avatar, birthday, address, linked QQ, WeChat and Weibo ids, names and avatars,
 * and member type. It has no behaviour, so callers read and write the fields directly.
 */
package app.api.service.result.entity;

/**
 * @description 登录用户信息
 */
public class AccountMsgEntity {
    /**
     * Every field starts as an empty string rather than null, so a new instance can be read
     * without null checks until something assigns null.
     */
    public String nick = "";// 昵称
    public String loginMobile = "";//注册的手机号
    public String bindMobile = "";//绑定的手机号
    public String loginEmail = "";//注册的邮箱
    public String emailState = "";//0没有邮箱或邮箱没激活，1邮箱激活
    public String id36 = "";
    public String state = "";
    public String credential = "";
    public String headImg = "";//自定义头像
    public String sex = "";
    public String birthday = "";
    public String address = "";
    public String cityId = "";
    public String pfLogin = "";
    public String upKey = "";
    public String qqDataId = "";//qq的id
    public String weixinDataId = "";
    public String weiboDataId = "";//微博的id
    public String emailLoginUrl = "";
    public String isPass = "";
    public String qqName = "";
    public String qqUserHeadImg = "";
    public String weixinName = "";
    public String weixinUserHeadImg = "";
    public String weiboName = "";
    public String weiboUserHeadImg = "";
    public String userPlusType = "";   // 身份区分,0：普通用户，1：plus会员
    public String shopUrl = "";

}
