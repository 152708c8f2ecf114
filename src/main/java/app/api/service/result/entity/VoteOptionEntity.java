/*
 * One vote option with its own count and the total count, both numeric strings starting at "0".
 */
package app.api.service.result.entity;

/**
 * 投票选项及其票数
 */
public class VoteOptionEntity {
    public String id = "";
    public String option = "";
    public String counts = "0";      // 本选项票数
    public String joinCounts = "0";  // 投票总数
    public String is_anonymous = "";
}
