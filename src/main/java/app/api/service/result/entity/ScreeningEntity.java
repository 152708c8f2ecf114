/*
 * Serializable filter entry with name, id and parent type, all starting empty.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ScreeningEntity implements Serializable{
    public String objectName = "";
    public String objectId = "";
    public String parentType = "";
}
