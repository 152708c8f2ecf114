/*
 * Holds uid, secret, user state and server time from a password update; all start null.
 */
package app.api.service.result.entity;

public class ResultUpdatePswEntity {
    public String uid;
    public String secret;
    public String userState;
    public String serverTime;
}
