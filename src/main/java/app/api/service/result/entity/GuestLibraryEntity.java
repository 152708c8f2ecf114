/*
 * Wraps a list of guest entries. Each entry combines private strings (name, id, mobile, head
 * image, audit state and an info count) with three public fields that start with fixed defaults
 * rather than null.
 */
package app.api.service.result.entity;

import java.util.List;

public class GuestLibraryEntity {
    private List<GuestListBean> guestList;

    public List<GuestListBean> getGuestList() {
        return guestList;
    }

    public void setGuestList(List<GuestListBean> guestList) {
        this.guestList = guestList;
    }

    public static class GuestListBean {
        /**
         * The count is held as text, so any numeric use needs parsing first.
         */
        private String infoCount;
        private String name;
        private String guestId;
        private String auditState;
        private String mobile;
        private String userHead;

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGuestId() {
            return guestId;
        }

        public void setGuestId(String guestId) {
            this.guestId = guestId;
        }

        public String getInfoCount() {
            return infoCount;
        }

        public void setInfoCount(String infoCount) {
            this.infoCount = infoCount;
        }

        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }

        /**
         * Unlike the private fields above, these are public and preset to false, 1000 and an empty
         * string, so a fresh bean never has them null.
         */
        public boolean isSelect = false;
        public int pos = 1000;
        public String failReason = "";
    }
}
