/*
 * Holds a list of party authorization entries as plain mutable data. The outer class only wraps
 * the list, and each nested bean carries an id, an explanation, a mobile, a name and an edit flag,
 * all stored as strings with no validation or conversion.
 */
package app.api.service.result.entity;

import java.util.List;

public class AuthorizeListEntity {
    private List<PartyAuthListBean> partyAuthList;

    public List<PartyAuthListBean> getPartyAuthList() {
        return partyAuthList;
    }

    public void setPartyAuthList(List<PartyAuthListBean> partyAuthList) {
        this.partyAuthList = partyAuthList;
    }

    public static class PartyAuthListBean {
        private String partyAuthId;
        private String explain;
        private String mobile;
        private String name;
        /**
         * The edit flag is a raw string, so callers compare its text themselves; nothing here
         * turns it into a boolean, and it stays null until set.
         */
        private String isEdit;

        public String getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(String isEdit) {
            this.isEdit = isEdit;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPartyAuthId() {
            return partyAuthId;
        }

        public void setPartyAuthId(String partyAuthId) {
            this.partyAuthId = partyAuthId;
        }
    }
}
