/*
 * Serializable filter option with an id, a label, a chosen flag and a display colour string.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ManageJoinScreenEntity implements Serializable {
	public String state_id = "";
	public String state_str = "";
	public String isChose = "0";// 0:不选中,1:选中
	public String color = "";// #1c8cff,#E38006，#e33c6e

}
