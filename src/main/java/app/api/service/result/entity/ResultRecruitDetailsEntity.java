/*
 * Holds a recruit posting's detail view: text, share targets, counters, schedule, location, and
 * export and QR links. joinRed, priseRed, commentRed and both coordinates start as the string "0",
 * while location and the id, type, template and scene fields start empty. groupSmsCount,
 * inviteSmsCount and payCount are ints starting at 0. The nested entity field starts null.
 */
package app.api.service.result.entity;

public class ResultRecruitDetailsEntity {	public String title;
public String content;
public String shareTitle;
public String shareSummary;
public String weiboIconUrl;
public String wechatIconUrl;
public String timelineIconUrl;
public String qqIconUrl;
public String sendToSMS;
public String state;
public String sendTime;
public String serverTime;
public String clearTime;
public String hits;
public String shares;
public String priseCount;
public String partyId;
public String discussSum;
public String userState;
public String shareWapUrl;
public String shareWechatUrl;
public String joinRed = "0";//未读数量
public String priseRed = "0";
public String commentRed = "0";
public String webUrl;
public String joinSum;
public String isLimited;
public String start_date;
public String endTime;
public String over_date;
public String location_area;
public int groupSmsCount = 0;//可群发短信
public int inviteSmsCount = 0;//可邀请码申请
public String exportUrl;
/**
 * Coordinates are kept as strings, so they must be parsed before any arithmetic; "0" is what a
 * reader sees when none was set.
 */
public String locationLat = "0";
public String locationLon = "0";
public String location = "";
public int payCount = 0;
public String qr_code_url;
public ModifyJoinOptionEntity entity = null;
public String infoId = "";
public String infoType = "";
public String template_id = "";
public String scene_id = "";
}
