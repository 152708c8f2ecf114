/*
 * Collects an activity's supporting-service request: the services needed, a contact phone, a
 * description and a budget. initData builds the service list from a cached JSON array or a bundled
 * asset. It marks the entries already named in the incoming comma-separated supplierCode.
 * CategoryAdapter shows these in a grid, where each tap toggles an entry's object_type between "0"
 * and "1". On the done button, rightClick rebuilds supplierCode from the selection and checks
 * budget, phone and completeness. It then, by fromWhere, either returns the values to the caller
 * or submits them through PartyInfoModifyRequest.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.PartyInfoModifyRequest;
import app.api.service.result.entity.CateScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.ScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *活动配套服务
 */
public class ShopDemandActivity extends BaseAbsActivity{
    /** 服务项目*/
    private ScrollGridView serviceGrid;
    /** 采购需求：联系电话*/
    private EditText mobileEdit;
    /** 采购需求：需求描述*/
    private EditText remarkEdit;
    /** 采购需求：预算说明*/
    EditText budgetEdit;
    /** 剩余字数提示*/
    TextView numHint;

    /** 小数位数限定*/
    private final String decimalPattern = "^\\d+\\.\\d{3,}$";
    /** 手机号或座机号的正则*/
    public final String phonePattern = "^[0-9+-]{0,20}$";

    /**
     * 0:返回结果；其他:直接提交修改
     */
    private int fromWhere;

    private String infoId = "";
    private String infoType = "";
    private String partyType = "";
    /** 入参返回*/
    String supplierCode = "";
    /**
     * rightClick validates and returns these four values by reading them, not the edit boxes. Only
     * supplierCode is rebuilt there, from the grid selection.
     */
    String demandRemark = "";
    String budget = "";
    String supplierMobile = "";

