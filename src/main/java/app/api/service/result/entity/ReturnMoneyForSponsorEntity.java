/*
 * Models a paged list of join orders with payment, refund and state fields. The top level holds
 * page metadata as strings (audit and refund counts, total count, next-page flag, search word), a
 * list of join categories, an untyped frequency list and the order rows. Each row carries user,
 * order, payment and state fields, mostly as strings with payPrice the only numeric one, plus a
 * nested list of rule answers. Two public fields on each row start non-null, unlike the private
 * ones.
 */
package app.api.service.result.entity;

import java.util.List;

public class ReturnMoneyForSponsorEntity {
    /**
     * Both counts are text, so convert them before comparing or adding; compared as strings, "10"
     * sorts before "9".
     */
    private String auditCount;
    private String refundCount;
    /**
     * The next-page flag is a string, not a boolean, so a paging loop must compare its text, and
     * null means it was never set.
     */
    private String hasNextPage;
    private String count;
    /**
     * The search word is kept on the page object as plain text and may be null or empty.
     */
    private String searchWord;
    private List<JoinCategoryBean> joinCategory;
    /**
     * The element type is a wildcard, so callers can read entries only as Object and can add
     * nothing but null; any typed use needs a cast.
     */
    private List<?> frequencyList;
    /**
     * The order rows for the page are null until set, so check before iterating.
     */
    private List<ListBean> list;

    public String getAuditCount() {
        return auditCount;
    }

    public void setAuditCount(String auditCount) {
        this.auditCount = auditCount;
    }

    public String getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }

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

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public List<JoinCategoryBean> getJoinCategory() {
        return joinCategory;
    }

    public void setJoinCategory(List<JoinCategoryBean> joinCategory) {
        this.joinCategory = joinCategory;
    }

    /**
     * Returns the same wildcard list that was set, without copying.
     */
    public List<?> getFrequencyList() {
        return frequencyList;
    }

    public void setFrequencyList(List<?> frequencyList) {
        this.frequencyList = frequencyList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * An id and name pair whose accessors keep the upper-case field names, for example getX_ID and
     * setX_NAME.
     */
    public static class JoinCategoryBean {
        private String X_ID;
        private String X_NAME;

        public String getX_ID() {
            return X_ID;
        }

        public void setX_ID(String X_ID) {
            this.X_ID = X_ID;
        }

        public String getX_NAME() {
            return X_NAME;
        }

        public void setX_NAME(String X_NAME) {
            this.X_NAME = X_NAME;
        }
    }

    /**
     * One order row. Several fields that look numeric or boolean, such as isPay, isAccept,
     * payOrderMoney and pos, are strings, so their meaning depends on the text the caller
     * compares.
     */
    public static class ListBean {
        private String bigName;
        private String isAccept;
        private String isPay;
        private String refundReason;
        private String mobile;
        private String userId;
        private String payItemId;
        /**
         * The coupon and order money amounts are strings, while payPrice is a double. Mixing them
         * needs a parse step, and a non-numeric string makes Double.parseDouble throw
         * NumberFormatException.
         */
        private String payOrderCouponMoney;
        private String isConfirm;
        /**
         * pos and posText are set independently, so nothing keeps them consistent.
         */
        private String pos;
        /**
         * This is the only numeric field in the row. As a primitive double it defaults to 0.0
         * rather than null, so a zero price cannot be told apart from one that was never set.
         */
        private double payPrice;
        private String verify;
        /**
         * state and stateStr are separate fields set independently; changing one does not update
         * the other.
         */
        private String state;
        private String partyId;
        private String stateStr;
        private String orderId;
        private String joinPartyId;
        private String isPlus;
        private String posText;
        private String payOrderNum;
        private String payState;
        private String frequencyId;
        private String joinDate;
        private String payType;
        private String payItemName;
        private String isHide;
        private String payOrderMoney;
        private String orderDate;
        /**
         * Holds this row's rule answers, one JoinRuleValueListBean each, and is null until set.
         */
        private List<JoinRuleValueListBean> joinRuleValueList;
        /**
         * Public and preset to empty and false, so a new row has these two non-null even when
         * every private field is null.
         */
        public String userHead = "";
        public boolean isSelect = false;

        public String getPosText() {
            return posText;
        }

        public void setPosText(String posText) {
            this.posText = posText;
        }

        public String getIsPlus() {
            return isPlus;
        }

        public void setIsPlus(String isPlus) {
            this.isPlus = isPlus;
        }

        public String getJoinPartyId() {
            return joinPartyId;
        }

        public void setJoinPartyId(String joinPartyId) {
            this.joinPartyId = joinPartyId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getIsAccept() {
            return isAccept;
        }

        public void setIsAccept(String isAccept) {
            this.isAccept = isAccept;
        }

        public String getPayOrderNum() {
            return payOrderNum;
        }

        public void setPayOrderNum(String payOrderNum) {
            this.payOrderNum = payOrderNum;
        }

        public String getPayItemName() {
            return payItemName;
        }

        public void setPayItemName(String payItemName) {
            this.payItemName = payItemName;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getFrequencyId() {
            return frequencyId;
        }

        public void setFrequencyId(String frequencyId) {
            this.frequencyId = frequencyId;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(String isConfirm) {
            this.isConfirm = isConfirm;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        /**
         * Returns the raw double. A value such as 0.1 is not exact in binary floating point, so
         * summing or formatting prices needs explicit rounding.
         */
        public double getPayPrice() {
            return payPrice;
        }

        /**
         * Stores the value as given; negative values or NaN are not rejected.
         */
        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPartyId() {
            return partyId;
        }

        public void setPartyId(String partyId) {
            this.partyId = partyId;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPayItemId() {
            return payItemId;
        }

        public void setPayItemId(String payItemId) {
            this.payItemId = payItemId;
        }

        public String getPayOrderCouponMoney() {
            return payOrderCouponMoney;
        }

        public void setPayOrderCouponMoney(String payOrderCouponMoney) {
            this.payOrderCouponMoney = payOrderCouponMoney;
        }

        public String getIsHide() {
            return isHide;
        }

        public void setIsHide(String isHide) {
            this.isHide = isHide;
        }

        public String getStateStr() {
            return stateStr;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public String getBigName() {
            return bigName;
        }

        public void setBigName(String bigName) {
            this.bigName = bigName;
        }

        public String getPayOrderMoney() {
            return payOrderMoney;
        }

        public void setPayOrderMoney(String payOrderMoney) {
            this.payOrderMoney = payOrderMoney;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public List<JoinRuleValueListBean> getJoinRuleValueList() {
            return joinRuleValueList;
        }

        public void setJoinRuleValueList(List<JoinRuleValueListBean> joinRuleValueList) {
            this.joinRuleValueList = joinRuleValueList;
        }

        /**
         * One rule answer, made of a property name, an input type, a value and a file name, all
         * strings with no checks.
         */
        public static class JoinRuleValueListBean {
            private String joinValue;
            private String propertyName;
            private String inputType;
            private String joinValueFileName;

            public String getJoinValue() {
                return joinValue;
            }

            public void setJoinValue(String joinValue) {
                this.joinValue = joinValue;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }

            public String getInputType() {
                return inputType;
            }

            public void setInputType(String inputType) {
                this.inputType = inputType;
            }

            public String getJoinValueFileName() {
                return joinValueFileName;
            }

            public void setJoinValueFileName(String joinValueFileName) {
                this.joinValueFileName = joinValueFileName;
            }
        }
    }
}
