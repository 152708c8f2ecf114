/*
 * Plain holder for one item a person published; all seven fields are public strings starting null.
 */
package app.api.service.result.entity;

public class ResultPersonPublishEntity {	public String imageType;
public String infoTitle;
public String date;
public String infoChildType;
public String infoType;
public String infoId;
public String serverTime;
}
