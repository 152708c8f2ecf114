package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * lat and lon are coordinate strings defaulting to empty, not "0". Parsing them unset throws
 * NumberFormatException.
 */
public class ResultPartyJoinDetailsEntity {
    public String location = "";//地址
    public String shopName = "";//商铺名称
    public String shopId = "";//商铺id
    public String partyTitle = "";//标题
    public String partyStartTime = "";//开始时间
    public ShareEntity share_map = new ShareEntity();//分享实体类
    public String lat = "";//纬度
    public String lon = "";//经度
    public String contactMobile = "";//联系电话
    public String is_regist_rongcloud = "";// 是否注册过 融云 0 没有注册过 1注册过
    public String ico = ""; // 用户 头像
    public String join_name = "";
    public String join_mobile = "";
    public String join_state = ""; // 报名状态 "1"-"6"
    public String join_type = ""; // 是否收费 1：收费
    public String user_name = "";
    public String title = "";
    public String pay_item_name = "";
    public String pay_price = "";
    public String party_start_date = "";
    public String party_end_date = "";
    public String start_over_date = ""; // 活动时间
    public String party_begin_info = ""; // 发车提示
    public String location_area = ""; // 地区
    public String mark = ""; // "1"、"2" 评价标记
    public String qr_code_url = "";
    public String reply_count = ""; // 回复数量
    public String reply_image = "";
    public String webUrl = "";
    public String shareTitle = "";
    public String shareSummary = "";
    public String sendToSMS = "";
    public String shareWechatUrl = "";
    public String shareWapUrl = "";
    public String qqIconUrl = "";
    public String weiboIconUrl = "";
    public String wechatIconUrl = "";
    public String timelineIconUrl = "";
    /**
     * Starts as an empty list, so it can be iterated before assignment.
     */
    public List<JoinVoucher> joinVersionList = new ArrayList<>();//势票表单实体类
}
