package com.sensetime.admob.Native;

/**
 * The texts and pictures of one native ad, as NativeAD fills them in.
 */
public class NativeADData {
    String title;
    String iconUrl;
    int iconWidth;
    int iconHeight;
    String desc;
    String tips;
    String pic;
    int picWidth;
    int picHeight;
    String video;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getTips() {
        return tips;
    }

    public String getPic() {
        return pic;
    }
}
