/*
 * Models a page of sign-up records with summary counts: three public count strings, a paging block
 * in PagingBean and a list of JoinListBean rows. The counts default to empty strings, while
 * hasNextPage, joinList and paging start null, so callers must handle both empty and null values.
 * Paging is held twice, once as the hasNextPage string and once in PagingBean, and this class
 * never links the two.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class SignUpDataBean {
    /**
     * Counts are strings that default to "", so parsing one before a value arrives needs an empty
     * check.
     */
    public String totalCount = "";
    public String noPayCount = "";
    public String noFinishCount = "";

    private String hasNextPage;
    private List<JoinListBean> joinList;
    /**
     * Public and null until assigned, so reading nextPage or totalPageCount through it needs a
     * null check first.
     */
    public PagingBean paging;

    /**
     * 分页信息：nextPage 是下一页的页码（字符串），totalPageCount 是总页数。
     */
    public static class PagingBean {
        public String nextPage;
        public int totalPageCount;
    }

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
     * One sign-up row. Fields given "" defaults are never null unless null is set explicitly; the
     * fields from userHead on have no default and start null.
     */
    public static class JoinListBean {
        public String ptState = "";
        public String partyState = "";
        public String money = "";
        public String commanderType = "";
        /**
         * The per-row totalCounts, noPayCounts and noFinishCounts are distinct from the outer
         * totalCount, noPayCount and noFinishCount; nothing here derives one from the other.
         */
        public String totalCounts = "";
        public String noPayCounts = "";
        public String noFinishCounts = "";
        /**
         * 拼团的团类型、商品名、实付与已退金额和退款理由；isSelect 只在本地记录退款列表里的勾选。
         */
        public String groupType = "";
        public String ptGoodsName = "";
        public String payMoney = "";
        public String refundMoney = "";
        public String refundReason = "";
        /**
         * Because it is transient, Java serialization and any serializer that honours the modifier
         * leave it out. As a boolean field it starts false.
         */
        public transient boolean isSelect;

        public String getPtState() {
            return ptState;
        }

        public void setPtState(String ptState) {
            this.ptState = ptState;
        }

        public String getPartyState() {
            return partyState;
        }

        public void setPartyState(String partyState) {
            this.partyState = partyState;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCommanderType() {
            return commanderType;
        }

        public void setCommanderType(String commanderType) {
            this.commanderType = commanderType;
        }

        public String userHead;
        public String statusText;
        public String name;
        public String mobile;
        public String joinId;
        public String isVerify;
        public String rewardState;

        public String getRewardState() {
            return rewardState;
        }

        public void setRewardState(String rewardState) {
            this.rewardState = rewardState;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(String isVerify) {
            this.isVerify = isVerify;
        }
    }
}
