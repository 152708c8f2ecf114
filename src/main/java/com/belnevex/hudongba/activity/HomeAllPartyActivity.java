/*
 * Shows a paged, pull-to-refresh list of activities filtered by four drop-down tabs for category,
 * city, sort and fee. onCreate reads the starting category and city from the launching Intent,
 * builds the tabs and list, fills the category and city tabs from the local database and, when a
 * network is connected, requests page one; tab listeners are attached last. The tab handlers
 * collapse the open menu, sync that tab's title and restart the list refresh; the category, city
 * and fee handlers first store the new filter value. Every list request reads the current
 * categoryId, cityId, areaId, feeType and pageSize fields, so a filter change reaches the server
 * only through the next request.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.PartyListService;
import app.api.service.result.entity.AreaEntity;
import app.api.service.result.entity.HomeCateItemEntity;
import app.api.service.result.entity.HotPartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartyListAdapter;
import com.belnevex.hudongba.db.DbHelper;
import com.belnevex.hudongba.util.CommonUtil;
import com.belnevex.hudongba.view.CalculateSizeLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.uiview.CategoryTabView;
import com.belnevex.hudongba.view.uiview.CityTabView;
import com.belnevex.hudongba.view.uiview.ExpandTabView;
import com.belnevex.hudongba.view.uiview.FeeTabView;
import com.belnevex.hudongba.view.uiview.SortTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Category list page with filter tabs.
 */
public class HomeAllPartyActivity extends BaseActivity implements View.OnClickListener {
		
	private TextView topBarTextView;
	
	/**
	 * loadMore treats "0" as the end of the data; the initial empty value lets the first load-more
	 * request go out.
	 */
	String pageEndFlag = "";//end flag
	
	private String categoryId = ""; //Default category id
	private String categoryName;
	private String cityId = ""; //City
	private String cityName;
	/**
	 * No method in this class assigns areaId, so each request made here sends this literal as the
	 * area argument unless another class changes it.
	 */
	String areaId = "不限";
	private String feeType = ""; //Cost information:Empty-cost 0-free 1-charge
	private String pageSize = "20";
	/**
	 * Only loadMore sends this value; first-page and refresh requests always send "1" instead.
	 */
	public int pageIndex = 1; //Page requested when loading more

	List<HotPartyEntity> partyList = new ArrayList<HotPartyEntity>();

	CalculateSizeLayout sizeCalcLayout;
	UpDownListView partyListView;
	PartyListAdapter partyAdapter;
	RelativeLayout loadingLayout;

	/**
	 * Keyed by info_id joined to info_type; removeDuplicates adds to it and nothing here clears
	 * it, so it spans every batch passed in.
	 */
	Map<String, HotPartyEntity> entityMap = new HashMap<String, HotPartyEntity>();

	ExpandTabView expandTabView;

	/**tab页*/
	CategoryTabView categoryTab;
	SortTabView sortTab;
	CityTabView cityTab;
	FeeTabView feeTab;

