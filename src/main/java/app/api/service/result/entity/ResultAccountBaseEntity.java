package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every amount and count here is a String. An empty value is not a number, and
 * Double.parseDouble("") throws NumberFormatException, so check before parsing.
 */
public class ResultAccountBaseEntity {
    public String cardNum = "";//卡号
    public String accountBalance = ""; //活动收入",//
    public String totalIncome = "";//总收入",//
    public String cardState = "";//卡状态",//",//1 为正常
    public String bankName = "";//银行昵称",//
    public String bankIcon = "";//银行图标",//
    public String checkStatus = "";//审核状态",//",// 1为 审核通过
    /**
     * Starts as an empty list, so it can be iterated before assignment.
     */
    public List<CardListEntity> cardList = new ArrayList<>();
    /**
     * The sample 888 in the comment arrives as text; it must be parsed before use as a limit.
     */
    public String limitCount = "";//":888,//一天限制提现次数
    public String rate = ""; // 手续费",//
    public String mobileState = "";//": , //1 为绑定手机 0为未绑定
    public String remark = "";//": "",//备注

    /**
     * These two fields start null, unlike the empty-string defaults around them.
     */
    public String withdrawalPrice;// 待提现金额",//
    public String withdrawalBlance;
    public String registDate = ""; //注册时间",//

    //提现满次后的文案提示
    public String withdrawcount = "";


    /**
     * apply_name, confirmedPrice and audit_status start null. apply_type between them starts
     * empty.
     */
    public String apply_name; //公司	",//
    public String confirmedPrice; //可提现金额",//
    public String apply_type = ""; // 认证状态",//",// 0为未提交 1为已提交",
    public String audit_status;// 接口认证标识",//  不为空则可显示 有返回白条，无则无

    /**
     * This whole group of revenue-withdrawal fields starts null.
     */
    public String carryPrice;// 营收提现-打款成功金额",//
    public String divided; // 营收提现-待打款成功金额",//
    public String identity_uri; //营收提现身份证图片",//
    public String billing_price; //可开票额",//
    public String billing_text;// 可开票额   营收对应文字说明",//
    public String identity_str; //营收提现身份证二维码字符串",//
    public String apply_time = ""; // 提交申请时间
    public String code_str;// 二维码字符串",//
    public String deputy_name; // 营收提现法人身份",//
    public String identity_back_uri;// 营收提现身份证背页图片",//
    public String lisence_uri;// 营收提现营业执照图片",//
    public String lisence_code;// 营收提现营业执照编码",//
    public String code_uri;//二维码图片",//

    public String applyUserName = "";//申请人昵称",
    /**
     * Defaults to "0", so an absent value reads as no SMS left rather than as unknown.
     */
    public String sms_quantity = "0";//短信剩余数
    public String company_contact_name = "";//运营方联系人名

    //特殊运营方个人账户 提现
    public String card_number_full = "";//加密卡
    public String card_province = "";//卡省份
    public String card_city = "";//卡市
    public String card_branch = "";//开户行
    public String has_company_card = "";//是否已添加对公账户 0否，1是
    public String card_number_company = "";//卡号
    public String card_state_company = "";//卡状态
    public String check_status_company = "";//审核状态
    public String bank_of_deposit_company = "";//银行名
    public String bank_ico_company = "";//银行图标
    public String card_number_full_company = "";//全卡号   卡号
    public String card_province_company = "";//卡省份
    public String card_city_company = "";//卡市
    public String card_branch_company = "";//开户行

    public String money_receivable = "";//应收款
    public String money_remaining = "";//"余额	",//",//运营方可用余款
    public String money_freeze = "";//运营方冻结款
    /**
     * The only field with built-in visible text; it is shown unless replaced.
     */
    public String apply_tips = "为保障参与者的权益，活动收入需要确认后方能提现。";//文案

    public String has_bind_mobile = "";//是否绑定手机 0否 1是

    public String party_invoice = "";//专票提供 0 不可 1可
    public String documentType = "";//证件类型 0身份证 1其他证件
    public String documentName = "";//证件名称
    public String isFirstAuthentication = "";    // 是否优先认证 0否 1是
    public String authenticationGrade = "";     // 权利等级 0  否     1特权 （显示提示文案）
    public String taxpayer_invoice ="";         // 一般纳税人 0否 1是
    /**
     * Starts as an empty list, so it can be iterated before assignment.
     */
    public List<InvoiceTypeEntity> invoiceTypes =new ArrayList<>();// 开票项目列表",//

    public String invoiceMark = "";          //发票标签（活动相关，正式签约并绑定非自设账户）0否 1待签认（显示提示）
    public String invoiceMarkBlue = "" ;      //蓝字发票标签 0否 1待签认（显示提示）

    public String isVip = "";//是否vip 用户 0不是 1是

    public String userApplyMark = "";//状态不为 0的时候 1我已了解 2状态为3的时候， 点击后取消打开详情
    /**
     * The codes are multi-digit strings. Compare the whole value with equals: "10" and "1" are
     * different states.
     */
    public String applyValidateState = "";//10客件待提交 11 待入驻提交 12 待上传资质 20待审核 30不合格 40未签认（团队签约）50待同意合同 60已完成
    public String carryTotalPrice = "";//分销提现可用金额（即该用户）
    public String purchaseTotalPrice = "";//分销可提现金额
    public String purchasePrice = "";//营收已打款金额
    public String withdrawalPurchasePrice = "";//营收待打款金额
    public String totalPrice = "";//累计收入
    public String hasPurchaseOrder = "";//是否有分销 1是  0否
    public String withdrawMoneyMin = "";//用户最小可提现额

}
