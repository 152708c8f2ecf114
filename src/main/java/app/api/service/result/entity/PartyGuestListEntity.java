/*
 * Wraps a list of guests, each with audit state, name, id and head image strings accessed through
 * getters and setters. Each guest also has two public fields, a fail reason and a position, which
 * start as empty and 1000.
 */
package app.api.service.result.entity;

import java.util.List;

public class PartyGuestListEntity {
    private List<GuestListBean> guestList;

    public List<GuestListBean> getGuestList() {
        return guestList;
    }

    public void setGuestList(List<GuestListBean> guestList) {
        this.guestList = guestList;
    }

    public static class GuestListBean {
        private String auditState;
        private String guestName;
        private String guestId;
        private String guestUserHead;

        public String getGuestUserHead() {
            return guestUserHead;
        }

        public void setGuestUserHead(String guestUserHead) {
            this.guestUserHead = guestUserHead;
        }

        public String getGuestId() {
            return guestId;
        }

        public void setGuestId(String guestId) {
            this.guestId = guestId;
        }

        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        /**
         * Public and preset, unlike the private fields above, so they are never null on a new
         * bean.
         */
        public String failReason = "";
        public int pos = 1000;
    }
}
