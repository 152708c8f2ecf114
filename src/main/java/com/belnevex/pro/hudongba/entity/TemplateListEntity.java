/*
 * Flat record with public fields for one template list entry. The string fields start empty except
 * appUrl and url, which start null, and every int field starts at 0.
 */
package com.belnevex.pro.hudongba.entity;

public class TemplateListEntity{
    public String adItemId = "";
    public String dataId = "";
    public String dataType = "";
    public String hasNextPage = "";
    public String id = "";
    public String image = "";
    public String name = "";
    public String promotiontype = "";
    public String appUrl;
    public int isHot;
    public int price;
    public int sort;
    public int templatePrice;
    public int templateVipPrice;
    public String url;
    public int use;
    public int vipPrice;
}
