/*
 * Wraps one nested record type for the balance history; the outer class has no fields of its own.
 */
package com.belnevex.pro.hudongba.entity;

/**
 * 短信余额明细（Gson）的一条记录所在的类型。
 */
public class UserSmsBalanceEntity {

    /**
     * 一条短信收支记录：日期、标题、条数、说明、审核状态（auditType）、发送方式（sendType）、
     * 能否重发（canRepeat）和记录类型（logType）。isOpen 只在本地记录列表里这一条是否展开。
     */
    public static class SmsListBean {
        private String date;
        private String title;
        /**
         * smsNum stays a string, so counts are not summed or parsed here.
         */
        private String smsNum;
        private String description;
        private String auditType;
        private String sendType;
        private String canRepeat;
        private String logType;
        /**
         * Because of transient, Gson neither fills nor writes this field, so every parsed record
         * starts collapsed at false.
         */
        public transient boolean isOpen;

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getSmsNum() {
            return smsNum;
        }

        public String getDescription() {
            return description;
        }

        public String getAuditType() {
            return auditType;
        }

        public String getSendType() {
            return sendType;
        }

        public String getCanRepeat() {
            return canRepeat;
        }

        public String getLogType() {
            return logType;
        }
    }
}
