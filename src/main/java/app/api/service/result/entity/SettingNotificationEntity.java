/*
 * Serializable notification setting with type, hint, open state, type and a join success count.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class SettingNotificationEntity implements Serializable {

    public String notification_type = "";
    public String notification_hint = "";
    public String is_open = "";
    public String type = "";
    public int joinSuccessCount = 0;

    /**
     * Leaves the field defaults in place: empty strings and a count of 0.
     */
    public SettingNotificationEntity() {
        super();
    }

    /**
     * Replaces all five fields with the arguments, so a null string passed in stays null; the
     * explicit super() only runs Object's constructor.
     */
    public SettingNotificationEntity(String notification_type, String notification_hint, String is_open, String type, int joinSuccessCount) {
        super();
        this.notification_type = notification_type;
        this.notification_hint = notification_hint;
        this.is_open = is_open;
        this.type = type;
        this.joinSuccessCount = joinSuccessCount;
    }
}
