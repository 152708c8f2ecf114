package app.api.service.result.entity;

public class ResultPersonalNoticeEntity {
    public String time;//时间
    public String titleName;//标题
    public String messageHeadUrl;//prefix//图像前缀
    public String content;//内容
    public String isRead;//是否已读
    public String userId = "";//共有：用户id
    public String itemType;//类型
    public String itemId = "";//具体项目
    public String serverTime;
    public String isShiled;//是否屏蔽该用户
    public String userState;//共：有关联的用户状态

    public String userImage;//用户头像

    /**
     * This is an int defaulting to 0, while isRead stays a String that can be null.
     */
    public int unReadCount = 0;
}
