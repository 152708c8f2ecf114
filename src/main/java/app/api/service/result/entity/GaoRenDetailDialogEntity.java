/*
 * Holds a dialog's title, button text and a list of entries. Each entry has a title, a mark and a
 * URL, all as getter-only strings.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 套餐详情弹窗，Gson 解析
 */
public class GaoRenDetailDialogEntity {
    private String title;
    private String button;
    /**
     * Stays null when absent. Check it before iterating.
     */
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String applyTitle;
        private String applyMark;
        private String applyUrl;

        public String getApplyTitle() {
            return applyTitle;
        }

        public String getApplyMark() {
            return applyMark;
        }

        public String getApplyUrl() {
            return applyUrl;
        }
    }
}
