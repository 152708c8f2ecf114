/*
 * Order creation result holding payment request strings, order details and return URLs.
 */
package app.api.service.result.entity;

public class CreateOrderEntity {
    public String aliRsa;
    public String webUrl;
    /**
     * Only successUrl and errorUrl default to empty; every other field here starts null.
     */
    public String successUrl = "";
    public String errorUrl = "";
    public String prestr;
    public  String  pay_title;
    public  String  pay_body;
    public  String  pay_web_url;
    public  String  pay_money;
    public  String  pay_notify_url;
    /**
     * A separate field from successUrl, so the two can hold different values.
     */
    public  String success_url;
    public  String order_num;
    public  String refund_state;
    public String partyTitle;
    public String infoImage;
    public String partyStartDate;
    public String orderEndDate;
    public String serverTime;
}
