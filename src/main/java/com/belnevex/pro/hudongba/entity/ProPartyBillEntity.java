/*
 * Maps one page of activities used to filter bills: a string paging flag and a list where each
 * item pairs a data id with a title, both read-only after parsing.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 账单筛选用的活动列表（Gson）。
 */
public class ProPartyBillEntity {
    private String hasNextPage;
    private List<DataListBean> dataList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String dataId;
        private String title;

        public String getDataId() {
            return dataId;
        }

        public String getTitle() {
            return title;
        }
    }
}
