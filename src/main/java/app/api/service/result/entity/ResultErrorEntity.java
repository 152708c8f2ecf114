package app.api.service.result.entity;

/**
 * 接口返回的错误信息
 * <br/>
 * Filled by ResponseParser from the "error" object of a state 1 response, or by HttpRequest for
 * local failures. errorCode "-10000" marks an upload progress report, not an error.
 */
public class ResultErrorEntity {
    public String errorCode;        // 错误码
    public String errorDescribe;    // 错误描述
    public String errorContext;     // 错误内容
    public String serverTime;       // 服务器当前时间
}
