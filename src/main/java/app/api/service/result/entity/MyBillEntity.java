package app.api.service.result.entity;

/**
 * Every field starts as an empty string, so readers see null only if one is assigned.
 */
public class MyBillEntity {

    /**
     * This is a text code, so compare it as a string, not a number.
     */
    public String nextState = "";// 0 默认   1 已付款  2 不需要提醒  3 提现中 4 已提现 5哈希 6个签名接口有返回值 7是签名接口没有返回值
    public String exportBill = "";// 导出账单
    public String screeningTitle = "";// 筛选标题
    public String billTitle = "";// 周期
    public String carryName = "";// 进行中
    public String carryPrice = "";// 进行中金额
    public String confirmedName = "";// 确认中
    public String confirmedPrice = "";// 确认中金额
    public String withdrawalName = "";// 可提现
    public String withdrawalPrice = "";// 可提现金额
    public String hintForWaitConfirm = "";// 提示待确认
}
