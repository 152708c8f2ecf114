/*
 * Serializable base holding an id, sort, info id and type, all null at first.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ShopInfoEntity implements Serializable {
    public String id;
    public String info_sort;
    public String info_id;
    public String info_type;
}
