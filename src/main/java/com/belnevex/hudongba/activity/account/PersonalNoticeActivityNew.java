/*
 * Shows one group of personal notices, picked by the intent's groupId, in a list backed by
 * noticeList, which the NoticeGroupAdapter shares by reference. onCreate reads the extras, builds
 * the views, then sets up the list and starts a request through NoticeListService. The request's
 * callback is handed this activity. loadLocalNotices fills the list from the local LitePal table,
 * newest first, and clearNotices empties it. A long-press delete removes one notice from both the
 * list and the table, and the recognised groupId values "0", "1" and "2" choose the empty-state
 * text, image and analytics event names.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NoticeListService;
import app.api.service.result.entity.NoticeGroupEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.NoticeGroupAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.QueryArgs;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息界面
 */
public class PersonalNoticeActivityNew extends BaseActivity implements View.OnClickListener {

	/**
	 * Inflated with no parent and then set as the whole content view.
	 */
	private View rootView;
	/** 消息列表 **/
	ListView noticeListView;
	/** 加载中 **/
	RelativeLayout loadingLayout;
	/** 网络异常 **/
	RelativeLayout netErrorLayout;
	/** 没有数据 **/
	RelativeLayout noDataLayout;

	private Button skipButton;

	private NoticeGroupAdapter noticeAdapter;

	/**
	 * Only "0", "1" and "2" are matched below; any other value keeps the layout's default empty
	 * state and sends no statistics events.
	 */
	String groupId;
	/**
	 * systemCount arrives as a string from the intent; sendCountStatistics treats a blank or null
	 * value as "0".
	 */
	private String systemCount, titleName;
	private TextView noDataText;
	private ImageView noPartyMsgImage, noSystemMsgImage, noOfficialMsgImage;
	/**刷新动作的标识*/
	public final String mynoticeAction = "com.belnevex.hudongba.reset.current.mynotice";//刷新我的通知的数据

	private int page = 1;

