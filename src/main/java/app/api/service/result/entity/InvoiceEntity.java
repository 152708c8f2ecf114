package app.api.service.result.entity;

/**
 * Every string field defaults to empty, but selectInvoiceType starts null. Check it before reading
 * its invoice fields.
 */
public class InvoiceEntity {
	/* 以下字段保存本地 */
	public String title = ""; // 发票抬头
	public String content = ""; // 发票内容
	public String money = ""; // 发票金额
	public String recipient = ""; // 收件人
	public String mobile = ""; // 手机号
	public String areaLev1Id = ""; // 省份id
	public String areaLev2Id = ""; // 市id
	public String areaLev3Id = ""; // 县id
	public String address = ""; // 地址
	public String provinceName = ""; // 省份名称
	public String cityName = ""; // 市名称
	public String districtName = ""; // 县名称

	/* 以下字段需要服务器检查是否有修改再进行保存 */
	public InvoiceTypeEntity selectInvoiceType; // 发票内容
	public String invoicePerson = "0"; // 抬头类型，0个人 1单位
	public String taxpayerNum = ""; // 识别号，如果单位必填
	public String freePostagePrice = ""; // 免邮价格，0表示没有免邮费
	public String invoiceType = ""; // 发票类型，只包含增值税普通发票和电子发票
    public String invoiceMaterial = ""; // 发票载体
    public String personEmail = ""; // 邮箱地址
}
