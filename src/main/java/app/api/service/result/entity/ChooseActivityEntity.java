/*
 * Paged list of activities to choose from, held as plain beans. hasNextPage comes as a string, and
 * each InfoListBean describes one activity with string-only fields. Lists and fields have no
 * initializers, so anything left unset stays null.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * Bean-style accessors let a property-based mapper fill or read it.
 */
public class ChooseActivityEntity {
    /**
     * Kept as a string, so callers compare its text and don't treat it as a boolean.
     */
    private String hasNextPage;
    /**
     * Null until setInfoList runs; the getter returns the stored list itself, not a copy.
     */
    private List<InfoListBean> infoList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * One activity entry. All of its fields are strings, including numeric-looking ones such as
     * hits and share, so any arithmetic must parse them first.
     */
    public static class InfoListBean {

        private String overDate;
        private String infoFirstImage;

        public String getOverDate() {
            return overDate;
        }

        public void setOverDate(String overDate) {
            this.overDate = overDate;
        }

        /**
         * Refers to a field declared further down; Java allows field order to differ from use
         * order inside a class.
         */
        public String getPosterImageApp() {
            return posterImageApp;
        }

        public void setPosterImageApp(String posterImageApp) {
            this.posterImageApp = posterImageApp;
        }

        /**
         * Holds a separate poster image value from posterImage; the two are set independently.
         */
        private String posterImageApp;

        public String getInfoFirstImage() {
            return infoFirstImage;
        }

        public void setInfoFirstImage(String infoFirstImage) {
            this.infoFirstImage = infoFirstImage;
        }

        /**
         * These fields have no initializers, so each stays null until its setter is called.
         */
        private String title;
        private String partyType;
        private String posterImage;
        private String id36;
        private String hits;
        private String stateStr;
        private String infoUrl;
        private String share;
        /**
         * Kept as a string flag and not a boolean, so callers compare its text.
         */
        private String isCharge;
        private String location;
        private String state;
        private String join;
        /**
         * Left as unparsed text; no date format is enforced here.
         */
        private String startDate;
        private String notice;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPartyType() {
            return partyType;
        }

        public void setPartyType(String partyType) {
            this.partyType = partyType;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }

        public String getId36() {
            return id36;
        }

        public void setId36(String id36) {
            this.id36 = id36;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getStateStr() {
            return stateStr;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getIsCharge() {
            return isCharge;
        }

        public void setIsCharge(String isCharge) {
            this.isCharge = isCharge;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getJoin() {
            return join;
        }

        public void setJoin(String join) {
            this.join = join;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }
}