	/** 通知列表数据 **/
	private List<NoticeGroupEntity> noticeList = new ArrayList<NoticeGroupEntity>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_personal_notice, null);
		setContentView(rootView);
		// The order matters: initViews reads groupId and titleName, so the extras must be read
		// first, and setupList sets the adapter on noticeListView, so the views must exist before
		// it runs.
		readIntentExtras();
		initViews();
		setupList();
		// Entry transition; closeWithAnimation applies the opposite pair when the screen closes.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/** 读取数据 */
	private void readIntentExtras(){
		Intent intent = getIntent();
		systemCount = intent.getStringExtra("systemCount");
		groupId=intent.getStringExtra("groupId");
		titleName = intent.getStringExtra("TitleName");
	}

	/** 初始化TextView **/
	private void initViews() {
		//返回
		LinearLayout return_top = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		return_top.setVisibility(View.VISIBLE);
		TextView return_top_back_text = (TextView) findViewById(R.id.tv_title_bar_back_text);
		return_top_back_text.setText("消息");

		skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
		//设置标题
		TextView title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		title_bar_title.setText(titleName);
		//消息列表布局
		noticeListView = (ListView) findViewById(R.id.lv_personal_notice);
		//没数据的布局
		noDataLayout = (RelativeLayout) findViewById(R.id.layout_notice_no_data);

		noPartyMsgImage = (ImageView) findViewById(R.id.no_partymsg);
		noSystemMsgImage = (ImageView) findViewById(R.id.no_systemmsg);
		noOfficialMsgImage = (ImageView) findViewById(R.id.no_guanfangmsg);

		noDataText = (TextView) findViewById(R.id.tv_manage_tab_no_data);

		// Each recognised group shows exactly one of the three empty-state images and its own
		// empty text.
		if("0".equals(groupId)) {
			noDataText.setText("没有收到任何系统消息");
			noPartyMsgImage.setVisibility(View.GONE);
			noSystemMsgImage.setVisibility(View.VISIBLE);
			noOfficialMsgImage.setVisibility(View.GONE);
		} else if("1".equals(groupId)) {
			noDataText.setText("没有收到任何官方通知");
			noPartyMsgImage.setVisibility(View.GONE);
			noSystemMsgImage.setVisibility(View.GONE);
			noOfficialMsgImage.setVisibility(View.VISIBLE);
		} else if("2".equals(groupId)) {
			noDataText.setText("没有收到任何活动提醒");
			noPartyMsgImage.setVisibility(View.VISIBLE);
			noSystemMsgImage.setVisibility(View.GONE);
			noOfficialMsgImage.setVisibility(View.GONE);
		}
		//加载中的布局
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		//无法连接网络的布局
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		//加载中的动画
		ImageView progressBar = (ImageView) findViewById(R.id.pb_vote_details_loading);
		((AnimationDrawable) progressBar.getDrawable()).start();
		// Tapping the network-error or no-data layout retries the request through onClick.
		netErrorLayout.setOnClickListener(this);
		noDataLayout.setOnClickListener(this);
		return_top.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The error and empty cases fall through to the same reload.
		switch (v.getId()) {
			case R.id.layout_init_net_error:		// 网络异常
			case R.id.layout_notice_no_data:		// 暂无通知
				loadNotices();
				break;

			case R.id.layout_title_bar_back:
				// The analytics event is sent before the screen closes.
				StatisticsUtils.onEvent("me_informations_back");
				PersonalNoticeActivityNew.this.closeWithAnimation();
				break;

			case R.id.btn_title_bar_skip:
				// With nothing in the list, no clear-all confirmation is shown.
				if(noticeList.size()<1){
					return;
				}
				// The confirm button gets a ClearNoticeClickListener holding this activity; the
				// cancel action is null.
				DialogUtils.showNoTitleTwoButtonDialog(this, "确定清空所有通知？", "清空", getString(R.string.cancel), new ClearNoticeClickListener(this),null);
				break;
		}
	}

	/** 通知列表逻辑 **/
	private void setupList() {
		// noticeList is empty when the activity is created, so this block runs on the first call;
		// the adapter keeps the same list instance, so later edits show after
		// notifyDataSetChanged.
		if (noticeList.size() == 0) {
			noticeAdapter = new NoticeGroupAdapter(this);
			noticeAdapter.setNotices(noticeList);
			noticeListView.setAdapter(noticeAdapter);
			// 单击
			noticeAdapter.setOnNoticeClickListener(this::openInfoUrl);
			// The load starts only after the adapter is attached, so results delivered to the
			// callback have a list to land in.
			loadNotices();
			noticeListView.setOnItemLongClickListener((parent, view, position, id) -> onNoticeLongClick(parent, view, position, id));
		}

	}

	/** 打开外链 **/
	private void openInfoUrl(NoticeGroupEntity notice) {
		// Notices with a blank or null info_url do nothing when tapped.
		if (!StringHelper.isBlankOrNull(notice.info_url)) {
			HudongbaUtils.openWebDetails(this, notice.info_url, "");
		}
	}

	/** 长按删除通知-OnItemLongClick **/
	private boolean onNoticeLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter at the pressed position and is cast to the notice
		// entity.
		final NoticeGroupEntity notice = (NoticeGroupEntity) parent
				.getItemAtPosition(position);
		DialogUtils.showNoTitleTwoButtonDialog(this, "确定删除通知吗",
				"确定", "取消",
				v -> deleteNotice(notice,v),
				v -> onDeleteCancel(v));
		// Returning true marks the long press as consumed.
		return true;
	}


	/** 长按删除监听-确定 **/
	private void deleteNotice(NoticeGroupEntity notice,View v) {
			// List.remove(Object) matches the notice by equals; the database row is then deleted
			// by its itemId and groupid, and the adapter is refreshed. Removing the last item
			// swaps in the empty layout.
			noticeList.remove(notice);
			DataSupport.deleteAll(NoticeGroupEntity.class,  QueryArgs.itemQueryArgs(notice.itemId,notice.groupid));//删除选中的那条消息
			noticeAdapter.notifyDataSetChanged();
			// 没有数据
			if (noticeList.size() < 1) {
				noDataLayout.setVisibility(View.VISIBLE);
				noticeListView.setVisibility(View.GONE);
			}
		// The confirm event name depends on the group, for example groupId "1" sends
		// me_informations_notice_clean_sure.
		if ("0".equals(groupId)) {
			StatisticsUtils.onEvent("me_informations_system_clean_sure");
		} else if ("1".equals(groupId)) {
			StatisticsUtils.onEvent("me_informations_notice_clean_sure");
		} else if ("2".equals(groupId)) {
			StatisticsUtils.onEvent("me_informations_remind_clean_sure");
		}
	}


	/** 长按删除监听-取消 **/
	private void onDeleteCancel(View v) {
		if ("0".equals(groupId)) {
			StatisticsUtils.onEvent("me_informations_system_clean_cancel");
		} else if ("1".equals(groupId)) {
			StatisticsUtils.onEvent("me_informations_notice_clean_cancel");
		} else if ("2".equals(groupId)) {
			StatisticsUtils.onEvent("me_informations_remind_clean_cancel");
		}
	}

	// -------------------------------------------------------------------------
	//                            数据获取
	// -------------------------------------------------------------------------

	/** 获取数据 **/
	private void loadNotices() {

		// A new service is created for each load; the user id comes from AppConfig, and the result
		// goes to a NoticeListViewCallback that holds this activity.
		NoticeListService noticeListService = new NoticeListService();
		String userId= AppConfig.getUserId();
		noticeListService.requestNoticeList(userId,groupId,new NoticeListViewCallback(this));
	}


	// 清除清零计数
	protected void sendCountStatistics() {
		// A blank count is sent as "0". Group "0" maps to "system", "1" to "notice" and "2" to
		// "infoRemind"; for any other group nothing is sent.
		String systemCountStr = StringHelper.isBlankOrNull(systemCount) ? "0" : systemCount;
		if(TextUtils.equals("0", groupId)){
			//系统消息
			ClipboardActionUtil.refreshApplyCount("system", "", systemCountStr);
		}else if(TextUtils.equals("1", groupId)){
			//官方通知
			ClipboardActionUtil.refreshApplyCount("notice", "", systemCountStr);
		}else if(TextUtils.equals("2", groupId)){
			//活动提醒
			ClipboardActionUtil.refreshApplyCount("infoRemind", "", systemCountStr);
		}
	}

	/** 加载本地缓存 **/
    final void loadLocalNotices() {
        // The list starts empty, so a failed query leaves nothing to show; the null check below
        // still covers a null result.
        List<NoticeGroupEntity> localNoticeList = new ArrayList<>();
		try {
			// Ordered by create_date descending, so the newest notice is first.
			localNoticeList = DataSupport.where(QueryArgs.groupQueryArgs(groupId)).order("create_date desc").find(NoticeGroupEntity.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		// The in-memory list is replaced only when the cache has rows; otherwise the existing
		// items stay, and the empty layout appears only if the list is still empty.
		if (localNoticeList != null && localNoticeList.size() > 0) {

			noticeList.clear();
			noticeList.addAll(localNoticeList);
			noticeListView.setVisibility(View.VISIBLE);
			noticeAdapter.notifyDataSetChanged();
		}
        if (noticeList.size() == 0) {
            // 没有数据
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    
    
    /** 清除通知缓存 **/
    protected void clearNotices() {
    		// The list and adapter are null-checked, but the group's database rows are deleted in
    		// either case.
    		if(noticeList != null){
    			noticeList.clear();
    		}
    		if(noticeAdapter != null){
    			noticeAdapter.notifyDataSetChanged();
    		}
    		
			DataSupport.deleteAll(NoticeGroupEntity.class,QueryArgs.groupQueryArgs(groupId));
    		
    		// Final state: list hidden, empty layout shown, network error hidden.
    		noticeListView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
    }
	// ------------------------------
	//  Back 建
	// -----------------------------


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs closeWithAnimation before the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeWithAnimation() {
		// overridePendingTransition must follow finish() directly to replace the exit animation.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}
