package app.api.service.result.entity;

import java.io.Serializable;

/**
 * @description 银行账户信息
 */
public class AccountBankEntity implements Serializable {
    /**
     * Personal card fields come first, then the company card fields with the Company suffix. Both
     * blocks can be filled on the same instance.
     */
    public String applyType;//申请类型
    public String applyName;//实名认证姓名
    /***************个人****************/
    public String cardNumberFull;//开户行卡号
    public String bankName;//银行名字
    public String cardProvince;//开户行省份
    public String cardCity;//开户行城市
    public String cardBranch;//开户支行
    /***************企业****************/
    public String cardNumberFullCompany;//开户行卡号
    public String companyContactName;//企业联系人名字
    public String bankNameCompany;//银行名字
    public String cardProvinceCompany;//开户行省份
    public String cardCityCompany;//开户行城市
    public String cardBranchCompany;//开户支行
    /**
     * Starts false on every new instance and stays false until code sets it.
     */
    public boolean hasChoosedCompany = false;//是否选中过对公
}
