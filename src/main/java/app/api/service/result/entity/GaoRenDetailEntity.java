/*
 * Holds a list of entries, each with a title and a URL. It matches
 * GaoRenDetailDialogEntity.ListBean but has no applyMark.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 套餐权益详情
 */
public class GaoRenDetailEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String applyTitle;
        private String applyUrl;

        public String getApplyTitle() {
            return applyTitle;
        }

        public String getApplyUrl() {
            return applyUrl;
        }
    }
}
