/*
 * Public string fields for one verified ticket; with no initializers, any unset field stays null.
 */
package app.api.service.result.entity;

public class CheckedTicketsEntity {
    public  String   big_name;
    public  String     join_state;
    public  String     user_image;
    public  String     mobile;
    public  String   pay_price;
    public   String   join_id;
    public   String   pay_item_name;
    public   String   user_id;
    public   String   verify_time;

}
