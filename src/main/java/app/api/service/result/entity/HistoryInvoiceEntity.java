package app.api.service.result.entity;

/**
 * Every field defaults to a non-null value. invoicePerson defaults to "0" rather than "".
 */
public class HistoryInvoiceEntity {
    public String title = "";//发票抬头
    public String content = "";//发票详细内容
    public String money = "";//发票金额
    public String recipient = "";//收件人名字
    public String mobile = "";//收件人手机号
    public String areaLocation = "";//地址
    public String dateTime = "";//时间
    public String stateStr = "";//发票状态说明
    public String invoicePerson = "0";//发票类型
    public String taxpayerNum = "";//纳税人识别号
    public String invoiceId = "";//发票号
    public String address = "";//收件人街道
    public String invoiceMaterial = "";//发票材质
    public String invoiceUrl = "";//发票链接地址
    public String personEmail = "";//个人邮箱
    public String expressCompany = "";//快递公司名称
    public String expressNum = "";//快递单号
}
