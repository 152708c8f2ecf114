/*
 * Holds one partner search row with name, mobile, payment, join state, code and type fields. Every
 * field is a String that starts empty, so none reads as null unless null is assigned.
 */
package app.api.service.result.entity;

public class SearchPartnerEntity {
    public String bigName = "";
    public String mobile = "";
    public String payItemName = "";
    public String joinPartyId = "";
    public String payMoney = "";
    public String userHead = "";
    public String infoId = "";
    public String joinState = "";
    public String joinStateStr = "";
    public String isPlus = "";
    public String code = "";
    public String type = "";
}
