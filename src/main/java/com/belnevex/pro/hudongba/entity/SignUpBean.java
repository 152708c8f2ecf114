/*
 * Models a page of promotions. hasNextPage signals whether more pages exist, and promotionList
 * holds one PromotionListBean per promotion. Each promotion carries its ids, dates, texts, links
 * and counters as strings, except auditState and isPreview, which are ints and so default to 0
 * rather than null. The outer class only stores and returns these values; no method checks or
 * converts them.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class SignUpBean {

    /**
     * A string, so paging logic must compare its text rather than test a boolean.
     */
    private String hasNextPage;
    private List<PromotionListBean> promotionList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }


    /**
     * Returns the stored list directly; it is null until setPromotionList is called.
     */
    public List<PromotionListBean> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionListBean> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * One promotion entry. Most fields are strings with no default, so an unset one reads null;
     * only the two int fields start at 0.
     */
    public static class PromotionListBean {

        /**
         * An int, so an audit state that was never set reads 0 and cannot be told apart from an
         * explicit 0.
         */
        private int auditState;
        /**
         * promotionId and promotionId36 are separate fields with separate setters; this class
         * never derives one from the other.
         */
        private String promotionId;
        /**
         * date, startDate and endDate are raw strings; nothing here parses, orders or checks them.
         */
        private String date;
        private String endDate;
        private String title;
        private String posterImage;
        private String startDate;
        private String hits;
        /**
         * statusText, state and status are three independent fields, and nothing here keeps them
         * consistent with each other.
         */
        private String statusText;
        private String state;
        private String status;
        private String isPay;
        private String promotionId36;
        private String join;
        private String win;
        /**
         * Like auditState, this int defaults to 0 when it is never set.
         */
        private int isPreview;
        private String promotionUrl;
        private String cause;
        private String editUrl;
        /**
         * Money is text here, so any sum or comparison needs a parse first.
         */
        private String retailMoney;
        /**
         * The retailMoney accessors sit apart from the others but behave the same way: they store
         * and return the field unchanged.
         */
        public String getRetailMoney() {
            return retailMoney;
        }

        public void setRetailMoney(String retailMoney) {
            this.retailMoney = retailMoney;
        }
        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getEditUrl() {
            return editUrl;
        }

        public void setEditUrl(String editUrl) {
            this.editUrl = editUrl;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getPromotionUrl() {
            return promotionUrl;
        }

        public void setPromotionUrl(String promotionUrl) {
            this.promotionUrl = promotionUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIsPreview() {
            return isPreview;
        }

        public void setIsPreview(int isPreview) {
            this.isPreview = isPreview;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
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

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
