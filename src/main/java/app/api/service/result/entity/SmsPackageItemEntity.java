/*
 * Holds one SMS package offer with price texts and level data. isSelect starts false and isCustom
 * starts as "0".
 */
package app.api.service.result.entity;

public class SmsPackageItemEntity {
    public boolean available;      // 可购买
    public String money = "";
    public String unitPrice = "";
    public String discountText = "";
    public String package_id;
    public String level;
    public String levelNumber;
    public String number;
    public String levelSize;
    public boolean isSelect = false;
    public String isCustom = "0";
}
