/*
 * Flat record of a recommended item: title, info id and types, counters and dates, all strings.
 */
package app.api.service.result.entity;

public class RecommendEntity {
    public String date;
    public String conduct;
    public String position;
    public String hot;
    public String friend;
    public String participate;
    public String title;
    public String infoId;
    public String infoType;
    public String infoChildType;
    public String serverTime;
}
