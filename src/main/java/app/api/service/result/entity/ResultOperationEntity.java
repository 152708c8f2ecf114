/*
 * Operation result holding server time, state and a flag state, all strings.
 */
package app.api.service.result.entity;

public class ResultOperationEntity {
    public String serverTime;//服务器时间
    public String state;//状态
    public String userState;//标识状态
}
