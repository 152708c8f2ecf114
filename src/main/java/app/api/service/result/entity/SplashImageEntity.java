/*
 * Holds the splash-screen ad response parsed by Gson: a string switch, isOpenSTAds, and a list of
 * screens. Each screen has an id, an area, an image URL and img_v, a state, an end time, an open
 * type with its value, miniId and last. Field names with underscores mirror the JSON keys, because
 * Gson matches keys to field names by default, so renaming a field stops it from being filled.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 启动页广告，Gson 解析
 */
public class SplashImageEntity {
    /**
     * A string flag, null if the key is missing, so compare it as text.
     */
    private String isOpenSTAds;
    /**
     * Null when the response carries no screenList.
     */
    private List<ScreenListBean> screenList;

    public String getIsOpenSTAds() {
        return isOpenSTAds;
    }

    public List<ScreenListBean> getScreenList() {
        return screenList;
    }

    public static class ScreenListBean {
        private String screenId;
        private String areaId;
        private String img_url;
        private String img_v;
        private String state;
        private String end_time;
        private String openType;
        private String openTypeValue;
        private String miniId;
        private String last;

        public String getScreenId() {
            return screenId;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getImg_v() {
            return img_v;
        }

        public String getState() {
            return state;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getOpenType() {
            return openType;
        }

        public String getOpenTypeValue() {
            return openTypeValue;
        }

        public String getMiniId() {
            return miniId;
        }

        public String getLast() {
            return last;
        }
    }
}
