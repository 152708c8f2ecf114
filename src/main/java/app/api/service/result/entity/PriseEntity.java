/*
 * Plain holder for one like record; all seven fields are public strings starting null.
 */
package app.api.service.result.entity;

public class PriseEntity {	public String name;
public String uid;
public String date;
public String id;
public String lastTime;
public String clearTime;
public String headUrl;
}
