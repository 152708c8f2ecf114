/*
 * Scene record with id, name, comment, image url, template id, sort number and timestamp;
 * have_cache defaults to "0".
 */
package app.api.service.result.entity;

public class PostSceneEntity {

    public String scene_id = "";
    public String scene_name = "";
    public String scene_comment = "";
    public String scene_image_url = "";
    public String template_id = "";
    public String sort_no = "";
    public String scene_timestamp = "";
    public String have_cache = "0"; // 是否有模板 1有 0无
}
