/*
 * Holds one promoted item with its sponsor text, links and share targets as public strings.
 * isLastOne and focus_state start at "0" and shop_id starts as an empty string; every other field
 * starts null.
 */
package app.api.service.result.entity;

public class HomeFindSpreadEntity {	public String isLastOne = "0";
	public String focus_state = "0";
	public String sponsor_id;
	public String sponsor_title;
	public String sponsor_comment;
	public String sponsor_post;
	public String sponsor_link_url;
	public String sponsor_image_url;
	public String shareTitle;
	public String shareSummary;
	public String weiboIconUrl;
	public String sendToSMS;
	public String wechatIconUrl;
	public String timelineIconUrl;
	public String qqIconUrl;
	public String shareWapUrl;
	public String shareWechatUrl;
	public String shop_id = "";
}
