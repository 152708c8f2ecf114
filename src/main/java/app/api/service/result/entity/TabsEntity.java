/*
 * Holds one tab's sort key, visibility, name and id as public strings.
 */
package app.api.service.result.entity;

public class TabsEntity {	public String tabSort;
	public String tabShow;
	public String tabName;
	public String tabId;
}
