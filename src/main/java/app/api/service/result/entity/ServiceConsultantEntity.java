/*
 * Holds contact details for a service consultant, with a fixed default job title text in
 * shopWaiterJob.
 */
package app.api.service.result.entity;

import com.belnevex.hudongba.utils.StringUtil;

public class ServiceConsultantEntity {
    public String isHasShopWaiter = "";
    public String wechatName = "";
    public String mobile = "";
    public String headUrl = "";
    public String wechatQrCodeUrl = "";
    public String shopWaiterJob = "主办方运营经理";
    public String serviceLead = "";
    public String wechat = "";

    /**
     * Returns serviceLead unless StringUtil.isNullOrEmpty is true for it. In that case it returns
     * wechatName followed by a fixed suffix, so wechatName "abc" with serviceLead "" gives
     * "abc为你服务".
     */
    public String getServiceLead() {
        if (StringUtil.isNullOrEmpty(serviceLead)) {
            return wechatName + "为你服务";
        }
        return serviceLead;
    }
}
