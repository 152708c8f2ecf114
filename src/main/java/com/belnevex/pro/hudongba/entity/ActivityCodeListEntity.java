/*
 * Holds a parsed list of codes nested two levels deep, so a caller reaches the items through
 * getData().getData(); either level is null when its key is missing from the JSON. Each item keeps
 * all of its fields as strings.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 活码列表（Gson）：data.data 是活码。
 */
public class ActivityCodeListEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Only the name and the two QR code values plus the logo have getters; id and createTime
         * have only setters here, so values written into them cannot be read back through this
         * class.
         */
        public static class DataBean {
            private String id;
            private String codeName;
            private String qrCode;
            private String finalQrcode;
            private String logo;
            private String createTime;

            public void setId(String id) {
                this.id = id;
            }

            public String getCodeName() {
                return codeName;
            }

            public void setCodeName(String codeName) {
                this.codeName = codeName;
            }

            public String getQrCode() {
                return qrCode;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public String getFinalQrcode() {
                return finalQrcode;
            }

            public void setFinalQrcode(String finalQrcode) {
                this.finalQrcode = finalQrcode;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
