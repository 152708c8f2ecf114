/*
 * One membership product, read by field name with fastjson. It has a name, a type, prices and
 * discounts as numeric strings defaulting to "0", a coupon flag, and description texts keyed by
 * type.
 */
package app.api.service.result.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员商品，fastjson 按字段名解析；金额为数字字符串
 */
public class VipPayEntity {
    public String id = "";
    public String name = "";
    public String shortName = "";
    public String goodsType = "";
    public String price = "0";
    public String originalPrice = "0";
    public String discountMoney = "0";   // 优惠金额
    public String redMoney = "0";        // 红包金额
    public boolean isUseCoupon;          // 是否可用优惠券
    // 各类说明文字，按类型取
    public Map<String, String> descContent = new HashMap<>();

    /**
     * @return 该类型的说明，没有时为 ""
     */
    public String getDescContent(String type) {
        // descContent is public and can be replaced with null, so it is checked before the map
        // lookup.
        if (descContent == null || descContent.get(type) == null) {
            return "";
        }
        return descContent.get(type);
    }
}
