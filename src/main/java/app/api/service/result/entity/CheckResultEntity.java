/*
 * Result of a verification check, made of string flags and identifiers that default to empty, plus
 * a list of matching joins.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class CheckResultEntity {
    public String verifySuccess = "";
    public String verifyError="";
    public String verifyType = "";
    public String type = "";
    public String detailUrl = "";
public String selectJoinActivityId36 = "";
    public String activityId36 = "";
    public String joinActivityListCount = "";

    /**
     * Starts empty rather than null, so callers can iterate it without a null check unless it is
     * reassigned.
     */
    public List<CheckResultListEntity> joinActivityList = new ArrayList<>();


}
