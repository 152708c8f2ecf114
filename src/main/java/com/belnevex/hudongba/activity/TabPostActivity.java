/*
 * Shows the publish entry grid of post scenes; tapping a scene opens the template editor chosen by
 * its template_id. Scenes come from TemplateCache first. If the cache has any, they are shown at
 * once and refreshed from the network without a loading indicator; otherwise the request shows
 * one, and the reply goes to SceneListCallback. A CacheUpdateEvent from EventBus updates the
 * have_cache flag of the matching scene; the subscription is made at the end of onCreate and
 * removed in onDestroy. Back needs two presses within 3 seconds to exit the app.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.PostSceneEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PostSceneAdapter;
import com.belnevex.hudongba.activity.publish.TemplateArticleActivity;
import com.belnevex.hudongba.activity.publish.TemplateBusinessMeetActivity;
import com.belnevex.hudongba.activity.publish.TemplateCultureActivity;
import com.belnevex.hudongba.activity.publish.TemplatePartyActivity;
import com.belnevex.hudongba.activity.publish.TemplateRecruitActivity;
import com.belnevex.hudongba.activity.publish.TemplateSportActivity;
import com.belnevex.hudongba.activity.publish.TemplateVoteActivity;
import com.belnevex.hudongba.cache.TemplateCache;
import com.belnevex.hudongba.engine.AppEngine;
import com.belnevex.hudongba.eventbus.CacheUpdateEvent;
import com.belnevex.hudongba.util.AppConfig;

import app.api.service.PostSceneService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TabPostActivity extends BaseTabActivity implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate before initViews, because the adapter and openTemplate use
	 * it.
	 */
	private Context context = null;
	private View contentView;
	private TextView titleView;
	private GridView sceneGrid;
	/**
	 * Raw list of PostSceneEntity handed to the adapter. Grid clicks index into it and the event
	 * handler edits it, each time followed by notifyDataSetChanged.
	 */
	ArrayList sceneList = new ArrayList();
	PostSceneAdapter sceneAdapter;
	View emptyView;
	RelativeLayout loadingLayout,errorLayout,retryLayout;
	TemplateCache templateCache;
	boolean exitPending = false;
	
	private Handler handler3 = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
		}

	};
	
	/**
	 * template_id "100" to "106" each select one template screen and one analytics event; for
	 * example, "103" opens TemplateBusinessMeetActivity and logs "post_meeting". The scene's
	 * template id, scene id and name travel as extras.
	 */
	protected void openTemplate(PostSceneEntity entity) {
		String template_id = entity.template_id;
		Intent intent = new Intent();
		intent.putExtra("template_id", entity.template_id);
		intent.putExtra("scene_id", entity.scene_id);
		intent.putExtra("scene_name", entity.scene_name);
		String eventName = "";
		if ("100".equals(template_id)) {
			intent.setClass(context, TemplateRecruitActivity.class);
			eventName = "post_salon";
		} else if ("101".equals(template_id)) {
			intent.setClass(context, TemplateCultureActivity.class);
			eventName = "post_diy";
		} else if ("102".equals(template_id)) {
			intent.setClass(context, TemplateSportActivity.class);
			eventName = "post_outdoor";
		}else if ("103".equals(template_id)) {
			intent.setClass(context, TemplateBusinessMeetActivity.class);
			eventName = "post_meeting";
		} else if ("104".equals(template_id)) {
			intent.setClass(context, TemplatePartyActivity.class);
			eventName = "post_party";
		} else if ("105".equals(template_id)) {
			intent.setClass(context, TemplateArticleActivity.class);
			eventName = "post_article";
		}  else if ("106".equals(template_id)) {
			intent.setClass(context, TemplateVoteActivity.class);
			eventName = "post_vote";
		} else {
			// For an unknown template_id, nothing is started and no event is logged.
			return;
		}
		
		startActivity(intent);
		com.umeng.analytics.MobclickAgent.onEvent(context, eventName);
	}
	
	/**
	 * 从网络获取场景模版
	 */
	private void requestScenes(boolean isShowLoading) {
		// isShowLoading is passed into SceneListCallback, so a cache-backed refresh can run
		// silently.
		PostSceneService loginService = new PostSceneService();
		loginService.request(new SceneListCallback(this, isShowLoading));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	private void registerEventBus() {
		// Registers the named method onEventBusCacheUpdate for CacheUpdateEvent through the
		// greenrobot EventBus register overload that takes a method name and event type.
		EventBus.getDefault().register(this, "onEventBusCacheUpdate", CacheUpdateEvent.class);
	}

	/**
	 * Event 接收缓存数据更新,并刷新发布首页
	 * @param cacheUpdateEvent
	 */
	public void onEventBusCacheUpdate(CacheUpdateEvent cacheUpdateEvent) {
		String sceneId = cacheUpdateEvent.getSceneId();
		String temId = cacheUpdateEvent.getTemplateId();
		// Only the first scene whose scene_id and template_id both match is updated; the grid is
		// refreshed only when a match is found.
		for(PostSceneEntity entity:(ArrayList<PostSceneEntity>) sceneList) {
			if(entity.scene_id.equals(sceneId) && entity.template_id.equals(temId)) {
				entity.have_cache = cacheUpdateEvent.getHaveCache();
				sceneAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_header_tab);
		// Titles the header and hides the centre block and both right-hand header buttons.
		titleView.setText(R.string.tabpost_header_title);
		((LinearLayout) findViewById(R.id.title_center_ll)).setVisibility(View.GONE);
		Button closeButton = (Button) findViewById(R.id.btn_header_right);
		ImageView closeButton2 = (ImageView) findViewById(R.id.img_header_right);
		closeButton2.setImageResource(R.drawable.xml_close);
		closeButton.setVisibility(View.GONE);
		closeButton2.setVisibility(View.GONE);
		emptyView = (View) findViewById(R.id.id_empty_error);
		
		sceneGrid = (GridView) findViewById(R.id.id_scenes);
		sceneAdapter = new PostSceneAdapter(context, sceneList);
		sceneGrid.setAdapter(sceneAdapter);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_show);
		ImageView loadingImage = (ImageView) findViewById(R.id.id_loading_pb);
		((AnimationDrawable) loadingImage.getDrawable()).start();
		
		errorLayout = (RelativeLayout) findViewById(R.id.rl_error_show);
		retryLayout = (RelativeLayout) findViewById(R.id.rl_retry);
		retryLayout.setOnClickListener(this);
		
		closeButton.setOnClickListener(this);
	}
	
	/**
	 * A non-empty cache is shown immediately and the loading, error and retry layouts are hidden.
	 * The network request follows with isShowLoading false, while an empty or null cache falls
	 * back to a request that shows loading.
	 */
	private void loadTemplates() {
		templateCache = new TemplateCache(context);
		ArrayList<PostSceneEntity> items = templateCache.getScenes();
		
		if(items != null && items.size() != 0) {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			retryLayout.setVisibility(View.GONE);
			
			sceneList.addAll(items);
			sceneAdapter.notifyDataSetChanged();
			
			requestScenes(false);
			
		} else {//从网络获取默认的模版
			requestScenes(true);
		}
		
		// The click listener is set in both branches. Its index maps straight into sceneList, so
		// the list order must match the adapter's.
		sceneGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				PostSceneEntity entity = (PostSceneEntity) sceneList.get(index);
				openTemplate(entity);
				
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppEngine.addActivity(this);
		contentView =  LayoutInflater.from(this).inflate(R.layout.tab_post, null);
		setContentView(contentView);
		
		// Must be assigned before initViews, which passes context to PostSceneAdapter.
		context = TabPostActivity.this;
		
		initViews();
		loadTemplates();
		// Subscribed last, after the adapter exists, because the event handler calls
		// notifyDataSetChanged on it.
		registerEventBus();
		
	}
	
	@Override  
	protected void onDestroy() {  
	    super.onDestroy();  
	    // Removes the subscription made in onCreate so that events stop reaching this activity.
	    EventBus.getDefault().unregister(this); 
	}
	
	/**
	 * Same double-press exit as the personal-centre tab: the first press arms exitPending for 3000
	 * ms, and a second press in that window calls AppEngine.exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (exitPending) {
				exitPending = false;
				com.umeng.analytics.MobclickAgent.onKillProcess(this);
				AppEngine.exit();
			} else {
				showToast(R.string.sys_exiting, Toast.LENGTH_SHORT);
				exitPending = true;
				
				new Timer().schedule(new TimerTask() {
					
					@Override
					public void run() {
						exitPending = false;
					}
				}, 3000);
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("发布入口页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the "发布入口页" page span that onPause ends.
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("发布入口页");
		if (AppConfig.postChanged) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_retry://重新连接
			// The retry row requests again with the loading indicator shown.
			requestScenes(true);
		break;
		default:
		break;
		}
	}
}
