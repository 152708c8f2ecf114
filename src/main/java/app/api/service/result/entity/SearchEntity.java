/*
 * Serializable search category: its text fields start empty, isAdd starts false, and it carries a
 * list of child tags.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchEntity implements Serializable {

    public String id = "";
    public String parentId = "";
    public String name = "";
    public String sort = "";
    public String img = "";
    public String img_normal = "";
    public String img_pressed = "";
    public String desc = "";
    public boolean isAdd = false;
    /**
     * Created empty with the holder. Its SearchChildEntity elements are Serializable, as Java
     * serialization of this list requires.
     */
    public List<SearchChildEntity> tagList = new ArrayList<>();

}
