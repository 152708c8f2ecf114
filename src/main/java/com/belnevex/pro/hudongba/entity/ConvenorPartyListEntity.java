/*
 * Holds one page of created parties: a text hasNextPage flag and a list of items, each carrying
 * only infoId36 and title. Every field starts null and is stored as given, with no checks.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 创建的派对列表Entity
 */

public class ConvenorPartyListEntity {

    private String hasNextPage;
    /**
     * Null until setInfoList is called; the getter returns the stored list itself.
     */
    private List<InfoListBean> infoList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    public static class InfoListBean {

        private String infoId36;
        private String title;

        public String getInfoId36() {
            return infoId36;
        }

        public void setInfoId36(String infoId36) {
            this.infoId36 = infoId36;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
