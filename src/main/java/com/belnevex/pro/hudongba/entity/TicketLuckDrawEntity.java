/*
 * Maps one page of joins checked at ticket time; each entry has an id, contact fields, a head
 * image, a paid amount, a verified flag and a commander type, with getters only.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 验票时的报名者列表（Gson）：hasNextPage 为 "0" 时没有下一页。
 */
public class TicketLuckDrawEntity {
    private String hasNextPage;
    private List<JoinListBean> joinList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public static class JoinListBean {
        private String joinId;
        private String name;
        private String mobile;
        private String userHead;
        private String payMoney;
        /**
         * isVerify is a string flag, not a boolean, so any check against it is a text comparison;
         * commanderType is likewise raw.
         */
        private String isVerify;
        private String commanderType;

        public String getJoinId() {
            return joinId;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getIsVerify() {
            return isVerify;
        }

        public String getCommanderType() {
            return commanderType;
        }
    }
}
