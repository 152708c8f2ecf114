package app.api.service.result.entity;

import java.io.Serializable;

/**
 * 投票：编辑页的内容，也是发布后的结果
 * <br/>
 * The upload fields hold "key,value|" pairs; options joins the option texts with "^".
 */
public class VoteEntity implements Serializable {
    public String title = "";
    public String content = "";
    public String option = "";            // 提交的选项
    public String options = "";           // 显示的选项，以 "^" 分隔
    public String showResult = "";        // 投票结果是否公开
    public String kind = "";              // 单选或多选
    public String voteCount = "";         // 多选时最多可选数
    public String voteText = "";          // 投票类型的说明
    public String deadline = "";          // 截止时间
    public String joinLimitPub = "";
    public String limited_type = "";
    public String voteAnonymity = "";     // "1" 匿名投票
    public String imageUploadAfter = "";
    public String movieUploadAfter = "";
    public String swfUploadAfter = "";
    public String image_paths = "";
    public String imageNetUrls = "";
    public String movieUrls = "";
    public String swfUrls = "";
    public String scene_id = "";
    public String template_id = "";
    public String updateId = "";
    // 发布后返回
    public String shareId = "";
    public String shareUrl = "";
    public String userState = "";
}
