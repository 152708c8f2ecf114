/*
 * Maps a share-to-unlock template's state; needNum and helpNum are strings, so comparing progress
 * means parsing both first, and each helper entry holds a head image and a name.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 分享得模板（Gson）：isShare 为 "1" 时已在邀请中，needNum 需要邀请的人数，helpNum 已助力人数。
 */
public class IsShareTemplateBean {
    private String isShare;
    private String needNum;
    private String helpNum;
    private List<UserHelpListBean> userHelpList;

    public String getIsShare() {
        return isShare;
    }

    public String getNeedNum() {
        return needNum;
    }

    public String getHelpNum() {
        return helpNum;
    }

    public List<UserHelpListBean> getUserHelpList() {
        return userHelpList;
    }

    public static class UserHelpListBean {
        private String head;
        private String name;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        /**
         * name has only a setter, so it can be written but not read through this class.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
