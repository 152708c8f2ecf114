/*
 * Holds a registration result: cookieId and cookieSign start empty, while uid, nick, secret, state
 * and time fields start null.
 */
package app.api.service.result.entity;

public class ResultRegistEntity {
    public String uid;
    public String cookieId = "";
    public String cookieSign = "";
    public String userTimeOut;
    public String userNick;
    public String privateSecret;
    public String userState;
    public String serverTime;
}
