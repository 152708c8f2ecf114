package app.api.service.result.entity;

/**
 * Every field starts as an empty string rather than null.
 */
public class PartyApplyEntity {
	public String infoId = "";//活动ID
	public String name = "";//姓名
	public String phone = "";//联系方式
	public String summary = "";//活动简介
}
