/*
 * Models a list of linked parties: a top-level data list whose entries each carry a party's ids,
 * name, link, dates and state strings. Every value, including dates and states, is stored as a
 * plain string, so any parsing or comparison is left to callers. data stays null until setData is
 * called.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * description：关联派对列表实体类
 */
public class RelatPartyListEntity {

    /**
     * Null until set, so readers of getData should handle a null list as well as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One linked party; every field is a String that starts null, so each getter can return null
     * if the source lacked that value.
     */
    public static class DataBean {

        /**
         * Dates are kept as raw strings, and no format is enforced here.
         */
        private String overDate;
        private String infoId;
        private String partyLinkId;
        private String infoId36;
        private String partyName;
        private String startDate;
        private String partyLinkTitle;
        private String partyLinkUrl;
        /**
         * partyState, failReason and titleState are free-form strings; this class gives their
         * values no meaning and does no validation.
         */
        private String partyState;
        private String failReason;
        private String titleState;

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public String getOverDate() {
            return overDate;
        }

        public void setOverDate(String overDate) {
            this.overDate = overDate;
        }

        public String getPartyState() {
            return partyState;
        }

        public void setPartyState(String partyState) {
            this.partyState = partyState;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getInfoId36() {
            return infoId36;
        }

        public void setInfoId36(String infoId36) {
            this.infoId36 = infoId36;
        }

        public String getPartyLinkUrl() {
            return partyLinkUrl;
        }

        public void setPartyLinkUrl(String partyLinkUrl) {
            this.partyLinkUrl = partyLinkUrl;
        }

        public String getPartyName() {
            return partyName;
        }

        public void setPartyName(String partyName) {
            this.partyName = partyName;
        }

        public String getTitleState() {
            return titleState;
        }

        public void setTitleState(String titleState) {
            this.titleState = titleState;
        }

        public String getPartyLinkId() {
            return partyLinkId;
        }

        public void setPartyLinkId(String partyLinkId) {
            this.partyLinkId = partyLinkId;
        }

        public String getPartyLinkTitle() {
            return partyLinkTitle;
        }

        public void setPartyLinkTitle(String partyLinkTitle) {
            this.partyLinkTitle = partyLinkTitle;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
