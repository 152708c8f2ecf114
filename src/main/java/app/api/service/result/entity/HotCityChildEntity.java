/*
 * City entry with both lowercase and capitalized id and name fields, all empty by default;
 * isChoose starts as "0".
 */
package app.api.service.result.entity;

/**
 * 城市子项数据
 */
public class HotCityChildEntity {
    public String id = "";
    public String name = "";
    public String Name = "";
    public String Id = "";
    public String isChoose = "0";

}
