/*
 * One withdrawal record from the server, plus showDescribe, a local flag that starts false.
 */
package app.api.service.result.entity;

/**
 * 提现记录
 */
public class WithdrawRecordEntity {
    public String wid = "";
    public String date = "";
    public String title = "";
    public String describe = "";
    public String state = "";
    public String money = "";
    public String serverTime = "";
    public boolean showDescribe;   // 列表中是否展开说明
}
