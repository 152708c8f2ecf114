/*
 * Holds a job posting's detail view as public strings: content, share targets, counters, state and
 * web URL. joinRed, priseRed and commentRed start at "0"; every other field starts null, so a
 * missing value reads as null rather than empty.
 */
package app.api.service.result.entity;

public class ResultJobDetailsEntity {	public String title;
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
public String hits;
public String shares;
public String jobId;
public String contact;
public String contactEdit;
public String priseCount;
public String discussSum;
public String userState;
public String shareWapUrl;
public String shareWechatUrl;
public String joinRed = "0";//未读数量
public String priseRed = "0";
public String commentRed = "0";
public String webUrl;
public String isLimited;
}
