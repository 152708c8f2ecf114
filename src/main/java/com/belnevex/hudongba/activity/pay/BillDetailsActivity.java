/*
 * Shows the line items of one bill passed in through the intent, and lets the user export them.
 * onCreate reads the bill, binds the header views, then loads page 1 through
 * SubsidiaryBillRequest, with BillDetailsLoadCallback handling the reply. Paging is driven by the
 * list view's load-more listener, which calls loadMoreBills using the shared page and state
 * fields. The export flow goes from the title-bar button to a RegisterPopup2. A granted permission
 * (request code 100) leads to exportExcel. The email panel slides in and out, and a
 * HideViewHandler receives the panel after each slide-out.
 */
package com.belnevex.hudongba.activity.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.SubsidiaryBillRequest;
import app.api.service.result.entity.BillDetailsEntity;
import app.api.service.result.entity.MyBilllistEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BillDetailsAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.RegisterPopup2;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细
 *
 */
public class BillDetailsActivity extends BaseActivity implements OnClickListener {
	LinearLayout contentLayout;
	UpDownListView listView;
	RelativeLayout loadingLayout;
	RelativeLayout netErrorLayout;
	RelativeLayout emptyLayout;
	BillDetailsAdapter adapter;
	/**
	 * Backing list handed to the adapter in initAdapter; it is the same instance for the
	 * activity's lifetime.
	 */
	List<BillDetailsEntity> billDetailsList = new ArrayList<BillDetailsEntity>();
	/**
	 * Next page number for loadMoreBills; the first load always asks for "1" regardless of this
	 * value.
	 */
	int page = 1;
	/**
	 * When it equals "0", loadMoreBills stops paging and shows the finished footer instead of
	 * requesting.
	 */
	String state;

	MyBilllistEntity bill;
	TextView hintText;
	TextView titleText;
	TextView incomeNoText;
	TextView stateNoText;
	TextView timeNoText;
	TextView incomeText;
	TextView serviceFeeText;
	TextView partyTypeText;
	LinearLayout withdrawLayout;
	LinearLayout detailLayout;
    /**
     * Read from the intent extra spelled "devide"; only the value "1" changes the layout chosen in
     * fillDetails, and null behaves like any other value.
     */
    String divide;
	String serviceFeeDescription;

	private View rootView;
	LinearLayout emailLayout;
	EditText emailInput;
	private Button cancelEmailButton;
	private RegisterPopup2 exportPopup;
	/**
	 * Passed as the first argument to FileUtils2.saveFile in exportExcel.
	 */
	String exportPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = View.inflate(this,R.layout.activity_bill_details, null);
		setContentView(rootView);
		// Must run before initViews, because initDetailViews skips all header binding when bill is
		// still null.
		readIntentExtras();
		initViews();
		// Must follow initViews, since it binds the adapter to listView and immediately reads
		// bill.detailId.
		initAdapter();

		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

	private void readIntentExtras(){
		if(getIntent().hasExtra("bill")){
			bill = (MyBilllistEntity) getIntent().getSerializableExtra("bill");
		}
		if(getIntent().hasExtra("devide")){
			divide = getIntent().getStringExtra("devide");
		}
	}
	
	private void initAdapter() {
		adapter = new BillDetailsAdapter(this);
		adapter.setItems(billDetailsList);
		listView.setBaseAdapter(adapter);
		listView.setLoadMoreListener(new BillDetailsRefreshListener(this));

		loadBillDetails();
	}


	/**
	 * If state is "0" it only resets the footer and shows it as finished, with no network call.
	 * Otherwise it requests the current page, passing false to the callback so that it is treated
	 * as a follow-up load rather than the initial one.
	 */
	final void loadMoreBills() {
		if ("0".equals(state)) {
			listView.resetFooter();
			listView.showFooterFinished();
		} else {
			new SubsidiaryBillRequest().requestSubsidiaryBills(page + "",
					bill.detailId, new BillDetailsLoadCallback(this, false));
		}
	}