    private List<CateScreenEntity> services = new ArrayList<>();
    /** 预算限制 */
    private String maxBudget = CopywriterConfig.getCopywriter(CopywriterConfig.serviceBudgetLimit);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_demand;
    }

    @Override
    protected void handleIntent(Intent intent) {
        fromWhere = intent.getIntExtra("fromWhere", 0);
        supplierCode = intent.getStringExtra("supplierCode");
        demandRemark = intent.getStringExtra("demandRemark");
        supplierMobile = intent.getStringExtra("supplierMobile");
        budget = intent.getStringExtra("budget");
        if (intent.hasExtra("infoId")) {
            infoId = intent.getStringExtra("infoId");
        }
        if (intent.hasExtra("infoType")) {
            infoType = intent.getStringExtra("infoType");
        }
        if (intent.hasExtra("partyType")) {
            partyType = intent.getStringExtra("partyType");
        }
    }

    @Override
    protected void initView() {
        initTitleBtnBar("", "活动配套服务", "完成");

        serviceGrid = (ScrollGridView) findViewById(R.id.gv_service);

        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        remarkEdit = (EditText) findViewById(R.id.et_demandremark);
        budgetEdit = (EditText) findViewById(R.id.et_budget);
        // 限制输入字数
        if (!HudongbaUtils.isNullOrEmpty(maxBudget)) {
            // Caps the budget box at as many characters as the limit text has; a limit of "50000"
            // allows five characters. The numeric limit itself is checked in rightClick.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxBudget.length())};
            budgetEdit.setFilters(filters);
        }
        numHint = (TextView) findViewById(R.id.tv_num_hint);
    }

    @Override
    protected void initData() {
        // 显示服务项目列表
        String cache = CacheUtil.getString(this, "SPUtil.supplierCodeList", "");
        try {
            // An empty cache falls back to the bundled shop_demand.json asset, so the grid still
            // has entries.
            if (HudongbaUtils.isNullOrEmpty(cache)) {
                cache = HudongbaUtils.readAssetFile("shop_demand.json");
            }

            JSONArray array = new JSONArray(cache);
            services = new ArrayList<>();

            // Example: supplierCode "2,5" marks the entries with code "2" or "5" as selected
            // (object_type "1"). A trailing comma, as rightClick produces, adds no entry, because
            // split drops trailing empty strings.
            List<String> select = Arrays.asList(supplierCode.split(","));

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CateScreenEntity business = new CateScreenEntity();
                business.object_id = object.optString("code");
                business.object_value = object.optString("value");
                if (select.contains(business.object_id)) {
                    business.object_type = "1";
                } else {
                    business.object_type = "0";
                }
                services.add(business);
            }

            // The adapter gets this same list object, so toggles made in the grid are what
            // rightClick later reads.
            CategoryAdapter adapter = new CategoryAdapter(this, services);
            serviceGrid.setAdapter(adapter);

        } catch (JSONException e) {
            // If the JSON is malformed, the grid gets no adapter, but the text boxes below are
            // still filled.
            e.printStackTrace();
        }

        mobileEdit.setText(supplierMobile);
        remarkEdit.setText(demandRemark);
        budgetEdit.setText(budget);// 回显
    }

    @Override
    protected void initListener() {
        mobileEdit.addTextChangedListener(new ShopDemandMobileWatcher(this));
        remarkEdit.addTextChangedListener(new ShopDemandRemarkWatcher(this));
        budgetEdit.addTextChangedListener(new ShopDemandBudgetWatcher(this));
    }

    @Override
    protected void rightClick() {
        DialogUtils.hideSoftInput(this);

        // This is rebuilt from scratch on every tap of done; selected codes 2 and 5 give "2,5,"
        // with a trailing comma.
        supplierCode = "";
        for (int i = 0; i < services.size(); i++) {
            if (TextUtils.equals("1", services.get(i).object_type)) {
                supplierCode += services.get(i).object_id + ",";
            }
        }

        // 限定预算额度
        double budgetDouble = 999999;
        // With no configured limit, the budget cap stays at 999999.
        if (!HudongbaUtils.isNullOrEmpty(maxBudget)) {
            budgetDouble = Double.valueOf(maxBudget);
        }
        try {
            // Example with a limit of 5000: a budget of "6000" shows the limit hint, and "abc"
            // falls into the NumberFormatException branch. An empty budget skips both.
            if (!HudongbaUtils.isNullOrEmpty(budget) && Double.valueOf(budget) > budgetDouble) {
                showHintDialog("服务预算请在" + maxBudget + "元以内");
                return;
            }
        } catch (NumberFormatException e) {
            showHintDialog("你输入的服务预算格式不正确");
            return;
        }

        // Uses the same rule as the phone screen: digits, plus and hyphen only, at most 20
        // characters. An empty value is allowed here.
        if (!HudongbaUtils.isNullOrEmpty(supplierMobile) && !supplierMobile.matches(phonePattern)) {
            showHintDialog("你输入的联系电话格式不正确");
            return;
        }

        // If any of the four values is filled, the section counts as in use, and then both a
        // service and a phone are required. With all four empty, these checks are skipped and
        // empty values go through.
        if (!HudongbaUtils.isNullOrEmpty(supplierCode + demandRemark + budget + supplierMobile)) {
            if (HudongbaUtils.isNullOrEmpty(supplierCode)) {
                showHintDialog("请选择所需服务");
                return;
            }
            if (HudongbaUtils.isNullOrEmpty(supplierMobile)) {
                showHintDialog("请填写联系电话");
                return;
            }
        }

        // fromWhere 0 returns the four values with result code 10119. Any other value sends them
        // tagged "shopDemand", with infoId passed through HudongbaUtils.toShort36.
        if (fromWhere == 0) {
            Intent intent=new Intent();
            intent.putExtra("supplierCode",supplierCode);
            intent.putExtra("demandRemark",demandRemark);
            intent.putExtra("budget",budget);
            intent.putExtra("supplierMobile",supplierMobile);
            setResult(10119,intent);
            finishAnimRightOut();
        } else {
            // 请求接口，返回
            new PartyInfoModifyRequest().modifySupplierInfo(
                    HudongbaUtils.toShort36(infoId),
                    infoType,
                    "shopDemand",
                    supplierCode,
                    demandRemark,
                    budget,
                    supplierMobile,
                    new ShopDemandCallback(this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 服务项目列表适配器
     */
    public class CategoryAdapter extends BaseAdapter {
        private Context context;
        private List<CateScreenEntity> entities;

        /**
         * Keeps a reference to the caller's list, not a copy, so toggleSelected changes the very
         * entities the activity reads.
         */
        CategoryAdapter(Context context, List<CateScreenEntity> data) {
            this.context = context;
            this.entities = data;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is not reused, so each
            // cell gets a fresh click listener bound to its own entity.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
            final CateScreenEntity item = (CateScreenEntity) getItem(position);
            titleView.setText(item.object_value);
            titleView.setOnClickListener(view -> toggleSelected(item, view));

            // 设置显示
            int blueColor = context.getResources().getColor(R.color.blue_text_color);
            int themeColor = context.getResources().getColor(R.color.theme_color_one);

            // Entries with object_type "1" get the checked background and blue text. Any other
            // value is drawn as unselected.
            if (TextUtils.equals("1", item.object_type)) {// 已选择
                titleView.setBackgroundResource(R.drawable.iv_allparty_check_down);
                titleView.setTextColor(blueColor);
            } else {
                titleView.setBackgroundResource(R.drawable.iv_allparty_check_normal);
                titleView.setTextColor(themeColor);
            }

            return convertView;
        }

        private void toggleSelected(CateScreenEntity item, View view) {
            // Only "0" turns into "1"; any other value, including "1", becomes "0".
            // notifyDataSetChanged then redraws the grid in the new styles.
            if (TextUtils.equals("0", item.object_type)) {
                item.object_type = "1";
            } else {
                item.object_type = "0";
            }

            notifyDataSetChanged();
        }
    }
}
