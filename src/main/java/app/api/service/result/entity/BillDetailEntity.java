package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill detail with many overlapping money fields. All of them are strings, so any arithmetic needs
 * parsing first.
 */
public class BillDetailEntity {
    /**
     * action, payTypeText and every field from hint onward start null, unlike the empty-string
     * defaults elsewhere in this class.
     */
    public String action;//网络请求参数
    public String money = "";//收益
    public String createDate = "";//申请时间
    public String billTitle = "";//账单标题
    public String cashbackAccount = "";//提现账户
    public String infoTitle = "";//活动名字
    public String payItemName = "";//分类名字
    public String payItemPrice = "";//分类价格
    public String joinName = "";// 报名人
    public String payOrderNum = "";//流水单号 暂时用这个
    public String payType = "";//交易方式
    public String payTypeText;
    public String tips = "";
    public String failReason = "";
    public String realName = "";//我们的给用户的姓名 useName 和  realName 只显示一个值得
    public String paymentAccount = "";//用户的账户名字
    public String billType = "";//账单类型

    /**
     * 分成比例 ：赛事活动岗——报名费 40%
     */
    public String cashbackPercentage = "";   // 分成比例

    public String hint;
    public String retailLevelText;
    public String retailName;   //收益类型
    public String orderType;//计算类型
    public String billMoney;//实收金额
    public String poundageFee;//服务费
    public String poundageSource;
    public String periodYear;//入账日期：
    public String cardType;
    /**
     * 分成金额
     */
    public String cashbackAmount = "";   // 分成

    public String settlementDateTime = "";//结算时间
    public String totalPrice = "";//入账总金额(实收)
    public String poundageRuleFre = "";//服务费( 5% 零钱包)(实收)
    /**
     * 实收标签
     */
    public List<BillDetailsEntity> withdrawList = new ArrayList<>();
    /**
     * 申请进度
     */
    public List<BillDetailsEntity> scheduleList = new ArrayList<>();
    /**
     * commission and poundageFee are separate fields with the same label. This class does not keep
     * them in step.
     */
    public String commission;//服务费
    public String payOrderSource = "";//交易来源(赛事活动)
    public String poundageRuleBillDescPrompt = "";//服务费提示（账单）
    public String cashbackType;// 1评审，2支付平台，3支付通道
    //支付通道/支付平台打赏
    public String payMoney = "";// 支付金额
    public String poundageRuleType = "";
    public String poundageRuleName = "";// 分类名
    public String orderState = "";
    /**
     * 支付通道--打赏金额提示
     */
    public String hintForWaitConfirm="";
    /**
     * 开票提示
     */
    public String invoiceHint="";
    /**
     * applyMoney and moneyApply are also separate fields with the same label. Setting one leaves
     * the other unchanged.
     */
    public String applyMoney;// 申请金额
    public String moneyApply;// 申请金额
    public String cashbackMoney;// 返现金额
    public String cashbackFee;// 返现服务费
    public String moneyFee;// 打款服务费
    public String moneyReal;// 实际到账
    public String orderStateText;// 订单状态
    public String cashbackTotalMoney;// 线上支付累积返现
    public String orderNum;// 订单号


}
