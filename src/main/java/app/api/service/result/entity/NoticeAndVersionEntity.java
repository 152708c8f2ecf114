/*
 * Serializable bundle of notice counts, server and sync timestamps, and app configuration strings,
 * read through public fields.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeAndVersionEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after fields are
     * added.
     */
    private static final long serialVersionUID = -1633155575553702568L;
    public String userEndTime = "0";
    public String serverTime = "";
    public String labelMaxTime = "0";
    public String myNoticeCount = "0";
    public String templateMaxTime = "0";
    public String userState = "";
    /**
     * Both notice members start null, not empty, so readers must null-check them.
     */
    public UserNoticeCountsEntity userNoticeEntity = null;
    public List<ResultSystemNoticeEntity> systemNoticeList = null;
    public String myFansCount = "0";
    public String apply_refund_count = "0";
    public String area_all_time = "";
    public String area_online_time = "";
    public String info_category_time = "";
    public String search_top_image = "";
    /**
     * The only String field left null by default; every other one starts with "" or "0".
     */
    public String wechat_service_num;// 公众号
    public String release_type_date = "";//发布类型
    public String level_linkage_three_time = "";//三级联动
    public String is_help_new = "";//客服
    public String hdb_hotline = "";//电话
    public String poster_image_factory_time = "";//时间
    public String app_tab_time = "";//首页弹出时间
    public String is_show_coupon = "";//首页没有优惠券是否弹框
    public String pub_date_style = "";//是新版发布还是旧版发布
    public String pubVoiceLiveStyle = "";//0:图片 1:视频
    public String isReadCount = "";//小通知是否存管
    public String hdb_app_config = "";//app引导发布 下标从0开始
}