	/**
	 * The order of these four parallel lists fixes the tab indices used by indexOfTabView and
	 * expandTabView: 0 category, 1 city, 2 sort, 3 fee.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();	// Tab view
	private ArrayList<String> tabTitles = new ArrayList<String>();//TabTitle
	private List<Integer> tabWidths = new ArrayList<Integer>();//tab width value
	private List<Integer> tabSelections = new ArrayList<Integer>();//Tab options

	
	private TextView categoryTitleView;

	RelativeLayout headerLayout;
	RelativeLayout reloadLayout;

	/**
	 * Get the Tab view in the corresponding position
	 * 
	 * @param xView
	 *            The specified view
	 * @return the corresponding Tab position,if not, return -1
	 */
	private int indexOfTabView(View xView) {
		// Compares by reference, so only the exact view instance added in initViews is found.
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == xView)
				return i;
		}
		return -1;
	}

	/**
	 * Shared handler for a tab that updates no filter field itself; it only retitles the tab and
	 * restarts the refresh.
	 */
	private void applyTabSelection(View xView, String defString) {
		// Collapse expand menu
		expandTabView.collapse();

		int idx = indexOfTabView(xView);
		if (idx >= 0) {
			// The title is rewritten only when it differs; a view not in tabViews gives -1 and
			// leaves every title untouched.
			if (!expandTabView.getTitle(idx).equals(defString)) {
				expandTabView.setTitle(defString, idx);
			}
		}

		// Jump to the first to refresh
		partyListView.setSelection(1);
		partyListView.startRefresh();
	}

	/**
	 * Choose a category, the page title shows its name.
	 * 
	 * @param vTitle
	 *            Displayed text content
	 */
	private void applyTabSelectionWithTitle(View xView, String vId, String vTitle) {
	    // Collapse expand menu
		expandTabView.collapse();

		int idx = indexOfTabView(xView);
		if (idx >= 0) {
			if (!expandTabView.getTitle(idx).equals(vTitle)) {
				expandTabView.setTitle(vTitle, idx);
			}
		}

		// Stored before startRefresh so the refresh request carries the new category.
		categoryId = vId;

		// Jump to the first to refresh
		partyListView.setSelection(1);
		partyListView.startRefresh();

		categoryTitleView.setText(vTitle);
	}
	
	
	/**
	 * Filter duplicate activities
	 * 
	 * @param list
	 */
	private void removeDuplicates(List<HotPartyEntity> list) {
		// Removes entries in place; after a removal the next element shifts into slot i, so i--
		// keeps it from being skipped. With an empty map and keys [a1, b1, a1], a1 and b1 are
		// stored, the third entry is removed, and the list ends as [a1, b1].
		for (int i = 0; i < list.size(); i++) {
			HotPartyEntity hotParty = list.get(i);
			// The two fields are joined with no separator to form the key.
			String id_type = hotParty.info_id+ hotParty.info_type;// Key of activity id and activity type
			if (entityMap.get(id_type) != null) {
				list.remove(hotParty);
				i--;
			} else {
				entityMap.put(id_type, hotParty);
			}
		}
	}

	//Charge filters
	final void onFeeTabSelected(View reference, String selectedValue) {
		expandTabView.collapse();

		int idx = indexOfTabView(reference);
		if (idx >= 0) {
			if (!expandTabView.getTitle(idx).equals(selectedValue)) {
				expandTabView.setTitle(selectedValue, idx);
			}
		}

		// Any label other than these three leaves feeType as it was but still retitles the tab and
		// refreshes.
		if ("费用".equals(selectedValue))
		    feeType = "";
		else if ("免费".equals(selectedValue)) {
		    feeType = "0";
		} else if ("收费".equals(selectedValue)) {
		    feeType = "1";
		}

		partyListView.setSelection(1);
		partyListView.startRefresh();
	}

	//choose a city
	final void onCityTabSelected(View reference, String selectedId,
			String selectedValue) {
		expandTabView.collapse();

		int idx = indexOfTabView(reference);
		if (idx >= 0) {
			if (!expandTabView.getTitle(idx).equals(selectedValue)) {
				expandTabView.setTitle(selectedValue, idx);
			}
		}
		
		// The request uses the selected id, while the tab shows the selected display text.
		cityId = selectedId;

		partyListView.setSelection(1);
		partyListView.startRefresh();
	}

	/**
	 * Initialization table data
	 */
	private void initTabData() {
		DbHelper dbUtil = new DbHelper(HomeAllPartyActivity.this);
		//activity category
		// Default "all activities" category
		HomeCateItemEntity hcie = new HomeCateItemEntity();
		hcie.category_id = "";
		hcie.category_name = "全部活动";
		List<HomeCateItemEntity> eventCateList = dbUtil.getCategories();

		// Find the position of the "all" category
		int index = -1;
		for (int i = 0; i < eventCateList.size(); i++) {
			HomeCateItemEntity item = eventCateList.get(i);
			if ("".equals(item.category_id) || "-1".equals(item.category_id)) {
				index = i;
				break;
			}
		}
		
		//Move the "all" category to the top and name it all activities, or add the default one
		if(index > 0){
			HomeCateItemEntity item = eventCateList.get(index);
			eventCateList.remove(index);
			item.category_name = "全部活动";
			eventCateList.add(0, item);
		}else if(index == -1){
			eventCateList.add(0, hcie);
		}
		categoryTab.setData(eventCateList);

		// city
		List<AreaEntity> eventAreaList = dbUtil.getAreas();
		AreaEntity aaEntity = new AreaEntity();
		aaEntity.area_id = "";
		aaEntity.area_name = "全国";
		// The "全国" entry with an empty area_id is always put at position 0 of the city tab.
		eventAreaList.add(0, aaEntity);

		cityTab.setData(eventAreaList);
		
		// Adapter
		partyAdapter = new PartyListAdapter(HomeAllPartyActivity.this);
		partyAdapter.setData(partyList);
		partyListView.setDataAdapter(partyAdapter);
		
		//List listeners
		setListListeners();
		
		//Show the reload button when offline, else load the first page
		if(!CommonUtil.isNetworkConnected(HomeAllPartyActivity.this)){
			loadingLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
			return;
		}
		reloadFirstPage();
	}

	/**
	 * Always requests page "1"; results go to FirstPageLoadCallback, unlike refreshList, which
	 * sends the same request to RefreshListCallback.
	 */
	private void reloadFirstPage(){
		// Load the first page
		new PartyListService().requestPartyList(categoryId, cityId, areaId, feeType, "1", pageSize,
				new FirstPageLoadCallback(this));
	}

	/**
	 * Refresh first page
	 */
	final void refreshList() {
		new PartyListService().requestPartyList(categoryId, cityId, areaId, feeType, "1", pageSize,
				new RefreshListCallback(this));
	}
	
	//Return to the previous menu or the front page
	private void exitActivity(){
		finish();
		// Android applies this transition only when it is called right after finish().
		overridePendingTransition(2130968595, 2130968598);
	}
	
	public void initSessionAndShare(){
		
		//category
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("category_id");
		categoryName = intent.getStringExtra("category_name");

		if("".equals(categoryId) || "-1".equals(categoryId)){
			categoryName = "全部活动";
		}
		//city
		cityId = intent.getStringExtra("city_id");
		cityName = intent.getStringExtra("city_name");
	}
	
	/**
	 * The integers are passed as (value, tab index). For categories other than "139" and "140",
	 * the weights 6/4/5/5 match the widths given to setTabs in initViews.
	 */
	public void configureTabsByCategory(String categoryId){

		// Categories 139 and 140 use a different tab layout
        if("139".equals(categoryId) || "140".equals(categoryId)){
        	expandTabView.setTabVisibility(0, 0);
        	expandTabView.setTabVisibility(8, 1);
        	expandTabView.setTabVisibility(0, 2);
        	expandTabView.setTabVisibility(4, 3);
        	expandTabView.setTabWeight(6, 0);
        	expandTabView.setTabWeight(4, 1);
        	expandTabView.setTabWeight(4, 2);
        	expandTabView.setTabWeight(10, 3);
        }else{
        	expandTabView.setTabVisibility(0, 0);
        	expandTabView.setTabVisibility(0, 1);
        	expandTabView.setTabVisibility(0, 2);
        	expandTabView.setTabVisibility(0, 3);
        	expandTabView.setTabWeight(6, 0);
        	expandTabView.setTabWeight(4, 1);
        	expandTabView.setTabWeight(5, 2);
        	expandTabView.setTabWeight(5, 3);
        }
	}
	
	/**
	 * Needs categoryName and cityName from initSessionAndShare, since they become the first two
	 * tab titles and the page title.
	 */
	public void initViews(){

		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

		categoryTab = new CategoryTabView(this);

		cityTab = new CityTabView(this);

		sortTab = new SortTabView(this);

		feeTab = new FeeTabView(this);

		//tab view
		tabViews.add(categoryTab);
		tabViews.add(cityTab);
		tabViews.add(sortTab);
		tabViews.add(feeTab);
		
		// The sort tab starts at "不限" and the fee tab at "费用", the label onFeeTabSelected maps to
		// an empty feeType.
		categoryTab.setSelectedName(categoryName);
		cityTab.setSelectedName(cityName);
		sortTab.setSelectedName("不限");
		feeTab.setSelectedName("费用");
		
		tabTitles.add(categoryName);
		tabTitles.add(cityName);
		tabTitles.add("不限");
		tabTitles.add("费用");

		//Set width of tab
		tabWidths.add(6);
		tabWidths.add(4);
		tabWidths.add(5);
		tabWidths.add(5);
		
		tabSelections.add(0);
		tabSelections.add(0);
		tabSelections.add(0);
		tabSelections.add(0);
		
		//tab titles
		expandTabView.setTitle(categoryTab.getSelectedName(), 0);
		expandTabView.setTitle(cityTab.getSelectedName(), 1);
		expandTabView.setTitle(sortTab.getSelectedName(), 2);
		expandTabView.setTitle(feeTab.getSelectedName(), 3);

		//set up tabs
		expandTabView.setTabs(tabTitles, tabViews, tabWidths, tabSelections);
		
		//configure
		configureTabsByCategory(categoryId);
		
		sizeCalcLayout = (CalculateSizeLayout) findViewById(R.id.size_calculator_layout);
		sizeCalcLayout.setOnSizeChangedListener(new SizeCalcListener(HomeAllPartyActivity.this));

		//list
		partyListView = (UpDownListView) findViewById(R.id.activity_list);

		//loading
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		((AnimationDrawable) ((ImageView)findViewById(R.id.loading_iimage_view)).getDrawable()).start();
		
		topBarTextView = (TextView) findViewById(R.id.top_bar_text_view);

		//Load failure
		reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		reloadLayout.setOnClickListener(this);
		headerLayout.setOnClickListener(this);
		
		//Return
		LinearLayout returnHomeLayout = (LinearLayout) findViewById(R.id.return_home_layout);
		returnHomeLayout.setVisibility(View.VISIBLE);
		TextView toHomeText = (TextView) findViewById(R.id.to_home_text_view);
		toHomeText.setText("首页");
		returnHomeLayout.setOnClickListener(this);

		RelativeLayout vendorLayout = (RelativeLayout) findViewById(R.id.vendor_layout);
		vendorLayout.setVisibility(View.GONE);
		
		categoryTitleView = (TextView) findViewById(R.id.owner_custom_center_text_view);
		categoryTitleView.setText(categoryName);
	}

	/**
	 * Listening feature category
	 */
	public void setTabListeners(){
		
		categoryTab.setOnSelectListener(new CategoryTabListener(HomeAllPartyActivity.this));
		
		cityTab.setOnSelectListener(new CityTabListener(HomeAllPartyActivity.this));
		
		sortTab.setOnSelectListener(new SortTabListener(HomeAllPartyActivity.this));
		
		feeTab.setOnSelectListener(new FeeTabListener(HomeAllPartyActivity.this));
	}

	/**
	 * Listening to the list of actions
	 */
	public void setListListeners(){
		//Listening to click event of the list
		partyListView.setOnItemClickListener(new PartyItemClickListener(HomeAllPartyActivity.this));

		//Listening sliding
		partyListView.setOnRefreshListener(new PullRefreshListener(HomeAllPartyActivity.this));

		//Next page
		partyListView.setOnLoadMoreListener(new PartyLoadMoreListener(HomeAllPartyActivity.this));
	}

	/**
	 * Load next page
	 */
	public void loadMore() {
		if ("0".equals(pageEndFlag)) {// No more pages
			partyListView.showNoMoreData();
			partyListView.finishLoadMore();
		} else {
			new PartyListService().requestPartyList(categoryId, cityId,
					areaId, feeType, "" + pageIndex, pageSize,
					new LoadMoreCallback(this));
		}
	}

	@Override
	public void onBackPressed() {
		// Leave only when no tab menu was open
		if (!expandTabView.collapse()) {
			exitActivity();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_home_layout:
			exitActivity();
			break;
		case R.id.reload_layout:
		    reloadFirstPage();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The call order below matters: Intent values are needed by initViews, and the views it
		// binds are used by initTabData and setTabListeners.
		super.onCreate(savedInstanceState);
		setContentView(2130903076);

		initSessionAndShare();
		
		//initial view
		initViews();

		//Initialization table data
		initTabData();
		
		//monitor
		setTabListeners();
		
		//Enter transition
		overridePendingTransition(2130968597, 2130968596);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume calls so the analytics page time covers only the period this
		// screen is in the foreground.
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("分类列表页");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("分类列表页");
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    }
}
