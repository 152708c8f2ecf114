/*
 * Serializable holder for one home-page advert. The two title fields and logo default to empty
 * strings, and every other field starts null.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class HomeAdEntity implements Serializable {
    public String advert_id;
    public String advert_timestamp;
    public String title_big = "";//大标题
    public String logo = "";//logo地址
    public String title_small = "";//小标题
    public String advert_image_url;//广告背景图片
    public String advert_name;//广告名称
    public String advert_comment;
    public String sort_no;
    public String advert_url;
}
