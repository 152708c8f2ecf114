/*
 * Lets the user switch group-buy distribution on or off for an activity and edit each item's
 * first-level commission, then returns the edited goods list to the caller. initView reads the
 * goods list and the isRetail flag from the launching Intent and derives each item's local switch.
 * It also decides whether the yes button may be toggled and binds the list to
 * GroupCommissionAdapter. On confirm, onClick checks every item whose switch is on against the
 * price from getMinGroupPrice, then returns the list and flag with result code 20012. Cancel
 * closes the screen without setting a result.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.CacheUtils;
import com.belnevex.hudongba.utils.KeyboardStatusDetector;
import com.belnevex.hudongba.view.CommonRadioButton;
import com.belnevex.pro.hudongba.adapter.GroupCommissionAdapter;
import com.belnevex.pro.hudongba.entity.PtGoodsListEntity;
import com.belnevex.pro.hudongba.entity.PtGoodsStageListBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动类型 + 拼团 分销设置
 */
public class GroupFissionSettingActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Activity activity;
    private RadioGroup radioGroup;
    private CommonRadioButton noRadioButton;
    private CommonRadioButton yesRadioButton;
    private LinearLayout settingLayout;
    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Distribution flag kept as text. "1" starts the screen with yes checked and any other value
     * starts it with no checked. Confirm overwrites it with "1" or "0".
     */
    private String isRetail = "0";
    private GroupCommissionAdapter adapter;
    /**
     * Goods received under the "list" extra. The list starts empty, so the loops in initView run
     * zero times when that extra is absent.
     */
    private List<PtGoodsListEntity> goodsList;
    private TextView tipTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_fission_setting);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        goodsList = new ArrayList<>();
        if (intent.hasExtra("list")) {
            goodsList = intent.getParcelableArrayListExtra("list");
        }
        // 首先根据商品是否有分销价格来做一遍处理
        for (int i = 0; i < goodsList.size(); i++) {
            // The local switch is derived from the data, not taken from the parcelled value. An
            // item with a commission such as "5" gets "1", and an item with an empty one gets "0".
            if (CommonUtils.isNotEmpty(goodsList.get(i).ptGoodsRetailMoneyLev1)) {
                goodsList.get(i).ptGoodsRetailSw1 = "1";
            } else {
                goodsList.get(i).ptGoodsRetailSw1 = "0";
            }
        }

        if (intent.hasExtra("isRetail")) {
            isRetail = intent.getStringExtra("isRetail");
        }

        initTitleBar("", "分销设置", "");
        findViewById(R.id.rl_fission_what).setOnClickListener(this);

        radioGroup = findViewById(R.id.rg_fission);

        noRadioButton = findViewById(R.id.rb_support_n);
        yesRadioButton = findViewById(R.id.rb_support_y);

        settingLayout = findViewById(R.id.ll_fission_setting);

        // Counts complete items, meaning items that have a name and at least one price. Any
        // ptGoodsIsStage value other than "0" is treated as staged.
        int completeCount = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            boolean hasGoodsName;
            boolean hasSinglePrice = true;
            if ("0".equals(goodsList.get(i).ptGoodsIsStage)) {
                hasGoodsName = CommonUtils.isNotEmpty(goodsList.get(i).ptGoodsName);
                // 我发没阶梯：判断商品价格，普通价格
                if (!CommonUtils.isNotEmpty(goodsList.get(i).ptGoodsPriceSingle) && !CommonUtils.isNotEmpty(goodsList.get(i).ordinaryPtGoodsPrice)) {
                    hasSinglePrice = false;
                }
            } else {
                // 我发有阶梯：判断商品阶梯
                hasGoodsName = CommonUtils.isNotEmpty(goodsList.get(i).ptGoodsName);

                // A staged item is priced if it has a single price or if any stage has a money
                // value. A staged item with no single price and no stage money stays incomplete.
                hasSinglePrice = CommonUtils.isNotEmpty(goodsList.get(i).ptGoodsPriceSingle);

                for (int j = 0; j < goodsList.get(i).ptGoodsStageList.size(); j++) {
                    if (CommonUtils.isNotEmpty(goodsList.get(i).ptGoodsStageList.get(j).ptGoodsStageMoney)) {
                        hasSinglePrice = true;
                        break;
                    }
                }
            }

            if (hasSinglePrice && hasGoodsName) {
                completeCount = completeCount + 1;
            }
        }

        // 如果有商品拼团设置不完善，则拼团分销开关不可点击
        if (completeCount != goodsList.size()) {
            yesRadioButton.setToggleInterceptor(new CommonRadioButton.ToggleInterceptor() {
                @Override
                public boolean shouldInterceptToggle() {
                    // 拦截点击并提示
                    ToastUtils.show("请先完善拼团商品");
                    return true;
                }
            });
        } else {
            yesRadioButton.setToggleInterceptor(new CommonRadioButton.ToggleInterceptor() {
                @Override
                public boolean shouldInterceptToggle() {
                    // When the permission state of function "1024" is "0", the toggle is blocked.
                    // Outside a free period the VIP dialog opens first; inside one the block shows
                    // nothing. Any other state returns false and lets the toggle through.
                    if ("0".equals(CommonUtils.getFunctionState(UserUtils.getPermissions(), "1024"))) {
                        if (CommonUtils.isFreePeriod()) {
                            return true;
                        } else {
                            DialogHelper.showOpenVipDialog(activity, 18, "2", "","",
                                    "", "", "", "android_pintuan_fenxiao","android_pintuan_fenxiao_more",null);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        // The listener is attached before the initial setChecked below. This way the first check
        // also shows or hides the settings layout.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_support_y:
                        settingLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_support_n:
                        settingLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        if ("1".equals(isRetail)) {
            yesRadioButton.setChecked(true);
        } else {
            noRadioButton.setChecked(true);
        }

        sureButton = findViewById(R.id.btn_sure);
        cancelButton = findViewById(R.id.btn_cancel);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 监听键盘弹起收起
        new KeyboardStatusDetector(this).setKeyboardListener((isOpen) -> {
            updateTipLayout(isOpen);
        }, this);

        activity = this;
        recyclerView = findViewById(R.id.recyclerView);
        // With nested scrolling off, the list does not scroll on its own inside its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupCommissionAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setData(goodsList);

        tipTextView = findViewById(R.id.tv_tip);
        // Reads groupPartyTip from a cached JSON config, and optString yields "" when the key is
        // absent. If the text is not valid JSON, the exception is only logged and the tip keeps
        // its layout text.
        String configDesc = CacheUtils.getConfig("app_groupbugshare_text");
        try {
            String groupPartyTip = new JSONObject(configDesc).optString("groupPartyTip");
            tipTextView.setText(groupPartyTip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds new layout params on every keyboard change. The bottom margin is 200dp while the
     * keyboard is open and 100dp when it is closed, converted to pixels with dip2px.
     */
    private void updateTipLayout(boolean isOpen) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (isOpen) {
            layoutParams.bottomMargin = CommonUtils.dip2px(activity, 200f);
        } else {
            layoutParams.bottomMargin = CommonUtils.dip2px(activity, 100f);
        }

        tipTextView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fission_what:
                DialogUtils.showFissionDataDetailDialog(activity, "什么是拼团分销", R.drawable.explain_group_fission);
                break;

            case R.id.btn_sure:

                // Each check ends at the first failure with a toast and returns without a result,
                // so the screen stays open. For each item whose switch is on, the checks run in
                // this order: not empty, no leading or trailing dot, not zero, then no more than
                // 90% of the lowest group price.
                if (yesRadioButton.isChecked()) {
                    isRetail = "1";
                    boolean isIntent = false;
                    for (int i = 0; i < goodsList.size(); i++) {
                        if ("1".equals(goodsList.get(i).ptGoodsRetailSw1)) {
                            isIntent = true;
                            break;
                        }
                    }
                    if (!isIntent) {
                        // 没有任何商品开启分销时，直接提示
                        ToastUtils.show("活动已设置支持分销，需至少设置一条分销佣金");
                        return;
                    }
                    for (int i = 0; i < goodsList.size(); i++) {
                        if ("1".equals(goodsList.get(i).ptGoodsRetailSw1)) {
                            if (CommonUtils.isEmpty(goodsList.get(i).ptGoodsRetailMoneyLev1)) {
                                ToastUtils.show(goodsList.get(i).ptGoodsName + "中佣金不能为空");
                                return;
                            }

                            // Rejects inputs such as ".5" or "5." before they are parsed.
                            if (goodsList.get(i).ptGoodsRetailMoneyLev1.startsWith(".") || goodsList.get(i).ptGoodsRetailMoneyLev1.endsWith(".")) {
                                ToastUtils.show(goodsList.get(i).ptGoodsName + "中佣金小数点输入错误");
                                return;
                            }

                            Double ptGoodsRetailMoneyLev1 = Double.valueOf(goodsList.get(i).ptGoodsRetailMoneyLev1);
                            if (0 == ptGoodsRetailMoneyLev1) {
                                ToastUtils.show(goodsList.get(i).ptGoodsName + "中佣金不能为0");
                                return;
                            }
                            double minGroupPrice;
                            if ("1".equals(goodsList.get(i).ptGoodsIsStage)) {
                                // 有阶梯
                                minGroupPrice = getMinGroupPrice(goodsList.get(i).ptGoodsStageList, goodsList.get(i).ptGoodsPriceSingle, "");
                                if (ptGoodsRetailMoneyLev1 / minGroupPrice > 0.9) {
                                    ToastUtils.show("商品“" + goodsList.get(i).ptGoodsName + "”，分销佣金金额不可超过最低拼团价格的90%");
                                    return;
                                }

                            } else {
                                // 无阶梯
                                minGroupPrice = getMinGroupPrice(null, goodsList.get(i).ptGoodsPriceSingle, goodsList.get(i).ordinaryPtGoodsPrice);
                                if (ptGoodsRetailMoneyLev1 / minGroupPrice > 0.9) {
                                    ToastUtils.show("商品“" + goodsList.get(i).ptGoodsName + "”，分销佣金金额不可超过最低拼团价格的90%");
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    isRetail = "0";
                }

                Intent intent = new Intent();
                intent.putExtra("isRetail", isRetail);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) goodsList);
                // Returns the flag and the edited list under the same extra keys that initView
                // reads, with result code 20012.
                setResult(20012, intent);
                finishAnimRightOut();

                break;

            case R.id.btn_cancel:
                // Finishes without calling setResult, so no edits in goodsList are returned.
                finishAnimRightOut();
                break;
            default:
                break;
        }
    }

    /**
     * 根据商品内部所设置的各价格，计算得出该商品的最低拼团价格
     */
    public static double getMinGroupPrice(List<PtGoodsStageListBean> stageList, String ptGoodsPriceSingle, String ordinaryPtGoodsPrice) {
        // Collects every non-empty price string from the stages, the single price and the ordinary
        // price, parses each one and returns the smallest. Returns 0 when nothing was collected or
        // when any string fails to parse, because the exception is caught.
        try {
            List<String> stringList = new ArrayList<>();
            stringList.clear();
            if (null != stageList) {
                for (int i = 0; i < stageList.size(); i++) {
                    if (CommonUtils.isNotEmpty(stageList.get(i).ptGoodsStageMoney)) {
                        stringList.add(stageList.get(i).ptGoodsStageMoney);
                    }
                }
            }

            if (CommonUtils.isNotEmpty(ptGoodsPriceSingle)) {
                stringList.add(ptGoodsPriceSingle);
            }

            if (CommonUtils.isNotEmpty(ordinaryPtGoodsPrice)) {
                stringList.add(ordinaryPtGoodsPrice);
            }

            String min = "";
            String max = "";

            // The minimum starts at Integer.MAX_VALUE as a double and the maximum at -1, so the
            // first parsed price normally replaces both.
            double minDouble = 2147483647 * 1.0D;
            double maxDouble = -1.0;
            for (int i = 0; i < stringList.size(); i++) {
                String str = stringList.get(i);
                double temp = Double.valueOf(str);

                if (temp < minDouble) {
                    minDouble = temp;
                    min = str;
                }

                if (temp > maxDouble) {
                    maxDouble = temp;
                    max = str;
                }
            }

            // min and max both stay empty when no price string was collected, so an item without
            // prices yields 0. max is not used anywhere else.
            if (CommonUtils.isEmpty(max) && CommonUtils.isEmpty(min)) {
                return 0;
            }

            return minDouble;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

}
