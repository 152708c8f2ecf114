/*
 * Groups poster images under one type name, holding a flat list of PosterImageEntity items beside
 * nested template groups whose posterList entries carry design ids, image URLs and numeric poster
 * ids.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class PosterMapEntity {
    public String image_type_name = "";
    /**
     * Starts as an empty list so items can be added at once; posterTemplateList has no initializer
     * and stays null until assigned.
     */
    public List<PosterImageEntity> childPosterList = new ArrayList<>();

    public List<PosterTemplateListBean> posterTemplateList;
    public int source;
    public String isExpand = "1";//是否展开  0否，1是

    public static class PosterTemplateListBean {
        public String posterTemplateName;
        public int posterTemplateId;

        public List<PosterListBean> posterList;

        public static class PosterListBean {
            public String posterDesignId;
            public String posterImg;
            public String posterSmallImg;
            public int posterId;
            public String posterTypeName;
        }
    }
}
