package app.api.service.result.entity;

public class SmsPackageItemEntity {
    public String package_id;
    public String level;
    public String levelNumber;
    public String number;
    public String levelSize;
    public boolean isSelect = false;
    /**
     * isCustom defaults to "0"; isSelect starts false and the rest null.
     */
    public String isCustom = "0";
}
