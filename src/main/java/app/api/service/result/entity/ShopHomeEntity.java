/*
 * Shop home item that adds display texts and counts to ShopInfoEntity's id and info fields, plus
 * isSelect and isMove flags that start false.
 */
package app.api.service.result.entity;

public class ShopHomeEntity extends ShopInfoEntity {

    public String info_img;
    public String info_title;
    public String comment_count;
    public String like_count;
    public String join_count;
    public String create_date;
    public String type_img;
    public String info_description;
    public String remark;
    public boolean isSelect = false;
    public boolean isMove = false;
}
