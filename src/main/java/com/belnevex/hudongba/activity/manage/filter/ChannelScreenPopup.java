/*
 * Shows a right-side filter panel inside a FrameLayout supplied by the caller: a grid of states
 * with one highlighted, and a checkable list of channels. The constructor clears the container,
 * inflates the panel, sizes the title area to the status bar height, builds both adapters and
 * slides the panel in. The selection lives in selectedGridIndex and in each entity's isChose flag,
 * which the adapters read and the click handlers change. Confirm turns the checked channels into a
 * comma-separated id string and posts a delayed confirm message while the panel slides out. Reset
 * restores the first state and the first-five channel default.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.ManageJoinScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.ScrollListView;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles the title bar's confirm and reset buttons, which initContentViews registers on this
 * object.
 */
public class ChannelScreenPopup implements View.OnClickListener {
	private DrawerLayout drawerLayout;

	private ImageView background;

	private ScrollGridView gridView;
	private ScrollListView listView;

	private LinearLayout contentLayout;

	private LinearLayout feeLayout;

	private XRecyclerView recyclerView;
	private ChannelGridAdapter gridAdapter;
	/**
	 * 全部
	 */
	String allLabel = "全部";
	/**
	 * 总的
	 */
	private List<ManageJoinScreenEntity> channels = new ArrayList<>();

	/**
	 * Channel rows. The constructor stores the caller's list itself, so isChose changes made here
	 * land on the caller's entity objects.
	 */
	private List<ManageJoinScreenEntity> selectedEntities = new ArrayList<>();

	private View contentView;
	/**
	 * dismissWhat and confirmWhat are handler message codes: hideAnimation sends dismissWhat after
	 * 300 ms, and confirm sends confirmWhat.
	 */
	protected final int dismissWhat = 1212;//消失
	protected final int confirmWhat = 1213;
	/**
	 * ManageHandler is built with this popup, and the delayed dismiss and confirm messages go
	 * through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ManageHandler(this);
	private ChannelListAdapter adapter;

	/**
	 * "-1" is the no-choice value. For selectedIds it makes applySelection check the first five
	 * channels. A selectedStateId that matches no state leaves the grid highlight on index 0.
	 */
	String selectedStateId = "-1";
	String selectedIds = "-1";
	/**
	 * Grid cell to highlight; ChannelGridAdapter compares it with each position in getView.
	 */
	int selectedGridIndex = 0;
	int selectedListIndex = 0;

	FilterConfirmListener listener;
	Context context;


	public interface FilterConfirmListener {
		void onClick(String selectedStateId, String selectedIds, String allLabel);
	}

	public void setListener(FilterConfirmListener listener) {
		this.listener = listener;
	}

	FrameLayout container;

