/*
 * One pending settlement: user_head, name, amount paid and title, all as strings.
 */
package app.api.service.result.entity;

/**
 * 待结算的一笔收款
 */
public class WaitSettleEntity {
    public String user_head = "";
    public String name = "";
    public String payMoney = "";
    public String title = "";
}
