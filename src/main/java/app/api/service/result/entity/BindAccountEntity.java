/*
 * Result of binding an account: upload key, new secret, server-assigned cookie id and sign, and a
 * success flag that defaults to false.
 */
package app.api.service.result.entity;

/**
 * 绑定有欢活账号回传的实体对象
 */
public class BindAccountEntity {
    public String upKey = "";
    /**
     * 手机注册的用户的新密钥，用于跟据旧密钥获取新的密钥.
     */
    public String newSecret = "";
    /**
     * 服务器端分配的cookieId
     */
    public String cookieId = "";
    /**
     * 服务器端分配的cookieSign
     */
    public String cookieSign = "";

    public boolean isSuccess;
}
