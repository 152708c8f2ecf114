/*
 * One message-notice group with its count, name, type, content, date, icon and red-dot number. The
 * config fields hold 0 or 1 switch values, whose meanings are given in their notes.
 */
package app.api.service.result.entity;

public class MessageNoticeListEntity {

	public String configKey; // 是否接收消息推送（0不接收，1接收）
	public String configName; // 是否开启微信公众号消息推送（0不开启，1开启）
	public String configValue; // 是否开启短信推送（0不开启，1开启）
	public int allCount; // 123,
	public String groupName; // 报名,
	public String groupType; // 101,
	public String groupContent; // 消息内容
	public String groupDate; // 2016-9-10 13:19:00,
	public String groupIcon; // 充会员,
	public int groupRedDot; // 0

}
