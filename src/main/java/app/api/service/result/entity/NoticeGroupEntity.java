/*
 * LitePal model whose public fields map to columns of a local table. Every field starts as an
 * empty string, so a saved row has no null columns unless a caller sets one.
 */
package app.api.service.result.entity;

import org.litepal.crud.DataSupport;

public class NoticeGroupEntity extends DataSupport {

    public String user_nick = "";
    public String content = "";

    public String notice_type = "";//字段类型 1.互动 2.消息
    public String create_date = "";
    public String user_head = "";
    public String user_action_desc = "";
    public String discuss_content = "";
    public String notice_name = "";// 通知标题
    public String info_url = "";// 链接地址
    public String groupid = "";// notice_type为2  使用  标识
    public String userId = "";// 用户ID
    public String serverTime = "";// 服务器时间
    public String itemId = "";// 传递回去的ID

}
