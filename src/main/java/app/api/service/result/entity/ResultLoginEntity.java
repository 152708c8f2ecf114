/*
 * Login response with token, uid, nickname, user state, secret and cookie values, plus fields used
 * when changing password or user name.
 */
package app.api.service.result.entity;

public class ResultLoginEntity {
    public String token;
    public String serverTime = "";
    public String uid;
    public String userNick;
    public String userState;
    public String userTimeOut = "";
    public String privateSecret;
    public String cookieId = "";

    //修改密码--API加密
    public String cookieSign = "";
    /**
     * Defaults to "" like the cookie and sign fields, while token and uid start null.
     */
    public String password = "";
    public String userLoginSign = "" ;
    //修改用户名
    public String userEmail = "";
}
