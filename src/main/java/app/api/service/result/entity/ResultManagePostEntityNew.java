package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so ShareEntity, ManageColorItemEntity and IconListEntity must be serializable too,
 * or writing fails with NotSerializableException.
 */
public class ResultManagePostEntityNew implements Serializable {
    public String isHideInfo = "";      // "1" 隐藏活动
    public String visitLimitState = ""; // "1"、"2" 访问受限，需认证
    public String info_title;//信息标题
    public String info_image;//信息图片
    public String info_type;//信息类型id
    public String join_num;//参与人数
    public String info_url;//信息链接
    public String pub_date;//发布时间
    public String hitsCount;//阅读数
    public String discuss_red;//评论红点
    public String is_pay;//是否显示金钱符号
    public String like_num;//点赞数
    public String shareCount;//转发数量
    public String partyType;//活动类型
    public String partyState;//活动审核状态
    public String info_id;//信息id
    public String info_id36;//短id
    public String startDate;//开始时间
    public String joinStatus;//报名状态
    public String personLimit;//人数上限
    public String app_pub_date;//发布时间
    public String join;//活动状态
    public String like_red;//点赞红点
    public String join_red = "0";//报名红点
    /**
     * This is a raw ArrayList, so element types are not checked at compile time.
     */
    public ArrayList tag_list = new ArrayList<>();//tag列表
    public List<ManageColorItemEntity> color_list = new ArrayList<>();//标识列表 信息取图片 活动取颜色
    public List<String> tag_color_list = new ArrayList<>();//标签文字颜色 空为黑色
    public ShareEntity shareEntity = new ShareEntity();//转发shareEntity
    public String exportUrl = "";//导出地址
    /**
     * The counters default to "0" and the text fields to empty strings. Fields above join_red
     * start null.
     */
    public String verifyUserCount = "0";//待审核数量（退款）
    public String counts = "0";//未读消息数量
    public String hidecause = "";//报名禁止原因
    public String all_red = "0";//可退款红点
    public String joinRefundRed = "0";//未处理退款数
    public String action_describe = "";//退款备注
    public String joinStatusColor;//报名状态对应的颜色

    public String favorite_num = "";//关注数量
    public String shield_state = "";//报错原因 0不屏蔽  1屏蔽
    public String shield_cause = "";//屏蔽原因

    public String favoriteCount = "";//关注
    public String discussCount = "";//评论
    public String comments_url = "";//评论详情
    public String auditCountRed = "0";//加入社群的申请人和私信

    public List<IconListEntity> iconList = new ArrayList<>();//icon
    public String isRecommend = "";//是否申请推荐（0：未申请；1：推荐中）

    /**
     * scene, isPeriod and infoState are code strings that default to empty, which matches none of
     * the listed codes.
     */
    public String scene = "";//信息场景 1政务 2公益 3普通 4挂名  5商算
    public String isPeriod = "";//信息类别 1多场次，2  单场次 , 3长期信息
    public String infoState = "";//信息状态 ，1 正常，-6下架，-7恢复
    public String clueVisitorCount = "0";//留资访客数量
}
