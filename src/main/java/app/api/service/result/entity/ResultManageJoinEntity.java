package app.api.service.result.entity;

public class ResultManageJoinEntity {
    public String infoTitle;//信息标题
    public String infoState;//信息状态  radio 是屏蔽(0不屏蔽，1屏蔽)
    public String infoId;//信息id
    public String infoType;//信息类型
    public String infoChildType;//子类型
    public String isPaid;//是否付过费
    public String serverTime;//服务器时间
    public String lastDescribe;//最后编辑时间
    public String webUrl;//文件下载地址
    public String mark;//标识
    /**
     * Defaults to "0", so a missing count reads as nothing unread.
     */
    public String counts = "0";//未读个数
    public String dot = "";  //是否小红点
    /**
     * Starts false and is not tied to any server value in this class.
     */
    public boolean isLongClick = false;//是否长按
    public String info_icon;
    public String payInfo = "";//提示文案

    public String info_image_url = "";    // 首图     （服务：情况如此  1：首图>截取>默认图  艺术作品：首图>第一个图片>默认图）
    public String vote_content = "";      // 表单体  表单类型都默认为报名的表单

    public String end_time = "";  // 当信息发布方式是长期信息的时候，才有结束日期
    public String location_area = "";
    public String active_date = ""; // 活动日期
    public String start_date = "";
    public String join_type = ""; //1：活动，15：期次，2：代码，14：任务

    /**
     * Defaults to "1", so a record reads as non-interactive unless the value is set to "0".
     */
    public String is_join = "1";//是否是活动  1 非互动 0是互动


}
