/*
 * Serializable tree node for party filters: mScreenEntities holds child nodes of the same type,
 * and isExpand records whether the node is expanded.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagePartyScreenEntity implements Serializable {
    public String object_id = "";
    public String object_value = "";
    public String object_type = "";// 类型 "type":"0","title":"标题"
    public List<ManagePartyScreenEntity> mScreenEntities = new ArrayList<ManagePartyScreenEntity>();
    public boolean isExpand;
}
