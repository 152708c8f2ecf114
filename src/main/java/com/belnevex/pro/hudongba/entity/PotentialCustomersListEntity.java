/*
 * Maps a list of visitors with no paging flag in this class; each visitor has an id, a name and
 * head image, the name and mobile entered when signing up, the direct sharer, and visit figures.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 潜在客户（访客）列表（Gson）。
 */
public class PotentialCustomersListEntity {
    private List<VisitorListBean> visitorList;

    public List<VisitorListBean> getVisitorList() {
        return visitorList;
    }

    public static class VisitorListBean {
        private String visitorId;
        private String userName;
        private String userHead;
        private String joinName;
        private String joinMobile;
        private String directSharer;
        /**
         * visitTimes and visitSecond arrive as strings; any number formatting, such as turning
         * seconds into minutes, has to parse them first.
         */
        private String visitTimes;
        private String visitSecond;

        public String getVisitorId() {
            return visitorId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getJoinName() {
            return joinName;
        }

        public String getJoinMobile() {
            return joinMobile;
        }

        public String getDirectSharer() {
            return directSharer;
        }

        public String getVisitTimes() {
            return visitTimes;
        }

        public String getVisitSecond() {
            return visitSecond;
        }
    }
}
