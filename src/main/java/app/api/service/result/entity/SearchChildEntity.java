/*
 * Serializable child tag entry with id, name, sort and childId, all null at first.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class SearchChildEntity implements Serializable {

    public String id;
    public String name;
    public String sort;
    public String childId;
}
