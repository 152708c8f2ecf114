/*
 * Serializable bundle for a local-city page holding its party list, ads and tabs, with each list
 * starting empty.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalCityInfoEntity implements Serializable {

	public List<LocalCityPartyEntity> partyList = new ArrayList<>();
	public List<HomeAdEntity> adList = new ArrayList<>();
	public List<TabListEntity> tabList = new ArrayList<>();


}
