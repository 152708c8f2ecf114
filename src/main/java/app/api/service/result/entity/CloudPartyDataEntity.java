/*
 * Holds one page of cloud party orders and a next-page flag. Every field is a String, including
 * amounts, counts and the page flag, so callers parse or compare them as text. Nothing in the
 * class assigns a field, so any field the source lacks stays null.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 云活动订单列表，Gson 解析
 */
public class CloudPartyDataEntity {
    /**
     * Stays null when absent, so check for null before any comparison.
     */
    private String hasNextPage;
    /**
     * Null, not empty, when absent. Check it before iterating.
     */
    private List<JoinListBean> joinList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public static class JoinListBean {
        private String joinId;
        private String orderNum;
        private String tradeNum;
        private String promotionId36;
        private String title;
        private String posterImage;
        private String shopName;
        private String shopLogo;
        /**
         * price and payMoney are separate strings. Nothing here relates them or converts them to
         * numbers.
         */
        private String price;
        private String payMoney;
        /**
         * A count kept as text. Parse it before arithmetic, and expect a NumberFormatException on
         * non-numeric text.
         */
        private String ticketNum;
        private String state;
        private String stateText;
        private String timeText;
        private String sceneCategory;
        private String liveUrl;

        public String getJoinId() {
            return joinId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public String getPromotionId36() {
            return promotionId36;
        }

        public String getTitle() {
            return title;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getPrice() {
            return price;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getTicketNum() {
            return ticketNum;
        }

        public String getState() {
            return state;
        }

        public String getStateText() {
            return stateText;
        }

        public String getTimeText() {
            return timeText;
        }

        public String getSceneCategory() {
            return sceneCategory;
        }

        public String getLiveUrl() {
            return liveUrl;
        }
    }
}
