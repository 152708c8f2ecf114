/*
 * Notice record; the int fields default to 0.
 */
package app.api.service.result.entity;

public class PlatformNoticeEntity {

    public String id;
    public String name;
    public int contentType;
    public int isNewMark;
    public int important;
    public String createDate;
}
