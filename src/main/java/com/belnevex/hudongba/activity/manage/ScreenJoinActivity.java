/*
 * Lets the user pick an enrollment filter: the intent supplies the lists of state and fee options
 * plus the current selections, the states are shown in a grid and the fees in a list, and each
 * adapter highlights the entry at its selected index. Confirm returns the chosen state and item_id
 * with result code 20038, while reset moves both selections back to the first entries without
 * returning anything. Tapping the empty area, pressing back or confirming all finish the screen
 * with an animation and send message 2 to ScreenJoinHandler; message 1 is posted 300 ms after
 * creation. Row taps are handled by listener classes that receive the adapter, the position and
 * the entry.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.ManageJoinScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ScreenJoinActivity extends BaseActivity implements View.OnClickListener{
	private ScrollGridView gridView;
	private StateGridAdapter stateAdapter;
	private FeeGridAdapter feeAdapter;
	private final int stateType = 1, feeType = 2;
	private ScrollListView listView;
	View emptyView;
	/**
	 * The handler receives this activity and gets message 1 after creation and message 2 when the
	 * screen closes.
	 */
	private Handler handler = new ScreenJoinHandler(this);
	private List<ManageJoinScreenEntity> stateList = new ArrayList<ManageJoinScreenEntity>(),
			feeList = new ArrayList<ManageJoinScreenEntity>();
	private LinearLayout feeLayout;

	/** 当前选中的活动属性 */
	String selectedState = "-1", selectedItemId = "-1";

	/**
	 * These indexes drive the highlight in both adapters; they stay at 0 when no entry matches the
	 * incoming selection.
	 */
	int selectedStateIndex = 0, selectedFeeIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_join);
		readIntentExtras();
		initViews();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		handler.sendEmptyMessageDelayed(1, 300);
    }

	/**
	 * 读取传递过来的数据
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// Both lists must be present in the intent, because the loops below call size() on
			// them directly.
			stateList = (List<ManageJoinScreenEntity>) intent.getSerializableExtra("stateList");
			feeList = (List<ManageJoinScreenEntity>) intent.getSerializableExtra("feeList");

			selectedState = intent.getStringExtra("state");
			selectedItemId = intent.getStringExtra("item_id");

			// 初始化数据
			for (int i = 0; i < stateList.size(); i++) {
				if (stateList.get(i).state_id.equals(selectedState)) {
					selectedStateIndex = i;
					break;
				}
			}

			for (int i = 0; i < feeList.size(); i++) {
				// Fee entries are matched on their state_id field against the incoming item_id.
				if (feeList.get(i).state_id.equals(selectedItemId)) {
					selectedFeeIndex = i;
					break;
				}
			}
		}
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		emptyView = findViewById(R.id.view_empty);
		emptyView.setOnClickListener(this);
		feeLayout = (LinearLayout) findViewById(R.id.layout_fee);
		gridView = (ScrollGridView) findViewById(R.id.scroll_gridView);
		listView = (ScrollListView) findViewById(R.id.scroll_listView);
		findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
		findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);
		stateAdapter = new StateGridAdapter(this, stateList);
		gridView.setAdapter(stateAdapter);
		feeAdapter = new FeeGridAdapter(this, feeList);
		listView.setAdapter(feeAdapter);
		// The fee section is hidden when there is at most one fee option.
		if (feeList.size() <= 1) {
			feeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_empty:

				finishAnimRightOut();
				// The handler message is sent after finishing starts, in the same way on every
				// exit path.
				handler.sendEmptyMessage(2);
				break;
			case R.id.btn_title_bar_skip:// sure
				StatisticsUtils.onEvent("sponsor_party_enroll_filter_sure");
				Intent intent = new Intent();
				intent.putExtra("state", selectedState);
				intent.putExtra("item_id", selectedItemId);
				// Returns the selection strings as they are now, including any picks made since
				// the screen opened.
				setResult(20038, intent);
				finishAnimRightOut();
				handler.sendEmptyMessage(2);
				break;
			case R.id.tv_title_bar_back_text://reset
				// Reset selects the first entry of each non-empty list. Nothing is returned until
				// confirm.
				selectedStateIndex = 0;
				selectedFeeIndex = 0;
				// The empty checks keep get(0) from throwing; with an empty list, the previous
				// string is kept.
				if (!stateList.isEmpty()) {
					selectedState = stateList.get(selectedStateIndex).state_id;
				}
				if (!feeList.isEmpty()) {
					selectedItemId = feeList.get(selectedFeeIndex).state_id;
				}
				// Both lists must be redrawn so the highlight moves to index 0.
				stateAdapter.notifyDataSetChanged();
				feeAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() already finishes the activity; the exit animation is applied
		// afterwards.
		super.onBackPressed();
		finishAnimRightOut();
		handler.sendEmptyMessage(2);
	}

    public class StateGridAdapter extends BaseAdapter {
        final ScreenJoinActivity activity = ScreenJoinActivity.this;
		private Context context;
		private List<ManageJoinScreenEntity> items;

		public StateGridAdapter(Context context, List<ManageJoinScreenEntity> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent){
			// A new view is inflated on every call and convertView is ignored, so each cell is
			// rebuilt with a fresh click listener.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            ManageJoinScreenEntity cell = (ManageJoinScreenEntity) getItem(position);
			TextView title = (TextView) convertView.findViewById(R.id.tv_title);
			title.setText(cell.state_str);
			title.setOnClickListener(new JoinOptionClickListener(this, position, cell));
			int blueColor = context.getResources().getColor(R.color.blue_text_color);
			int blackColor = context.getResources().getColor(R.color.all_party_normal);
			// Only the cell at selectedStateIndex gets the checked background and blue text; all
			// others are reset to normal.
			if (selectedStateIndex == position) {
				title.setBackgroundResource(R.drawable.iv_allparty_check_down);
				title.setTextColor(blueColor);
			} else {
				title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				title.setTextColor(blackColor);
			}
			return convertView;
		}
	}

	public class FeeGridAdapter extends BaseAdapter {
		final ScreenJoinActivity activity = ScreenJoinActivity.this;
		private Context context;
		private List<ManageJoinScreenEntity> items;

		public FeeGridAdapter(Context context, List<ManageJoinScreenEntity> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Like the state grid, every row is inflated fresh, and the whole row, not just the
			// checkbox, takes the tap.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_choose_fee_grid_item, null);
			TextView title = (TextView) convertView.findViewById(R.id.tv_title);
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_list_item_select);
			ManageJoinScreenEntity cell = (ManageJoinScreenEntity) getItem(position);
			title.setText(cell.state_str);
			convertView.setOnClickListener(new JoinStateClickListener(this, position, cell));
			// The checkbox only mirrors selectedFeeIndex; the selection lives in the activity, not
			// in the checkbox.
			if (selectedFeeIndex == position) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			return convertView;
		}

	}
}
