/*
 * Edits the list of registration fee items, each with a name, a price and an optional quota, for a
 * new publication or an existing one. Items arrive as a JSON string and become JoinFeeEntity
 * objects. Each item gets its own row from FeeAdapter, added straight into a LinearLayout, with
 * per-row watchers holding the row's position. submit validates every row and serializes the items
 * back to JSON, which goes to JoinFeeService when showInfo is set and back to the caller
 * otherwise. The add button disappears once there are ten items.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.JoinFeeService;
import app.api.service.result.entity.JoinFeeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.FeeAdapter;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.StringUtils;

/**
 * 报名费用设置
 * 
 * 
 */
public class SetJoinFeeActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout container;
	FeeAdapter adapter;
	/**
	 * One or more digits, optionally followed by a dot and one or two digits: "12", "12.5" and
	 * "12.50" match, while "12.", ".5" and "12.505" do not.
	 */
	private final String pricePattern = "^\\d+($|(\\.\\d{1,2}$))";// 金额格式
	private final String priceFormatPattern = "^\\d+\\.\\d{3,}$";// 三位及以上小数的金额
	List entities = new ArrayList();
	TextView addButton;
	private boolean showInfo;// 修改已有信息的报名费用
	private String infoId;
	private String infoType;
	private String payItem = "";
	/**
	 * submit uses this handler to run FeeEmptyRunnable shortly after the toast for an incomplete
	 * row.
	 */
	private Handler handler = new Handler();

	private void initSessionAndShare() {
		Intent i = getIntent();
		if (i != null) {
			payItem = i.getStringExtra("payItem");
			infoId = i.getStringExtra("infoId");
			infoType = i.getStringExtra("infoType");
			showInfo = i.getBooleanExtra("showInfo", false);
			// The previous page comes from the "Frome" extra; when it is absent, from becomes null
			// and never equals "publish".
			from = i.getStringExtra("Frome");
		}
	}

	@SuppressLint("NewApi") 
	@Override
	@TargetApi(8)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_fee);
		
		// Order matters: showInfo must be read before initTitle picks the title, and initTitle
		// must assign container and addButton before initAdapter builds rows into them.
		initSessionAndShare();
		initTitle();
		initExtras();
		initAdapter();

		overridePendingTransition(R.anim.alpha_in_short21, R.anim.alpha_out_short21);
	}

	private void initExtras() {

	}

	/**
	 * 初始化报名费用添加的Item项
	 * 
	 * @param position
	 * @param isNew
	 */
	private void addFeeItemView(final int position, boolean isNew) {
		View v = adapter.getView(position, null, container);
		final EditText nameText = (EditText) v.findViewById(R.id.et_fee_name);
		final EditText priceText = (EditText) v.findViewById(R.id.et_fee_price);
		final EditText countText = (EditText) v.findViewById(R.id.et_fee_count);
		final Button deleteButton = (Button) v.findViewById(R.id.btn_item_delete);
		// In publish mode every row except the first can be deleted; otherwise only newly added
		// rows after the first can. For example, editing an item with three saved fees shows no
		// delete buttons until a fourth row is added.
		if ("publish".equals(from)) {
			if (position == 0) {
				deleteButton.setVisibility(View.INVISIBLE);
			} else {
				deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (isNew && position != 0) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.INVISIBLE);
			}
		}

		final JoinFeeEntity entity = (JoinFeeEntity) entities.get(position);

		// When editing saved fees, existing prices cannot be typed into, and a tap on them goes to
		// FeeEditClickListener instead.
		if (!isNew && showInfo) {
			priceText.setFocusable(false);
			priceText.setOnClickListener(new FeeEditClickListener(this));
		}
		// 费用名称
		nameText.addTextChangedListener(new FeeNameWatcher(this, position, v));

		priceText.addTextChangedListener(new FeePriceWatcher(this, priceText, position, v));
		priceText.setOnFocusChangeListener(new FeePriceFocusListener(this, priceText, position));

		countText.addTextChangedListener(new FeeCountWatcher(this, position, countText, v));

		deleteButton.setOnClickListener(new FeeDeleteClickListener(this, entity, v));

		// Outside edit mode, the new row's name field takes focus and the soft keyboard is
		// requested for it.
		if (!showInfo) {
			nameText.requestFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(nameText, InputMethodManager.SHOW_IMPLICIT);
		}
		container.addView(v);
	}

	/**
	 * 提交到服务器
	 * 
	 * @param item
	 */
	private void submitToServer(String item) {
		new JoinFeeService().updateFee(AppConfig.getUserToken(), infoId, infoType, item, new JoinFeeCallback(this));
	}

	/**
	 * Each object must have inventory, price and name. A missing key throws JSONException, which
	 * stops parsing and keeps only the entities built so far. isAutoCreateFromFree defaults to
	 * "0", and id and join_num are copied only when present.
	 */
	private void parseEntities(String payItem) {
		entities.clear();
		if (!StringUtils.isEmpty(payItem)) {
			try {
				JSONArray jsonArray = new JSONArray(payItem);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					JoinFeeEntity entity = new JoinFeeEntity();
					entity.num = jsonObject.getString("inventory");
					entity.price = jsonObject.getString("price");
					entity.name = jsonObject.getString("name");
					entity.isAutoCreateFromFree = jsonObject.optString("isAutoCreateFromFree", "0");
					if (jsonObject.has("id")) {
						entity.id = jsonObject.getString("id");
					}
					if (jsonObject.has("join_num")) {
						entity.join_num = jsonObject.getString("join_num");
					}
					entities.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	private void initTitle() {
		LinearLayout left = (LinearLayout) findViewById(R.id.ll_back);
		left.setVisibility(View.VISIBLE);
		TextView leftText = (TextView) findViewById(R.id.iv_back);
		leftText.setText(R.string.back);

		Button right = (Button) findViewById(R.id.btn_right);
		right.setText(R.string.complete);
		right.setVisibility(View.VISIBLE);

		TextView text = (TextView) findViewById(R.id.tv_title);

		if (showInfo) {
			text.setText("修改报名费用");
		} else {
			text.setText(R.string.enroll_set_fee);
		}

		scrollView = (ScrollView) findViewById(R.id.sv_view);
		container = (LinearLayout) findViewById(R.id.ll_container);
		addButton = (TextView) findViewById(R.id.tv_add_item);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	private void initAdapter() {
		adapter = new FeeAdapter(this);
		adapter.setList(entities);
		parseEntities(payItem);
		// When nothing was parsed, one blank new row is created so the page never opens empty;
		// parsed rows are built as not new.
		if (entities.size() <= 0) {
			JoinFeeEntity e = new JoinFeeEntity();
			entities.add(e);
			for (int i = 0; i < entities.size(); i++) {
				addFeeItemView(i, true);
			}
		} else {
			if (entities.size() >= 10) {
				addButton.setVisibility(View.GONE);
			}
			for (int i = 0; i < entities.size(); i++) {
				addFeeItemView(i, false);
			}
		}
	}

	/**
	 * Appends a blank entity and builds its row at the last index, matching the entity just added;
	 * the add button hides once the count reaches ten.
	 */
	private void addItem() {
		JoinFeeEntity e = new JoinFeeEntity();
		entities.add(e);
		if (entities.size() == 1) {
			e.nameHint = "";
		} else {
			e.nameHint = "";
		}
		adapter.notifyDataSetChanged();
		addFeeItemView(entities.size() - 1, true);
		if (entities.size() >= 10) {
			addButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 最高报名费
	 */
	double maxFee = 10000;

	/**
	 * 上个界面，发布时为 publish
	 */
	private String from = "";

	Context context;
	{
		context = this;
	}
	ScrollView scrollView;
	int screenHeight;

	private void hideKeyboard() {
		InputMethodManager inputmgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			inputmgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		hideKeyboard();
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < entities.size(); i++) {
				JoinFeeEntity entity = (JoinFeeEntity) entities.get(i);
				if (NetworkUtils.isEmpty(entity.price) && NetworkUtils.isEmpty(entity.name)) {
					continue;
				}
				// If exactly one of name and price is filled, the row is flagged hasEmpty and the
				// toast names it by its 1-based number. FeeEmptyRunnable then runs 10 ms later,
				// and submission stops.
				if ((!NetworkUtils.isEmpty(entity.name) && NetworkUtils.isEmpty(entity.price)) || (!NetworkUtils.isEmpty(entity.price) && NetworkUtils.isEmpty(entity.name))) {
					showToast("第" + (i + 1) + "项填写不完整", 0);
					entity.hasEmpty = true;
					handler.postDelayed(new FeeEmptyRunnable(this, entity), 10);
					return;
				}
				
				if(getByteLength(entity.name) > 40) {
					showToast("费用名称20字以内", 0);
					return;
				}
				
				// Each row is compared with every later row, so names "A", "B", "A" report rows 1
				// and 3 while i is 0.
				for (int j = i + 1; j < entities.size(); j++) {
					if (((JoinFeeEntity) entities.get(i)).name.equals(((JoinFeeEntity) entities.get(j)).name)) {
						showToast("第" + (i + 1) + "和第" + (j + 1) + "项报名费用名称相同", 0);
						return;
					}
				}
				boolean isMatches = false;
				if (NetworkUtils.isEmpty(entity.price)) {
					showToast("请输入第" + (i + 1) + "项报名项的金额", 0);
					return;
				} else {
					// The price must match pricePattern and be at most maxFee, so "10000" passes
					// and "10000.01" fails; a filled quota is parsed as a number and must not
					// exceed 100000.
					isMatches = entity.price.matches(pricePattern);
					if (!isMatches) {
						showToast("第" + (i + 1) + "项金额格式不正确", 0);
						return;
					}
					if (Double.valueOf(entity.price) > maxFee) {
						showToast("报名费用不得高于" + maxFee + "元", 0);
						return;
					}
					if (!NetworkUtils.isEmpty(entity.num)) {
						if (Double.valueOf(entity.num) > 100000) {
							showToast("名额限制请在100000以内", 0);
							return;
						}
					}
				}
				// Keys mirror those read by parseEntities, with num written back as inventory;
				// isAutoCreateFromFree is written only when it is "1".
				JSONObject json = new JSONObject();
				json.put("id", entity.id);
				json.put("name", entity.name);
				json.put("price", entity.price);
				json.put("inventory", entity.num);
				json.put("join_num",entity.join_num);

				if ("1".equals(entity.isAutoCreateFromFree)) {
					json.put("isAutoCreateFromFree", entity.isAutoCreateFromFree);
				}
				array.put(json);
			}
		} catch (JSONException e) {
		}
		// With no rows kept, the result is "" rather than "[]".
		String item = "";
		if (array.length() > 0) {
			item = array.toString();
		}

		// Edit mode saves straight to the server; otherwise the caller receives the JSON.
		if (showInfo) {
			submitToServer(item);
		} else {
			returnResult(item);
		}
	}

	final void returnResult(String item) {
		Intent data = new Intent();
		data.putExtra("payItem", item);
		// The caller gets the JSON in the "payItem" extra with result code 10024, and then the
		// page closes.
		setResult(10024, data);
		closePage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closePage();
			// Returning true consumes the back key, so only closePage's finish and transition
			// apply.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closePage() {
		hideKeyboard();
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out_short);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			closePage();
			break;
		case R.id.btn_right:
			com.umeng.analytics.MobclickAgent.onEvent(this,"pub_fee_ok");
			submit();
			break;
		case R.id.tv_add_item:
			addItem();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
	}
}
