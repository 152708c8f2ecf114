/*
 * Holds one managed item's summary as public strings. It implements Serializable with a fixed
 * serialVersionUID, so that declared id, not one computed from the class, decides whether stored
 * copies still deserialize.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class ResultManageEntity implements Serializable {	private static final long serialVersionUID = 2933759639352479576L;	public String title;
public String state;
public String summmary;
public String id;
public String infoType;
public String serverTime;
public String userState;
public String userAction;
public String childType;
public String joinCount;
public String replyCount;
public String lastTime;
}
