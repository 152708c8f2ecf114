/*
 * Maps a copy block of a title, a button label, a goods id and a list of description rows, each
 * pairing an icon with a title; all values stay strings, and the list is null if descList is
 * absent.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 会员引导浮层的文案（Gson，来自 CopywriterConfig）：标题、按钮文字、商品 id 和说明列表。
 */
public class JinpaiEntity {
    private String title;
    private String button;
    private String goodsId;
    private List<DescListBean> descList;

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public List<DescListBean> getDescList() {
        return descList;
    }

    public static class DescListBean {
        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
