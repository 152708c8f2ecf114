/*
 * Fetches the account summary from API method "11002", turns the JSON result into one
 * ResultAccountBaseEntity and hands it to an AccountBaseCallback. load() stores the caller's
 * callback, installs the inner AccountInfoCallback as the transport listener, creates an empty
 * parameter map, adds system parameters and posts. When the transport reports success,
 * AccountInfoCallback calls parseSuccessData. That method fills the entity field by field, writes
 * the single withdrawal limit to the cache and then calls onAccountBase. A JSON parse failure
 * becomes a data error through createJSONError, while server and network errors pass straight
 * through to the same callback.
 */
package app.api.service;

import app.api.service.callback.AccountBaseCallback;
import app.api.service.request.ApiRequest;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CardListEntity;
import app.api.service.result.entity.InvoiceTypeEntity;
import app.api.service.result.entity.ResultAccountBaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing lives in parseSuccessData, but it is started from the inner AccountInfoCallback, which
 * reports every outcome to the stored listener.
 */
public class AccountInfoRequest extends ApiRequest<String> {

    // 网络请求监听器
    private AccountBaseCallback listener;

    /**
     * The method code is set once at construction, so each load() call only supplies parameters.
     */
    public AccountInfoRequest() {
        setUrlMethod("11002");
    }

