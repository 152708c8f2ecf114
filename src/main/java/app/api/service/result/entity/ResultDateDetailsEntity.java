package app.api.service.result.entity;

/**
 * Counters, coordinates and most later fields have defaults. The fields above joinRed start null.
 */
public class ResultDateDetailsEntity {
    public String partyId;//参与者id
    public String cover_image_url;//标题图片
    public String content;//内容
    public String sendTime;//发送时间
    public String start_date;//开始时间
    public String over_date;//结束时间
    public String title;//标题
    public String joinSum;//参与统计
    public String discussSum;//评论统计
    public String hits;//阅读统计
    public String priseCount;//点赞统计
    public String shares;//转发量
    public String state;//信息状态
    public String userState;//共有：砖石等级
    public String exportUrl;//导出
    public String qr_code_url;//二维码地址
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
    public String isLimited;
    public String endTime;  //结束时间
    public String clearTime;  //清除日期

    public String joinRed = "0"; //有新报名数量
    public String priseRed = "0"; //点赞数量
    public String commentRed = "0"; //退款评论等
    /**
     * These are ints defaulting to 0, unlike the String counters above them.
     */
    public int groupSmsCount = 0; //可发送群众短信数量
    public int inviteSmsCount = 0; //邀请用可发送短信数量

    /**
     * Coordinates default to "0", so an unset location parses to 0.0, 0.0 instead of failing.
     */
    public String locationLat = "0";
    public String locationLon = "0";
    public String info_favorite_count;//收藏总数

    public String location = "";  //地址   当返回数据中没有地址的时候 请求城市名+高德地址
    public String location_code = "";  //地址编码
    public int payCount = 0;  //已支付人数，点赞用，开业信息大于0 ，让用户给卖家点赞

    public String recommend_tip = "";//推广标签文案
    public String infoId = "";//广告页面跳转，wap页面需要用
    public String infoType = "";
    public String template_id = ""; //绑定模板  ， 2代码14任务15问答4投票3调查8产品,9内容,6艺术作品 /互动
    public String scene_id = "";  //类型id
    public String location_area = "";
    /**
     * Starts null, so check it before use.
     */
    public ModifyJoinOptionEntity entity = null;

    public String qq_group_head_image = "";//QQ群头像
    public String qq_group_num = "";//QQ群total
    public String qq_group_name = "";//QQ群名称
    public String qq_group_join_url_pc = "";//QQ群加入地址-pc
    public String qq_group_join_url_wap = "";//QQ群加入地址-wap

    public String recommend_hint = "";//推广文案
    public String info_recommend_info = "";//段位恭喜弹窗
    public String info_category_big = "";//所属频道大类id
    public String info_category_small = "";//所属频道小类id
    public String info_category_big_name = "";//所属频道大类名称
    public String info_category_small_name = "";//所属频道小类名称

    public String contactTelephone = "";//联系人  tel
    public String contactMobile = "";//联系人  phone
    public String posterImage = "";//海报 1
    public String poster_id = "";//海报id  如果有赋值 会展示该海报， 2

    public String shield_description = "";//屏蔽原因
    public String shield_state = ""; //radio  0不屏蔽，1屏蔽

    public String info_state = "";     // 信息状态    （1 正常，  -6 下架，  -7 恢复）

    public String shop_image_url = "";              // 服务图片 3
    public String item_price = "";                  // 服务最低金额 3
    public String shop_name = "";                   // 商品名称 3
    public String qq = "";                          // qq  联系人  3
    public String cell_phone = "";                  // 电话 联系人  3
    public String wechat = "";                      // 微信 联系人  3


    /**
     * Created up front, so it is non-null until reassigned.
     */
    public ShareEntity shareEntity = new ShareEntity();
}
