/*
 * One category filter condition: its kind, id, value and event, all empty by default.
 */
package app.api.service.result.entity;

/**
 * 分类筛选 的条件
 */
public class CateScreenEntity {
    public String object_type = "";//1：联动,2：列表,3：标签,4：排序
    public String object_id = "";
    public String object_value = "";
    public String object_event = "";

}
