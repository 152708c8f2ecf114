/*
 * Common response fields: an int state, unique id, user state, message, several base URLs, server
 * time, jump path and result. state starts at 0 and the strings at null.
 */
package app.api.service.result.entity;

public class BaseEntity {
    public int state ;
    public String uniqueID;
    public String userState;
    public String message;
    public String biUrl;//BI分析的接口
    public String htmlUrl;
    public String appUrl;
    public String apiUrl;
    public String serverTime;//服务器当前时间
    public String fullPath;            //bind1  bind2  传过来的跳转路径
    public String result;


}
