/*
 * Operation item with an id, name, state, show or hide flag, int image reference, and a redNum
 * that defaults to "0".
 */
package app.api.service.result.entity;

public class ManagerOperateItemEntity {
	public int id;
	public String NameItem ="";
	public String state = "";
	public String ShowHide = ""; // 0：显示 1：隐藏
	public int ImageItemId;
	public String redNum = "0";
	
}
