/*
 * Serializable category node with id, name, image and a child_list of the same type, forming a
 * tree.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultPartyCateEntity implements Serializable {
    public String category_id = "";  //id",//小类id
    public String name = "";//": "沙滩派对",分类名称
    public String image = "";//": "svg+xml;base64",//图片
    public List<ResultPartyCateEntity> child_list = new ArrayList<>();

    /**
     * String flags "0"/"1", both starting "0", so a new node is unselected and collapsed.
     */
    public String isChoose = "0";//是否选中
    public String isExpand = "0";//是否展开

}
