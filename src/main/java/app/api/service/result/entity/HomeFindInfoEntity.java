/*
 * Groups three raw lists with a state flag and two info strings for one home result; the lists
 * start empty, the info strings empty, and next_state null.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class HomeFindInfoEntity {
	public List cateItemList = new ArrayList();
	public List findSpreadList = new ArrayList();
	public List adList = new ArrayList();
	
	public String next_state;
	public String info_msg = "";
	public String info_count = "";
}
