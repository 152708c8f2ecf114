/*
 * Password-recovery result with only a server time and result state.
 */
package app.api.service.result.entity;

public class ResultFindPswEntity {
    public String serverTime;//服务器时间
    public String state;//结果状态
}
