/*
 * Holds one coupon's terms and the orders it was used on. All values are strings that can only be
 * read through getters. An absent part, including couponShop or orderList, stays null.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 优惠券使用详情，Gson 解析
 */
public class CouponDetailsEntity {
    private CouponShopBean couponShop;
    private List<OrderListBean> orderList;

    public CouponShopBean getCouponShop() {
        return couponShop;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class CouponShopBean {
        private String couponType;
        /**
         * money and useSill are text amounts. Parse them before comparing numerically, since in
         * string order "10" comes before "9".
         */
        private String money;
        private String useSill;
        /**
         * A flag kept as text whose values are not defined here, so compare it as a string.
         */
        private String isOverTime;
        private String useExplain;
        private String startDate;
        private String endDate;

        public String getCouponType() {
            return couponType;
        }

        public String getMoney() {
            return money;
        }

        public String getUseSill() {
            return useSill;
        }

        public String getIsOverTime() {
            return isOverTime;
        }

        public String getUseExplain() {
            return useExplain;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }

    public static class OrderListBean {
        private String goodsName;
        private String couponMoney;
        /**
         * A date kept as text, in whatever form the source sends.
         */
        private String date;

        public String getGoodsName() {
            return goodsName;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getDate() {
            return date;
        }
    }
}
