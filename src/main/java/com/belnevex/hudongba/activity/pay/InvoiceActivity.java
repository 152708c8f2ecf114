/*
 * Runs the invoice request screen. The user picks an application type supplied through the Intent,
 * chooses electronic or paper delivery, enters a personal or organisation title and tax number,
 * and gives either an email address or a postal recipient with a region. onCreate builds the two
 * delivery options, reads the Intent extras, binds the views, loads amount thresholds and the
 * region tree, and then refills the form from a JSON-cached InvoiceEntity. Picker callbacks and
 * validateAndSubmit all write into the shared invoiceEntity field. validateAndSubmit checks the
 * fields in a fixed order, and checkMoney then uses the amount to choose between a
 * customer-service prompt, a paper-invoice tip, or a confirmation dialog with a mail mode.
 */
package com.belnevex.hudongba.activity.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.BaseSingleEntity;
import app.api.service.result.entity.InvoiceEntity;
import app.api.service.result.entity.InvoiceTypeEntity;
import app.api.service.result.entity.LocationEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.mine.LocationGrouper;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.InvoiceSubmitDialog;
import com.belnevex.hudongba.view.InvoiceSubmitFailedDialog;
import com.belnevex.hudongba.view.InvoiceSubmitSuccessDialog;
import com.belnevex.hudongba.view.ReasonSelectPopup2;
import com.belnevex.hudongba.view.GenericWheelPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请开票页
 */
