/*
 * Holds poster templates. Unlike most fields here, isSelect and createdPosterUrl have setters, so
 * they can be changed after the list is received.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 海报模板列表，Gson 解析
 */
public class PosterTemplateListEntity {
    private List<InvitationListBean> invitationList;

    public List<InvitationListBean> getInvitationList() {
        return invitationList;
    }

    public static class InvitationListBean {
        private String invitationId;
        private String invitation;
        /**
         * A selection flag kept as text, not as a boolean. Its values are not defined here, so
         * writers and readers must agree on the strings.
         */
        private String isSelect;
        private String createdPosterUrl;

        public String getInvitationId() {
            return invitationId;
        }

        public String getInvitation() {
            return invitation;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getCreatedPosterUrl() {
            return createdPosterUrl;
        }

        public void setCreatedPosterUrl(String createdPosterUrl) {
            this.createdPosterUrl = createdPosterUrl;
        }
    }
}
