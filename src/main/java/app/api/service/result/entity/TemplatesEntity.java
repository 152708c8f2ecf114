/*
 * Holds the invitation templates parsed by Gson. Each template has a code, an image, and string
 * flags isVip and isSelect.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 邀请函模板，Gson 解析
 */
public class TemplatesEntity {
    private List<TemplateListBean> templateList;

    public List<TemplateListBean> getTemplateList() {
        return templateList;
    }

    public static class TemplateListBean {
        private String templateCode;
        private String img;
        private String isVip;
        private String isSelect;

        public String getTemplateCode() {
            return templateCode;
        }

        public String getImg() {
            return img;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getIsSelect() {
            return isSelect;
        }

        /**
         * The only setter in the class, so the selection can be changed locally after parsing.
         * Like isVip it takes a string, not a boolean.
         */
        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }
    }
}
