/*
 * Comment-deletion result: comment state, user state and server time, all strings.
 */
package app.api.service.result.entity;

public class ResultDeleteCommentEntity {
    public String state;//评论状态
    public String userState;//用户状态
    public String serverTime;//服务器时间

}
