/*
 * Tree node for labels: tagList holds child PartyLableEntity nodes of the same type, and it starts
 * empty rather than null.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class PartyLableEntity {

    public String parentId = "";
    public String id = "";
    public String childId = "";
    public String name = "";
    public String sort = "";
    public String img = "";
    public String desc = "";
    public List<PartyLableEntity> tagList = new ArrayList<>();
    public boolean isSelect;

}
