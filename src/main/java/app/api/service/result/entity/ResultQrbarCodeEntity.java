/*
 * Mutable result holder: free_type through join_time start empty, while stateCode, nickName and
 * headIcon start null.
 */
package app.api.service.result.entity;

import java.util.List;

public class ResultQrbarCodeEntity {
    public String stateCode;
    public String nickName;
    public String headIcon;
    public String free_type="";
    public String price="";
    public String title="";
    public String verify_time="";
    public String join_time="";
    /**
     * Starts null rather than empty, so readers must check for null before iterating.
     */
    public List<PartyJoinMessageEntivity> joinList=null;
}
