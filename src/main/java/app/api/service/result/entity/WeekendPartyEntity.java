/*
 * One weekend event, read by field name with fastjson. It adds an id, a title, a poster, a date, a
 * location, a party type, a URL and a date type to the fields inherited from BaseLableEntity.
 */
package app.api.service.result.entity;

/**
 * 周末活动，fastjson 按字段名解析
 */
public class WeekendPartyEntity extends BaseLableEntity {
    public String infoId36 = "";
    public String title = "";
    public String posterImage = "";
    public String infoDate = "";
    public String location = "";
    public String partyType = "";   // "voiceLive" 为语音直播
    public String partyUrl = "";
    public String dateType = "";
}
