/*
 * Lets the user pick any number of activity forms from a three-column grid loaded through
 * InfoFormsRequest, then returns the picked ids and names to the caller. Tapping a cell goes
 * through PartyFormItemClickListener to toggleSelection, which keeps selectedForms in step with
 * each entity's isSelect flag. The finish button joins selectedForms into comma-separated strings
 * and sets result code 10011. A separate feedback button opens an input dialog whose listeners are
 * bound to this activity.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.service.CriticizeRequest;
import app.api.service.InfoFormsRequest;
import app.api.service.result.entity.PartyFormEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartyFormAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.DividerItemDecoration;
import com.belnevex.hudongba.view.xrecylerview.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PartyFormActivity extends BaseActivity implements View.OnClickListener {
	private RecyclerView recyclerView;
	String formIds = "";
	private String event = "";
	String from = "";
	/**
	 * Holds the picked entities in the order they were tapped, and that order is kept in the
	 * returned id and name strings.
	 */
	List<PartyFormEntity> selectedForms = new ArrayList<>();
	List<PartyFormEntity> entities;
	PartyFormAdapter adapter;
	LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_party_form);
		readIntentExtras(getIntent());
		// initViews creates the adapter, grid and loading layout, so it runs before loadForms
		// starts the request that PartyFormDataCallback handles for this activity.
		initViews();
		loadForms();
		startAnimLeftIn();
	}

	@Override
	protected void leftClick() {
		super.leftClick();
		StatisticsUtils.onEvent(from + "_party_type_back");
	}

	@Override
	protected void rightClick() {
		StatisticsUtils.onEvent(from + "_party_type_finish");

		String ids = "", names = "";
		// Each id and name gets a trailing comma, and a statistics event is sent per selected name
		// under the event key read from the intent.
		for (int i = 0; i < selectedForms.size(); i++) {
			ids += (selectedForms.get(i).formsId) + ",";
			names += (selectedForms.get(i).name) + ",";

			StatisticsUtils.onEventValue(event, "form_name", selectedForms.get(i).name);
		}
		// Only strips the final comma when something was selected: picking ids 3 and 7 builds
		// "3,7," and becomes "3,7", while no selection returns two empty strings.
		if (!HudongbaUtils.isEmpty(ids) && !HudongbaUtils.isEmpty(names)) {
			ids = ids.substring(0, ids.length() - 1);
			names = names.substring(0, names.length() - 1);
		}

		Intent intent = new Intent();
		intent.putExtra("infoFormIds", ids);
		intent.putExtra("infoFormNames", names);
		// The caller receives both strings under "infoFormIds" and "infoFormNames" with result
		// code 10011.
		setResult(10011, intent);

		finishAnimRightOut();
	}

	private void readIntentExtras(Intent intent) {
		if (intent != null) {
			formIds = intent.getStringExtra("formIds");
			event = intent.getStringExtra("event");
			from = intent.getStringExtra("from");
		}
	}

	final void loadForms() {
		InfoFormsRequest request = new InfoFormsRequest();
		request.requestInfoForms(new PartyFormDataCallback(this));
	}

	private void initViews() {
		initTitleBtnBar("返回", "活动形式", "完成");
		recyclerView = (RecyclerView) findViewById(R.id.recyler_view);

		FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(PartyFormActivity.this, 3);
		recyclerView.setLayoutManager(gridLayoutManager);
		//禁止嵌套滚动
		recyclerView.setNestedScrollingEnabled(false);

		// The cast truncates and the value is clamped to at least 1 pixel, so 0.5 becomes 1 and
		// 2.7 becomes 2; the span count of 3 matches the grid's three columns.
		float dividerHeight = getResources().getDimension(R.dimen.divider_height);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(dividerHeight > 1 ? (int) dividerHeight : 1,
						getResources().getColor(R.color.main_lines_bg), 3);
		recyclerView.addItemDecoration(itemDecoration);
		adapter = new PartyFormAdapter(PartyFormActivity.this);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new PartyFormItemClickListener(this));

		loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
		loadingLayout.setOnReloadListener(new PartyFormReloadListener(this));
		findViewById(R.id.tv_criticize).setOnClickListener(this);
	}

	final void toggleSelection(int position, PartyFormEntity entity) {
		// Flips the entity's flag first, then adds it or removes it so the list mirrors the flag;
		// the whole adapter is then refreshed so the cell redraws.
		entity.isSelect = !entity.isSelect;
		if (entity.isSelect) {
			selectedForms.add(entity);
		} else if (selectedForms.contains(entity)) {
			selectedForms.remove(entity);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_criticize:
				StatisticsUtils.onEvent(from + "_party_type_tucao");

				final EditText2BtnDialog dialog = new EditText2BtnDialog(this, "吐槽内容", "我要吐槽", "", "确定", "取消");
				dialog.setInputMaxLines(4);
				dialog.setInputMinLines(4);
				dialog.showKeyboard();
				dialog.show();
				dialog.setCancelListener(new TucaoCancelListener(this));
				// The confirm listener gets the dialog itself, so it can read the typed text and
				// close it.
				dialog.setConfirmListener(new TucaoConfirmListener(this, dialog));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		StatisticsUtils.onEvent(from + "_party_type_back");
		finishAnimRightOut();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result code pair with non-null data sends the returned "content"
		// text as feedback of type "1".
		if (requestCode == 111111 && resultCode == 123456) {
			if (data != null) {
				String content = data.getStringExtra("content");

				CriticizeRequest request = new CriticizeRequest();
				request.submitCriticize("1", content, new PartyFormSubmitCallback(this));
			}
		}
	}
}
