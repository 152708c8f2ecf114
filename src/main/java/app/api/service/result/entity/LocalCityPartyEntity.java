/*
 * One local-city party item extending BaseLableEntity, with every field starting as an empty
 * string. info_distance adds a distance value that HotPartyEntity does not have.
 */
package app.api.service.result.entity;

public class LocalCityPartyEntity extends BaseLableEntity {
	public String info_id = "";
	public String info_image_url = "";
	public String info_title = "";
	public String info_start_date = "";
	public String info_area_name = "";
	public String info_detail_url = "";
	public String info_join_total = "";
    public String info_distance = "";
	public String info_price_range = "";	
	public String partyType = "";

}
