/*
 * Adds three change flags, all false at first, to a ShopLabelEntity label.
 */
package app.api.service.result.entity;

public class ShopHomeListEntity  extends ShopLabelEntity{

    public boolean isLabelChange = false;
    public boolean isChange = false;
    public boolean isLabelAdd = false;
}
