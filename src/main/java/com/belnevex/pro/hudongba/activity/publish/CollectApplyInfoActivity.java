/*
 * Edits the list of sign-up fields carried by a party entity that arrives in the launching intent.
 * The entries are copied into a working list shown in a drag-sortable list; the add button opens a
 * popup grid of field types. Edit screens report back through onActivityResult with result code
 * 10068, and each result either edits, removes or appends a field. Nothing reaches the party until
 * rightClick copies the working list back and returns the party with result code 100.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.sortlistview.DragSortListView;
import com.belnevex.pro.hudongba.adapter.JoinOptionAdapter;
import com.belnevex.pro.hudongba.adapter.JoinPopAdapter;
import com.belnevex.pro.hudongba.e.OptionPopupWindow;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
import com.belnevex.pro.hudongba.entity.JoinOptionEntity;
import com.belnevex.pro.hudongba.entity.OptionListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集报名信息
 */
public class CollectApplyInfoActivity extends BaseActivity implements View.OnClickListener {
	private DragSortListView listView;
	NestedScrollView scrollView;
	/**
	 * Working copy of the fields, shared with the adapter; after each change here the adapter is
	 * refreshed with notifyDataSetChanged.
	 */
	List<JoinOptionEntity> options;
	OptionPopupWindow popup;
	JoinOptionAdapter adapter;
	Activity activity;
	private Button addButton;
	private String title = "";
	
	private CreationPartyEntity party;

	private View rootView;

	int currentIndex = 0;
	
	/**
	 * Field cap, parsed once when the activity is constructed from a configured text value;
	 * reaching it hides the add button.
	 */
	private int maxOptions = Integer.valueOf(CopywriterConfig.getCopywriter(CopywriterConfig.publishJoinOptionNum));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_collect_apply_info,null);
		setContentView(rootView);
		initViews();
	}

	private void initViews() {
		activity = this;
		options = new ArrayList<>();
		Intent intent = getIntent();
		if(intent != null){
			party = intent.getParcelableExtra("CreationPartyEntity");
			// Copies the entries into the working list, so adds and removals leave
			// party.propertyList alone until rightClick replaces it.
			options.addAll(party.propertyList);
			title = intent.getStringExtra("title");
		}
		if(HudongbaUtils.isNotBlank(title)){
			initTitleBar("",title,"");
		}else{
			initTitleBar("","","");
		}

		addButton = (Button) findViewById(R.id.btn_add_option);
		addButton.setOnClickListener(this);

		listView = (DragSortListView) findViewById(R.id.join_list);
		scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
		adapter = new JoinOptionAdapter(options, this);
		listView.setAdapter(adapter);
		adapter.setOnOptionActionListener(new CollectApplyItemClickListener(this));
		listView.setOnItemClickListener(new JoinOptionItemClickListener(this));
	}

	/**
	 * Appends each name followed by a comma, so names A and B give "A,B," with a trailing comma,
	 * and an empty list gives "".
	 */
	final String getOptionNames() {
		String names = "";
		for (int i = 0; i < options.size(); i++) {
			names = names + options.get(i).name + ",";
		}
		return names;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_add_option:
			// Hides the keyboard first so it does not cover the centred popup.
			DialogUtils.hideSoftInput(activity);
			showPopup();
			break;
		}
	}

	public void showPopup() {
		popup = new OptionPopupWindow(activity, popupClickListener);
		popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		View popView = popup.getContentView();
		// Eight grid labels; the same array goes to the adapter and to the click listener, so cell
		// indexes match in both.
		String[] names = { "", "", "", "", "", "", "","", };
		GridView gridView = (GridView) popView.findViewById(R.id.grid_pop);
		gridView.setAdapter(new JoinPopAdapter(activity, names));
		gridView.setOnItemClickListener(new CollectApplyItemClickListener2(this, names));
	}

	private View.OnClickListener popupClickListener = new OptionTypeClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// Only results with code 10068 are handled; a missing position extra defaults to 0.
		if (resultCode == 10068) {
			String type = data.getStringExtra("type");
			String title = data.getStringExtra("title");
			String option_cont = data.getStringExtra("option");
			int position = data.getIntExtra("position", 0);
			// Positions above 1 that exist in the list are edits, and anything else appends. For
			// example, with 4 fields, position 3 edits the fourth field, while position 0, 1 or 5
			// appends a new one.
			if(position > 1 && options.size() >= position + 1){
				// A blank title at an existing position deletes that field rather than renaming
				// it.
				if(StringHelper.isBlankOrNull(title)){
					options.remove(position);
				}else{
					JoinOptionEntity item = options.get(position);
					item.name = title;
					item.inputType = type;
					List<OptionListEntity> option_cont2 = new ArrayList<>();
					if(!StringHelper.isBlankOrNull(option_cont)){
						// Choice text is split on '^', so "Red^Blue" yields two choices, each with
						// an empty id.
						String[] tempStr = option_cont.split("\\^");
						for(int index = 0;index < tempStr.length;index++){
							OptionListEntity options = new OptionListEntity();
							options.name = tempStr[index];
							options.id = "";
							option_cont2.add(options);
						}
					}
					item.optionList = option_cont2;
				}
			}else{
				JoinOptionEntity item = new JoinOptionEntity();
				item.id = "";
				item.name = title;
				item.isNull = "0";
				item.inputType = type;
				List<OptionListEntity> option_cont2 = new ArrayList<>();
				if(!StringHelper.isBlankOrNull(option_cont)){
					String[] tempStr = option_cont.split("\\^");
					for(int index = 0;index < tempStr.length;index++){
						OptionListEntity options = new OptionListEntity();
						options.name = tempStr[index];
						options.id = "";
						option_cont2.add(options);
					}
				}
				item.optionList = option_cont2;
				options.add(item);
				// Once the count reaches the cap, the add button is hidden so no further fields
				// can be added.
				if (options.size() >= maxOptions) {
					addButton.setVisibility(View.GONE);
					observeLayout();
				}

			}
		      adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Registers a global layout listener on the scroll view, so its work runs after layout passes,
	 * starting with the one that follows hiding the button.
	 */
	public void observeLayout() {
		ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new CollectApplyLayoutListener(this));
	}

	/**
	 * Replaces the party's list with the working list and returns the party under the same extra
	 * key it arrived with.
	 */
	@Override
	protected void rightClick() {
		party.propertyList.clear();
		party.propertyList.addAll(options);
		Intent intent = new Intent();
		intent.putExtra("CreationPartyEntity", party);
		setResult(100, intent);
		finishAnimRightOut();
	}

}
