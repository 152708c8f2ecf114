/*
 * The state, id, time, invoice amount and carry price of a withdrawal application, all strings
 * that start empty.
 */
package app.api.service.result.entity;

/**
 * 提现申请的结果
 */
public class WithdrawNewEntity {
    public String state = "";
    public String id = "";
    public String withdrawTime = "";
    public String applyInvoicePrice = "";
    public String carryPrice = "";
}
