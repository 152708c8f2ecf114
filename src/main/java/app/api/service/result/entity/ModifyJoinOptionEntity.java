package app.api.service.result.entity;

import java.util.List;

public class ModifyJoinOptionEntity {

	/* 报名信息的自定义属性 */
	public String joinPropertyId = ""; // id
	/**
	 * A string flag defaulting to "0". optionList has no initializer and starts null.
	 */
	public String isVerify = "0"; // 是否需要审核 0:不审核 1:审核通过
	public String verifyCode = ""; // 审批码服务器返回，参与活动时提交
	public String person_num = ""; // 上限人数
	public String isPay = ""; // 是否收费（0：不收费1：收费）
	public String maxMoney = "0"; // 最大金额
	public String pay_item = ""; // 不理他，空
	public String refund_state = "-1"; // 退款状态 -1无退款0：退款中，1：已退款
	public String join_property = ""; // 属性简单描述
	public String joinBySms = "";//短信验证码

	public String joinFeeName = ""; // 付款项1
	public String joinFeeNum = ""; // 付款数量1
	public String joinCountLimit = ""; // 报名数量上限，一人多票必传，默认为1

	public List<JoinOptionEntity> optionList;

}
