/*
 * Serializable bundle of home-page data. All six lists start as empty ArrayLists, so they are
 * non-null until replaced. The four timestamp strings and isShowQQ start null.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页所有的数据
 */
public class HomeInfoEntity implements Serializable {
    public List<HomeCateItemEntity> cateItemList = new ArrayList<>();
    public List<HomeHotPartyEntity> hotPartyList = new ArrayList<>();
    public List<HomeAdEntity> adList = new ArrayList<>();
    public List<AreaEntity> areaList = new ArrayList<>();
    public List<TabListEntity> tabList = new ArrayList<>();
    public List<String> infoIdList = new ArrayList<>();
    public String category_timestamp;
    public String area_timestamp;
    public String recommend_timestamp;
    public String advert_timestamp;
    public String isShowQQ;//是否显示客服QQ
}
