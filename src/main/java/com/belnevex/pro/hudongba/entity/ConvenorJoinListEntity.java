/*
 * Holds one page of sign-up records that an organiser views, plus a text flag for whether more
 * pages exist. Each JoinListBean is one record of plain string fields behind getters and setters,
 * with no defaults, parsing or checks.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 召集人查看报名表Entity
 */

public class ConvenorJoinListEntity {

    private String hasNextPage;
    /**
     * Null until setJoinList is called; the getter hands back this same list object.
     */
    private List<JoinListBean> joinList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<JoinListBean> joinList) {
        this.joinList = joinList;
    }

    /**
     * All fields start null. A value that arrives missing stays null, not an empty string.
     */
    public static class JoinListBean {

        /**
         * Kept as text, so any arithmetic on it needs parsing by the caller, and a non-numeric
         * value is stored without complaint.
         */
        private String payMoney;
        private String bigName;
        /**
         * state and stateText are separate fields; nothing here derives one from the other, so
         * they can disagree.
         */
        private String stateText;
        private String payItemName;
        private String mobile;
        /**
         * joinId and infoId are independent strings; no link between them is kept or checked here.
         */
        private String joinId;
        private String infoId;
        private String state;
        private String userHead;

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getBigName() {
            return bigName;
        }

        public void setBigName(String bigName) {
            this.bigName = bigName;
        }

        public String getStateText() {
            return stateText;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }

        public String getPayItemName() {
            return payItemName;
        }

        public void setPayItemName(String payItemName) {
            this.payItemName = payItemName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getJoinId() {
            return joinId;
        }

        public void setJoinId(String joinId) {
            this.joinId = joinId;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
