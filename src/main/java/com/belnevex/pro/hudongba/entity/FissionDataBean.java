/*
 * Maps one page of sign-ups for a fission activity: a string paging flag and a list of joins, each
 * with an id, contact fields, a head image, a paid amount, a retail state and a status text.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 裂变活动的报名数据（Gson）。
 */
public class FissionDataBean {
    private String hasNextPage;
    private List<JoinListBean> joinList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public static class JoinListBean {
        private String joinId;
        private String name;
        private String mobile;
        private String userHead;
        /**
         * payMoney is a string, so amounts are not parsed or rounded here.
         */
        private String payMoney;
        private String retailState;
        private String statusText;

        public String getJoinId() {
            return joinId;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getRetailState() {
            return retailState;
        }

        public String getStatusText() {
            return statusText;
        }
    }
}
