/*
 * Maps one page of saved items; only tag can be changed after parsing, which lets an edit-mode
 * list mark entries without touching the server fields.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 我的收藏列表（Gson）：hasNextPage 为 "0" 时没有下一页；tag 是编辑模式下的勾选标记，"1" 选中、"0" 未选。
 */
public class MyCollectionListBean {
    private String hasNextPage;
    private List<ListBean> list;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String url;
        private String posterImage;
        /**
         * Starts at "0" so a parsed entry begins unselected when the JSON has no tag key, since
         * Gson builds it through the default constructor, which runs this initializer.
         */
        private String tag = "0";

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
