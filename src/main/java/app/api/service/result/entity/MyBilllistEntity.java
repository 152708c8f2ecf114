package app.api.service.result.entity;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so adding or removing fields changes the default stream
 * version.
 */
public class MyBilllistEntity implements Serializable {

    public String detailId = "";
    public String total_revenue = "";// 总价格
    public String title = "";// 基础标题
    public String service_fee = "";// 手续费
    public String dateTime = "";// 时间
    public String type = "";// 类型收入    支出
    public String state = "";// 状态
    /**
     * Separate from state above; each is set on its own.
     */
    public String stateStr = "";// 状态
    public String combination = "";// 类型 哈希  决策   存管

    public String partyType = "";// 活动 v  转发 s 分享 a  活动求信息 z 正常不遍历 f


    /**
     * 明细 bill_id 账单主ID 备注（账单id 展示此字段使用）   servicefee_id 账单主ID 备注（手续费id 展示此id使用）
     * 			//bill_name 账单名称 备注（如：直播转赠礼物）
     * 			//bill_date 明文时间（YY-MM-DD HH:mm:ss）
     * 			//bill_price 账单金额价格
     * 			//bill_state 账单状态 备注（0：待确认  1：进行中  2：已确认  3：已提现）
     * 			//bill_type 收支类型 备注（1：收入  2：支出）
     * 			//state_type 账户类型 备注（1：哈希  2：决策   3：存管）type值：1委托代理方式、2分单款对方收入、3受单款对方支出
     * 			//bill_account 账号(展示使用)
     * 			//bill_money 账单金额（运算）
     * 			//bill_mark 账单备注
     * 			//bill_remark 异常提示
     */
    public String billID = "";// 确认中 明细
    public String billName = "";// 确认中 明细
    public String billDate = "";// 确认中 明细
    public String billPrice = "";// 确认中 明细
    public String billState = "";// 确认中 明细
    public String billType = "";// 确认中 明细
    public String stateType = "";
    public String billAccount = "";
    /**
     * Per the note above, billMoney is the value to compute with and billPrice the one to show.
     */
    public String billMoney = "";
    /**
     * Distinct from billID above. The names differ only in letter case, and each must be set
     * separately.
     */
    public String billId = "";
    public String billMark = "";
    public String billRemark = "";
    public String billTitle = "";
    public String billStateText = "";
    public String billAction = "";
    public String billActionText = "";
}
