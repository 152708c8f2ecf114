/*
 * Notice counts for a user. Each is a numeric string that defaults to "0", so a field that is
 * never filled still reads as zero.
 */
package app.api.service.result.entity;

/**
 * 用户的各类通知数量
 */
public class UserNoticeCountsEntity {
    public String commentCount = "0";
    public String joinCount = "0";
    public String replyCount = "0";
    public String manageCount = "0";         // 星标数量
    public String article_vote_count = "0";  // 文章、投票的管理通知数量
    public String lastManageTime = "0";      // 最新通知的时间
}
