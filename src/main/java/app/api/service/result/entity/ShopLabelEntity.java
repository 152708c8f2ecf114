/*
 * Serializable label with id, name, sort and a list of label info entries.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopLabelEntity implements Serializable {

    public String label_id;
    public String label_name;
    public String label_sort;
    /**
     * Starts empty; the raw type accepts elements of any type, so readers must cast what they take
     * out.
     */
    public ArrayList label_info_list = new ArrayList();
}
