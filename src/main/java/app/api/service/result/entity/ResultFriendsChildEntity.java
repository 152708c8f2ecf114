/*
 * Holds one contact's name, phone and id, plus a selection flag starting false.
 */
package app.api.service.result.entity;

public class ResultFriendsChildEntity {	public String name;
public String phone;
public String id;
public boolean isSelect;
}
