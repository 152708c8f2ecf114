/*
 * Carries the ticket-check search result parsed by Gson: a list of joins, each with its join sign,
 * the person's name and mobile, the title, the join date and the order type, all as strings.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 验票搜索结果，Gson 解析
 */
public class SearchTicketsCheckedEntity {
    /**
     * Null when the response has no joinList key.
     */
    private List<JoinListBean> joinList;

    public List<JoinListBean> getJoinList() {
        return joinList;
    }

    public static class JoinListBean {
        private String joinSign;
        private String name;
        private String mobile;
        private String title;
        private String joinDate;
        private String orderType;

        public String getJoinSign() {
            return joinSign;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTitle() {
            return title;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public String getOrderType() {
            return orderType;
        }
    }
}
