/*
 * Holds the tag groups parsed by Gson, each a group id and a name as strings. The list is null
 * when the response carries no tagGroupList key.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 标签分组，Gson 解析
 */
public class TagGroupEntity {
    private List<TagGroupListBean> tagGroupList;

    public List<TagGroupListBean> getTagGroupList() {
        return tagGroupList;
    }

    public static class TagGroupListBean {
        private String tagGroupId;
        private String tagGroupName;

        public String getTagGroupId() {
            return tagGroupId;
        }

        public String getTagGroupName() {
            return tagGroupName;
        }
    }
}
