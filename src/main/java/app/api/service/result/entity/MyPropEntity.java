/*
 * Holds one page of prop data behind getters and setters: a count and a hasNextPage flag as
 * strings, the list of user props, and two lists of id/value pairs for states and types. The
 * setters store whatever list is passed and the getters return that same list, so a caller that
 * edits a returned list edits this entity. Nothing is copied or checked, and no method here links
 * a prop's state string to the pair lists.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 我的道具
 */
public class MyPropEntity {

    /**
     * Starts as "0", so a new object reports a zero count before setCount runs; setCount(null)
     * replaces it with null.
     */
    private String count = "0";
    /**
     * Kept as a string, not a boolean; it stays null until setHasNextPage is called.
     */
    private String hasNextPage;
    /**
     * The three lists start null, not empty, so readers must null-check them until the setters
     * run.
     */
    private List<UserPropListBean> userPropList;
    private List<PropStateMapListBean> propStateMapList;
    private List<PropTypeMapListBean> propTypeMapList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, so changes made through it show up on this entity.
     */
    public List<UserPropListBean> getUserPropList() {
        return userPropList;
    }

    public void setUserPropList(List<UserPropListBean> userPropList) {
        this.userPropList = userPropList;
    }

    public List<PropStateMapListBean> getPropStateMapList() {
        return propStateMapList;
    }

    public void setPropStateMapList(List<PropStateMapListBean> propStateMapList) {
        this.propStateMapList = propStateMapList;
    }

    public List<PropTypeMapListBean> getPropTypeMapList() {
        return propTypeMapList;
    }

    public void setPropTypeMapList(List<PropTypeMapListBean> propTypeMapList) {
        this.propTypeMapList = propTypeMapList;
    }

    /**
     * One owned prop, with every attribute (dates, names, state, value, image url, ids) held as a
     * nullable string. The class is static, so it can be built without an outer MyPropEntity.
     */
    public static class UserPropListBean {

        private String expiryDate;
        private String propName;
        private String source;
        private String state;
        private String showSign;
        private String propId;
        private String effectDate;
        private String value;
        private String overdue;
        private String imgUrl;
        private String userPropId;
        private String desc;
        private String date;
        private String isLog;
        private String lastDate;

        /**
         * No getter here parses or formats the date strings; they come back exactly as set.
         */
        public String getLastDate() {
            return lastDate;
        }

        public void setLastDate(String lastDate) {
            this.lastDate = lastDate;
        }

        public String getIsLog() {
            return isLog;
        }

        public void setIsLog(String isLog) {
            this.isLog = isLog;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUserPropId() {
            return userPropId;
        }

        public void setUserPropId(String userPropId) {
            this.userPropId = userPropId;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getEffectDate() {
            return effectDate;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public String getOverdue() {
            return overdue;
        }

        public void setOverdue(String overdue) {
            this.overdue = overdue;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public String getShowSign() {
            return showSign;
        }

        public void setShowSign(String showSign) {
            this.showSign = showSign;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPropName() {
            return propName;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Pairs a state id with its value, both plain strings with no defaults.
     */
    public static class PropStateMapListBean {

        private String propStateValue;
        private String propStateId;

        public String getPropStateValue() {
            return propStateValue;
        }

        public void setPropStateValue(String propStateValue) {
            this.propStateValue = propStateValue;
        }

        public String getPropStateId() {
            return propStateId;
        }

        public void setPropStateId(String propStateId) {
            this.propStateId = propStateId;
        }
    }

    /**
     * Same shape as PropStateMapListBean, holding propTypeId and propTypeValue.
     */
    public static class PropTypeMapListBean {

        private String propTypeId;
        private String propTypeValue;

        public String getPropTypeId() {
            return propTypeId;
        }

        public void setPropTypeId(String propTypeId) {
            this.propTypeId = propTypeId;
        }

        public String getPropTypeValue() {
            return propTypeValue;
        }

        public void setPropTypeValue(String propTypeValue) {
            this.propTypeValue = propTypeValue;
        }
    }
}
