/*
 * Pairs a label with an id; both are fixed at construction and have no setters, so each filter
 * option cannot change once built.
 */
package com.belnevex.pro.hudongba.entity;

/**
 * 营销活动列表的一个筛选项：显示的标题和提交给接口的状态 id（如 "全部" / "-1"、"进行中" / "4"）。
 */
public class PartyScreenEntity {

    private String title;
    private String id;

    public PartyScreenEntity(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
