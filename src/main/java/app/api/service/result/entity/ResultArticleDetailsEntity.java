package app.api.service.result.entity;

/**
 * Fields above joinRed start null. The red-dot counters default to "0", and the later fields
 * default to empty strings.
 */
public class ResultArticleDetailsEntity {
    public String articleId;//文章id
    public String cover_image_url;//标题图片
    public String title;//标题
    public String content;         //内容
    public String sendTime;//发送时间
    public String hits;//点击量
    public String priseCount;//点赞量
    public String discussSum;//评论量
    public String state;//信息状态
    public String shares;//转发量
    public String userState;//共有：砖石等级
    public String webUrl;//信息地址
    public String shareTitle;//分享的标题
    public String shareWapUrl;//分享的URL
    public String wechatIconUrl;//微信朋友圈
    public String timelineIconUrl;//微信好友
    public String qqIconUrl;//QQ分享
    public String weiboIconUrl;//微博分享
    public String shareSummary;//摘要描述
    public String serverTime;//服务器时间
    public String shareWechatUrl;//微信分享的URL
    public String preview_url;  //砖石卡片的url
    public String sendToSMS;  //1是显示发送短信图标
    public String isLimited;  //1是可购买,0是跳转分享提供二维码.

    public String joinRed = "0"; //有新报名数量
    public String priseRed = "0"; //点赞数量
    public String commentRed = "0"; //退款评论提醒数量
    public String refundRed = "0"; //退款信息提醒
    public String recommend_tip = "";//推广标签文案
    public String recommend_hint = "";//推广文案

    public String info_recommend_info = "";//段位恭喜弹窗
    public String shield_description = "";//屏蔽原因
    public String shield_state = ""; //radio  0不屏蔽，1屏蔽
    /**
     * The values include signed codes such as "-6". Compare the whole string, or parse it as an
     * int, rather than testing the first character.
     */
    public String info_state = "";     // 信息状态    （1 正常，  -6 下架，  -7 恢复）

    public String is_new_content = "";   //是否是新的内容 类型  1是  0否
    public String content_tips = "";  //新的内容弹框文案

    /**
     * template_id and scene_id start null here, unlike in the detail entities that default them to
     * empty.
     */
    public String template_id;  //发布模板（1活动、2代码、5服务、6艺术作品、7秀场、8产品、9内容、10问答、11互动）

    public String scene_id;  //类型id


    /**
     * Created up front, so it is non-null until reassigned.
     */
    public ShareEntity shareEntity = new ShareEntity();
}
