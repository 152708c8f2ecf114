/*
 * Holds a validation result: state and serverTime start null, and the other four fields start
 * empty.
 */
package app.api.service.result.entity;

public class ResultValidationVerifyEntity {

    public String address_old = "";
    public String up_key = "";
    public String state;
    public String serverTime;
    public String email_login_url = "";
    public String next_action = "";

}
