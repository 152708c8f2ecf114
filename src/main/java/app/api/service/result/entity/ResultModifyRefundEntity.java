package app.api.service.result.entity;

/**
 * All three fields start null. is_update is the text "1" or "0", not a boolean.
 */
public class ResultModifyRefundEntity {
    public String is_update;// 可否修改    1：可以修改      0：不能修改",
    public String describe;//            拒绝原因  或者    不推荐填写退款的原因",
    public String web_url;//             退款截图",（多张图片用回车空格连接在一起）
}
