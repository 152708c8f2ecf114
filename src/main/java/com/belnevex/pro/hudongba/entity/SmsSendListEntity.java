/*
 * Maps one page of a batch send log; count and returnSmsNum are strings, so they need parsing
 * before any arithmetic, and each entry has a name, a mobile and two status strings.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 短信群发记录（Gson）：总数、退还条数和每个接收人的发送状态。
 */
public class SmsSendListEntity {
    private String count;
    private String hasNextPage;
    private String returnSmsNum;
    private List<SmsBatchSendLogListBean> smsBatchSendLogList;

    public String getCount() {
        return count;
    }

    public String getHasNextPage() {
        return hasNextPage;
    }

    public String getReturnSmsNum() {
        return returnSmsNum;
    }

    public List<SmsBatchSendLogListBean> getSmsBatchSendLogList() {
        return smsBatchSendLogList;
    }

    public static class SmsBatchSendLogListBean {
        private String sendName;
        private String sendMobile;
        private String state;
        /**
         * state and totalState are separate raw strings; this class does not combine them or
         * define their values.
         */
        private String totalState;

        public String getSendName() {
            return sendName;
        }

        public String getSendMobile() {
            return sendMobile;
        }

        public String getState() {
            return state;
        }

        public String getTotalState() {
            return totalState;
        }
    }
}