	final void showServiceFeeDialog() {
		DialogUtils.showOneButtonLayoutDialog(
				this,
				serviceFeeDescription,
				"服务费说明",
				"我知道了",
				null);
	}
	
	private void loadBillDetails() {
		// Always requests page "1" with the initial-load flag true; the network-error retry in
		// onClick reuses it, so a retry restarts from the first page.
		new SubsidiaryBillRequest().requestSubsidiaryBills("1", bill.detailId,
				new BillDetailsLoadCallback(this, true));
	}

	private void initViews() {
		// title bar
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setOnClickListener(this);
		backLayout.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title_bar_back_text))
				.setText(R.string.back);

		findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
		// 导出
		findViewById(R.id.btn_title_bar_skip_export).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_bar_title)).setText("账单明细");

		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		listView = (UpDownListView) findViewById(R.id.lv_updownlistview);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		ImageView loadingImageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable pbAnimation = (AnimationDrawable) loadingImageView
				.getDrawable();
		// The loading indicator's frame animation only runs once started, so it is started here as
		// soon as the view is found.
		pbAnimation.start();

		emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
		((TextView) findViewById(R.id.tv_init_data_empty))
				.setText("没有账单明细记录");

		// 网络错误界面点击重试
		netErrorLayout.setOnClickListener(this);

		initDetailViews();

		// 导出邮箱相关
		emailLayout = (LinearLayout) findViewById(R.id.layout_party_join_input_email);
		emailInput = (EditText) findViewById(R.id.et_party_join_email);
		// Prefills the address last accepted by submitExportEmail, which stores it under the same
		// "exportEmail" key.
		emailInput.setText(CacheUtil.getString(this, "exportEmail", ""));
		Button emailSendButton = (Button) findViewById(R.id.btn_party_join_input_email_send);
		cancelEmailButton = (Button) findViewById(R.id.btn_party_join_input_email_cancel);
		cancelEmailButton.setOnClickListener(this);
		emailSendButton.setOnClickListener(this);
	}

	private void initDetailViews() {
		if (bill == null) {
			return;
		}
		hintText = (TextView) findViewById(R.id.tv_hint);
		titleText = (TextView) findViewById(R.id.tv_title);
		incomeNoText = (TextView) findViewById(R.id.tv_party_income_no);
		stateNoText = (TextView) findViewById(R.id.tv_state_no);
		timeNoText = (TextView) findViewById(R.id.tv_time_no);
		partyTypeText = (TextView) findViewById(R.id.tv_party_type);

		incomeText = (TextView) findViewById(R.id.tv_party_income);
		serviceFeeText = (TextView) findViewById(R.id.tv_party_service_fee);
		withdrawLayout = (LinearLayout) findViewById(R.id.layout_withdraw);
		detailLayout = (LinearLayout) findViewById(R.id.layout_detail);
		findViewById(R.id.iv_service_fee);
		findViewById(R.id.layout_service_fee).setOnClickListener(
				new BillDetailsRetryListener(this));

		fillDetails();
	}

	/**
	 * With divide not "1", the withdraw layout always shows. Type "1" then shows time and state
	 * and uses total_revenue; any other type shows the hint and uses combination. With divide "1",
	 * time and state always show. Type "1" then picks the withdraw layout and total_revenue; any
	 * other type picks the detail layout and combination. For example, divide "1" and type "2"
	 * gives the detail layout with incomeNoText set to combination.
	 */
	final void fillDetails() {
		// Called only after initDetailViews has checked that bill is non-null and bound every view
		// used below.
		titleText.setText(bill.title);
		timeNoText.setText(bill.dateTime);
		stateNoText.setText(bill.stateStr);
		serviceFeeText.setText(bill.service_fee);
		incomeText.setText(bill.combination);

		// partytype
		if ("date".equals(bill.partyType)) {
			hintText.setText("聚会收入");
			partyTypeText.setText("聚会收入");
		} else {
			hintText.setText("活动收入");
			partyTypeText.setText("活动收入");
		}
		if (!"1".equals(divide)) {
			detailLayout.setVisibility(View.GONE);
			withdrawLayout.setVisibility(View.VISIBLE);

			if ("1".equals(bill.type)) {
				hintText.setVisibility(View.GONE);
				timeNoText.setVisibility(View.VISIBLE);
				stateNoText.setVisibility(View.VISIBLE);

				incomeNoText.setText(bill.total_revenue);
			} else {
				hintText.setVisibility(View.VISIBLE);
				timeNoText.setVisibility(View.GONE);
				stateNoText.setVisibility(View.GONE);

				incomeNoText.setText(bill.combination);
			}
		} else {
			hintText.setVisibility(View.GONE);
			timeNoText.setVisibility(View.VISIBLE);
			stateNoText.setVisibility(View.VISIBLE);

			if ("1".equals(bill.type)) {
				detailLayout.setVisibility(View.GONE);
				withdrawLayout.setVisibility(View.VISIBLE);

				incomeNoText.setText(bill.total_revenue);
			} else {
				withdrawLayout.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);

				incomeNoText.setText(bill.combination);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			finishAnimRightOut();
			break;
		case R.id.layout_init_net_error:
			// 重试获取账单明细
			loadBillDetails();
			break;
		case R.id.btn_party_join_input_email_cancel:
			slideOutView(emailLayout);
			hideKeyboard(emailInput);
			break;
		case R.id.btn_party_join_input_email_send:
			// 校验邮箱
			submitExportEmail();
			break;
		case R.id.btn_title_bar_skip_export:
			StatisticsUtils.recordEvent("sponsor_income_account_pending_export");
			showExportPopup();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Starts the exit animation, but still returns the superclass result so the default
			// back handling also runs.
			finishAnimRightOut();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExportPopup() {
		exportPopup = new RegisterPopup2(this,
				new ExportClickListener(this));
		exportPopup.getBackground().setAlpha(0);// 0~255表示透明度
		exportPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 100) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Only the first grant result is checked, so the request is assumed to have asked
				// for a single permission.
				exportExcel();
			} else {
				showToast(
						"读取文件权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",
						Toast.LENGTH_LONG);
			}
			// Dismissed on both grant and denial, so the dialog never outlives the permission
			// prompt.
			DialogHelper.dismissDialog();

		}
	}

	/**
	 * 显示输入邮箱的布局
	 */
	void showExportEmailView(View movedView) {
		// The view is made visible before animating, so it slides from one own-height below its
		// place up to its laid-out position over 300 ms.
		movedView.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f

		);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		movedView.startAnimation(animationSet);
	}

	private void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 收起输入邮箱的布局
	 */
	private void slideOutView(View movedView) {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f

		);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		movedView.startAnimation(animationSet);
		// Delayed by the same 300 ms as the animation, so the handler receives the view only after
		// the slide down has finished.
		Message hideMessage = handler.obtainMessage(messageWhat, movedView);
		handler.sendMessageDelayed(hideMessage, 300);
	}

	/**
	 * Message code that slideOutView sends to HideViewHandler together with the view.
	 */
	protected final int messageWhat = 20021;
	@SuppressLint("HandlerLeak")
	private Handler handler = new HideViewHandler(this);

	private void submitExportEmail() {
		String email = emailInput.getText().toString().trim();
		// The input is trimmed first, so a value of only spaces counts as empty.
		if ("".equals(email)) {
			showToast(R.string.pl_enter_email, 0);
			return;
		}
		String rule = "^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$";
		if (!email.matches(rule)) {
			showToast(R.string.email_error, 0);
			return;
		}
		// The address is cached only after it passes both checks, so an invalid entry never
		// replaces the stored one.
		slideOutView(emailLayout);
		CacheUtil.putString(this, "exportEmail", email);
	}

	protected void exportExcel() {
		// The name has minute resolution, so two exports within the same minute produce the same
		// relative path.
		String nowDate = HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分");
		String path = "/账单/账单" + nowDate + ".xls";

		FileUtils2.saveFile(this, exportPath, path);
	}

}
