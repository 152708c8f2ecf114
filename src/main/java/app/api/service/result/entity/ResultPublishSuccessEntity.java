/*
 * Serializable holder for the data returned after a publish: info texts, place, date, shop, price
 * and several URLs. The three info_ text fields start empty, and the other String fields start
 * null until filled.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultPublishSuccessEntity implements Serializable {
    public String info_title = "";
    public String info_content = "";
    public String info_image_url = "";
    public String info_location;
    public String info_start_date;
    public String shop_image_url;
    public String shop_name;
    public String item_price;
    public String info_detail_url;
    public String qr_url;
    public String preview_url;
    public String raiders_url;
    public String other_url;
    public String isPublicTip;
    /**
     * Created along with the holder, so shareEntity and smsTextList are non-null unless
     * reassigned. ShareEntity and SmsTextListEntity are both Serializable, which Java
     * serialization needs for these nested values.
     */
    public ShareEntity shareEntity = new ShareEntity();
    public List<SmsTextListEntity> smsTextList = new ArrayList<>();
}
