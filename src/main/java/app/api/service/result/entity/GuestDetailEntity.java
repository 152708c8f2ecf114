/*
 * Carries one guest's details as mutable strings plus a list of tag strings, all read and written
 * through paired getters and setters. No field is initialized, so any value that is never set
 * stays null, including the tag list.
 */
package app.api.service.result.entity;

import java.util.List;

public class GuestDetailEntity {
    private String guestContent;
    private String guestId;
    private String guestName;
    private String guestDesc;
    private String guestMobile;
    private String guestUserHead;
    /**
     * The setter stores the list reference and the getter returns it, so changes a caller makes to
     * that list show up in this object.
     */
    private List<String> guestTagList;

    public String getGuestUserHead() {
        return guestUserHead;
    }

    public void setGuestUserHead(String guestUserHead) {
        this.guestUserHead = guestUserHead;
    }

    public String getGuestMobile() {
        return guestMobile;
    }

    public void setGuestMobile(String guestMobile) {
        this.guestMobile = guestMobile;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public String getGuestDesc() {
        return guestDesc;
    }

    public void setGuestDesc(String guestDesc) {
        this.guestDesc = guestDesc;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestContent() {
        return guestContent;
    }

    public void setGuestContent(String guestContent) {
        this.guestContent = guestContent;
    }

    public List<String> getGuestTagList() {
        return guestTagList;
    }

    public void setGuestTagList(List<String> guestTagList) {
        this.guestTagList = guestTagList;
    }
}
