/*
 * Menu entry like LiveMenuEntity, plus an isSelect flag that defaults to false.
 */
package app.api.service.result.entity;

public class MenuEntity {
	public int id;
	public String menuName = "";
	public int image_normal;
	public int image_seleted;
	public boolean isSelect = false;
}
