/*
 * Holds one sign-up record as public strings, all starting null. The inline notes give most
 * fields' meaning, including join_state's three codes.
 */
package app.api.service.result.entity;

public class ResultManageJoinEntityNew {
	public String user_id;//用户ID,
	public String user_nick;//用户昵称,
	public String join_id;//报名ID
	public String info_id;//活动ID,
	public String mobile;//,
	public String join_date_str;//报名时间,
	public String pay_price;//报名金额,
	public String join_state;//0待付款，1已付款未签到，2已签到
	public String info_title;
	public String user_pic;
	public String info_id_36;
	public String join_index;
}
