/*
 * One selectable day-range option for promotion channels: a number of days, a chosen flag and an
 * id. All three are set by the constructor and read through getters and setters.
 */
package app.api.service.result.entity;

/**
 * 文件描述：推广渠道，选择时间的实体
 */
public class ChannelDaysEntity {
    /**
     * 时间几天
     */
    private String days;

    private String isChose;
    public ChannelDaysEntity(String days,String isChose,String id) {
        super();
        this.days = days;
        this.isChose = isChose;
        this.id = id;
    }
    /**
     * Has no initializer, so the value assigned by the constructor stands even though the field is
     * declared below it.
     */
    private String id;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getIsChose() {
        return isChose;
    }

    public void setIsChose(String isChose) {
        this.isChose = isChose;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
