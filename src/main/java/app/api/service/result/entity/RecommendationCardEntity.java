/*
 * Holds a count of unused cards, the user's own props with their states, and description entries.
 * Each description entry pairs an introduction (a title and an equity list) with an acquisition
 * offer (goods id, type, cost, price, description and a list). Every scalar is a string, and every
 * field can only be read through getters. Any absent part stays null, so check each nested map and
 * list for null before use.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 推荐卡，Gson 解析
 */
public class RecommendationCardEntity {
    /**
     * A count kept as text. Parse it before comparing it with zero or with the size of
     * userPropList.
     */
    private String notUseCount;
    private List<UserPropListBean> userPropList;
    private List<AppDescListBean> appDescList;

    public String getNotUseCount() {
        return notUseCount;
    }

    public List<UserPropListBean> getUserPropList() {
        return userPropList;
    }

    public List<AppDescListBean> getAppDescList() {
        return appDescList;
    }

    public static class UserPropListBean {
        private String userPropId;
        private String state;

        public String getUserPropId() {
            return userPropId;
        }

        public String getState() {
            return state;
        }
    }

    public static class AppDescListBean {
        private IntroduceMapBean introduceMap;
        private AcquireMapBean acquireMap;

        public IntroduceMapBean getIntroduceMap() {
            return introduceMap;
        }

        public AcquireMapBean getAcquireMap() {
            return acquireMap;
        }

        public static class IntroduceMapBean {
            private String title;
            private List<String> equityList;

            public String getTitle() {
                return title;
            }

            public List<String> getEquityList() {
                return equityList;
            }
        }

        public static class AcquireMapBean {
            private String goodsId;
            private String vipType;
            /**
             * cost and price are separate text amounts. Parse both before comparing, since "10"
             * sorts before "9" as strings.
             */
            private String cost;
            private String price;
            private String desc;
            private List<String> acquireList;

            public String getGoodsId() {
                return goodsId;
            }

            public String getVipType() {
                return vipType;
            }

            public String getCost() {
                return cost;
            }

            public String getPrice() {
                return price;
            }

            public String getDesc() {
                return desc;
            }

            public List<String> getAcquireList() {
                return acquireList;
            }
        }
    }
}
