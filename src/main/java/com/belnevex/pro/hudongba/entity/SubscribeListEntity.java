/*
 * Wraps a list of subscription entries, each holding a state and a subscription type as strings.
 * The getters return the stored list and values unchanged, and the list stays null until
 * setSubscribeList is called.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class SubscribeListEntity {


    private List<SubscribeListBean> subscribeList;

    public List<SubscribeListBean> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(List<SubscribeListBean> subscribeList) {
        this.subscribeList = subscribeList;
    }

    public static class SubscribeListBean {

        private String state;
        private String subscribeType;

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }


    }

}
