/*
 * Edits the home page name passed in as "shopTitle" and saves it to the server, with result code
 * 100. The commit button hides the keyboard and checks the trimmed name. A name that is empty or
 * longer than 15 characters is refused with a toast, and an unchanged name closes the screen. Any
 * other name is sent to ShopInfoUpdateService under the "shop_name" key, and the callback calls
 * onSaveResult. initView attaches a text watcher that receives this activity.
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
 * 修改活号标题
 */
public class ShopEditTitleActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The name as last known saved, replaced only after a successful save.
	 */
	private String shopTitle;
	private EditText titleEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_edit_title);
		loadShopTitle();
		initView();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * 获取店铺旧的名字
	 */
	private void loadShopTitle() {
		Intent intent = getIntent();
		shopTitle = intent.getStringExtra("shopTitle");
	}


	private void initView() {
		TextView titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		titleText.setText("修改主页名称");
		LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		layoutBack.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
		skipBtn.setText(R.string.commite);
		skipBtn.setVisibility(View.VISIBLE);

		titleEditText = (EditText) findViewById(R.id.et_set_shopTitle);
		titleEditText.setText(shopTitle);
		// shopTitle may be null here, so length() is only called when a title is present.
		if (shopTitle != null) titleEditText.setSelection(shopTitle.length());
		skipBtn.setOnClickListener(this);
		layoutBack.setOnClickListener(this);

		// Attached before the second setText, so the watcher is notified of the starting name.
		titleEditText.addTextChangedListener(new ShopTitleTextWatcher(this));//监听输入的标题

		titleEditText.setText(shopTitle);
		if (shopTitle != null && shopTitle.length() > 0) {
			titleEditText.setSelection(shopTitle.length());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_bar_skip:
			hideKeyboard();
			submitTitle();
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
		imm.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0); //隐藏键盘
	}

	/**
	 * 校验，提交标题
	 */
	private void submitTitle() {
		// Example: a name of 16 characters after trimming gets the too-long toast, while " Name "
		// with a stored "Name" closes without a request.
		String newTitle = titleEditText.getText().toString().trim();
		if ("".equals(newTitle)) {
			showToast("请输入主页名称", Toast.LENGTH_SHORT);
		}else if (newTitle.length() > 15) {
			showToast(R.string.shopTitle_too_long, Toast.LENGTH_SHORT);
		} else if (shopTitle.equals(newTitle)) {
			returnResult();
		} else {
			saveTitle();
		}
	}

	/**
	 * 返回当前标题并关闭
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("shopTitle", shopTitle);
		setResult(100, intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * 提交修改至服务器
	 */
	private void saveTitle() {
		Map map = new HashMap<>();
		map.put("uid", AppUtils.getUserId());
		map.put("shop_id", AppConfig.shopId);
		// Sent untrimmed; onSaveResult stores the same untrimmed text.
		map.put("shop_name",titleEditText.getText().toString());
		ShopInfoUpdateService shopInfoUpdateService = new ShopInfoUpdateService(101);
		shopInfoUpdateService.submit(map,new ShopTitleSaveCallback(ShopEditTitleActivity.this));
	}
	/**
	 * An is_save of "0" counts as success and returns the new name under 100. Any other value
	 * shows a toast and closes without calling setResult.
	 */
	final void onSaveResult(ShopEntity entity) {
		if (entity.is_save.equals("0")) {
			//保存成功
			shopTitle = titleEditText.getText().toString();
			Intent intent = new Intent(this, ShopEditActivity.class);
			intent.putExtra("shopTitle", shopTitle);
			setResult(100,intent);
			finishAnimRightOut();
		}else {
			showToast("保存失败", Toast.LENGTH_SHORT);
			finishAnimRightOut();
		}
	}

}
