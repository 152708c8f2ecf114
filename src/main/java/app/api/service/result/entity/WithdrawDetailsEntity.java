/*
 * All six details are plain strings that start empty, so a field left unfilled reads as "" rather
 * than null.
 */
package app.api.service.result.entity;

/**
 * 提现详情：金额、状态、户名、账号、提现次数、时间
 */
public class WithdrawDetailsEntity {
    public String money = "";
    public String state = "";
    public String name = "";
    public String account = "";
    public String count = "";
    public String time = "";
}
