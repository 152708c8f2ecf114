/*
 * Models one page of sign-ups reached through sharing. A page-level payMoney and the paging fields
 * wrap a list of JoinListBean rows, one per sign-up with its payer, date, contact and payment
 * item. Every field is a plain string behind a getter and setter, with no parsing or defaults, so
 * an unset value reads as null.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class SharedSignUpListEntity {

    /**
     * This page-level payMoney is separate from the per-row payMoney inside each JoinListBean;
     * this class never derives one from the other.
     */
    private String payMoney;
    private String hasNextPage;
    private String totalRow;
    private String totalPage;
    private List<JoinListBean> joinList;

    public String getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(String totalRow) {
        this.totalRow = totalRow;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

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

    /**
     * Returns the stored list reference, not a copy; it is null when no list was set.
     */
    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<JoinListBean> joinList) {
        this.joinList = joinList;
    }

    /**
     * One sign-up row. joinDate and payMoney are kept as text, so sorting by date or summing money
     * needs parsing first.
     */
    public static class JoinListBean {

        private String userHead;
        private String userName;
        private String joinDate;
        private String payMoney;
        private String joinName;
        private String joinMobile;
        private String payItemName;
        /**
         * Nothing here ties frequencyName to payItemName; each one is set on its own.
         */
        private String frequencyName;

        public String getJoinMobile() {
            return joinMobile;
        }

        public void setJoinMobile(String joinMobile) {
            this.joinMobile = joinMobile;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getJoinName() {
            return joinName;
        }

        public void setJoinName(String joinName) {
            this.joinName = joinName;
        }

        public String getPayItemName() {
            return payItemName;
        }

        public void setPayItemName(String payItemName) {
            this.payItemName = payItemName;
        }

        public String getFrequencyName() {
            return frequencyName;
        }

        public void setFrequencyName(String frequencyName) {
            this.frequencyName = frequencyName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
