/*
 * Serializable filter item: type, id and value strings start empty, and isExpand starts false.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ScreenEntity implements Serializable {
    public String object_type = "";
    public String object_id = "";
    public String object_value = "";
    public boolean isExpand;
}
