/*
 * Edits the organizer description passed in as the "shopDesc" extra and saves it to the server.
 * onCreate reads the extra before initView so the field can be prefilled. The commit button hides
 * the keyboard and checks the trimmed text. It then closes, warns, or sends an update through
 * ShopInfoUpdateService, whose callback calls onSaveResult. Every path that sets a result uses
 * code 101 with the "shopDesc" extra.
 */
package com.belnevex.hudongba.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ShopInfoUpdateService;
import app.api.service.result.entity.ShopEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改活号描述
 */
public class ShopEditDescActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The description as last known saved. It changes only after a successful save, so
     * returnResult sends the value from before any unsaved edits.
     */
    private String shopDesc;
    private EditText descEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_desc);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        loadShopDesc();
        initView();
    }

    /**
     * 获取店铺简介
     */
    private void loadShopDesc() {
        Intent intent = getIntent();
        shopDesc = intent.getStringExtra("shopDesc");
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleText.setText("修改主办方简介");
        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutBack.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        skipBtn.setText(R.string.commite);
        skipBtn.setVisibility(View.VISIBLE);

        descEditText = (EditText) findViewById(R.id.et_shop_desc);
        descEditText.setText(shopDesc);
        // Puts the cursor after the text; skipped when the extra is missing.
        if (shopDesc != null) descEditText.setSelection(shopDesc.length());

        skipBtn.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_bar_skip:
                hideKeyboard();
                submitDesc();
                break;
            case R.id.layout_title_bar_back:
                returnResult();
                break;
        }
    }

    /**
     * 先点掉软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(descEditText.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * 校验，提交简介
     */
    private void submitDesc() {
        // Checks are made on the trimmed text, with a limit of 70 characters. Unchanged text
        // closes without a request. saveDesc sends the trimmed field text.
        String newDesc = descEditText.getText().toString().trim();
        if (newDesc.length() > 70) {
            showToast(R.string.shopDesc_too_long, Toast.LENGTH_SHORT);
        } else if (shopDesc.equals(newDesc)) {
            returnResult();
        } else {
            saveDesc();
        }
    }

    /**
     * 返回当前简介并关闭
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("shopDesc", shopDesc);
        setResult(101, intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 提交修改至服务器
     */
    private void saveDesc() {
        // Same request shape and service argument as the phone and title screens; only the field
        // key differs.
        Map map = new HashMap<>();
        map.put("uid", AppUtils.getUserId());
        map.put("shop_id", AppConfig.shopId);
        map.put("shop_description", descEditText.getText().toString().trim());
        ShopInfoUpdateService shopInfoUpdateService = new ShopInfoUpdateService(101);
        shopInfoUpdateService.submit(map, new ShopDescSaveCallback(this));
    }

    /**
     * An is_save of "0" is treated as success: the trimmed text becomes shopDesc and is returned
     * under 101. Any other value shows a toast and closes without calling setResult.
     */
    final void onSaveResult(ShopEntity entity) {
        if (entity.is_save.equals("0")) {
            //保存成功
            shopDesc = descEditText.getText().toString().trim();
            Intent intent = new Intent(this, ShopEditActivity.class);
            intent.putExtra("shopDesc", shopDesc);
            setResult(101, intent);
            finishAnimRightOut();
        } else {
            showToast("保存失败", Toast.LENGTH_SHORT);
            finishAnimRightOut();
        }
    }

}
