/*
 * Lists the banks a user can pick for a payout account and filters them as the user types.
 * onCreate reads the account passed in and builds the views, then starts the first load with an
 * empty keyword. Each edit of the search box starts a new load, and a counter lets only the newest
 * response change the screen. Tapping a bank opens BindCardActivtiy with the account and the bank
 * name. A string posted on the RxBus key "onEventBusFinish" closes the screen, and onDestroy drops
 * that subscription and this activity's entry in MainApplication.activities.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.api.service.SelectBankApi;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AccountBankEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SelectBankEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BankListAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 可使用的银行
 */
public class OtherBanksActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {
	private ListView listView;
	private BankListAdapter bankAdapter;
	/**
	 * Backing list handed to the adapter in initBankList; loadBanks empties it before each request
	 * and refills it in onComplete.
	 */
	private List<SelectBankEntity> bankList = new ArrayList<>();
	private RelativeLayout loadingLayout,errorLayout;

	private EditText searchEdit;
	private Button cancelButton;
	/**
	 * Only read for the first load in initBankList; later keywords come from the search box, and
	 * the loadBanks parameter of the same name shadows this field.
	 */
	private String searchKeyword = "";
	/**
	 * Incremented once per loadBanks call; each callback compares the number it captured with this
	 * field to tell whether a newer request has started since.
	 */
	private int latestRequest = 0;

	/**
	 * Stays null when no intent is present; passed on unchanged to BindCardActivtiy.
	 */
	private AccountBankEntity accountInfo = null;

	rx.Observable<String> eventSubscription;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_banks);
		// Paired with the removal in onDestroy.
		MainApplication.activities.add(this);

		initData();
		// Must come after initViews, since loading uses listView and the loading and error layouts
		// in its callbacks.
		initViews();
		initBankList();
		subscribeEvents();
		startAnimLeftIn();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null){
			accountInfo = (AccountBankEntity) intent.getSerializableExtra("accountInfo");
		}
	}

	private void subscribeEvents() {
		//订阅RxBus的对象
		eventSubscription = RxBus.getInstance().observe("onEventBusFinish",String.class);
		// Any "onEventBusFinish" string closes this screen; errors in the stream are only printed.
		eventSubscription.subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> onEventFinished(s),Throwable::printStackTrace);
	}

	private void onEventFinished(String s) {
		finish();
	}

	private void initViews() {
		initTitleBar("", "设置收款账户", "");
		
		listView = (ListView) findViewById(R.id.lv_select_bank);

		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
		// The cast expects the image's drawable to be an AnimationDrawable; the spinner keeps
		// running, and loadBanks only shows or hides its layout.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
		animationDrawable.start();

		errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		errorLayout.setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.et_find_search);
		searchEdit.addTextChangedListener(this);
		cancelButton = (Button) findViewById(R.id.btn_find_cancel);
		cancelButton.setOnClickListener(this);
	}

	private void initBankList() {
		bankAdapter = new BankListAdapter(this);
		bankAdapter.setEntities(bankList);
		listView.setAdapter(bankAdapter);

		loadBanks(searchKeyword);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition reads from the adapter, so the entity is the bank shown in
				// that row of the current filtered list.
				SelectBankEntity entity = (SelectBankEntity) parent.getItemAtPosition(position);

				Intent intent = new Intent();
				intent.setClass(OtherBanksActivity.this, BindCardActivtiy.class);
				intent.putExtra("accountInfo",accountInfo);
				intent.putExtra("bankName",entity.name);
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.layout_init_net_error:
				// A retry requests with the keyword currently shown in the search box.
				loadBanks(searchEdit.getText().toString().trim());
				break;
			case R.id.btn_find_cancel:
				finishAnimRightOut();
				break;
		}
	}

	private void loadBanks(String searchKeyword) {
		if (bankList.size() > 0) {
			bankList.clear();
		}

		// Example: typing "a" then "ab" makes requests 1 and 2; if request 1 answers last, its 1
		// no longer equals latestRequest 2 and that answer is dropped.
		final int request = ++latestRequest;
		SelectBankApi api = new SelectBankApi();
		api.getBankList("0",searchKeyword, new ResultCallbackAdapter<SelectBankEntity>() {
			@Override
			public void onBeginConnect() {
				listView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onComplete(List<SelectBankEntity> list) {
				if (request != latestRequest) {
					return;
				}
				listView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);

				bankList.addAll(list);
				bankAdapter.notifyDataSetChanged();
			}

			@Override
			public void onDataError(ResultErrorEntity resultErrorEntity) {
				if (request != latestRequest) {
					return;
				}
				listView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);

				DialogUtils.showErrorHintNew(OtherBanksActivity.this,resultErrorEntity,"我知道了");
			}

			@Override
			public void onNetError(String s) {
				if (request != latestRequest) {
					return;
				}
				listView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke reloads, including deleting down to empty; trimming makes "ab " and "ab"
		// the same keyword.
		loadBanks(s.toString().trim());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除RxBus
		RxBus.getInstance().unregister("onEventBusFinish",eventSubscription);

		if (MainApplication.activities.contains(this)) {
			MainApplication.activities.remove(this);
		}
	}
}
