package app.api.service.result.entity;

/**
 * All fields start null; id matches an entry in a key list.
 */
public class MsgSendDetailsEntity {
	public String id;//发送ID（用于在 key list 中对应）
	public String state;//状态 0失败 1成功
	public String reason;//失败原因
	public String nickName;//发送昵称
	public String phone;//发送手机号
	public String count;//发送条数
	public String content;//发送内容
	public String title;//拼接标题
	public String time;//发送时间
}
