/*
 * One SMS package record with all fields as strings, so the counts must be parsed before any
 * arithmetic.
 */
package app.api.service.result.entity;

public class DesenoSmsListEntity {
    public String code;
    public String consumeNum;
    public String endDate;
    public String period;
    public String remainNum;
    public String remark;
    public String startDate;
    public String stateText;
    public String totalNum;
    public String type;
    public String typeText;
}
