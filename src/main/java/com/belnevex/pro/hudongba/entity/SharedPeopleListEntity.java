/*
 * Models one page of a sharer list. The paging fields totalRow, hasNextPage and totalPage sit
 * beside a list of SharerListBean rows, each holding one sharer's counts and contact fields. All
 * values, including the page flags and counts, are strings, so callers compare or parse them
 * themselves. The list getter and setter pass the same List reference through without copying, and
 * every field is null until set.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class SharedPeopleListEntity {

    /**
     * Paging values arrive as text, so hasNextPage in particular must be compared as a string, not
     * tested as a boolean.
     */
    private String totalRow;
    private String hasNextPage;
    private String totalPage;
    /**
     * Null until setSharerList runs, so callers that iterate it should check for null first.
     */
    private List<SharerListBean> sharerList;

    public String getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(String totalRow) {
        this.totalRow = totalRow;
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
     * Returns the held list itself, so any change a caller makes to it shows up in this object
     * too.
     */
    public List<SharerListBean> getSharerList() {
        return sharerList;
    }

    public void setSharerList(List<SharerListBean> sharerList) {
        this.sharerList = sharerList;
    }

    /**
     * One row per sharer. The times, person and money fields look numeric but are unparsed strings
     * that start null.
     */
    public static class SharerListBean {

        private String userName;
        private String noteName;
        private String userHead;
        private String shareTimes;
        private String visitTimes;
        private String visitPerson;
        private String joinName;
        private String joinMobile;
        private String joinTimes;
        /**
         * sharerId is only a string, so identity comparisons need equals rather than ==.
         */
        private String sharerId;
        private String joinPerson;
        /**
         * Held as text, so any sum or money formatting needs a parse first.
         */
        private String payMoney;

        public String getVisitTimes() {
            return visitTimes;
        }

        public void setVisitTimes(String visitTimes) {
            this.visitTimes = visitTimes;
        }


        public String getJoinName() {
            return joinName;
        }

        public void setJoinName(String joinName) {
            this.joinName = joinName;
        }

        public String getJoinMobile() {
            return joinMobile;
        }

        public void setJoinMobile(String joinMobile) {
            this.joinMobile = joinMobile;
        }

        public String getJoinTimes() {
            return joinTimes;
        }

        public void setJoinTimes(String joinTimes) {
            this.joinTimes = joinTimes;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getSharerId() {
            return sharerId;
        }

        public void setSharerId(String sharerId) {
            this.sharerId = sharerId;
        }

        public String getJoinPerson() {
            return joinPerson;
        }

        public void setJoinPerson(String joinPerson) {
            this.joinPerson = joinPerson;
        }

        public String getShareTimes() {
            return shareTimes;
        }

        public void setShareTimes(String shareTimes) {
            this.shareTimes = shareTimes;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getVisitPerson() {
            return visitPerson;
        }

        public void setVisitPerson(String visitPerson) {
            this.visitPerson = visitPerson;
        }

        public String getNoteName() {
            return noteName;
        }

        public void setNoteName(String noteName) {
            this.noteName = noteName;
        }
    }
}
