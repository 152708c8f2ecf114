/*
 * Holds the user's coupons and a total count, all as getter-only strings. An absent list stays
 * null.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 我的优惠券，Gson 解析
 */
public class MyCouponListEntity {
    /**
     * A total kept as text. It need not equal the size of couponShopList, since nothing here ties
     * the two together.
     */
    private String countTotal;
    private List<CouponShopListBean> couponShopList;

    public String getCountTotal() {
        return countTotal;
    }

    public List<CouponShopListBean> getCouponShopList() {
        return couponShopList;
    }

    public static class CouponShopListBean {
        private String couponShop36Id;
        private String couponType;
        /**
         * money and useSill are text amounts. Parse them before comparing, because "10" sorts
         * before "9" as strings.
         */
        private String money;
        private String useSill;
        private String useExplain;
        private String endDate;

        public String getCouponShop36Id() {
            return couponShop36Id;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getMoney() {
            return money;
        }

        public String getUseSill() {
            return useSill;
        }

        public String getUseExplain() {
            return useExplain;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
