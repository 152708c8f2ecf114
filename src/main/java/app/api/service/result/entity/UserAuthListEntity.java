/*
 * Holds the activity authorisation list parsed by Gson: a web URL and entries that each have an id
 * and a name.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 活动授权列表，Gson 解析
 */
public class UserAuthListEntity {
    private String webUrl;
    private List<AuthListBean> authList;

    public String getWebUrl() {
        return webUrl;
    }

    public List<AuthListBean> getAuthList() {
        return authList;
    }

    public static class AuthListBean {
        private String authId;
        private String authName;
        /**
         * Public and without getters, so these two can be changed in place. They stay false unless
         * the JSON carries matching keys.
         */
        public boolean isSelect;
        public boolean disable;

        public String getAuthId() {
            return authId;
        }

        public String getAuthName() {
            return authName;
        }
    }
}
