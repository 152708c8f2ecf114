package com.sensetime.admob;

/**
 * One ad of an ad response: its id, materials (pictures, texts, video, links and tracking urls),
 * VAST data of a video ad, and the supplement settings.
 */
public class STAdData {
    public String adId;
    public STMaterial[] materials;
    public String vastData;
    public Supplement sp;

    public enum MaterialType {
        PICTURE, TEXT, VIDEO
    }

    public enum InteractionType {
        NONE, BROWSER, DOWNLOAD;

        /** 0 none, 1 open the landing page, 2 download an app. */
        public int getType() {
            return ordinal();
        }
    }

    public enum TrackingType {
        AD_CLICK, AD_SHOW
    }

    public static class STMaterial {
        public String materialId;
        public String landingUrl;
        public MaterialType materialType;
        public InteractionType interactionType;
        public String[] links;
        public String deeplink_url;
        public String bundle;
        public Tracking[] trackings;
        public String title;
        public String iconUrl;
        public int iconWidth;
        public int iconHeight;
        public String desc;
        public String tips;
        public String pic;
        public int picWidth;
        public int picHeight;
        public String video;
    }

    public static class Tracking {
        public TrackingType trackingType;
        public String trackingUrl;
    }

    public static class Supplement {
        public int autoClick;
        public int autoShow;
        public int clickGap;
        public int delayMs;
    }
}
