/*
 * Shows a small random pick of organizers, with a button that redraws the pick and a follow action
 * on each row. loadOrganizers fetches the full set through NewContentCountWatcher. allList holds
 * that set, and refreshRandomList copies a random subset of it into displayList, the list the
 * adapter shows. reloadRandomGrid picks 3 or 4 rows from the screen height and the device model
 * string. Following goes through FollowShopService with NoFoucusFollowCallback.
 */
package com.belnevex.hudongba.activity.foucus;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.FollowShopService;
import app.api.service.NewContentCountWatcher;
import app.api.service.result.entity.FoucusOrganizerNoDynasicEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 未关注的主办方动态页
 * 
 ** 
 */
public class OrganizerDynasicNoFoucusActivity extends BaseActivity implements View.OnClickListener{
	
	RelativeLayout refreshLayout,loadingLayout;
	ScrollView scrollView;
	TextView emptyText;
	
	private ScrollListView listView;
	NoFoucusOrganizerAdapter adapter;
	/**
	 * The rows on screen; shared with the adapter and refilled in place by refreshRandomList.
	 */
	List displayList = new ArrayList();
	/**
	 * Full set that the random indices point into; every index drawn is below its size.
	 */
	List allList = new ArrayList();
	
	private int screenHeight = 0;//屏幕高度
	
	/**
	 * 查询当前账号下的主办方的动态
	 * 
	 ** 
	 */
	private void loadOrganizers(){
		NewContentCountWatcher mGetNoContentUserService = new NewContentCountWatcher();
		// Passes AppConfig.organizerQuery as the query, with a callback that holds this activity.
		mGetNoContentUserService.getOrganizers(AppConfig.getUserId(), AppConfig.organizerQuery, new NoFoucusOrganizersCallback(this));
	}
	
	/**
	 * 初始化界面控件
	 * 
	 ** 
	 */
	public void initSessionAndShare() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.detail_title_linearlayout);
        backLayout.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.detail_user_title);
        titleText.setText("返回");
        Button sendButton = (Button) findViewById(R.id.detail_promulgate);
        sendButton.setVisibility(View.GONE);

        TextView detailTitle = (TextView) findViewById(R.id.detail_title_textview);
        detailTitle.setText("我关注的主办方");

        /* page content */
        loadingLayout = (RelativeLayout) findViewById(R.id.anim_loading_layout_id);
        ImageView animImageView = (ImageView) findViewById(R.id.list_loading_img);
        AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        animationDrawable.start();

		refreshLayout = (RelativeLayout) findViewById(R.id.public_act_refresh_layout);
		scrollView = (ScrollView) findViewById(R.id.foucus_all_organizers_scrollview);
		
		listView = (ScrollListView) findViewById(R.id.foucus_nodynasic_listview);
		emptyText = (TextView) findViewById(R.id.list_empty_text);
		findViewById(R.id.foucus_organizer_change).setOnClickListener(this);

        backLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        loadingLayout.setVisibility(View.GONE);
    }
	
	/**
	 * 关注的操作
	 ** 
	 */
	public void followOrganizer(final FoucusOrganizerNoDynasicEntity organizerEntity, String shopSatus) {
		FollowShopService mFollowShopService = new FollowShopService();
		// Sends shop_id and the requested status; the callback receives the entity so the result
		// can be applied to that row.
		mFollowShopService.setFollowState(AppConfig.getUserId(), organizerEntity.shop_id, shopSatus, new NoFoucusFollowCallback(this, organizerEntity));
	}

	/**
	 * 得到一个N to M 的一个整型的随机数，组成一个数组。
	 * 
	 ** 
	 */
	public int[] pickRandomNumbers(int min, int max, int n) {
	    // Each value is drawn from min up to, but not including, max. On a repeat, i becomes -1
	    // and the loop's i++ resets it to 0, so drawing starts over from the first slot. n must be
	    // at most max - min for a distinct set to exist.
	    int[] result = new int[n];
	    for (int i = 0; i < n; i++) {
	        result[i] = (int)(Math.random() * (max - min) + min);
	        // 出现重复时从头重新生成
	        for (int j = 0; j < i; j++) {
	            if (result[i] == result[j]) {
	                i = -1;
	                break;
	            }
	        }
	    }
	    return result;
	}
	
	
	/**
	 * 随机刷新显示的列表
	 * 
	 ** 
	 */
	public void refreshRandomList(int maxnum,int nu){
		List resultList = new ArrayList();
		int max = maxnum;
		int min = 0;
		// 列表不足时只取现有数量，避免无法凑齐不重复的下标
		int length = Math.min(nu, max - min);

		// Example: allList size 5 and nu 3 give length 3, so three distinct indices from 0 to 4.
		// An empty allList gives length 0, which empties the display.
		int result[] = this.pickRandomNumbers(min,max,length);

		for(int i=0;i<length;i++){
			System.out.print(result[i]+"  ");
			resultList.add(result[i]);
		}
		
		List finalList = new ArrayList();
		finalList.clear();
		for (int i = 0; i < resultList.size(); i++) {
			int temp = (Integer) resultList.get(i);
			finalList.add((FoucusOrganizerNoDynasicEntity) allList.get(temp));
		}
		
		// The list is cleared and refilled rather than replaced, because the adapter holds this
		// same list object.
		displayList.clear();
		displayList.addAll(finalList);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 初始化列表适配器
	 * 
	 ** 
	 */
	public void initAdapter(){
		// The adapter must exist before any refreshRandomList call, since that method calls
		// notifyDataSetChanged on it.
		adapter = new NoFoucusOrganizerAdapter(this, this, displayList);
		adapter.setOnItemActionListener(new NoFoucusItemActionListener(this));
		listView.setAdapter(adapter);
		loadOrganizers();
	}
	
	
	/**
	 * 更换显示的主办方
	 * 
	 *  
	 */
	public void reloadRandomGrid(){
		// When the model string contains "MI", more than 1920 pixels of height gives 4 rows; other
		// devices need more than 2560. Otherwise 3 rows show. Example: a 2400-pixel screen gives 4
		// rows on an "MI" model and 3 elsewhere.
		if (("" + Build.MODEL).contains("MI")) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
			if(screenHeight > 1920){
				refreshRandomList(allList.size(),4);
			}else {
				refreshRandomList(allList.size(),3);
			}
		}else {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
			if(screenHeight > 2560){
				refreshRandomList(allList.size(),4);
			}else {
				refreshRandomList(allList.size(),3);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_title_linearlayout:
			finishWithAnim();
			break;
		case R.id.public_act_refresh_layout:
		case R.id.layout_click_retry:
			loadOrganizers();
			break;
		case R.id.foucus_organizer_change:
			reloadRandomGrid();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_organizer_dynasic_nofoucus);
		
		initSessionAndShare();
		// Runs after initSessionAndShare, because initAdapter sets the adapter on listView.
		initAdapter();
		overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_out_to_left);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnim();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
