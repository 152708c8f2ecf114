/*
 * Maps a template's details as six strings with getters only, so nothing changes them after
 * parsing and any missing key reads as null; promotionType is kept raw with no meaning assigned
 * here.
 */
package com.belnevex.pro.hudongba.entity;

/**
 * 模板详情（Gson）：标题、分享文案与链接、海报和设计者头像。
 */
public class TemplateDetailsBean {
    private String promotionType;
    private String templateTitle;
    private String templateShareContent;
    private String templateShareUrl;
    private String templatePosterImage;
    private String templateDesignerHead;

    public String getPromotionType() {
        return promotionType;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public String getTemplateShareContent() {
        return templateShareContent;
    }

    public String getTemplateShareUrl() {
        return templateShareUrl;
    }

    public String getTemplatePosterImage() {
        return templatePosterImage;
    }

    public String getTemplateDesignerHead() {
        return templateDesignerHead;
    }
}
