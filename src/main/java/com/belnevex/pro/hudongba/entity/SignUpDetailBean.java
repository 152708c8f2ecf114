/*
 * Models the detail view of one sign-up: status, type and date strings; a list of
 * JoinValueListBean entries; and order, group, referral, prize and stage fields. The fields fall
 * into two groups. The private ones at the top start null, while the public ones with inline notes
 * start as empty strings and also have getters and setters. Nothing is computed or validated; each
 * accessor stores or returns its field unchanged, so money, dates and counts stay text.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class SignUpDetailBean {

    /**
     * isShowButton is a string, so show-or-hide logic must compare its text; an unset value is
     * null, not false.
     */
    private String isShowButton;
    private String date;
    private String promotionType;
    private String statusText;
    /**
     * Null until setJoinValueList runs; the getter returns this same list object.
     */
    private List<JoinValueListBean> joinValueList;
    /**
     * Being public, these fields can be changed directly as well as through the setters below, and
     * both paths write the same field.
     */
    public String ptState = "";//是否为拼团
    public String payMoney = "";//订单金额
    public String payDate = "";//支付时间
    public String finishDate = "";//拼团成功时间
    public String verifyDate = "";//审核时间
    /**
     * Levels 1 and 2 each pair a money string with a user count and a head-image field; nothing
     * here adds them up or checks them against each other.
     */
    public String retailMoneyLev1 = "";//一级收益
    public String retailUserLev1 = "";//1级推客人数
    public String retailMoneyLev2 = "";//二级收益
    public String retailUserLev2 = "";//2级推客人数
    public String retailUser = "";//一级推客
    public String retailUserHeadLev1 = "";//一级推客头像
    public String retailUserHeadLev2 = "";//二级推客头像
    public String joinSuccessType = "";//报名成功类型
    public String exchangeCode = "";//兑换码
    public String retailState = "";//一级推客报名状态
    public String prizeName = "";//奖品名称
    public String rewardDate = "";//中奖时间
    public String stageNum = "";//领取次数
    public String stageType = "";//阶段类型
    public String commanderName = "";//指挥官昵称
    /**
     * The only field in this group with no inline note; like the others it starts empty.
     */
    public String channel = "";





    /**
     * The channel, stage and commander accessors come first but follow the same plain
     * store-and-return pattern as the rest.
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStageNum() {
        return stageNum;
    }

    public void setStageNum(String stageNum) {
        this.stageNum = stageNum;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public String getCommanderName() {
        return commanderName;
    }

    public void setCommanderName(String commanderName) {
        this.commanderName = commanderName;
    }
    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getRewardDate() {
        return rewardDate;
    }

    public void setRewardDate(String rewardDate) {
        this.rewardDate = rewardDate;
    }

    public String getRetailMoneyLev1() {
        return retailMoneyLev1;
    }

    public void setRetailMoneyLev1(String retailMoneyLev1) {
        this.retailMoneyLev1 = retailMoneyLev1;
    }

    public String getRetailUserLev1() {
        return retailUserLev1;
    }

    public void setRetailUserLev1(String retailUserLev1) {
        this.retailUserLev1 = retailUserLev1;
    }

    public String getRetailMoneyLev2() {
        return retailMoneyLev2;
    }

    public void setRetailMoneyLev2(String retailMoneyLev2) {
        this.retailMoneyLev2 = retailMoneyLev2;
    }

    public String getRetailUserLev2() {
        return retailUserLev2;
    }

    public void setRetailUserLev2(String retailUserLev2) {
        this.retailUserLev2 = retailUserLev2;
    }

    public String getRetailUserHeadLev1() {
        return retailUserHeadLev1;
    }

    public void setRetailUserHeadLev1(String retailUserHeadLev1) {
        this.retailUserHeadLev1 = retailUserHeadLev1;
    }

    public String getRetailUserHeadLev2() {
        return retailUserHeadLev2;
    }

    public void setRetailUserHeadLev2(String retailUserHeadLev2) {
        this.retailUserHeadLev2 = retailUserHeadLev2;
    }

    public String getJoinSuccessType() {
        return joinSuccessType;
    }

    public void setJoinSuccessType(String joinSuccessType) {
        this.joinSuccessType = joinSuccessType;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getRetailState() {
        return retailState;
    }

    public void setRetailState(String retailState) {
        this.retailState = retailState;
    }


    /**
     * Returns the text as set. Because of the "" default, an amount that was never set reads as
     * empty rather than null, so parsing it needs an empty check.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public String getPtState() {
        return ptState;
    }

    public void setPtState(String ptState) {
        this.ptState = ptState;
    }

    public String getRetailUser() {
        return retailUser;
    }

    public void setRetailUser(String retailUser) {
        this.retailUser = retailUser;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * promotionType is a plain string, and this class ties no other field to its value.
     */
    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Reads null when unset, since this field has no default.
     */
    public String getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(String isShowButton) {
        this.isShowButton = isShowButton;
    }

    public List<JoinValueListBean> getJoinValueList() {
        return joinValueList;
    }

    public void setJoinValueList(List<JoinValueListBean> joinValueList) {
        this.joinValueList = joinValueList;
    }

    /**
     * Each entry pairs a propertyName with a propertyValue and an inputType, all strings. The list
     * keeps whatever order it was given.
     */
    public static class JoinValueListBean {

        private String propertyName;
        private String propertyValue;
        private String inputType;

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        /**
         * inputType is free text here; the class defines no set of allowed values.
         */
        public String getInputType() {
            return inputType;
        }

        public void setInputType(String inputType) {
            this.inputType = inputType;
        }
    }
}
