/*
 * Maps a customer's trail as a list of entries, each a date string and an action description; the
 * list is null when the response omits trailList.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 客户足迹（Gson）：每条一个时间和一段描述。
 */
public class CustomerFootprintEntity {
    private List<TrailListBean> trailList;

    public List<TrailListBean> getTrailList() {
        return trailList;
    }

    public static class TrailListBean {
        private String date;
        private String actionDesc;

        public String getDate() {
            return date;
        }

        public String getActionDesc() {
            return actionDesc;
        }
    }
}
