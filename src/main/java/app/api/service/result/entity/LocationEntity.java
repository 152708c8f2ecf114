/*
 * One area node whose pId links to its parent and whose level gives its rank. All fields are
 * strings that default to empty.
 */
package app.api.service.result.entity;

public class LocationEntity {
	public String id = "";
	public String pId = ""; // 上级id
	public String level = ""; // 等级
	public String sort = "";
	public String state = "";
	public String name = ""; // 城市简称
	public String fname = ""; // 城市全称
	public String area_code = ""; // 拨号码
}
