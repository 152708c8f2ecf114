/*
 * Edits the organizer contact number passed in as "shopPhone" and saves it to the server,
 * following the description screen's flow with result code 102. Input is checked after trimming.
 * Empty text and text over 30 characters are refused with a toast, and unchanged text closes
 * without a request. Anything else goes to ShopInfoUpdateService, whose callback calls
 * onSaveResult. A text watcher attached in initView receives this activity.
 */
package com.belnevex.hudongba.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
 * 修改活号电话
 */
public class ShopEditPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The number as last known saved; it is updated only on a successful save.
     */
    private String shopPhone;
    private EditText phoneEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_phone);
        loadShopPhone();
        initView();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 获取店铺旧的电话
     */
    private void loadShopPhone() {
        Intent intent = getIntent();
        shopPhone = intent.getStringExtra("shopPhone");
    }


    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        titleText.setText("主办方联系方式");
        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutBack.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        skipBtn.setText(R.string.commite);
        skipBtn.setVisibility(View.VISIBLE);

        phoneEditText = (EditText) findViewById(R.id.et_set_shopPhone);
        phoneEditText.setText(shopPhone);
        // Switches the field to the phone keyboard.
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // shopPhone may be null here, so length() is only called when a number is present.
        if (shopPhone != null) phoneEditText.setSelection(shopPhone.length());
        skipBtn.setOnClickListener(this);
        layoutBack.setOnClickListener(this);

        // The watcher is attached before the second setText below, so that call is delivered to it
        // with the starting number.
        phoneEditText.addTextChangedListener(new ShopPhoneTextWatcher(this));//监听输入的电话号码

        phoneEditText.setText(shopPhone);
        // Guarded against both null and empty before placing the cursor at the end.
        if (shopPhone != null && shopPhone.length() > 0) {
            phoneEditText.setSelection(shopPhone.length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_bar_skip:
                hideKeyboard();
                submitPhone();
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
        imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * 校验，提交电话
     */
    private void submitPhone() {
        // Example: if the stored number is "123" and the field holds " 123 ", the trimmed text
        // matches and the screen closes without a request.
        String newPhone = phoneEditText.getText().toString().trim();
        if ("".equals(newPhone)) {
            showToast("请输入主办方联系方式", Toast.LENGTH_SHORT);
        } else if (newPhone.length() > 30) {
            showToast("主办方联系方式在30字以内", Toast.LENGTH_SHORT);
        } else if (shopPhone.equals(newPhone)) {
            returnResult();
        } else {
            savePhone();
        }
    }

    /**
     * 返回当前电话并关闭
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("shopPhone", shopPhone);
        setResult(102, intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 提交修改至服务器
     */
    private void savePhone() {
        Map map = new HashMap<>();
        map.put("uid", AppUtils.getUserId());
        map.put("shop_id", AppConfig.shopId);
        // The number is sent as typed, without trimming, and onSaveResult stores the same
        // untrimmed text.
        map.put("shop_contact_mobile", phoneEditText.getText().toString());
        ShopInfoUpdateService shopInfoUpdateService = new ShopInfoUpdateService(101);
        shopInfoUpdateService.submit(map, new ShopPhoneSaveCallback(this));
    }

    /**
     * An is_save of "0" counts as success and returns the new number under 102. Any other value
     * shows a toast and closes without calling setResult.
     */
    final void onSaveResult(ShopEntity entity) {
        if (entity.is_save.equals("0")) {
            //保存成功
            shopPhone = phoneEditText.getText().toString();
            Intent intent = new Intent(this, ShopEditActivity.class);
            intent.putExtra("shopPhone", shopPhone);
            setResult(102, intent);
            finishAnimRightOut();
        } else {
            showToast("保存失败", Toast.LENGTH_SHORT);
            finishAnimRightOut();
        }
    }

}
