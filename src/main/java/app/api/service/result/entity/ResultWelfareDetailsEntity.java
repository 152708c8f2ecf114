/*
 * Holds a welfare posting's detail view: text, share targets, counters, times, location and join
 * settings. joinRed, priseRed, commentRed and both coordinates start at "0". location,
 * joinOptionJson, joinLimitCount, takeMethod, giveMethod and childType start empty.
 * welfareCategoryList is a raw List that starts null rather than empty, so it needs a null check
 * before iteration.
 */
package app.api.service.result.entity;

import java.util.List;

public class ResultWelfareDetailsEntity {	public String title;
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
public String partyId;
public String userState;
public String shareWapUrl;
public String shareWechatUrl;
public String joinRed = "0";//未读数量
public String priseRed = "0";
public String commentRed = "0";
public String webUrl;
public String joinSum;
public String isLimited;
public String endTime;
public String exportUrl;
public String locationLat = "0";
public String locationLon = "0";
public String location = "";
public String joinOptionJson = "";
public List welfareCategoryList = null;
public String joinLimitCount = "";
public String takeMethod = "";
public String giveMethod = "";
public String childType = "";
}
