/*
 * Holds one page of party records along with paging totals. Each PartyListBean carries a single
 * party's fields, almost all of them as strings, behind plain getters and setters. Nothing in the
 * class parses, validates or cross-checks values; each is stored exactly as assigned. A few fields
 * have non-null defaults, so reading them on a fresh instance never yields null.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 用于接收所有派对信息的实体类
 */

public class AllPartyDataEntity {

    /**
     * Kept as text rather than a boolean, so callers must compare its string value; it is null
     * until set.
     */
    private String hasNextPage;
    /**
     * totalPage and totalRows read 0 when never set. Nothing here keeps them consistent with each
     * other or with partyList.size().
     */
    private int totalPage;
    private int totalRows;
    /**
     * Null until setPartyList is called, so callers must null-check it before iterating.
     */
    private List<PartyListBean> partyList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this entity.
     */
    public List<PartyListBean> getPartyList() {
        return partyList;
    }

    public void setPartyList(List<PartyListBean> partyList) {
        this.partyList = partyList;
    }

    /**
     * Static nested type with no link to an outer instance; each element of partyList is one of
     * these.
     */
    public static class PartyListBean {

        /**
         * Flag-like values are plain strings, so checks on them compare text, and an unset flag is
         * null rather than false.
         */
        private String isPeriod;
        private String infoType;
        /**
         * startDate, endDate and date are raw strings; no parsing or ordering check is done, so an
         * endDate earlier than startDate is stored as given.
         */
        private String startDate;
        private String endDate;
        private String date;
        private String promotionType;
        private String promotionTypeCode;
        private String posterImage;
        private String title;
        private String promotionId36;
        private String share;
        private String hits;
        private String isPreview;
        private String joinRefundRed;
        private String auditCountRed;
        private String scene;
        /**
         * The only int in this type, so an unset value reads 0 and cannot be told apart from an
         * explicit 0.
         */
        private int auditState;
        private String joinLimitPub;
        private String isPay;
        private String promotionUrl;
        private String editUrl;
        private String joinRed;
        private String allRed;
        private String statusText;
        private String join;
        private String state;
        private String win;
        private String status;
        private String cause;
        /**
         * Defaults to "0", so a fresh bean reports "0" rather than null; setClueVisitorCount can
         * still store null.
         */
        private String clueVisitorCount = "0";
        private String joinSuccessType;
        /**
         * Also defaults to "0"; only setIsStage can change it through the accessors.
         */
        private String isStage = "0";
        /**
         * No setter exists, so accessor-based code can never fill it; it stays null unless written
         * by direct field access such as reflection.
         */
        private String openWayText;         // 开奖方式的说明，有值时代替创建日期显示
        /**
         * These two are public fields without accessors, unlike the rest. Their "" defaults let
         * isHideInfo.equals(...) run without a null check until something assigns null.
         */
        public String isHideInfo = "";      // "1" 隐藏活动
        public String visitLimitState = ""; // "1"、"2" 访问受限，需认证

        /**
         * Returns null on a fresh instance, because neither a default nor a setter fills this
         * field.
         */
        public String getOpenWayText() {
            return openWayText;
        }

        public String getIsStage() {
            return isStage;
        }

        public void setIsStage(String isStage) {
            this.isStage = isStage;
        }

        public String getInfoType() {
            return infoType;
        }

        public void setInfoType(String infoType) {
            this.infoType = infoType;
        }

        /**
         * A newly constructed bean returns "0" here.
         */
        public String getClueVisitorCount() {
            return clueVisitorCount;
        }

        public void setClueVisitorCount(String clueVisitorCount) {
            this.clueVisitorCount = clueVisitorCount;
        }

        public String getIsPeriod() {
            return isPeriod;
        }

        public void setIsPeriod(String isPeriod) {
            this.isPeriod = isPeriod;
        }

        public String getJoinSuccessType() {
            return joinSuccessType;
        }

        public void setJoinSuccessType(String joinSuccessType) {
            this.joinSuccessType = joinSuccessType;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getPromotionTypeCode() {
            return promotionTypeCode;
        }

        public void setPromotionTypeCode(String promotionTypeCode) {
            this.promotionTypeCode = promotionTypeCode;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }


        public String getIsPreview() {
            return isPreview;
        }

        public void setIsPreview(String isPreview) {
            this.isPreview = isPreview;
        }

        public String getAuditCountRed() {
            return auditCountRed;
        }

        public void setAuditCountRed(String auditCountRed) {
            this.auditCountRed = auditCountRed;
        }

        public String getJoinLimitPub() {
            return joinLimitPub;
        }

        public void setJoinLimitPub(String joinLimitPub) {
            this.joinLimitPub = joinLimitPub;
        }

        public String getJoinRefundRed() {
            return joinRefundRed;
        }

        public void setJoinRefundRed(String joinRefundRed) {
            this.joinRefundRed = joinRefundRed;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }

        /**
         * A missing value returns 0, not a sentinel, so callers cannot detect absence from this
         * getter.
         */
        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getPromotionUrl() {
            return promotionUrl;
        }

        public void setPromotionUrl(String promotionUrl) {
            this.promotionUrl = promotionUrl;
        }

        public String getEditUrl() {
            return editUrl;
        }

        public void setEditUrl(String editUrl) {
            this.editUrl = editUrl;
        }

        public String getJoinRed() {
            return joinRed;
        }

        public void setJoinRed(String joinRed) {
            this.joinRed = joinRed;
        }

        public String getAllRed() {
            return allRed;
        }

        public void setAllRed(String allRed) {
            this.allRed = allRed;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getPromotionId36() {
            return promotionId36;
        }

        public void setPromotionId36(String promotionId36) {
            this.promotionId36 = promotionId36;
        }

        public String getJoin() {
            return join;
        }

        public void setJoin(String join) {
            this.join = join;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }


    }
}
