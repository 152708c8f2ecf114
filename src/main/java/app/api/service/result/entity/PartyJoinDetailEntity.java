/*
 * Public-field record for one join entry, with user, state, payment and date fields as strings.
 * All fields start null because none has an initializer.
 */
package app.api.service.result.entity;

public class PartyJoinDetailEntity {

    public String user_id;
    public String user_nick;
    public String user_head;
    public String join_state;
    public String join_state_str;
    public String is_regist_rongcloud;
    public String payType;
    public String pay_price;
    public String isPeriod;
    public String payOrderId;
    public String payOrderDate;
    public String refused_join_party;
    public String pay_item_name;
    public String join_date;
    public String phone;
}
