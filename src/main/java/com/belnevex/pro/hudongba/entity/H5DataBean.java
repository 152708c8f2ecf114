/*
 * Getter/setter bean for one page of join records. It holds a paging flag, a list of property
 * names and JoinListBean entries, each with ids, a head image and a list of values. No field has
 * an initializer, so every getter returns null until its setter runs or something fills the field.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

public class H5DataBean {

    /**
     * hasNextPage is text, not a boolean, so paging checks compare its string value.
     */
    private String hasNextPage;
    private List<String> propertyNameList;
    private List<JoinListBean> joinList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<String> getPropertyNameList() {
        return propertyNameList;
    }

    public void setPropertyNameList(List<String> propertyNameList) {
        this.propertyNameList = propertyNameList;
    }

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<JoinListBean> joinList) {
        this.joinList = joinList;
    }

    /**
     * Static nested class, so entries can be created without an enclosing H5DataBean.
     */
    public static class JoinListBean {

        private String joinId;
        private String joinPromotionId;
        private String userHead;
        /**
         * joinValueList is null until set, like the other fields of this class.
         */
        private List<String> joinValueList;

        public String getJoinId() {
            return joinId;
        }

        public void setJoinId(String joinId) {
            this.joinId = joinId;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getJoinPromotionId() {
            return joinPromotionId;
        }

        public void setJoinPromotionId(String joinPromotionId) {
            this.joinPromotionId = joinPromotionId;
        }

        public List<String> getJoinValueList() {
            return joinValueList;
        }

        public void setJoinValueList(List<String> joinValueList) {
            this.joinValueList = joinValueList;
        }
    }
}
