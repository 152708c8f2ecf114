/*
 * Holds one page's img string, read-only after parsing.
 */
package com.belnevex.pro.hudongba.entity;

/**
 * 海报排序的一页图片（Gson）。
 */
public class SortImageBean {
    private String img;

    public String getImg() {
        return img;
    }
}
