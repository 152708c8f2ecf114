package app.api.service.result.entity;

/**
 * String fields start as empty strings rather than null, so they can be read before anything is
 * assigned.
 */
public class PostSceneNewEntity {
    public String release_type_id = "";//类型id
    public String release_type_name = "";//类型名称
    public String release_type_image_url = "";//类型图标
    public String release_type = "";  // 发布类型  （1 活动  12 服务  13互动）

    public String release_type_color = "";
    public String releaseTypeNoteUrl = "";

    /**
     * Defaults to "0", so a record without this value reads as having no unsubmitted cache.
     */
    public String have_cache = "0";//选择自定义模板 是否有未提交的缓存   （0无 1有）
}
