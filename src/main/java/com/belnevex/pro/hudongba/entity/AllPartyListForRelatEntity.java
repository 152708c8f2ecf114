/*
 * Maps one page of linkable activities: a string paging flag plus a list of items, each with a
 * link id, a name and a state, all kept as strings and only read through getters.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 可关联的活动列表（Gson）。
 */
public class AllPartyListForRelatEntity {
    private String hasNextPage;
    private List<DataBean> data;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String linkInfoId;
        private String partyName;
        private String partyState;

        public String getLinkInfoId() {
            return linkInfoId;
        }

        public String getPartyName() {
            return partyName;
        }

        public String getPartyState() {
            return partyState;
        }
    }
}
