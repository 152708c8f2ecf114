/*
 * Holds the WeChat service-account QR codes parsed by Gson, one string per entry. The list is null
 * if the response lacks qrCodeList.
 */
package app.api.service.result.entity;

import java.util.List;

/**
 * 微信服务号二维码，Gson 解析
 */
public class WechatServiceEntity {
    private List<QrCodeListBean> qrCodeList;

    public List<QrCodeListBean> getQrCodeList() {
        return qrCodeList;
    }

    public static class QrCodeListBean {
        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }
    }
}
