/*
 * Carries one recommended-party entry as public fields with no logic; tag1 to tag3 and lastOption
 * default to empty strings while the other fields stay null until set.
 */
package app.api.service.result.entity;

public class HotPartySiftEntity {
	public String info_id;
	public String info_title;
	public String info_type;
	public String info_area_name;
	public String info_start_date;
	public String info_image_url;
	public String tag1 = "";
	public String tag2 = "";
	public String tag3 = "";
	public String lastOption = ""; // 0:已授权 1:自己邀请 2:其他人转发
	public String is_joining;
	public String info_detail_url;
	public String info_hits;
	public String info_join;
	public String info_recommend_date;
}
