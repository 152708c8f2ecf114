/*
 * Holds app version data: the strings start empty and isForce starts false, so an unfilled record
 * reads as not forced.
 */
package app.api.service.result.entity;

public class ResultVersionInfoEntity {
    public String serverTime = "";
    public String appVersionLog = "";
    public String spportApiCode = "";
    public String appUrl = "";
    public boolean isForce = false;
}
