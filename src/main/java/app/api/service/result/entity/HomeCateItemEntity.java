/*
 * Serializable home category item. isChoose starts as "0" and Type as "1"; the other fields start
 * null until filled.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class HomeCateItemEntity implements Serializable {
    public String category_id;// 分类id
    public String category_name;// 分类名称
    public String category_image_url;// 图片链接
    public String sort_no;  // 排列序号
    public String category_timestamp;// 缓存时间戳
    public String isChoose = "0";
    public String Type = "1";//使用模块类型

}
