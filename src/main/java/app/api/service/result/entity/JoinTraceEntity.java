/*
 * One entry of a sign-up trace: the party title, the action text, and its date and time strings.
 */
package app.api.service.result.entity;

public class JoinTraceEntity {
	public String info_title = ""; // 活动标题
	public String action_desc_date = "";// 动作描述时间ex:7月12日
	public String action_desc = "";// 动作描述
	public String action_date = "";// 添加时间，例如13:22
}
