/*
 * Holds one published post for a management list. The four count fields start at "0", payInfo,
 * hideCause and both URLs start empty, and the title, id, type, state, description and time fields
 * start null. isLongClick is a flag starting false.
 */
package app.api.service.result.entity;

public class ResultManagePostEntity {
	public String infoTitle;
	public String infoId;
	public String infoType;
	public String infoChildType;
	public String infoState;
	public String lastDescribe;
	public String serverTime;
	public String counts = "0";
	public boolean isLongClick = false;
	public String payInfo = "";
	public String hideCause = "";
	public String iconUrl ="";
	public String imageUrl = "";
	public String joinCount = "0";//参加人数
	public String commentCount = "0";//评论总数
	public String priseCount = "0";//点赞人数
}
