/*
 * Invoice content option built on BaseSingleEntity; the two-argument constructor fills the
 * inherited object_id and object_desc, and the no-argument one leaves every field unset.
 */
package app.api.service.result.entity;

public class InvoiceTypeEntity extends BaseSingleEntity {
	public String invoiceMoney;
	public String invoiceLow;
	public String invoiceContent;
	public String invoiceLowPriceMark;// 是否赠送低于5元的发票内容标签

    public InvoiceTypeEntity(String objectId, String objectDesc) {
        object_id = objectId;
        object_desc = objectDesc;
    }

    public InvoiceTypeEntity() {
	}
}
