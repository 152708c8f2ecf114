/*
 * One ticket type in an order: its name, number and prices as strings, plus a member-price flag.
 */
package app.api.service.result.entity;

/**
 * 订单中的一种票券
 */
public class Voucher {
    public String ticketName = "";
    public String ticketNum = "";
    public String ticketPrice = "";
    public String payItemPrice = "";
    public String isPlusPrice = "";   // "1" 为会员价
}
