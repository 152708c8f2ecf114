/*
 * Holds a two-level list for a sign-up screen. The outer list holds frequency entries, and each
 * entry carries an id, a display name and its own list of pay items. Each pay item has an id, a
 * name and an integer hide state. All classes are plain mutable holders. Their getters hand back
 * the stored list or value itself, so changes made to a returned list also show in the entity.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class SignUpScreenEntity {

    private List<FrequencyListBean> frequencyList;

    public List<FrequencyListBean> getFrequencyList() {
        return frequencyList;
    }

    public void setFrequencyList(List<FrequencyListBean> frequencyList) {
        this.frequencyList = frequencyList;
    }

    public static class FrequencyListBean {

        private String frequencyId;
        private String name;
        /**
         * May be null until set, since nothing here creates an empty list.
         */
        private List<PayItemListBean> payItemList;

        public String getFrequencyId() {
            return frequencyId;
        }

        public void setFrequencyId(String frequencyId) {
            this.frequencyId = frequencyId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PayItemListBean> getPayItemList() {
            return payItemList;
        }

        public void setPayItemList(List<PayItemListBean> payItemList) {
            this.payItemList = payItemList;
        }

        public static class PayItemListBean {

            private String payItemId;

            /**
             * Primitive int, so it reads 0 when never set.
             */
            private int hideState;

            private String name;

            public String getPayItemId() {
                return payItemId;
            }

            public void setPayItemId(String payItemId) {
                this.payItemId = payItemId;
            }

            public int getHideState() {
                return hideState;
            }

            public void setHideState(int hideState) {
                this.hideState = hideState;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
