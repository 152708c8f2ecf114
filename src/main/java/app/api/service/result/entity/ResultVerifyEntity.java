/*
 * Holds a verification result: bind_mobile and email_login_url start empty, and the other four
 * fields start null.
 */
package app.api.service.result.entity;

public class ResultVerifyEntity {

    public String state;
    public String serverTime;
    public String bind_mobile = "";
    public String verifyCode;
    public String email_login_url = "";
    public String next_action;
}
