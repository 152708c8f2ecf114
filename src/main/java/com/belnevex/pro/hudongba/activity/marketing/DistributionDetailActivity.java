/*
 * Shows one distributor's figures taken from intent extras, then requests promotion retail data
 * for promotionId and retailUserId through DistributionDetailCallback. The set-money button opens
 * a dialog built from activityPrice, editMoney, level, levelSwitchState and level2Money. These
 * fields start at the defaults below and are package-visible to the helper classes built with this
 * activity. The dialog's confirm button goes through CommissionClickListener, and submitMoney
 * rejects totals above 90% of the activity price before calling RetailPromotionService.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.PromotionRetailRequest;
import app.api.service.RetailPromotionService;

import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SwitchButton;

public class DistributionDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView totalMoneyText;
    private TextView nameText;
    private ImageView headImage;
    private TextView inviteNumText;
    private TextView distributionNumText;
    private TextView level1Text;
    private TextView level2Text;
    private TextView channelNameText;
    /**
     * Money values are kept as strings and parsed with Double.valueOf only in submitMoney.
     */
    String activityPrice = "0";
    String editMoney = "0";
    /**
     * Starts null, so showSetMoneyDialog returns without a dialog until a level is set.
     */
    String level;
    String levelSwitchState;
    String level2Money = "0";
    private String promotionId, retailUserId;
    /**
     * Holds the most recently shown dialog; dismissDialog closes this one.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_detail);
        initViews();
        loadDetail();
    }

    private void initViews() {
        initTitleBar("", "分销详情", "");

        nameText = (TextView)findViewById(R.id.tv_name);
        headImage = (ImageView)findViewById(R.id.iv_pic);
        inviteNumText = (TextView)findViewById(R.id.tv_invite_num);
        distributionNumText = (TextView)findViewById(R.id.tv_distribution_num);
        level1Text = (TextView)findViewById(R.id.tv_level_1);
        level2Text = (TextView)findViewById(R.id.tv_level_2);
        totalMoneyText = (TextView)findViewById(R.id.tv_total_money);
        channelNameText = (TextView)findViewById(R.id.tv_channel_name);

        Intent intent = getIntent();
        promotionId = intent.getStringExtra("promotionId36");
        retailUserId = intent.getStringExtra("retailUserId");
        nameText.setText(intent.getStringExtra("name"));
        // The amount is shown as received, with a yen sign prefixed.
        totalMoneyText.setText("¥ " + intent.getStringExtra("money"));
        inviteNumText.setText(intent.getStringExtra("invite"));
        distributionNumText.setText(intent.getStringExtra("join"));
        level1Text.setText(intent.getStringExtra("joinLev1"));
        level2Text.setText(intent.getStringExtra("joinLev2"));
        channelNameText.setText(intent.getStringExtra("channel"));
        // The avatar URL is ApiConfig.imageHost followed by the "userHead" path.
        GlideLoader.loadImage(this, ApiConfig.imageHost + intent.getStringExtra("userHead"), headImage);

        findViewById(R.id.tv_set_money).setOnClickListener(this);

    }

    private void loadDetail() {
        PromotionRetailRequest request = new PromotionRetailRequest();
        request.loadPromotionRetail(promotionId, retailUserId, new DistributionDetailCallback(this));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_set_money:
                // Drops rapid repeat taps so only one dialog opens.
                if (HudongbaUtils.isFastClick()) return;
                showSetMoneyDialog(this);
                break;
        }
    }

    public Dialog showSetMoneyDialog(Context context) {
        // Returns null and shows nothing while the price or level is empty.
        if (HudongbaUtils.isNullOrEmpty(activityPrice)) {
            return null;
        }
        if (HudongbaUtils.isNullOrEmpty(level)) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_2et_2_btn_layout, null);
        TextView sureBtn = (TextView)view.findViewById(R.id.btn_sure);
        TextView cancelBtn = (TextView)view.findViewById(R.id.btn_cancel);
        TextView levelText = (TextView)view.findViewById(R.id.tv_level);
        EditText levelMoneyText = (EditText)view.findViewById(R.id.et_level_money_1);
        TextView levelMoneyText2 = (TextView)view.findViewById(R.id.tv_level_money_2);
        LinearLayout llLayout = (LinearLayout)view.findViewById(R.id.ll_2);
        SwitchButton switchButton = (SwitchButton)view.findViewById(R.id.switch_btn);
        switchButton.setOnSwitchCheckedListener(new DistributionSwitchListener(this));
        // Only the exact string "1" turns the switch on; null or any other value leaves it off.
        if ("1".equals(levelSwitchState)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        levelText.setText(level + "级");
        levelMoneyText.setText(editMoney);
        // Places the cursor after the prefilled amount so typing appends to it.
        levelMoneyText.setSelection(editMoney.length());
        // At level "1" the second-level row is hidden; otherwise level2Money is shown there as
        // read-only text.
        if (level.equals("1")) {
            llLayout.setVisibility(View.GONE);
        } else {
            llLayout.setVisibility(View.VISIBLE);
            levelMoneyText2.setText(level2Money);
        }
        //创建dialog
        dialog = new Dialog(context, R.style.UpdateDialog);
        cancelBtn.setOnClickListener(this::dismissDialog);
        sureBtn.setOnClickListener(new CommissionClickListener(this, levelMoneyText));
        dialog.setContentView(view);
        // A tap outside the dialog dismisses it, just like the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;

    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    final void submitMoney(String commission1, String commission2) {
        // An empty first-level amount stops here with a prompt.
        if (HudongbaUtils.isNullOrEmpty(commission1)) {
            ToastUtils.show("请输入一级收益金额");
            return;
        }
        Double level1Commission = Double.valueOf(commission1);

        // An empty second-level amount is treated as zero and stored back into the field.
        if (HudongbaUtils.isNullOrEmpty(level2Money)) {
            level2Money = "0";
        }
        Double level2Commission = Double.valueOf(level2Money);

        Double allLevelCommission = level1Commission + level2Commission;
        Double fee = Double.valueOf(activityPrice);
        // The check is strictly greater than 0.9. With price 100, 80 + 15 = 95 gives 0.95 and is
        // refused, while 80 + 10 = 90 gives exactly 0.9 and passes.
        if (allLevelCommission / fee > 0.9) {
            // The message names only the first level when level is "1", and the total otherwise.
            if (level.equals("1")) {
                ToastUtils.show("一级收益不能超过活动价格的90%");
            } else {
                ToastUtils.show("总收益不能超过活动价格的90%");
            }
            return;
        }

        RetailPromotionService service = new RetailPromotionService();
        // Sends both commission strings as given; the reply goes to CommissionSettingCallback.
        service.requestRetailPromotion(promotionId, retailUserId,
                commission1, commission2, new CommissionSettingCallback(this));
    }
}
