package app.api.service.result.entity;

/**
 * 短信模板，fastjson 按字段名解析
 */
public class TemplateListEntity {
    public String id = "";
    public String name = "";
    public String content = "";          // 模板内容
    public String sunclassContent = "";  // 子类内容，预览时使用
    public String auditType = "";        // "0" 审核通过类，其他为不通过类
    public int isUse;                    // 1 为正在使用
    public String isChecked = "0";       // 本地选中状态："1" 选中
}