public class InvoiceActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public final String phonePattern = "((^(\\+86)?\\d{11})|(\\d{7,8})|(\\d{4}|\\d{3})-?(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$";

    private View rootView;

    private LinearLayout invoiceRuleLayout;// 规则
    private TextView submitButton;// 提交
    private ClearEditText titleEditText, taxpayerNumEditText;// 抬头，税号
    private EditText contentEditText;// 内容
    /**
     * Its text is read twice on submit: validateAndSubmit stores the trimmed string in
     * invoiceEntity.money, then checkMoney parses the same text again as a double to compare
     * against the thresholds.
     */
    ClearEditText moneyEditText;// 金额
    private ClearEditText recipientEditText;// 收件人
    private ClearEditText mobileEditText;// 收件人手机号
    private ClearEditText addressEditText;// 地址
    /**
     * maxMoneyText shows the selected type's invoiceMoney, formatted to two decimals by
     * showInvoiceType; the other text views show either cached or picker-selected region names and
     * the chosen type.
     */
    private TextView maxMoneyText, provinceText, cityText, districtText, invoiceTypeText;

    /**
     * Three-level region tree of province to city to district lists, built by LocationGrouper from
     * the cached flat list; with no cache it is built from an empty list.
     */
    private LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> locationMap;

    /**
     * The region names are set by onLocationSelected and re-read from the text views on submit,
     * and showSubmitDialog joins them for display. selectedLocation holds three space-separated
     * "id,name" segments.
     */
    private String provinceName, cityName, districtName, invoiceTypeId, selectedLocation = "";
    private CheckBox personalCheckBox, unitCheckBox;
    private LinearLayout unitLayout, invoiceTypeLayout;
    /**
     * A value of "1" makes the tax number mandatory for organisation invoices; initIntentData
     * replaces this default with the "isTaxpayerNum" extra whenever an Intent is present.
     */
    private String billingText, taxpayerNumRequired = "1";
    /**
     * Options for the application-type wheel; initIntentData replaces them with the "invoiceType"
     * extra, and the wheel only opens when the list is non-empty.
     */
    private List<InvoiceTypeEntity> invoiceTypeList = new ArrayList<>();

    // 发票物料选择框
    private TextView invoiceMaterialText, invoiceMaterialHint;
    // 发票物料选择项
    private List<BaseSingleEntity> invoiceMaterialTypes;
    // 发票物料1：电子发票 0：纸质发票
    private String invoiceMaterialType = "1";
    // 收件邮箱布局
    private LinearLayout emailLayout;
    /**
     * Read only when the delivery material is "1" (electronic); validateAndSubmit requires a
     * non-empty, well-formed address there.
     */
    private ClearEditText emailEditText;
    // 发票物料选择布局
    private LinearLayout invoiceLayout;
    // 选择纸质发票布局
    private LinearLayout paperInvoiceLayout;
    // 物料选择框打开次数
    private int invoiceTypeOpenCount = 0;
    // 电子发票最小金额
    private int eInvoiceMinAmount = 1;
    // 纸质发票最小金额
    private int paperInvoiceMinAmount = 35;
    // 纸质发票免费金额
    private int freePaperInvoiceAmount = 300;

    /**
     * Shared request state: onCreate may replace it with the cached copy, the pickers fill its
     * type and region fields, and validateAndSubmit copies the form into it before checkMoney.
     */
    InvoiceEntity invoiceEntity = new InvoiceEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        // Inflated without a parent and kept, because rootView is the anchor for the type wheel,
        // the material popup and the address picker.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_invoice, null);
        setContentView(rootView);

        // The ids "1" and "0" match the values stored in invoiceMaterialType, and onClick relies
        // on electronic being at index 0 and paper at index 1 to preselect the current choice.
        invoiceMaterialTypes = new ArrayList<>();
        invoiceMaterialTypes.add(new BaseSingleEntity("1", "电子发票"));
        invoiceMaterialTypes.add(new BaseSingleEntity("0", "纸质发票"));

        // initView must run before the cache restore below, because the restore writes straight
        // into the views it binds; initConfigData must run before any amount check or address
        // picker, since it sets the thresholds and locationMap.
        initIntentData();
        initView();
        initConfigData();
        playEnterAnimation();

        // An empty string means nothing is cached, so the form starts blank and only the type
        // layout is hidden.
        String invoiceEntityCache = CacheUtil.getString(this, "com.belnevex.hudongba.activity.invoice", "");
        // 读取缓存
        if (!StringHelper.isEmpty(invoiceEntityCache)) {
            // The whole entity is replaced, but only recipient, mobile, region names, address,
            // title, tax number and email are shown again. Money and delivery material are not
            // restored, so the material stays at its "1" default.
            invoiceEntity = JSON.parseObject(invoiceEntityCache, InvoiceEntity.class);
            recipientEditText.setText(invoiceEntity.recipient);
            mobileEditText.setText(invoiceEntity.mobile);
            if (!HudongbaUtils.isEmpty(invoiceEntity.provinceName)) {
                provinceText.setText(invoiceEntity.provinceName);
            }
            if (!HudongbaUtils.isEmpty(invoiceEntity.cityName)) {
                cityText.setText(invoiceEntity.cityName);
            }
            if (!HudongbaUtils.isEmpty(invoiceEntity.districtName)) {
                districtText.setText(invoiceEntity.districtName);
            }
            addressEditText.setText(invoiceEntity.address);

            // "0" marks a personal invoice, and any other value is treated as an organisation,
            // which is the only case that refills the title and tax number and shows the
            // organisation block.
            if (invoiceEntity.invoicePerson.equals("0")) {
                personalCheckBox.setChecked(true);
                unitCheckBox.setChecked(false);
                unitLayout.setVisibility(View.GONE);
            } else {
                personalCheckBox.setChecked(false);
                unitCheckBox.setChecked(true);
                titleEditText.setText(invoiceEntity.title);
                taxpayerNumEditText.setText(invoiceEntity.taxpayerNum);
                unitLayout.setVisibility(View.VISIBLE);

            }
            if (HudongbaUtils.isNotEmpty(invoiceEntity.personEmail)) {
                emailEditText.setText(invoiceEntity.personEmail);
            }

            // The cached type is cleared so the user must choose a type again in this session;
            // until they do, validateAndSubmit stops at its first check and the type details stay
            // hidden.
            invoiceEntity.selectInvoiceType = null;
            invoiceTypeLayout.setVisibility(View.GONE);
        } else {
            invoiceTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            billingText = intent.getStringExtra("billing_text");
            taxpayerNumRequired = intent.getStringExtra("isTaxpayerNum");
            // Unchecked cast of a Serializable extra; if the extra is absent the list is null, and
            // the content-picker branch in onClick checks for that before opening.
            invoiceTypeList = (List<InvoiceTypeEntity>) intent.getSerializableExtra("invoiceType");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {

        LinearLayout backLayout = findViewById(R.id.layout_title_bar_back);
        backLayout.setOnClickListener(this);
        backLayout.setVisibility(View.VISIBLE);

        TextView backText = findViewById(R.id.tv_title_bar_back_text);
        backText.setText("返回");

        TextView titleText = findViewById(R.id.tv_title_bar_title);
        titleText.setText("我要开票");

        TextView history_invoice = findViewById(R.id.tv_title_bar_history_invoice);
        history_invoice.setText("历史发票");
        history_invoice.setOnClickListener(this);

        titleEditText = (ClearEditText) findViewById(R.id.edt_invoice_title);

        taxpayerNumEditText = (ClearEditText) findViewById(R.id.edt_invoice_num);

        contentEditText = (EditText) findViewById(R.id.edt_invoice_content);


        moneyEditText = (ClearEditText) findViewById(R.id.edt_invoice_money);
        // The watcher is given the activity itself, so it can reach the activity's fields while
        // the amount is typed.
        moneyEditText.addTextChangedListener(new InvoiceAmountWatcher(this));

        recipientEditText = (ClearEditText) findViewById(R.id.edt_invoice_recipient);

        mobileEditText = (ClearEditText) findViewById(R.id.edt_invoice_mobile);
        // Switches the soft keyboard to the phone-number layout for the contact number.
        mobileEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        addressEditText = (ClearEditText) findViewById(R.id.edt_invoice_detail_address);

        maxMoneyText = (TextView) findViewById(R.id.tv_max_invoice_money);
        provinceText = (TextView) findViewById(R.id.tv_locate_province);
        cityText = (TextView) findViewById(R.id.tv_locate_city);
        districtText = (TextView) findViewById(R.id.tv_locate_district);

        invoiceRuleLayout = (LinearLayout) findViewById(R.id.layout_invoice_rule);
        invoiceRuleLayout.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        RelativeLayout locationLayout = (RelativeLayout) findViewById(R.id.layout_location);
        locationLayout.setOnClickListener(this);

        unitLayout = (LinearLayout) findViewById(R.id.layout_unit);
        personalCheckBox = (CheckBox) findViewById(R.id.cb_personal);
        unitCheckBox = (CheckBox) findViewById(R.id.cb_unit);
        // The boxes use click listeners rather than checked-change listeners, so onClick sets both
        // states itself to keep them mutually exclusive.
        personalCheckBox.setOnClickListener(this);
        unitCheckBox.setOnClickListener(this);
        // 发票内容
        invoiceTypeText = (TextView) findViewById(R.id.tv_invoice_type);
        findViewById(R.id.layout_invoice_content).setOnClickListener(this);

        invoiceTypeLayout = (LinearLayout) findViewById(R.id.layout_invoice_type);
        // 发票物料选择
        invoiceLayout = (LinearLayout) findViewById(R.id.layout_invoice);
        invoiceLayout.setOnClickListener(this);
        invoiceMaterialText = (TextView) findViewById(R.id.invoice_type);
        invoiceMaterialHint = (TextView) findViewById(R.id.invoice_type_hint);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        emailEditText = (ClearEditText) findViewById(R.id.edt_invoice_email_address);
        paperInvoiceLayout = (LinearLayout) findViewById(R.id.paper_invoice_layout);
    }

    /**
     * Reads the thresholds from the "hdb_fapiao_jieti" copywriter JSON. optInt falls back to 1, 35
     * and 300 for missing keys, and if the text cannot be parsed as JSON the exception is logged
     * and the field defaults are kept.
     */
    private void initConfigData() {
        // 获取文案配置数据
        try {
            String copywriter = CopywriterConfig.getCopywriter("hdb_fapiao_jieti");
            JSONObject jsonObject = new JSONObject(copywriter);
            eInvoiceMinAmount = jsonObject.optInt("eInvoiceLowPrice", 1);
            paperInvoiceMinAmount = jsonObject.optInt("paperInvoiceLowPrice", 35);
            freePaperInvoiceAmount = jsonObject.optInt("freePaperInvoicePrice", 300);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Region data comes from the "level_linkage_three" cache; an empty cache yields an empty
        // map for the address picker.
        String cache = CacheUtil.getString(this, "level_linkage_three", "");
        ArrayList<LocationEntity> list = new ArrayList<>();
        if (!StringHelper.isEmpty(cache)) {
            list.addAll(JSON.parseArray(cache, LocationEntity.class));
        }
        locationMap = LocationGrouper.groupLocations(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishPage();
                break;
            case R.id.btn_submit://提交
                // 统计提交申请
                StatisticsUtils.recordEvent("sponsor_income_invoice_refer");
                // The statistics event is recorded on every tap, even when validation then stops
                // at a toast.
                validateAndSubmit();
                break;
            case R.id.layout_invoice_rule:
                // 计费文案
                StatisticsUtils.recordEvent("sponsor_income_invoice_why");
                // Shows billingText from the Intent in a single-button notice dialog.
                DialogUtils.showOneButtonDialog(this, billingText, "发票须知", "我知道了", 3, null);
                break;
            case R.id.layout_location:
                selectLocation();
                break;
            case R.id.cb_personal:
                // A click has already toggled the box, so both states are set explicitly; tapping
                // an already checked box would otherwise uncheck it and leave neither option
                // selected.
                personalCheckBox.setChecked(true);
                unitCheckBox.setChecked(false);
                unitLayout.setVisibility(View.GONE);
                break;
            case R.id.cb_unit:
                personalCheckBox.setChecked(false);
                unitCheckBox.setChecked(true);
                unitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_invoice_content:
                // 发票内容选择框
                DialogUtils.hideSoftInput(this);
                if (invoiceTypeList != null && invoiceTypeList.size() > 0) {
                    GenericWheelPopup<InvoiceTypeEntity> invoiceTypePopup2 = new GenericWheelPopup<>(this, invoiceTypeList, this::onInvoiceTypeSelected);
                    invoiceTypePopup2.setTitle("选择申请类型");
                    // Reopening the wheel preselects the earlier choice, so the user sees the
                    // current type highlighted.
                    if (invoiceEntity.selectInvoiceType != null) {
                        invoiceTypePopup2.selectEntity(invoiceEntity.selectInvoiceType);
                    }
                    invoiceTypePopup2.showAtBottom(rootView);
                }
                break;
            case R.id.layout_invoice:
                // 发票物料选择框
                DialogUtils.hideSoftInput(this);
                if (invoiceMaterialTypes != null && invoiceMaterialTypes.size() > 0) {
                    ReasonSelectPopup2<BaseSingleEntity> popup2 = new ReasonSelectPopup2<>(this, invoiceMaterialTypes, this::onInvoiceMaterialSelected);
                    popup2.setTitle("");
                    // Preselects the popup row that matches the current material, using the fixed
                    // index order set up in onCreate.
                    if (invoiceMaterialType.equals("1")) {
                        popup2.selectItem(invoiceMaterialTypes.get(0));
                    } else {
                        popup2.selectItem(invoiceMaterialTypes.get(1));
                    }
                    invoiceTypeOpenCount++;
                    popup2.showAt(rootView);
                }
                break;
            case R.id.tv_title_bar_history_invoice:
                // 历史开票
                StatisticsUtils.recordEvent("sponsor_income_invoice_history");
                startActivity(new Intent(this, HistoryInvoiceActivity.class));
                break;
            default:
                break;
        }
    }

    private void onInvoiceTypeSelected(View view) {
        // The tapped row carries its InvoiceTypeEntity as the view tag; the entity stores it and
        // showInvoiceType fills the content, maximum amount and hint.
        invoiceEntity.selectInvoiceType = (InvoiceTypeEntity) view.getTag();
        showInvoiceType(invoiceEntity.selectInvoiceType);
    }

    /**
     * 发票物料选择回调
     *
     * @param view the view
     */
    private void onInvoiceMaterialSelected(View view) {
        BaseSingleEntity tag = (BaseSingleEntity) view.getTag();
        // Stores the option id, so "1" or "0" now drives validateAndSubmit, checkMoney and the
        // hint shown by showInvoiceType.
        invoiceMaterialType = tag.object_id;
        invoiceMaterialText.setText(tag.object_desc);
        // Electronic shows the email block and hides the paper block; paper does the reverse and
        // swaps the amount hint for copywriter text.
        if (tag.object_id.equals("1")) {
            // 电子发票
            paperInvoiceLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            moneyEditText.setHint("请输入开票金额");
            invoiceMaterialHint.setText("电子发票与纸质发票具有同等法律效力，可支持报销入账");
        } else {
            // 纸质发票
            emailLayout.setVisibility(View.GONE);
            paperInvoiceLayout.setVisibility(View.VISIBLE);
            moneyEditText.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.blankCopyTwo));
            String string2 = "电子发票与纸质发票具有同等法律效力，可支持报销入账,推荐使用电子发票  ";
            HudongbaUtils.setSpanColor(invoiceMaterialHint, string2, R.color.man_click, string2.length() - "使用电子发票".length(), string2.length());
            // Makes the electronic-invoice phrase in the hint tappable, so the user can switch
            // back through onUseElectronicClick without reopening the popup.
            HudongbaUtils.setClickableSpan(this, invoiceMaterialHint, string2, "使用电子发票", this::onUseElectronicClick);
        }
    }

    /**
     * Puts the form into the same state as choosing the electronic option in the popup: material
     * "1", email block visible, paper block hidden, default hint text.
     */
    private void onUseElectronicClick(View view) {
        invoiceMaterialText.setText("电子发票");
        invoiceMaterialType = "1";
        moneyEditText.setHint("请输入开票金额");
        paperInvoiceLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.VISIBLE);
        invoiceMaterialHint.setText("电子发票与纸质发票具有同等法律效力，可支持报销入账");
    }

    private void showInvoiceType(InvoiceTypeEntity typeEntity) {
        // A null type changes nothing, so the layout stays as it was.
        if (typeEntity == null) return;

        // The id is kept separately because validateAndSubmit copies it into
        // invoiceEntity.invoiceType.
        invoiceTypeId = typeEntity.object_id;

        invoiceTypeLayout.setVisibility(View.VISIBLE);
        invoiceTypeText.setText(typeEntity.object_desc);
        contentEditText.setText(typeEntity.invoiceContent);
        try {
            // "##0.00" always prints two decimals, for example "12.5" becomes "12.50" and "0.3"
            // becomes "0.30". A null or non-numeric invoiceMoney throws and the catch shows the
            // raw string instead.
            String format = new DecimalFormat("##0.00").format(Double.valueOf(typeEntity.invoiceMoney));
            maxMoneyText.setText(format);
        } catch (Exception e) {
            maxMoneyText.setText(typeEntity.invoiceMoney);
        }
        // The amount hint depends on the current material, so a type chosen after switching to
        // paper keeps the paper hint.
        if (invoiceMaterialType.equals("1")) {
            moneyEditText.setHint("请输入开票金额");
        } else {
            moneyEditText.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.blankCopyTwo));
        }
    }

    /**
     * Each check shows a toast and returns, so only the first problem is reported. Fields that
     * already passed stay copied into invoiceEntity, so the entity can be partly updated even when
     * submission stops.
     */
    private void validateAndSubmit() {
        // Fails whenever no type has been picked in this session, including right after a cache
        // restore, because onCreate clears selectInvoiceType.
        if (invoiceEntity.selectInvoiceType == null) {
            showToast("请选择申请类型", 0);
            return;
        }

        invoiceEntity.invoiceType = invoiceTypeId;//发票类型
        String typeLow = invoiceEntity.selectInvoiceType.invoiceLow;//发票类型最低金额
        invoiceEntity.content = contentEditText.getText().toString();//发票内容
        String moneyString = moneyEditText.getText().toString().trim();//开票金额
        String maxMoneyString = maxMoneyText.getText().toString().trim();//最大开票金额

        if (!StringHelper.isEmpty(moneyString)) {
            invoiceEntity.money = moneyString;
        } else {
            showToast("请填写开票金额", 0);
            return;
        }

        // "0" means personal and "1" means organisation, the same coding the cache restore and
        // showSubmitDialog read.
        invoiceEntity.invoicePerson = personalCheckBox.isChecked() ? "0" : "1";
        if (invoiceEntity.invoicePerson.equals("1")) {
            String titleString = titleEditText.getText().toString();
            if (!StringHelper.isEmpty(titleString)) {
                invoiceEntity.title = titleString;
            } else {
                showToast("请填写单位名称", 0);
                return;
            }

            invoiceEntity.taxpayerNum = taxpayerNumEditText.getText().toString();
            // An empty tax number is rejected only when taxpayerNumRequired is "1".
            if (StringHelper.isEmpty(invoiceEntity.taxpayerNum) && taxpayerNumRequired.equals("1")) {
                showToast("请填写税号", 0);
                return;
            }
            // 税号非必填时允许为空
            int length = taxpayerNumEditText.length();
            // Non-empty tax numbers must be 8, 9, 12, 15, 17, 18 or 20 characters long. For
            // example 18 characters passes and 10 fails. The length is of the untrimmed text, and
            // an empty field passes here once the required check above allows it.
            if (length > 0 && !(length == 8 || length == 9 || length == 12 || length == 15 || length == 17 || length == 18 || length == 20)) {
                showToast("请填写正确的税号", 0);
                return;
            }
        }
        invoiceEntity.invoiceMaterial = invoiceMaterialType;

        // Electronic invoices need only a valid email; paper invoices need a recipient, a phone
        // number, a region and a detailed address, in that order.
        if (invoiceMaterialType.equals("1")) {
            // 收件邮箱
            String email = emailEditText.getText().toString().trim();
            invoiceEntity.personEmail = email;
            if (!HudongbaUtils.isNotEmpty(email)) {
                showToast("请填写收票人邮箱地址", 0);
                return;
            }
            if (!HudongbaUtils.isEmail(email)) {
                showToast("请填写正确的邮箱", 0);
                return;
            }
        } else {
            // 收件人
            String recipientString = recipientEditText.getText().toString().trim();
            if (!StringHelper.isEmpty(recipientString)) {
                invoiceEntity.recipient = recipientString;
            } else {
                showToast("请填写收件人", 0);
                return;
            }
            // 联系电话
            String mobileString = mobileEditText.getText().toString();
            if (!StringHelper.isEmpty(mobileString)) {
                invoiceEntity.mobile = mobileString;
            } else {
                showToast("请填写联系方式", 0);
                return;
            }
            provinceName = provinceText.getText().toString();
            cityName = cityText.getText().toString();
            districtName = districtText.getText().toString();
            // Rejects only when all three region labels are empty, so a region restored from the
            // cache or chosen in the picker is enough.
            if (HudongbaUtils.isEmpty(provinceName) &&
                    HudongbaUtils.isEmpty(cityName) &&
                    HudongbaUtils.isEmpty(districtName)) {
                showToast("请选择所在地区", 0);
                return;
            }

            String addressString = addressEditText.getText().toString().trim();
            if (!StringHelper.isEmpty(addressString)) {
                invoiceEntity.address = addressString;
            } else {
                showToast("请填写详细地址", 0);
                return;
            }
        }
        // Reached only after every field check has passed; checkMoney decides which dialog
        // follows.
        checkMoney();
    }

    /**
     * With the default thresholds 1, 35 and 300: electronic 0.5 gives the customer-service prompt
     * and 50 gives the free confirmation. For paper, 0.5 gives the prompt, 20 gives the paper tip
     * dialog, 100 gives the paid-shipping confirmation, and 300 or more gives the free one.
     */
    private void checkMoney() {
        double money = Double.parseDouble(moneyEditText.getText().toString().trim());
        if (invoiceMaterialType.equals("1")) {
            // 电子发票
            if (money < eInvoiceMinAmount) {
                // Below the electronic minimum the user gets a two-button confirm that leads to
                // customer service through WeChatHelper.miniProgramPath instead of the submit
                // dialog.
                DialogUtils.showNoTitleTwoButtonConfirm(this, "开票金额不足" + eInvoiceMinAmount + "元，请联系客服咨询", "YOUR_MINI_PROGRAM_ID", WeChatHelper.miniProgramPath);
            } else {
                // 电子发票免费
                showSubmitDialog("免费");
            }
        } else {
            //纸质发票
            // 1如果输入的金额小于eInvoiceMinAmount
            if (money < eInvoiceMinAmount) {
                // Paper invoices share the same lower bound as electronic ones; the paper minimum
                // and the free-shipping amount are checked in the branches that follow.
                DialogUtils.showNoTitleTwoButtonConfirm(this, "开票金额不足" + eInvoiceMinAmount + "元，请联系客服咨询", "YOUR_MINI_PROGRAM_ID", WeChatHelper.miniProgramPath);
            } else if (eInvoiceMinAmount <= money && money < paperInvoiceMinAmount) {
                // 2如果eInvoiceMinAmount <= 金额 < paperInvoiceMinAmount
                showPaperInvoiceTipDialog(this, "开票金额不足" + paperInvoiceMinAmount + "元，请使用电子发票\n如必须开具纸质发票，请联系客服", "立即咨询");
            } else if (paperInvoiceMinAmount <= money && money < freePaperInvoiceAmount) {
                // 3如果paperInvoiceMinAmount <= 金额 < freePaperInvoiceAmount
                showSubmitDialog("顺丰到付");
            } else if (money >= freePaperInvoiceAmount) {
                // 4如果金额 >= freePaperInvoiceAmount
                showSubmitDialog("免费");
            }
        }
    }

    /**
     * 弹出邮寄方式
     *
     * @param mailMode 邮寄方式
     */
    public void showSubmitDialog(String mailMode) {
        // The dialog summarises the collected request and hands the action to
        // InvoiceSubmitDialogListener, which gets both the activity and the dialog. A personal
        // request shows the personal label instead of a title.
        InvoiceSubmitDialog dialog = new InvoiceSubmitDialog(this, mailMode);
        dialog.setActionListener(new InvoiceSubmitDialogListener(this, dialog));
        dialog.setInvoiceTitle(invoiceEntity.invoicePerson.equals("0") ? "个人" : invoiceEntity.title);
        dialog.setRecipient(invoiceEntity.recipient + "  " + invoiceEntity.mobile);
        dialog.setAreaLocation(provinceName + "  " + cityName + "  " + districtName);
        dialog.setInvoiceAddress(invoiceEntity.address);
        dialog.setInvoiceNumber(invoiceEntity.invoicePerson, invoiceEntity.taxpayerNum);
        // The material value decides whether the dialog presents the email address or the postal
        // details.
        dialog.setInvoiceType(invoiceEntity.invoiceMaterial, invoiceEntity.personEmail);
        dialog.show();
    }

    /**
     * Returns null without showing anything if the context cannot host a dialog; otherwise returns
     * the dialog after showing it. Touching outside does not close it.
     */
    public Dialog showPaperInvoiceTipDialog(Context context, String message, String submitButtonText) {
        if (DialogUtils.isContextUnavailable(context)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.UpdateDialog);
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_no_title_2_btn_layout, null);
        TextView btn_sure = (TextView) mDialogView.findViewById(R.id.btn_sure);
        TextView btn_cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        TextView tv_content = (TextView) mDialogView.findViewById(R.id.tv_content);
        tv_content.setText(message);
        btn_sure.setText(submitButtonText);
        // The message from checkMoney contains the electronic-invoice phrase, and making it
        // tappable lets the user switch delivery type directly from the tip.
        HudongbaUtils.setClickableSpan(context, tv_content, message, "使用电子发票", view -> onTipUseElectronicClick(dialog, view));
        // The confirm button opens the service contact through InvoiceServiceClickListener, and
        // cancel only dismisses the dialog.
        btn_sure.setOnClickListener(new InvoiceServiceClickListener(this, context));
        btn_cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.setContentView(mDialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Logs the tap, applies the same electronic-invoice state as onUseElectronicClick, then closes
     * the tip so the user can submit again.
     */
    private void onTipUseElectronicClick(Dialog dialog, View view) {
        HudongbaUtils.onEvent("开具发票-小于35元弹窗【使用电子发票】点击量");
        invoiceMaterialText.setText("电子发票");
        invoiceMaterialType = "1";
        moneyEditText.setHint("请输入开票金额");
        paperInvoiceLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.VISIBLE);
        invoiceMaterialHint.setText("电子发票与纸质发票具有同等法律效力，可支持报销入账");
        dialog.dismiss();
    }

    /**
     * 申请发票提交成功
     */
    final void showSubmitSuccess() {
        // The success dialog needs no user action; after 3000 ms onSubmitSuccessTimeout dismisses
        // it and leaves the page.
        InvoiceSubmitSuccessDialog dialog = new InvoiceSubmitSuccessDialog(this);
        dialog.show();
        // The no-argument Handler posts to the looper of the calling thread, so the delayed
        // callback runs on the same thread that showed the dialog.
        new Handler().postDelayed(() -> onSubmitSuccessTimeout(dialog), 3000);
    }

    /**
     * 开票申请成功回调
     *
     * @param dialog dialog
     */
    private void onSubmitSuccessTimeout(InvoiceSubmitSuccessDialog dialog) {
        // The dialog is dismissed before finishing so the activity does not close with a dialog
        // still attached.
        dialog.dismiss();
        finishPage();
    }

    /**
     * 申请发票提交失败
     */
    final void showSubmitFailed() {
        InvoiceSubmitFailedDialog dialog = new InvoiceSubmitFailedDialog(this);
        dialog.show();
        // The failure dialog is also dismissed after 3000 ms, through DismissFailedDialogRunnable.
        new Handler().postDelayed(new DismissFailedDialogRunnable(this, dialog), 3000);
    }

    /**
     * 选择地址
     */
    private void selectLocation() {
        DialogUtils.hideSoftInput(this);
        // Preselects the picker from the names stored in invoiceEntity, joined by spaces;
        // onLocationSelected receives the user's choice.
        selectedLocation = invoiceEntity.provinceName + " " + invoiceEntity.cityName + " " + invoiceEntity.districtName;
        DialogUtils.showAddressPicker(this, rootView, selectedLocation, locationMap, s -> onLocationSelected(s));
    }

    private void onLocationSelected(String str) {
        this.selectedLocation = str;
        // The picker result is three space-separated segments of the form "id,name". For example
        // "p1,A c1,B d1,C" gives province A with id p1, city B with id c1 and district C with id
        // d1, stored as areaLev1Id to areaLev3Id.
        provinceName = this.selectedLocation.split(" ")[0].split(",")[1];
        invoiceEntity.provinceName = provinceName;
        String id = this.selectedLocation.split(" ")[0].split(",")[0];
        invoiceEntity.areaLev1Id = id;
        provinceText.setText(provinceName);
        cityName = this.selectedLocation.split(" ")[1].split(",")[1];
        invoiceEntity.cityName = cityName;
        String id1 = this.selectedLocation.split(" ")[1].split(",")[0];
        invoiceEntity.areaLev2Id = id1;
        cityText.setText(cityName);
        districtName = this.selectedLocation.split(" ")[2].split(",")[1];
        invoiceEntity.districtName = districtName;
        String id2 = this.selectedLocation.split(" ")[2].split(",")[0];
        invoiceEntity.areaLev3Id = id2;
        districtText.setText(districtName);
    }

    /**
     * 关闭当前页面并执行动画
     */
    private void finishPage() {
        // overridePendingTransition is called right after finish so the slide animation applies to
        // this exit.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 监听物理返回键
     */
    @Override
    public void onBackPressed() {
        // The hardware back key goes through finishPage so it uses the same exit animation as the
        // title-bar back button.
        finishPage();
    }
}
