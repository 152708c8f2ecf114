/*
 * Plain holder for one balance record; every field is a public string left null until set.
 */
package app.api.service.result.entity;

public class AccountBalanceEntity {	public String date;
public String describe;
public String title;
public String money;
public String serverTime;
public String withdrawState;
public String type;
public String infoType;
public String userName;}
