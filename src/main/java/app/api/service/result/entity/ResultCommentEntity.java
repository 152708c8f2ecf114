package app.api.service.result.entity;

/**
 * curUid and pId default to empty and showState to "0". Every other field starts null.
 */
public class ResultCommentEntity {
    public String id;//评论id
    public String curUid = "";//用于判断是否能删除 此字段为当前登录人member
    public String infoId;//信息id
    public String infoType;//信息类型
    public String postUserId;//评论用户id
    public String postUserName;//评论用户名
    public String replyUserId;//被评论用户id
    public String replyUserName;//被评论用户名
    public String date;//评论时间
    public String content;//评论内容
    public String serverTime;//服务器时间
    public String pId = "";//二级评论添加
    public String info_head_url;
    public String joinQuestionId;  // 警示评论 活动id,服务00，艺术作品07,视频23  答题和调查（老规则）
    public String showState = "0"; //状态  可根据该值 判断  删除共同 1删除他人 （不能删除教师点评）
    /**
     * lastTime and clearTime are paging values returned by the server, kept here as strings.
     */
    public String lastTime;  //下一页参数
    public String clearTime;//刷新页清除数据参数
}
