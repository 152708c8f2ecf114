/*
 * Plain data holder for a commission detail response. It holds summary totals and the retail
 * user's nick and head, plus a page of join records as JoinListBean. Every member is a field with
 * a getter and a setter. Nothing is validated, converted or derived, so money values and paging
 * flags reach callers exactly as set.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class CommissionDetailEntity {

    private String retailUserHead;
    /**
     * Paging values are strings rather than numbers or booleans, so callers must compare or parse
     * the text themselves.
     */
    private String hasNextPage;
    private String totalPage;
    private String retailNick;
    /**
     * The level-two and level-one totals sit beside the overall retailMoneyTotal. Nothing here
     * checks that they add up.
     */
    private String retailMoneyTotalLev2;
    private String retailMoneyTotalLev1;
    /**
     * totalCount is the only int field in this class and is 0 when never set.
     */
    private int totalCount;
    private String retailMoneyTotal;
    /**
     * Null until setJoinList is called. The getter returns the stored list itself, not a copy.
     */
    private List<JoinListBean> joinList;

    public String getRetailUserHead() {
        return retailUserHead;
    }

    public void setRetailUserHead(String retailUserHead) {
        this.retailUserHead = retailUserHead;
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

    public String getRetailNick() {
        return retailNick;
    }

    public void setRetailNick(String retailNick) {
        this.retailNick = retailNick;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getRetailMoneyTotal() {
        return retailMoneyTotal;
    }

    public void setRetailMoneyTotal(String retailMoneyTotal) {
        this.retailMoneyTotal = retailMoneyTotal;
    }

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<JoinListBean> joinList) {
        this.joinList = joinList;
    }

    /**
     * One join record. Because the class is static nested, it can be created without an outer
     * instance. All fifteen fields are strings, and text labels such as statusText and
     * retailStateText sit beside their raw state values.
     */
    public static class JoinListBean {

        private String statusText;
        private String name;
        private String ptState;
        private String ptGoodsName;
        private String retailLevel;
        private String retailMoney;
        private String retailRuleLev2;
        private String retailState;
        private String retailRuleLev1;
        private String retailStateText;
        private String userHead;
        private String payMoney;
        private String commanderType;
        /**
         * quantity and payMoney are also text, so any arithmetic on them needs parsing first.
         */
        private String quantity;
        private String groupType;

        /**
         * The accessors follow a different order from the fields. Each one still reads or writes
         * only its own same-named field.
         */
        public String getRetailRuleLev1() {
            return retailRuleLev1;
        }

        public void setRetailRuleLev1(String retailRuleLev1) {
            this.retailRuleLev1 = retailRuleLev1;
        }

        public String getGroupType() {
            return groupType;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getRetailRuleLev2() {
            return retailRuleLev2;
        }

        public void setRetailRuleLev2(String retailRuleLev2) {
            this.retailRuleLev2 = retailRuleLev2;
        }

        public String getRetailState() {
            return retailState;
        }

        public void setRetailState(String retailState) {
            this.retailState = retailState;
        }

        public String getRetailMoney() {
            return retailMoney;
        }

        public void setRetailMoney(String retailMoney) {
            this.retailMoney = retailMoney;
        }

        public String getCommanderType() {
            return commanderType;
        }

        public void setCommanderType(String commanderType) {
            this.commanderType = commanderType;
        }

        public String getRetailStateText() {
            return retailStateText;
        }

        public void setRetailStateText(String retailStateText) {
            this.retailStateText = retailStateText;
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

        public String getPtGoodsName() {
            return ptGoodsName;
        }

        public void setPtGoodsName(String ptGoodsName) {
            this.ptGoodsName = ptGoodsName;
        }

        public String getRetailLevel() {
            return retailLevel;
        }

        public void setRetailLevel(String retailLevel) {
            this.retailLevel = retailLevel;
        }

        public String getPtState() {
            return ptState;
        }

        public void setPtState(String ptState) {
            this.ptState = ptState;
        }
    }
}
