/*
 * Holds a list of props. Id, name and description have setters, while imgUrl can only be read, so
 * it keeps the value it was first given.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 道具列表，Gson 解析
 */
public class PropShopaEntity {
    /**
     * Stays null when absent. There is no setter, so nothing in this class can replace it.
     */
    private List<PropListBean> propList;

    public List<PropListBean> getPropList() {
        return propList;
    }

    public static class PropListBean {
        private String propId;
        private String propName;
        private String desc;
        private String imgUrl;

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public String getPropName() {
            return propName;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
