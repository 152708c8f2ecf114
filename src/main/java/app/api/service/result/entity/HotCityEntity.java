/*
 * Hot city region with its child cities. The String fields default to empty, isChoose and isExpand
 * to "0", and the child list to an empty list.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 */
public class HotCityEntity {
    public String area_id = "";//区域id
    public String area_code = "";//区域编号
    public String area_name = "";//区域名称
    public String sort_no = "";//排列序号
    public String isChoose = "0";
    public String isExpand = "0";//是否是展开的
    public List<HotCityChildEntity> childEntityList = new ArrayList<>();
}
