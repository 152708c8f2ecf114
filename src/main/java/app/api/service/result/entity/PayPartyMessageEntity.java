/*
 * Public-field payment summary for one party order: ids, amount, dates, title, url and refund
 * state. Every field starts as an empty string.
 */
package app.api.service.result.entity;

public class PayPartyMessageEntity {

    public String orderId = "";
    public String payMoney = "";
    public String orderEndDate = "";
    public String infoId = "";
    public String infoType = "";
    public String infoImage = "";
    public String partyTitle = "";
    public String webUrl = "";
    public String isRefundState = "";
    public String partyStartDate ="";
    public String serverTime ="";
}
