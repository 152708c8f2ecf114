/*
 * Maps one page of distributors; each entry holds identity fields plus counts and an amount, every
 * one kept as a string, so numbers arrive unparsed and must be converted by whoever displays or
 * sums them.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 分销员列表（Gson）。
 */
public class DistributionUsersBean {
    private String hasNextPage;
    private List<RetailUserListBean> retailUserList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<RetailUserListBean> getRetailUserList() {
        return retailUserList;
    }

    public static class RetailUserListBean {
        private String retailUserId;
        private String name;
        private String userHead;
        private String channel;
        private String invite;
        private String join;
        /**
         * joinLev1 and joinLev2 are two separate values taken as given from the response; this
         * class does not relate them to join or to each other.
         */
        private String joinLev1;
        private String joinLev2;
        private String money;

        public String getRetailUserId() {
            return retailUserId;
        }

        public String getName() {
            return name;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getChannel() {
            return channel;
        }

        public String getInvite() {
            return invite;
        }

        public String getJoin() {
            return join;
        }

        public String getJoinLev1() {
            return joinLev1;
        }

        public String getJoinLev2() {
            return joinLev2;
        }

        public String getMoney() {
            return money;
        }
    }
}