    /**
     * The callback is kept in a field because both parseSuccessData and the inner listener report
     * to it. If it is null, this call installs no transport listener, and the request is posted
     * without one from this class.
     */
    public void load(AccountBaseCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new AccountInfoCallback());
        }
        // A fresh map is made on every call, so no values from an earlier load are reused. This
        // request adds no business parameters of its own before getSysMap and doPost run.
        paramsMap = new HashMap<>();
        getSysMap("2");
        doPost();
    }

    /**
     * Most keys are read with optString, which returns an empty string for a missing key, so
     * absent fields do not throw. A result that is not a JSON object, or a list key holding a
     * non-array, throws JSONException, and the inner callback reports that as a data error.
     */
    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // If result is not a JSON object this throws before anything reaches the callback or the
        // cache.
        JSONObject object = new JSONObject(baseEntity.result);
        // One entity collects everything. has_bind_mobile, sms_quantity and has_company_card are
        // checked with has() first, so they keep the entity's own value when missing. The company
        // card fields are read only when has_company_card is exactly "1"; "0", a missing key or
        // any other value leaves them untouched.
        ResultAccountBaseEntity entity = new ResultAccountBaseEntity();
        // 提现卡号
        entity.cardNum = object.optString("card_number");
        // 账户余额
        entity.accountBalance = object.optString("monery");
        // 累计收款
        entity.totalIncome = object.optString("monery_total");
        // 账户状态
        entity.cardState = object.optString("card_state");
        // 开户行
        entity.bankName = object.optString("bank_of_deposit");
        // 银行图标
        entity.bankIcon = object.optString("bank_ico");
        // 是否实名认证
        entity.checkStatus = object.optString("check_status");
        // 限额
        entity.limitCount = object.optString("max_money");
        // 费率
        entity.rate = object.optString("rate");
        // 是否绑定手机
        entity.mobileState = object.optString("mobile");
        // 开户备注
        entity.remark = object.optString("remark");
        // 注册日期
        entity.registDate = object.optString("register_date");
        // 可提现次数
        entity.withdrawcount = object.optString("withdrawcount");
        // 方式
        entity.apply_type = object.optString("apply_type");
        // 申请提现名称(包括个人，认证企业，未认证企业)
        entity.applyUserName = object.optString("apply_user_name");
        // 财务专员是否显示 1,不显示，2，显示
        entity.divided = object.optString("divided");
        // 报错费
        entity.billing_price = getString(object, "billing_price");
        // 报错费说明
        entity.billing_text = getString(object, "billing_text");
        // 是否绑定手机，0 未绑定 1 绑定
        if (object.has("has_bind_mobile"))
            entity.has_bind_mobile = object.optString("has_bind_mobile");
        // 剩余短信数量
        if (object.has("sms_quantity"))
            entity.sms_quantity = object.optString("sms_quantity");

        // 少开发票金额单笔限制 馒活动当做馒客 快递邮寄 . 如果是空 不显示
        entity.party_invoice = getString(object, "party_invoice");

        //公司绑定的联系人代办人的name
        entity.company_contact_name = object.optString("company_contact_name");

        // 其他卡号
        entity.card_number_full = object.optString("card_number_full");
        // 银行所在省
        entity.card_province = object.optString("card_province");
        // 银行所在市
        entity.card_city = object.optString("card_city");
        // 银行所在支行
        entity.card_branch = object.optString("card_branch");
        // 是否有企业卡
        if (object.has("has_company_card"))
            entity.has_company_card = object.optString("has_company_card");

        // 有企业卡的话
        if ("1".equals(entity.has_company_card)) {
            // 提现卡号
            entity.card_number_company = object.optString("card_number_company");
            // 账户状态
            entity.card_state_company = object.optString("card_state_company");
            // 实名认证
            entity.check_status_company = object.optString("check_status_company");
            // 开户行
            entity.bank_of_deposit_company = object.optString("bank_of_deposit_company");
            // 银行图标
            entity.bank_ico_company = object.optString("bank_ico_company");
            // 其他卡号
            entity.card_number_full_company = object.optString("card_number_full_company");
            // 银行所在省
            entity.card_province_company = object.optString("card_province_company");
            // 银行所在市
            entity.card_city_company = object.optString("card_city_company");
            // 银行所在支行
            entity.card_branch_company = object.optString("card_branch_company");
        }

        // 应收款
        entity.money_receivable = object.optString("money_receivable");
        // 剩余可提款
        entity.money_remaining = object.optString("money_remaining");
        // 冻结资金
        entity.money_freeze = object.optString("money_freeze");

        //企业码相关
        // 申请提示
        entity.apply_tips = object.optString("apply_tips");
        // 负责人姓名
        entity.deputy_name = object.optString("deputy_name");
        // 代办身份证正反合在一起的uri
        entity.code_uri = object.optString("code_uri");
        // 代办人姓名
        entity.apply_name = object.optString("apply_name");
        // 代办人身份证号
        entity.identity_str = object.optString("identity_str");
        // 提交申请时间
        entity.apply_time = object.optString("apply_time");
        // 身份证反面
        entity.identity_back_uri = object.optString("identity_back_uri");
        // 身份证正面
        entity.identity_uri = object.optString("identity_uri");
        // 企业码
        entity.code_str = object.optString("code_str");
        // 营业执照图片地址
        entity.lisence_uri = object.optString("lisence_uri");
        // 审核状态 (0->未申请 、1->审核中、 2 -> 申请通过、3 -> 申请未通过)
        entity.audit_status = object.optString("audit_status");
        // 营业执照号
        entity.lisence_code = object.optString("lisence_code");

        // 待提现
        entity.carryPrice = object.optString("moneyConfirm");
        // 已提现
        entity.confirmedPrice = object.optString("moneyWait");
        // 提现中
        entity.withdrawalPrice = object.optString("moneyCashed");
        // 证件类型 (0的身份证需要认证姓名)
        entity.documentType = getString(object, "documentType", "");
        // 证件名称 (auth_name)
        entity.documentName = getString(object, "documentName", "");
        // 是否是第一次认证 (1的时候 开户名不能为空, 只能补填，一旦填写不能修改)
        entity.isFirstAuthentication = getString(object, "isFirstAuthentication", "");
        // 企业认证等级 (0个人卡 1编码 2营业执照)
        entity.authenticationGrade = getString(object, "authenticationGrade", "");

        // 开票发票开关
        // 是否需要发票类型 0：不需要 1：增值税普票 2：增值税专票 3：二者均有
        entity.taxpayer_invoice = getString(object, "taxpayer_invoice", "0");
        // 单笔限额
        CacheUtil.putString(MainApplication.appContext, "acache.withdraw_max_limit", getString(object, "withdraw_price", "10000"));

        //可开发票类型列表
        if (object.has("invoiceTypeList")) {
            // getJSONArray throws if invoiceTypeList exists but is not an array. The parse then
            // fails after the withdrawal limit has already been written to the cache.
            JSONArray invoiceTypeArray = object.getJSONArray("invoiceTypeList");
            // Each element becomes one InvoiceTypeEntity, in server order. An empty array leaves
            // invoiceTypes as the entity created it.
            for (int i = 0; i < invoiceTypeArray.length(); i++) {
                // A non-object element throws here and aborts the whole parse.
                JSONObject invoiceObj = invoiceTypeArray.getJSONObject(i);
                InvoiceTypeEntity invoiceEntity = new InvoiceTypeEntity();
                // 可开发票类型
                invoiceEntity.object_id = getString(invoiceObj, "invoiceType");
                // 发票名称
                invoiceEntity.object_desc = getString(invoiceObj, "invoiceName");
                // 发票内容
                invoiceEntity.invoiceContent = getString(invoiceObj, "invoiceContent");
                // 金额下限
                invoiceEntity.invoiceLow = getString(invoiceObj, "invoiceLow");
                // 小于该金额的提示
                invoiceEntity.invoiceLowPriceMark = getString(invoiceObj, "invoiceLowPriceMark");
                // 发票金额
                invoiceEntity.invoiceMoney = getString(invoiceObj, "invoicePrice");
                // Appends to the list the entity already holds. The server key invoiceType is
                // stored in object_id, and invoicePrice is stored in invoiceMoney.
                entity.invoiceTypes.add(invoiceEntity);
            }
        }

        //提现卡列表
        if (object.has("cardList")) {
            // The card list reuses the invoice loop's variable names, but each element becomes a
            // CardListEntity.
            JSONArray invoiceTypeArray = object.getJSONArray("cardList");
            for (int i = 0; i < invoiceTypeArray.length(); i++) {
                JSONObject invoiceObj = invoiceTypeArray.getJSONObject(i);
                CardListEntity cardEntity = new CardListEntity();
                // 卡类型
                cardEntity.cardType = getString(invoiceObj, "cardType");
                // 银行省
                if (getString(invoiceObj, "cardType").equals("1")) {
                    // Province, city, branch and icon are read only for cardType "1". Other card
                    // types keep the entity's defaults for these fields.
                    cardEntity.bankProvince = getString(invoiceObj, "bankProvince");
                    // 银行市
                    cardEntity.bankCity = getString(invoiceObj, "bankCity");
                    // 支行名称
                    cardEntity.bankBranch = getString(invoiceObj, "bankBranch");
                    //银行logo
                    cardEntity.bankIconUrl = getString(invoiceObj, "bankIco");
                }

                // 银行名称
                cardEntity.bankName = getString(invoiceObj, "bankName");
                // 账户名
                cardEntity.cardHolder = getString(invoiceObj, "cardHolder");
                // 卡号
                cardEntity.cardNumber = getString(invoiceObj, "cardNumber");
                // 是否为对公账户：3需要企业信息 1：个人 2：企业 4=资质信息还未完善
                cardEntity.isCardPersonal = getString(invoiceObj, "isPersonal");
                // Cards are appended in server order. The server key isPersonal is stored in
                // isCardPersonal.
                entity.cardList.add(cardEntity);
            }
        }
        // 可开发票金额
        entity.withdrawalBlance = getString(object, "applyInvoicePrice");
        // 发票模式设置标记 null或者空,不显示
        entity.invoiceMark = getString(object, "invoiceMark");
        // 发票模块标记信息
        entity.invoiceMarkBlue = getString(object, "invoiceMarkBlue");
        // 是否是VIP 1 vip 2 非vip
        entity.isVip = getString(object, "isVip");
        // 申请开发票金额解释标记
        entity.userApplyMark = getString(object, "userApplyMark");
        // 申请开票验证码,枚举：ValidateStateEnum 	 1：当前有待财务处理的发票申请(待审核、待开票) 2：有待认领的快递申请（待发货、待收货） 3：账户余额不足 4：超过最大申请次数	5：资金管理流水为空，申请金额小于最小发票开具金额 6:申请卡行信息未完善
        entity.applyValidateState = getString(object, "applyValidateState");
        // 待确认(原待确认改为待认领)
        entity.carryTotalPrice = getString(object, "carryTotalPrice");
        // 总收款
        entity.totalPrice = getString(object, "totalPrice");
        // 总购买费用
        entity.withdrawalPurchasePrice = getString(object, "withdrawalPurchasePrice");
        // 提现购买费用
        entity.purchasePrice = getString(object, "purchasePrice");
        // 未提现购买费用
        entity.purchaseTotalPrice = getString(object, "purchaseTotalPrice");
        //是否有未付款的订单
        entity.hasPurchaseOrder = getString(object, "hasPurchaseOrder");
        // withdrawMoneyMin is read with "30" as the extra argument. It is the last field set, so
        // the callback gets the entity only after every field above is filled.
        entity.withdrawMoneyMin = getString(object, "withdrawMoneyMin", "30");
        // 回调接口数据
        listener.onAccountBase(entity);
    }

    /**
     * Turns transport events into AccountBaseCallback calls through the outer listener field, so
     * load must have stored one.
     */
    private class AccountInfoCallback implements TransListeners.TransListener<String> {

        /**
         * The start of the connection is forwarded as the callback's onComplete. Here onComplete
         * means the request has begun, not finished.
         */
        @Override
        public void onBeginConnect() {
            // 请求开始
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            // 请求成功
            try {
                // Parsing and delivery to onAccountBase both happen inside parseSuccessData.
                parseSuccessData(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed result goes through onDataError, the same channel as server error
                // codes, so the callback handles both the same way.
                listener.onDataError(createJSONError(e));
            }
        }

        /**
         * The server's error entity is passed on unchanged.
         */
        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            // 错误码,服务器异常
            listener.onDataError(errorEntity);
        }

        /**
         * The network error message is passed on unchanged.
         */
        @Override
        public void onNetError(String netError) {
            // 网络错误
            listener.onNetError(netError);
        }
    }
}
