/*
 * A serializable tip made of a name and detail text, both empty by default.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ApplyTipEntity implements Serializable {
    public String tipName="";//tip 名字
    public String tipDetail="";//tip详情
}
