/*
 * Four string fields for one record detail, each null until set.
 */
package app.api.service.result.entity;

public class DrawRecordDetailsEntity {

    public  String  state;
    public  String  invoiceHint;
    public  String  content;
    public  String  date;

}
