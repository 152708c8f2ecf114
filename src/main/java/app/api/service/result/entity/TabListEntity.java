/*
 * One home-page tab: an id and a name, both empty strings by default.
 */
package app.api.service.result.entity;

/**
 * 首页分类标签
 */
public class TabListEntity {
    public String tabId = "";   // 标签id
    public String tabName = ""; // 标签名称
}
