package app.api.service.result.entity;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so adding or removing fields changes the default stream
 * version.
 */
public class PartyEntity extends BasePublishEntity implements Serializable {

    public String infoId = "";// 活动ID
    public String infoType = "";// 活动类型 标识为3.直播活动
    public String scene_id = "";// 活动种类id
    public String template_id = "";//模板ID
    public String title = "";// 活动名字
    public String deadline = "";// 报名截止时间
    public String shareId = "";// 分享ID
    public String shareUrl = "";// 分享地址

    public String imageUrls = "";// 本地图片路径地址
    public String movieUrls = "";// 本地视频地址
    public String swfUrls = "";// 网络更新swf路径地址

    public String userState = "";// 审核状态
    public String imageNetUrls = "";// 网络视屏URL

    /**
     * These three fields are separate from imageUrls, movieUrls and swfUrls, and start empty.
     */
    public String imageUploadAfter = "";// 网络视屏URL 更新
    public String movieUploadAfter = "";// 网络视屏URL 更新
    public String swfUploadAfter = "";// 网络视屏URL 更新

    public String joinPropertyId = "";// 报名字段ID
    public String joinPropertyName = "";// 报名字段名字 特殊字符处理
    public String joinPropertyNameSort = "";// 报名字段名字 特殊字符处理

    public String join_property = "";// 报名文字拼接
    public String joinFeeName = "";//费用收费类型
    public String joinFeeNum = "";// 报名费

    public String join_count_limit = "";// 报名上限
    public String limited_type = "0";// 是否关闭报名   1开启  0未开启 默认为开启
    public String personLimit = "";// 人员资格限制
    public String joinBySms = "";// 短信告知限制
    public String area = "";// 长地址
    public String area_details = "";// 短地址
    /**
     * Coordinates are strings that start at "0". location_lat and location_lon below are separate
     * fields that start empty.
     */
    public String locationLat = "0";// 纬度
    public String locationLon = "0";// 经度
    public String start_date = "";// 最新的时间样式
    public String end_date = "";// 最新的时间样式

    public String updateId = "";//编辑修改所需要的ID
    public String payItem = "";//编辑修改区分付费活动还是免费活动
    public String qq_group_num = "";//QQ群号
    public String qq_group_name = "";//QQ群名字
    public String qq_group_head_image = "";//QQ群头像
    public String qq_group_join_url_pc = "";//PC吊起QQ群连接
    public String qq_group_join_url_wap = "";//WAP吊起QQ群连接
    public String qq_token = "";//鉴权
    public String qqcode = "";//二维码

    public String location_code = "";// 经纬度的拼接码
    public String info_category_big = "";//大分类ID
    public String info_category_big_name = "";//大分类Name
    public String info_category_small = "";//小分类ID
    public String info_category_small_name = "";//小分类Name
    public String contact_mobile = "";// 联系人电话
    public String contact_service = "";// 联系客服专员
    /**
     * Defaults to "0", the value its comment gives for refunds not allowed.
     */
    public String refund_state = "0";// 是否允许退款 1允许 0不允许
    public String poster_id = "";// 长海报ID
    public String infoFormsId = "";// 报名表单ID
    public String infoFormsName = "";// 报名表单
    public String tagId = "";//标签ID
    public String tagName = "";//标签名字
    /**
     * Separate from locationLon above, and it starts empty rather than "0".
     */
    public String location_lon = "";//经度
    public String location_lat = "";//纬度
    public String liveUrl = "";// 访问直播地址

    public String supplierCode = "";//供应商CODE
    public String demandRemark = "";//员工信息（需求描述）
    public String budget = "";//预算

    public String remark = "";//活动报名填写的内容
    /**
     * Defaults to "0", while most other flags in this class start empty.
     */
    public String isHideJoin = "0";// 是否为隐藏模式
    public String draftId36 = "";//草稿ID
    public String scene = "";// 场景化
    public String hasInsurance = "";// 此场景是否有保险
    public String insuranceId = "";// 保险模板ID
    public String activityQrCode = "";// 保险活动的二维码
    public String logo = "";//水印logo
    public String codeName = "";//水印编号::编号
    public String finalQrcode = "";//最终二维码
}
