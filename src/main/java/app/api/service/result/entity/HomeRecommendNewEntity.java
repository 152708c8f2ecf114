package app.api.service.result.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐广告数据
 */
public class HomeRecommendNewEntity implements Serializable {

    /**
     * No defaults. adItemList and the Strings start null, and adState and adSort start at 0.
     */
    public int adState; //广告状态
    public String adImgShare;//分享图片
    public String adImgMobile;//客户端图片
    public String adDesc;//广告描述
    public String adName;//广告名字
    public String adCode; //广告编号
    public int adSort;//广告排序
    public String hasNextPage;//是否有下一页
    public List<HomeDataNewEntity> adItemList;//返回数据
    public String adImgPc;//PC端图片

}
