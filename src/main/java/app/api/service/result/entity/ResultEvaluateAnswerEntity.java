/*
 * Answer-evaluation result holding server time, evaluation state and user state.
 */
package app.api.service.result.entity;

public class ResultEvaluateAnswerEntity {
    public String serverTime;//服务器时间
    public String state;//评价状态
    public String userState;//用户状态
}
