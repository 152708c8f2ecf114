/*
 * A slimmer set of payment order data: web URL, signature fields and redirect URLs, without the
 * order body, amount or number.
 */
package app.api.service.result.entity;

/**
 * 购买短信  购买微估计数
 */
public class BuySmsNewEntity {
    /**
     * Unlike payWebUrl, this snake_case field has no default and stays null until set.
     */
    public String pay_web_url;
    public String payWebUrl = "";
    public String sign = "";
    public String timestamp = "";
    /*
    *微信生成订单的paymentCode
    * */
    public String partnerid = "";
    public String noncestr = "";
    public String prepayid = "";
    public String state = "";
    public String packageSign = "";
    public String aliRsa = "";
    /**
     * 支持的支付方式
     1：微信APP支付
     2：微信WAP支付
     3：微信公众号支付
     4：支付宝APP支付
     5：支付宝WAP支付
     6：支付宝即时到帐
     7:选择通道
     */
    public String prestr = "";
    public String errorUrl = "";
    public String successUrl = "";
}
