/*
 * Public-field record for one collect entry; all five fields start null.
 */
package app.api.service.result.entity;

public class PartyCollectListEntity {

	public String create_date;
	public String info_id;
	public String user_id;
	public String user_head;
	public String user_name;


}
