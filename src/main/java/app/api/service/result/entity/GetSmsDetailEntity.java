/*
 * Holds SMS signatures, each with a name, an audit state and a failure reason. Each also has a
 * second set of the same three fields with the new prefix. Every field is a getter-only string,
 * and an absent list stays null.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 短信签名详情，Gson 解析
 */
public class GetSmsDetailEntity {
    private List<SmsSignatureListBean> smsSignatureList;

    public List<SmsSignatureListBean> getSmsSignatureList() {
        return smsSignatureList;
    }

    public static class SmsSignatureListBean {
        private String id;
        private String name;
        /**
         * Audit states are strings whose values are not defined here, so compare them as text.
         */
        private String auditState;
        private String failReason;
        private String newName;
        private String newAuditState;
        private String newFailReason;
        /**
         * A count kept as text. Parse it before comparing it with zero.
         */
        private String canUpdateNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuditState() {
            return auditState;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getNewName() {
            return newName;
        }

        public String getNewAuditState() {
            return newAuditState;
        }

        public String getNewFailReason() {
            return newFailReason;
        }

        public String getCanUpdateNum() {
            return canUpdateNum;
        }
    }
}
