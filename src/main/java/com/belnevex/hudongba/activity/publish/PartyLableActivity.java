/*
 * Shows activity tag groups in a list, pre-marks tags whose ids the caller passed in, and returns
 * the user's choices. Tag groups come from a cached JSON string, falling back to a bundled asset.
 * The adapter owns the selection list; this activity only seeds it at load time and reads it when
 * the finish button is pressed, setting result code 10012.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.service.result.entity.PartyLableEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartyLabelAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.ScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartyLableActivity extends BaseActivity implements View.OnClickListener {
	private String tagIds = "";
	private String event = "";
	String from = "";
	private ScrollListView listView;
	private List<PartyLableEntity> labels = new ArrayList<>();
	private PartyLabelAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_party_lable);
		readIntentExtras(getIntent());
		// initViews must come first because loadLabels calls setAdapter on listView, which
		// initViews assigns.
		initViews();
		loadLabels();
		startAnimLeftIn();
	}

	@Override
	protected void leftClick() {
		super.leftClick();
		StatisticsUtils.onEvent(from + "_party_label_back");
	}

	@Override
	protected void rightClick() {
		StatisticsUtils.onEvent(from + "_party_label_finish");

		String ids = "", names = "";
		// Ids are joined with commas while names are joined with the "、" separator; each is a
		// single character, so the same one-character trim below works for both.
		for (int i = 0; i < adapter.getSelectedLabels().size(); i++) {
			ids += (adapter.getSelectedLabels().get(i).childId) + ",";
			// Each selected name also sends a statistics event under the "tag_name" key.
			names += (adapter.getSelectedLabels().get(i).name) + "、";

			StatisticsUtils.onEventValue(event, "tag_name", adapter.getSelectedLabels().get(i).name);
		}
		if (!HudongbaUtils.isEmpty(ids) && !HudongbaUtils.isEmpty(names)) {
			ids = ids.substring(0, ids.length() - 1);
			names = names.substring(0, names.length() - 1);
		}

		Intent intent = new Intent();
		intent.putExtra("tagIds", ids);
		intent.putExtra("tagNames", names);
		setResult(10012, intent);

		finishAnimRightOut();
	}

	private void readIntentExtras(Intent intent) {
		if (intent != null) {
			tagIds = intent.getStringExtra("tagIds");
			event = intent.getStringExtra("event");
			from = intent.getStringExtra("from");
		}
	}

	private void loadLabels() {
		// The bundled asset text is the default for the cache lookup, so a missing cache entry
		// still parses to the built-in groups.
		labels = JSON.parseArray(CacheUtil.getString(PartyLableActivity.this, "SPUtil.releaseTagGroupList", HudongbaUtils.readAssetText("lable.json")), PartyLableEntity.class);
		// An empty parsed list, such as a cached "[]", is replaced by the asset list.
		if (labels.size() == 0) {
			labels = JSON.parseArray(HudongbaUtils.readAssetText("lable.json"), PartyLableEntity.class);
		}

		adapter = new PartyLabelAdapter(PartyLableActivity.this, labels);
		// For input "5,9", every child in every group whose childId is "5" or "9" is flagged and
		// added to the adapter's selection before the list is shown.
		if (!HudongbaUtils.isEmpty(tagIds)) {
			List<String> tagid = Arrays.asList(tagIds.split(","));
			for (int i = 0; i < labels.size(); i++) {
				List<PartyLableEntity> tmp = labels.get(i).tagList;
				for (int j = 0; j < tmp.size(); j++) {
					if (tagid.contains(tmp.get(j).childId)) {
						tmp.get(j).isSelect = true;
						adapter.getSelectedLabels().add(tmp.get(j));
					}
				}
			}
		}
		listView.setAdapter(adapter);
	}

	private void initViews() {
		initTitleBtnBar("返回", "活动标签", "完成");
		listView = (ScrollListView) findViewById(R.id.listview);
		findViewById(R.id.tv_criticize).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_criticize:
				StatisticsUtils.onEvent(from + "_party_label_tucao");

				final EditText2BtnDialog dialog = new EditText2BtnDialog(this, "吐槽内容", "我要吐槽", "", "确定", "取消");
				dialog.setInputMaxLines(4);
				dialog.setInputMinLines(4);
				dialog.showKeyboard();
				dialog.show();
				dialog.setCancelListener(new PartyLabelCancelListener(this));
				dialog.setConfirmListener(new PartyLabelSureListener(this, dialog));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishAnimRightOut();

		StatisticsUtils.onEvent(from + "_party_label_back");
	}
}
