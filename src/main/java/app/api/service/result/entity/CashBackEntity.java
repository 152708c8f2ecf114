/*
 * An income entry with proportion, total revenue, title, service fee, dates, amount, split, status
 * text, tips and income type. Every field defaults to an empty string.
 */
package app.api.service.result.entity;

public class CashBackEntity {
    public String proportion = "";
    public String total_revenue = "";
    public String title = "";
    public String service_fee = "";
    public String dateTime = "";
    public String money = "";
    public String partyTime = "";
    public String divided = "";
    public String stateStr = "";
    public String tips = "";

    public String cashback_type = "";// 收益类型,1评审，2支付平台，3支付通道



}
