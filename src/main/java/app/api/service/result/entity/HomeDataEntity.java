package app.api.service.result.entity;

import java.io.Serializable;

/**
 * String fields default to "" and itemType to 0, so no field starts as null.
 */
public class HomeDataEntity extends BaseLableEntity implements Serializable {
    public String infoId36 = "";//派对id
    public String partyUrl = "";//详情链接
    public String infoDate = "";//开始时间
    public String infoDateShort = "";//时间（MM-DD）

    public String location = "";//地点
    public String title = "";//title
    public String posterImage = "";//海报图片
    public String partyType = "";//派对类型
    public String infoType = "";//活动类型
    /**
     * Defaults to 0 when the item type is not set.
     */
    public int itemType = 0;//条目类型
}
