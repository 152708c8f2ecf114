/*
 * Holds the detail record of one vote, with its share texts and icons, counters, verification data
 * and state flags. From state through cover_image_url the fields start null, except the four red
 * counters. exportUrl starts empty, resultEdit and preview_url start null, and every String from
 * vote_kind on starts empty.
 */
package app.api.service.result.entity;

public class ResultVoteDetailsEntity {
    public String state;
    public String userState;
    public String title;
    public String content;
    public String endTime;
    public String imgUrl;
    public String discussSum;
    /**
     * These flat share fields sit alongside shareEntity below; filling one set does not fill the
     * other.
     */
    public String qqIconUrl;
    public String wechatIconUrl;
    public String weiboIconUrl;
    public String timelineIconUrl;
    public String result;
    public String sendToSMS;
    public String shareTitle;
    public String shareWechatUrl;
    public String shareWapUrl;
    public String shares;
    public String joinCount;
    public String priseCount;
    public String hits;
    public String isLimited;
    public String template_id;
    public String shareSummary;
    public String webUrl;
    public String serverTime;
    public String sendTime;
    public String verify_code;
    public String is_verify;
    public String voteId;
    public String scene_id;
    /**
     * The four red values start as the text "0", so they read as zero until set.
     */
    public String joinRed = "0";
    public String priseRed = "0";
    public String commentRed = "0";
    public String refundRed = "0";
    public String cover_image_url;
    public String exportUrl = "";
    public String resultEdit;
    public String preview_url;
    public String vote_kind = "";
    public String vote_count = "";
    public String is_anonymous = "";
    public String recommend_tip = "";
    public String recommend_hint = "";
    public String info_recommend_info = "";
    public String shield_description = "";
    public String shield_state = "";
    public String info_state = "";
    /**
     * Created with the holder, so shareEntity is non-null unless reassigned.
     */
    public ShareEntity shareEntity = new ShareEntity();
    public String is_new_content = "";
    public String content_tips = "";
}
