/*
 * Holds one notice entry as public strings, each starting as an empty string rather than null. The
 * fields fall into the two groups marked by the comments inside the class.
 */
package app.api.service.result.entity;

public class NoticeGrouplistEntity {
	/**
	 * 未读消息列表
	 */
	public String user_nick = "";
	public String content = "";
	public String notice_type = "";
	public String create_date = "";
	public String user_head = "";
	public String user_action_desc = "";
	public String discuss_content = "";
	public String info_url = "";
	public String groupid = "";
	/**
	 * 公告消息列表
	 */
	public String userId = "";
	public String serverTime = "";
	public String itemId = "";
}
