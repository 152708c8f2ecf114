package app.api.service.result.entity;

public class MineSmsPackageEntity {

	public String log_id; // 日志id
	public String pay_money = ""; // 支付金额
	public String title = ""; // 短信包标题
	public String title_fix = ""; // 充值来源标题
	public String desc = ""; // 短信包描述
	public String pay_type = ""; // 充值支付方式
	public String sms_num = ""; // 短信包数量
	public String user_id = ""; // 用户id
	public String date = ""; // 充值日期时间
	public String log_type = ""; // 充值日志类型
	public String audit_type = "";
	public String audit_type_number = "";

	/**
	 * Local display state that defaults to collapsed and is not part of the recharge record.
	 */
	public boolean isOpen = false;// 是否打开状态（默认关闭）

}
