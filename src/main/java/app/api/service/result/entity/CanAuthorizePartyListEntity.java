/*
 * Holds the list of parties that can be authorized. Each entry's received fields can only be read
 * through getters, and the class never assigns them.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 可授权的活动，Gson 解析
 */
public class CanAuthorizePartyListEntity {
    private List<CanAuthInfoListBean> canAuthInfoList;

    public List<CanAuthInfoListBean> getCanAuthInfoList() {
        return canAuthInfoList;
    }

    public static class CanAuthInfoListBean {
        private String infoId36;
        private String title;
        private String infoDate;
        private String infoState;
        /**
         * Public and mutable, unlike the getter-only fields beside it. It starts false.
         */
        public boolean isSelect;

        public String getInfoId36() {
            return infoId36;
        }

        public String getTitle() {
            return title;
        }

        public String getInfoDate() {
            return infoDate;
        }

        public String getInfoState() {
            return infoState;
        }
    }
}
