package app.api.service.result.entity;

import java.io.Serializable;

public class MsgSendRecordEntity implements Serializable{
	/**
	 * The fixed serialVersionUID keeps older serialized copies readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 2362338568862680699L;

	public String id;// 发送id
	public String infoType;// 活动类型 1活动列表群发，2报名短信触发群发短信
	public String title;// 短信标题
	public String time;// 发送时间
	public String state;// 状态 0待审核 1审核中 2审核成功 3失败
	public String reason;// 失败原因
	public String count;// 发送数量
	public String content;// 发送短信

}
