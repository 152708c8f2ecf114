/*
 * Holds an order's id, trade number, payment type, date and target URL, all empty by default.
 */
package app.api.service.result.entity;

/**
 * 报名的结构
 * 弹窗type 详解
 */
public class BadGatewayEntity {
    public String orderId="";
    public String tradeNum="";
    public String payType="";
    public String orderDate="";
    public String targetUrl="";

}
