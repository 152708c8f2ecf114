package app.api.service.result.entity;

/**
 * 账单详情
 */
public class BillDetailsEntity {
    /**
     * Reused for bills, withdrawals and application records, so each field's meaning depends on
     * which list holds the item.
     */
    public String name = "";//活动名称  扩大化之后，可以为收益 提现等
    public String price = "";
    public String dateTime = "";
    public String type = "";
    public String stateStr = "";
    public String content = "";//扩大化之后，可以为申 申请记录模块的 申请描述
    public String date = "";//date
    public String state = "";
    public String text = "";//审核失败原因
}
