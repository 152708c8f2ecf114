/*
 * Serializable notice item; isRead and isOpen hold "0"/"1" flags.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class PartyNoticeListEntity implements Serializable {

    public String noticeId36 = "";
    public String content = "";
    public String createDate = "";
    public String linkUrl = "";
    public String linkText = "";
    /**
     * Unlike the other fields, hasNextPage has no initializer and starts null.
     */
    public String hasNextPage;
    public String title = "";
    public String isRead = "";// 是否阅读 0:未阅读 1:已阅读
    /**
     * Defaults to "0", so a new notice reads as not opening a link.
     */
    public String isOpen = "0";// 是否是打开链接的通知 0:否 1:是

}
