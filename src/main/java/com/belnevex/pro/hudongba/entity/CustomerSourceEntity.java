/*
 * Maps the chains by which a customer arrived: each chain entry has a date and an ordered list of
 * people, each with a type, a name and a head image, all as strings.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 客户来源链（Gson）：每条链由若干分享人组成。
 */
public class CustomerSourceEntity {
    private List<ChainListBean> chainList;

    public List<ChainListBean> getChainList() {
        return chainList;
    }

    public static class ChainListBean {
        private String date;
        private List<ChainBean> chain;

        public String getDate() {
            return date;
        }

        public List<ChainBean> getChain() {
            return chain;
        }

        /**
         * type is a raw string; this class attaches no meaning to its values.
         */
        public static class ChainBean {
            private String type;
            private String userName;
            private String userHead;

            public String getType() {
                return type;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserHead() {
                return userHead;
            }
        }
    }
}
