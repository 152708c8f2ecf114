/*
 * Plain holder for one search result; every field is a public string left null until assigned.
 */
package app.api.service.result.entity;

public class FindSearchResultEntity {	public String conduct;	public String hot;
	public String position;
	public String title;
	public String serverTime;
	public String infoId;
	public String infoType;
	public String infoChildType;
	public String friend;}
