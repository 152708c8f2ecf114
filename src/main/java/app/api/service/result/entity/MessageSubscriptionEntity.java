/*
 * Holds a title, a button label and a list of title-content pairs, all as getter-only strings. An
 * absent list stays null.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 消息订阅说明，Gson 解析
 */
public class MessageSubscriptionEntity {
    private String title;
    private String button;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Shares the name title with the outer class, but each class holds its own value.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
