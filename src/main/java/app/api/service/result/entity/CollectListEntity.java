/*
 * One collector row held as public string fields, each null until set.
 */
package app.api.service.result.entity;

public class CollectListEntity {
    public  String is_regist_rongcloud;
           public   String user_id;
           public  String info_id;
           public  String user_name;
           public String user_head;
           public  String create_date;



}
