/*
 * Flat string fields for one ticket list row, each null until assigned.
 */
package app.api.service.result.entity;

public class CheckedTicketsListEntity {
    public  String  pay_item_name;
    public  String  pay_item_price;
    public  String  join_name;
    public  String  user_id;
    public  String  user_name;
    public  String  pay_item_id;
    public  String  user_logo;
    public  String  join_party_id;
    public  String  join_mobile;
}
