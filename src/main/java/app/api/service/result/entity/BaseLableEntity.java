package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * user_state=1的界面 返回的已经发布的活动
 */
public class BaseLableEntity implements Serializable {
    /**
     * Both icon lists start empty, so a new instance can be iterated without a null check. The
     * flags default to strings.
     */
    public List<IconListEntity> iconList = new ArrayList<>();      //返回的是活动 5种举足轻重的状态 报名 选座
    public List<String> shopIconList = new ArrayList<>();      //购物图标
    public String isHasCoupon="0";//是否有优惠券，  1  是2 否
    public String highlight="";
    public String priceWithSign="";//电商单品的价格 详情页面
    public String priceRange="";//电商有价格范围的的活动 列表页面
    public String userPlusType = "";// 0：普通用户 1：plus会员
    public String plusDiscountPriceRange = "";  //价格区间
}
