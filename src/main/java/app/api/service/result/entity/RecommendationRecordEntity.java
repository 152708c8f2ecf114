/*
 * Holds one page of the recommendation-card usage record as parsed by Gson. It carries a flag for
 * whether another page follows, the user's prop with its state and its effect and expiry dates,
 * and the list of log entries. Gson fills the private fields by reflection, so the class offers
 * only getters. Any key missing from the JSON leaves its field null, and every value, dates and
 * flags included, is kept as a string.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 推荐卡使用记录，Gson 解析
 */
public class RecommendationRecordEntity {
    /**
     * A string, not a boolean, so any test for a further page has to compare text; it is null when
     * the key is absent.
     */
    private String hasNextPage;
    /**
     * Null when the response has no userProp object, so check it before reading its state or
     * dates.
     */
    private UserPropBean userProp;
    /**
     * Null rather than empty when the response has no log list, so check it before iterating.
     */
    private List<UserPropLogListBean> userPropLogList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public UserPropBean getUserProp() {
        return userProp;
    }

    public List<UserPropLogListBean> getUserPropLogList() {
        return userPropLogList;
    }

    public static class UserPropBean {
        private String state;
        private String showSign;
        private String effectDate;
        private String expiryDate;

        public String getState() {
            return state;
        }

        public String getShowSign() {
            return showSign;
        }

        public String getEffectDate() {
            return effectDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }

    public static class UserPropLogListBean {
        private String userPropId;
        private String infoTitle;
        private String posterImage;
        private String imgUrl;
        private String cityName;
        private String tagName;
        private String startDate;
        private String endDate;
        private String auditStatus;
        private String auditStatusStr;
        private String reason;

        public String getUserPropId() {
            return userPropId;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCityName() {
            return cityName;
        }

        public String getTagName() {
            return tagName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getAuditStatusStr() {
            return auditStatusStr;
        }

        public String getReason() {
            return reason;
        }
    }
}
