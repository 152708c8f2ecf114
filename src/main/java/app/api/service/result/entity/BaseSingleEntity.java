/*
 * A serializable pair of id and description. It can be built empty or with both values through the
 * two-argument constructor.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class BaseSingleEntity implements Serializable{
    public String object_id;
    public String object_desc;
    public BaseSingleEntity() {
    }

    public BaseSingleEntity(String object_id, String object_desc) {
        this.object_id = object_id;
        this.object_desc = object_desc;
    }
}
