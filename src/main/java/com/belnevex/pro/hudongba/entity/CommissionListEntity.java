/*
 * Plain data holder for a paged commission list. It holds overall and per-level totals plus one
 * RetailUserListBean per user, exposed through getters and setters with no other logic.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class CommissionListEntity {

    private String hasNextPage;
    private String totalPage;
    private String retailMoneyTotalLev2;
    private String retailMoneyTotalLev1;
    /**
     * Unlike in CommissionDetailEntity, totalCount here is a String, so code that reads both must
     * parse this one.
     */
    private String totalCount;
    private String retailMoneyTotal;
    /**
     * Null until set. The getter hands back the same list reference that was stored.
     */
    private List<RetailUserListBean> retailUserList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getRetailMoneyTotalLev2() {
        return retailMoneyTotalLev2;
    }

    public void setRetailMoneyTotalLev2(String retailMoneyTotalLev2) {
        this.retailMoneyTotalLev2 = retailMoneyTotalLev2;
    }

    public String getRetailMoneyTotalLev1() {
        return retailMoneyTotalLev1;
    }

    public void setRetailMoneyTotalLev1(String retailMoneyTotalLev1) {
        this.retailMoneyTotalLev1 = retailMoneyTotalLev1;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getRetailMoneyTotal() {
        return retailMoneyTotal;
    }

    public void setRetailMoneyTotal(String retailMoneyTotal) {
        this.retailMoneyTotal = retailMoneyTotal;
    }

    public List<RetailUserListBean> getRetailUserList() {
        return retailUserList;
    }

    public void setRetailUserList(List<RetailUserListBean> retailUserList) {
        this.retailUserList = retailUserList;
    }

    /**
     * One user's row. Every field is a string, including the per-level counts and money, so
     * sorting or summing needs parsing first.
     */
    public static class RetailUserListBean {

        private String nick;
        /**
         * userId36 is kept as text and is not checked or converted here.
         */
        private String userId36;
        private String userHead;
        private String mobile;
        private String retailMoneyLev1;
        /**
         * Each level has a money field and a count field, with retailMoney beside them. The class
         * does not relate these values to each other.
         */
        private String retailCountLev1;
        private String retailMoneyLev2;
        private String retailCountLev2;
        private String retailMoney;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getUserId36() {
            return userId36;
        }

        public void setUserId36(String userId36) {
            this.userId36 = userId36;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getRetailMoneyLev1() {
            return retailMoneyLev1;
        }

        public void setRetailMoneyLev1(String retailMoneyLev1) {
            this.retailMoneyLev1 = retailMoneyLev1;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRetailMoneyLev2() {
            return retailMoneyLev2;
        }

        public void setRetailMoneyLev2(String retailMoneyLev2) {
            this.retailMoneyLev2 = retailMoneyLev2;
        }

        public String getRetailCountLev2() {
            return retailCountLev2;
        }

        public void setRetailCountLev2(String retailCountLev2) {
            this.retailCountLev2 = retailCountLev2;
        }

        public String getRetailMoney() {
            return retailMoney;
        }

        public void setRetailMoney(String retailMoney) {
            this.retailMoney = retailMoney;
        }

        public String getRetailCountLev1() {
            return retailCountLev1;
        }

        public void setRetailCountLev1(String retailCountLev1) {
            this.retailCountLev1 = retailCountLev1;
        }
    }
}
