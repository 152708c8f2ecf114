/*
 * Holds a created form's data as public string fields plus a list of form elements. Every field
 * starts non-null: the strings are "" and the list is an empty ArrayList. Reads therefore see no
 * null unless code assigns one, since there are no accessors and nothing guards the fields.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建表单实体
 */

public class CreationFormEntity {

    public String auditState = "";
    public String bg2Color = "";
    public String bg2Image = "";
    public String bgColor = "";
    public String date = "";
    public String dr = "";
    public String hits = "";
    public String isPreview = "";
    public String join = "";
    public String joinNopay = "";
    public String like = "";
    public String posterImage = "";
    public String promotionId = "";
    public String promotionId36 = "";
    public String promotionType = "";
    public String publishUserId = "";
    public String publishUserId36 = "";
    public String share = "";
    public String shareDesc = "";
    public String shareImage = "";
    public String shareTitle = "";
    public String state = "";
    public String templateId = "";
    public String title = "";
    public String updateDate = "";
    public String templateTitle = "";
    public String bgOpacity = "";

    /**
     * Its elements are Parcelable, but this class is not, so passing the whole form through a
     * Parcel means handling the list on its own.
     */
    public List<CommonElementListEntity> formElementList = new ArrayList<>();


}
