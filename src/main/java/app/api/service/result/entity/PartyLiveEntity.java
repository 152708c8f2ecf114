package app.api.service.result.entity;

public class PartyLiveEntity extends BasePublishEntity {

    public String poster_id = "";// 长海报ID
    public String start_time = "";// 活动开始时间
    public String title = "";// 活动名字
    public String isEncrypt = "";
    /**
     * Has no default and stays null, unlike the empty-string fields around it. template_id is the
     * same.
     */
    public String scene_id;
    public String encryptStr = "";
    public String payItem = "";// 收费 or 免费
    public String price = "";
    public String imageUrls = "";// 本地图片路径地址
    public String movieUrls = "";// 本地视频地址
    public String swfUrls = "";// 网络更新swf路径地址
    public String imageNetUrls = "";// 网络视屏URL

    public String imageUploadAfter = "";// 网络视屏URL 更新
    public String movieUploadAfter = "";// 网络视屏URL 更新
    public String swfUploadAfter = "";// 网络视屏URL 更新
    /**
     * Defaults to "0", the same as the matching field in PartyEntity.
     */
    public String limited_type = "0";// 是否关闭报名   1开启  0未开启 默认为开启
    public String contact_mobile = "";// 联系人电话
    public String join_property = "";// 报名文字拼接
    public String template_id;

}
