/*
 * One selectable row in a check result, using serializable string fields that default to empty.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class CheckResultListEntity implements Serializable {
    public String bigName="";
    public String mobile="";
    public String payItemName = "";
    public String price = "";
    public String state = "";
    public String partyFrequency = "";
    public String joinActivityId36 = "";
/**
 * Defaults to false and tracks UI selection; it is not part of the received data.
 */
public boolean isSelect;
}
