/*
 * Getter/setter bean for one page of a promotion list: a string paging flag plus PromotionListBean
 * rows. Each row carries ids, title, poster, date, counts and several state codes. isPreview,
 * auditState and openState are ints defaulting to 0, while comparable flags elsewhere are strings.
 * Callers must therefore use the matching comparison. Fields without an initializer stay null
 * until set.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class LuckDrawBean {

    /**
     * Like H5DataBean, the paging flag is a string, so checks compare its text.
     */
    private String hasNextPage;
    private List<PromotionListBean> promotionList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<PromotionListBean> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionListBean> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * Static nested class, so rows can be instantiated on their own without an outer LuckDrawBean.
     */
    public static class PromotionListBean {

        /**
         * isPreview is an int here, while CreationPartyEntity declares a String isPreview. Values
         * moved between the two need converting.
         */
        private int isPreview;
        private String join;
        private String promotionId;
        private String win;
        private String posterImage;
        private String date;
        private String title;
        private String promotionId36;
        /**
         * auditState and openState are ints and read 0 when never set, which is indistinguishable
         * from an explicit 0.
         */
        private int auditState;
        private String status;
        private int openState;
        private String statusText;
        private String hits;
        private String state;
        private String promotionUrl;
        private String cause;
        /**
         * scene and joinSuccessType start as empty strings and clueVisitorCount as "0", so their
         * getters return non-null values unless a setter stores null.
         */
        private String scene = "";
        private String joinSuccessType = "";
        private String clueVisitorCount = "0";
        /**
         * The default "0" matches CreationPartyEntity.isStage's default.
         */
        private String isStage = "0";//是否是多阶段抽奖
        /**
         * Only a getter is declared for this field, so no method outside the class can assign it.
         */
        private String openWayText;  // 开奖方式的说明，有值时代替创建日期显示

        /**
         * This returns null when the value was never filled. Deciding whether to show it instead
         * of date needs both a null and an empty check.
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

        /**
         * This returns "0" when never set, so a count display shows zero rather than a blank.
         */
        public String getClueVisitorCount() {
            return clueVisitorCount;
        }

        public void setClueVisitorCount(String clueVisitorCount) {
            this.clueVisitorCount = clueVisitorCount;
        }

        public String getJoinSuccessType() {
            return joinSuccessType;
        }

        public void setJoinSuccessType(String joinSuccessType) {
            this.joinSuccessType = joinSuccessType;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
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

        /**
         * The primitive int means this returns 0, not null, when no value was supplied.
         */
        public int getIsPreview() {
            return isPreview;
        }

        public void setIsPreview(int isPreview) {
            this.isPreview = isPreview;
        }

        /**
         * openState is an int like isPreview, unlike the string state and status fields.
         */
        public int getOpenState() {
            return openState;
        }

        public void setOpenState(int openState) {
            this.openState = openState;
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

        /**
         * state, status and statusText are three independent fields; none is derived from another
         * in this class.
         */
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

        /**
         * join and win are strings with no default, so they are null until set.
         */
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


    }
}
