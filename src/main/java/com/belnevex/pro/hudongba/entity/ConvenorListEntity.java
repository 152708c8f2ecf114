/*
 * Maps one page of convenors: the paging flag is a string, not a boolean, and the list sits under
 * the key convenorList, so renaming either field changes which JSON key is read.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 召集人列表（Gson）。
 */
public class ConvenorListEntity {
    private String hasNextPage;
    private List<ConvenorListBean> convenorList;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<ConvenorListBean> getConvenorList() {
        return convenorList;
    }

    public static class ConvenorListBean {
        private String convenorId;
        private String name;
        private String userHead;
        /**
         * join is kept as the raw string the server sends; no number parsing happens here.
         */
        private String join;

        public String getConvenorId() {
            return convenorId;
        }

        public String getName() {
            return name;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getJoin() {
            return join;
        }
    }
}
