/*
 * Describes one icon by id, URL and size, and is Serializable.
 */
package app.api.service.result.entity;

import java.io.Serializable;

/**
 * 标题前的图标；宽高为像素数的字符串
 */
public class IconListEntity implements Serializable {
    public String iconId = "";
    public String iconUrl = "";
    /**
     * Width and height start as empty strings, not null. Parsing the empty default throws
     * NumberFormatException, so check the length first.
     */
    public String iconWidth = "";
    public String iconHeight = "";

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconWidth(String iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(String iconHeight) {
        this.iconHeight = iconHeight;
    }
}
