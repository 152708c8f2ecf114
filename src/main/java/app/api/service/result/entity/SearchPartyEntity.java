/*
 * Party search result that adds info fields to BaseLableEntity. info_introduction,
 * info_price_range and partyType start empty, while the other added fields start null.
 */
package app.api.service.result.entity;


public class SearchPartyEntity extends BaseLableEntity {

    public String info_image_url;
    public String info_title;
    public String info_start_date;
    public String info_area_name;
    public String info_count;
    public String info_join_total;
    public String info_detail_url;
    public String info_introduction = "";
    public String info_price_range = "";
    public String is_charge;
    public String partyType = "";

}
