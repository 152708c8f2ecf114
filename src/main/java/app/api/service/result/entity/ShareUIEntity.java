/*
 * Holds one share option as a resource id, a display name and an id.
 */
package app.api.service.result.entity;

public class ShareUIEntity {
    public int resouceId;
    public String shareName;
    public int id;
}
