/*
 * Holds one welfare category; titleHint starts null while the other three fields start empty.
 */
package app.api.service.result.entity;

public class WelfareCategoryEntity {
	public String title = "";
	public String count = "";
	public String titleCategory = "";
	public String titleHint;
	
}