	/**
	 * stateId chooses the highlighted grid cell and selectedIds the checked channels (see
	 * applySelection). statusBarHeight becomes the title spacer's height.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public ChannelScreenPopup(Context context, FrameLayout container, List<ManageJoinScreenEntity> channels, List<ManageJoinScreenEntity> entities, String stateId, String selectedIds, int statusBarHeight) {
		this.container = container;
		this.context = context;
		this.channels = channels;
		this.selectedEntities = entities;
		this.selectedStateId = stateId;
		this.selectedIds = selectedIds;

		// Clears the container first, so it holds only this panel.
		container.removeAllViews();

		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_channel_screen_right_view, null);


		background = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		drawerLayout = (DrawerLayout) contentView.findViewById(R.id.drawer_layout);
		//计算statusBar的高度
		View layoutTitle = contentView.findViewById(R.id.layout_title);
		ViewGroup.LayoutParams params = layoutTitle.getLayoutParams();
		// The title spacer takes the caller's status bar height so that the panel content starts
		// below it.
		params.height = statusBarHeight;
		layoutTitle.setLayoutParams(params);


		contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
		// Every touch on the content area goes to onOutsideTouch, which dismisses on a press
		// outside the menu.
		contentLayout.setOnTouchListener((v, event) -> onOutsideTouch(v, event));

		container.addView(contentView);


		initContentViews(contentView);


		// The container is made visible before the slide-in starts so that the animation can be
		// seen.
		container.setVisibility(View.VISIBLE);
		showAnimation();
	}


	/**
	 * Treats a press to the left of the menu as a dismiss. padding is the width of the strip the
	 * menu leaves uncovered: with content 1080 px wide and a menu 810 px wide, padding is 270, so
	 * a down at x=200 hides the panel and one at x=300 does not. Returning true consumes every
	 * touch.
	 */
	private boolean onOutsideTouch(View v, MotionEvent event) {

		int popewidth = contentView.findViewById(R.id.layout_pop_menu).getWidth();
		int padding = contentView.getWidth() - popewidth;

		int x = (int) event.getX();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x < padding) {
				hideAnimation();
			}
		}


		return true;
	}

	private void initContentViews(View contentView) {

		feeLayout = (LinearLayout) contentView.findViewById(R.id.layout_fee);
		// The channel section is shown only when there are channel rows.
		if (selectedEntities.size() > 0) {
			feeLayout.setVisibility(View.VISIBLE);
		} else {
			feeLayout.setVisibility(View.GONE);
		}

		gridView = (ScrollGridView) contentView.findViewById(R.id.scroll_gridView);
		listView = (ScrollListView) contentView.findViewById(R.id.scroll_listView);

		recyclerView = (XRecyclerView) contentView.findViewById(R.id.recyclerView);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// Pull-to-refresh and load-more are switched off, because the list comes entirely from the
		// constructor's data.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(false);

		adapter = new ChannelListAdapter(context);
		recyclerView.setAdapter(adapter);
		contentView.findViewById(R.id.btn_title_bar_skip).setOnClickListener(this);
		contentView.findViewById(R.id.tv_title_bar_back_text).setOnClickListener(this);

		// Locked closed so the drawer ignores swipe gestures; showAnimation and hideAnimation do
		// the showing and hiding.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		initChannelViews();
	}


	private void initChannelViews() {

		// A transparent scrim means the drawer draws no overlay of its own.
		drawerLayout.setScrimColor(Color.TRANSPARENT);


		// Finds the grid index of selectedStateId, and the first match wins. With no match,
		// selectedGridIndex keeps its current value, which is 0 at construction.
		for (int i = 0; i < channels.size(); i++) {
			if (channels.get(i).state_id.equals(selectedStateId)) {
				selectedGridIndex = i;
				break;
			}
		}


		// Flags are set before the adapters are attached, so the first binding already shows the
		// selection.
		applySelection();


		gridAdapter = new ChannelGridAdapter(context, channels);
		gridView.setAdapter(gridAdapter);

		adapter.setItems(selectedEntities);
	}

	/**
	 * Clears every isChose flag and then checks rows again. If selectedIds is "-1", it checks the
	 * first min(5, size) rows: 3 rows all get checked, and 8 rows get rows 0–4 checked. Otherwise
	 * it splits on commas and checks each row whose state_id equals one of the parts. A trailing
	 * comma as built by onClick adds no empty part, since String.split drops trailing empty
	 * strings.
	 */
	public void applySelection() {
		/**
		 * 渠道
		 */
		for (int i = 0; i < selectedEntities.size(); i++) {
			selectedEntities.get(i).isChose = "0";
		}
		if (selectedIds.equals("-1")) {
			if (selectedEntities.size() >= 5) {
				for (int i = 0; i < 5; i++) {
					selectedEntities.get(i).isChose = "1";
				}
			} else {
				for (int i = 0; i < selectedEntities.size(); i++) {
					selectedEntities.get(i).isChose = "1";
				}
			}
		} else {
			String[] str = selectedIds.split(",");
			List<String> selectedList = Arrays.asList(str);
			List<String> selectedList1 = new ArrayList<>(selectedList);
			for (int i = 0; i < selectedEntities.size(); i++) {
				for (int j = 0; j < selectedList1.size(); j++) {
					if (selectedEntities.get(i).state_id.equals(selectedList1.get(j))) {
						selectedEntities.get(i).isChose = "1";
					}
				}
			}
		}

	}


	/**
	 * Grid of states. Each cell's highlight follows the outer selectedGridIndex, so changing that
	 * index and calling notifyDataSetChanged moves the highlight.
	 */
	public class ChannelGridAdapter extends BaseAdapter {
		final ChannelScreenPopup popup = ChannelScreenPopup.this;

		private List<ManageJoinScreenEntity> channels;
		private Context context;

		public ChannelGridAdapter(Context context, List<ManageJoinScreenEntity> channels) {
			this.context = context;
			this.channels = channels;
		}

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Object getItem(int position) {
			return channels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_title);
			ManageJoinScreenEntity entity = (ManageJoinScreenEntity) getItem(position);
			tv.setText(entity.state_str);

			tv.setOnClickListener(new StateFilterClickListener2(this, position, entity));

			//设置背景和文字
			int select = context.getResources().getColor(R.color.blue_text_color);
			int normal = context.getResources().getColor(R.color.theme_color_one);
			// Exactly one cell, the one at selectedGridIndex, gets the checked background and the
			// select color.
			if (selectedGridIndex == position) {
				tv.setBackgroundResource(R.drawable.iv_allparty_check_down);
				tv.setTextColor(select);
			} else {
				tv.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				tv.setTextColor(normal);
			}


			return view;
		}
	}

	/**
	 * Checkable channel rows bound from each entity's isChose flag; row clicks go to
	 * ChoseToggleListener.
	 */
	public class ChannelListAdapter extends BaseListAdapter<ManageJoinScreenEntity, ChannelListAdapter.ChannelViewHolder> {
		final ChannelScreenPopup popup = ChannelScreenPopup.this;

		/**
		 * 构造方法
		 *
		 * @param context
		 */
		public ChannelListAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.layout_choose_channel_list_item;
		}

		@Override
		protected ChannelViewHolder createHolder(RecyclerHolder holder) {
			return new ChannelViewHolder(holder);
		}

		@Override
		protected void bindItem(ChannelViewHolder holder, int position, ManageJoinScreenEntity entity) {
			holder.titleText.setText(entity.state_str);

			holder.container.setOnClickListener(new ChoseToggleListener(this, position, entity));

			if (entity.isChose.equals("1")) { // 等于1则选中
				// The checkbox and the text color are both set on every bind, so a reused row
				// never keeps an earlier row's state.
				holder.checkBox.setChecked(true);
				holder.titleText.setTextColor(context.getResources().getColor(R.color.man_click));
			} else {
				holder.checkBox.setChecked(false);
				holder.titleText.setTextColor(context.getResources().getColor(R.color.theme_color_one));
			}

		}

		/**
		 * Looks up the row's title, checkbox and clickable container once, from the
		 * RecyclerHolder.
		 */
		public class ChannelViewHolder extends BaseListAdapter.BaseViewHolder {
			TextView titleText;
			CheckBox checkBox;
			LinearLayout container;

			public ChannelViewHolder(RecyclerHolder recyclerHolder) {
				super(recyclerHolder);

				this.titleText = (TextView) recyclerHolder.findView(R.id.tv_title);
				this.checkBox = (CheckBox) recyclerHolder.findView(R.id.cb_list_item_select);
				this.container = (LinearLayout) recyclerHolder.findView(R.id.ll_bg);
			}
		}
	}


	private void showAnimation() {


		drawerLayout.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimation = null;
		AnimationSet animationSet;
		animationSet = new AnimationSet(true);
		// Slides the drawer in from one full width to the right of its place to 0 over 300 ms,
		// while the background fades from 0 to 1.
		translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		drawerLayout.startAnimation(animationSet);

		background.setVisibility(View.VISIBLE);
		AnimationSet alphaSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(300);
		alphaSet.addAnimation(alphaAnimation);
		background.startAnimation(alphaAnimation);

	}


	private void hideAnimation() {

		AnimationSet animationSet = null;
		TranslateAnimation translateAnimation = null;
		animationSet = new AnimationSet(true);
		// Slides the drawer out to 1.1 of its width, fully past the edge, while the background
		// fades from 1 to 0.
		translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1.1f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		drawerLayout.startAnimation(animationSet);

		AnimationSet alphaSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(300);
		alphaSet.addAnimation(alphaAnimation);
		background.startAnimation(alphaAnimation);


		// The dismiss message is delayed by the same 300 ms as the animations, so the panel is
		// removed after it has slid out.
		handler.sendEmptyMessageDelayed(dismissWhat, 300);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_title_bar_skip://选中确定
				// Rebuilds selectedIds from the checked rows: checked ids 3 and 7 give "3,7,".
				selectedIds = "";
				for (int i = 0; i < selectedEntities.size(); i++) {
					if (selectedEntities.get(i).isChose.equals("1")) {
						selectedIds += selectedEntities.get(i).state_id + ",";
					}
				}
				// If channels are listed but none is checked, a toast is shown and the panel stays open.
				if (selectedEntities.size() > 0 && HudongbaUtils.isEmpty(selectedIds)) {//为空
					HudongbaUtils.showToast(context, "请选择您想要筛选的渠道", Toast.LENGTH_SHORT);
					return;
				}
				StatisticsUtils.onEvent("sponsor_party_enroll_filter_sure");
				// The confirm message carries the clicked view and is delayed 300 ms to match the
				// slide-out started just below.
				Message msgUpdate2 = handler.obtainMessage(confirmWhat);
				msgUpdate2.obj = v;
				handler.sendMessageDelayed(msgUpdate2, 300);
				hideAnimation();
				break;
			case R.id.tv_title_bar_back_text:
				StatisticsUtils.onEvent("sponsor_released_filter_reset");
				// Reset assumes channels has at least one entry, because get(0) below throws on an
				// empty list.
				selectedGridIndex = 0;
				selectedListIndex = 0;
				selectedStateId = channels.get(selectedGridIndex).state_id;
				allLabel = channels.get(selectedGridIndex).state_str;
				// "-1" together with the first-five loop below matches what applySelection does
				// for "-1".
				selectedIds = "-1";

				if ((selectedEntities.size() != 0)) {
					for (int i = 0; i < selectedEntities.size(); i++) {
						selectedEntities.get(i).isChose = "0";
					}//全部状态 默认选前五个
					if (selectedEntities.size() >= 5) {
						for (int i = 0; i < 5; i++) {
							selectedEntities.get(i).isChose = "1";
						}
					} else {
						for (int i = 0; i < selectedEntities.size(); i++) {
							selectedEntities.get(i).isChose = "1";
						}
					}
				}

				// Both adapters read the changed fields, so both are redrawn.
				gridAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				break;
		}
	}
}
