/*
 * Shows the praise and comment notices for the intent's groupId in a list backed by noticeList,
 * which the NoticePraiseAdapter shares. onCreate reads the extras, builds the views, then attaches
 * the adapter and requests data through NoticeListService with a PraiseCommentViewCallback holding
 * this activity. loadLocalNotices loads cached rows from LitePal, resets the comment count to "0"
 * and broadcasts a dot update. sendCountStatistics subtracts this screen's count from the notice
 * red-dot count and broadcasts praiseAction. Deletes and clear-all act on both the list and the
 * local table.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.belnevex.hudongba.adapter.NoticePraiseAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.QueryArgs;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息界面
 */
public class PersonalNoticePraiseCommendActivity extends BaseActivity implements View.OnClickListener {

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

	private NoticePraiseAdapter praiseAdapter;

	/**
	 * groupId is only used as the query key for requests, cache reads and deletes; systemCount
	 * feeds the red-dot arithmetic in sendCountStatistics.
	 */
	private String groupId, systemCount, titleName;
	private ImageView noPraiseImage;
	
	/**刷新动作的标识*/
	public final String praiseAction = "com.belnevex.hudongba.reset.current.mynotice";

	private int page = 1;

	/** 通知列表数据 **/
	List<NoticeGroupEntity> noticeList = new ArrayList<NoticeGroupEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_personal_praisecommned_notice, null);
		setContentView(rootView);
		// Extras are read before initViews, which sets the title from titleName, and the views
		// exist before setupList attaches the adapter.
		readIntentExtras();
		initViews();
		setupList();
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
		// The back label comes from a string resource rather than a literal.
		return_top_back_text.setText(R.string.my_notice_title);

		skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
		//设置标题
		TextView title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		title_bar_title.setText(titleName);
		//消息列表布局
		noticeListView = (ListView) findViewById(R.id.lv_personal_notice);
		//没数据的布局
		noDataLayout = (RelativeLayout) findViewById(R.id.layout_notice_no_data);

		noPraiseImage = (ImageView) findViewById(R.id.no_praisemsg);
		
		// This screen has a single empty-state image and always shows it.
		noPraiseImage.setVisibility(View.VISIBLE);	
		
		TextView noDataText = (TextView) findViewById(R.id.tv_manage_tab_no_data);
		
		noDataText.setText("没有任何评论消息");
		
		//加载中的布局
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		//无法连接网络的布局
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		//加载中的动画
		ImageView progressBar = (ImageView) findViewById(R.id.pb_vote_details_loading);
		((AnimationDrawable) progressBar.getDrawable()).start();
		// The network-error layout retries loading through onClick.
		netErrorLayout.setOnClickListener(this);
		return_top.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_init_net_error:		// 网络异常
			// Retry cases share the reload path.
			case R.id.layout_notice_no_data:		// 暂无通知
				loadNotices();
				break;

			case R.id.layout_title_bar_back:
				PersonalNoticePraiseCommendActivity.this.closeWithAnimation();
				break;

			case R.id.btn_title_bar_skip:
				// No confirmation is shown when the list is empty.
				if(noticeList.size()<1){
					return;
				}
				// The confirm action is a ClearCommentClickListener holding this activity; cancel
				// is null.
				DialogUtils.showNoTitleTwoButtonDialog(this, "确定清空所有通知？", "清空", getString(R.string.cancel), new ClearCommentClickListener(this),null);
				break;
		}
	}

	/** 通知列表逻辑 **/
	private void setupList() {
		// True on the first call, since the list starts empty; the adapter keeps this same list,
		// so edits show after notifyDataSetChanged.
		if (noticeList.size() == 0) {
			praiseAdapter = new NoticePraiseAdapter(this);
			praiseAdapter.setNotices(noticeList);
			// 单击
			praiseAdapter.setOnItemClickListener(new CommentItemClickListener(this));
			noticeListView.setAdapter(praiseAdapter);
			// The load starts after the adapter is attached, so the callback's results have
			// somewhere to go.
			loadNotices();
			noticeListView.setOnItemClickListener(PersonalNoticePraiseCommendActivity::onNoticeItemClick);
			noticeListView.setOnItemLongClickListener((parent, view, position, id) -> onNoticeLongClick(parent, view, position, id));
		}

	}

	/** 点赞评论item单击-OnItemClick，不做处理 **/
	private static void onNoticeItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}

	/** 长按删除通知-OnItemLongClick **/
	private boolean onNoticeLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The pressed item is read from the adapter and cast to the notice entity.
		final NoticeGroupEntity notice = (NoticeGroupEntity) parent
				.getItemAtPosition(position);
		DialogUtils.showNoTitleTwoButtonDialog(this, "确定删除通知吗",
				"确定", "取消",
				v -> deleteNotice(notice,v),
				PersonalNoticePraiseCommendActivity::onDeleteCancel);
		// Returning true consumes the long press.
		return true;
	}


	/** 长按删除监听-确定 **/
	private void deleteNotice(NoticeGroupEntity notice,View v) {
		// Removes the item by equals, deletes its row by itemId and groupid, refreshes the
		// adapter, and shows the empty layout once nothing is left.
		noticeList.remove(notice);
		DataSupport.deleteAll(NoticeGroupEntity.class,  QueryArgs.itemQueryArgs(notice.itemId,notice.groupid));//删除选中的那条消息
		praiseAdapter.notifyDataSetChanged();
		// 没有数据
		if (noticeList.size() < 1) {
			noDataLayout.setVisibility(View.VISIBLE);
			noticeListView.setVisibility(View.GONE);
		}
		// One event name is used for every group on this screen.
		StatisticsUtils.onEvent("me_informations_comment_clean_sure");            
	}


	/** 长按删除监听-取消 **/
	private static void onDeleteCancel(View v) {
		StatisticsUtils.onEvent("me_informations_comment_clean_cancel");
	}

	// -------------------------------------------------------------------------
	//                            数据获取
	// -------------------------------------------------------------------------

	/** 获取数据 **/
	private void loadNotices() {

		NoticeListService noticeListService = new NoticeListService();
		String userId= AppConfig.getUserId();
		// A new service is created for each request; the user id comes from AppConfig.
		noticeListService.requestNoticeList(userId,groupId,new PraiseCommentViewCallback(this));
	}


	// 清除清零计数
	protected void sendCountStatistics() {
		// A blank count counts as 0, and a non-numeric one makes Integer.valueOf throw
		// NumberFormatException. For example, a stored count of 5 and a systemCount of "3" store
		// "2".
		int systemCountInt = Integer.valueOf(StringHelper.isBlankOrNull(systemCount) ? "0" : systemCount);
		RedDotUtils.setMyNoticeCount(RedDotUtils.getMyNoticeCount()-systemCountInt+"");
		RedDotUtils.notifyRedDotUpdate(this);
		// After the red-dot update, praiseAction is broadcast to other receivers.
		sendBroadcast(new Intent(praiseAction));
	}


	/** 加载本地缓存 **/
    final void loadLocalNotices() {
        List<NoticeGroupEntity> localNoticeList = new ArrayList<>();
		try {
			// There is no order clause, so rows come back in the table's default order, unlike the
			// newest-first order on the notice screen.
			localNoticeList = DataSupport.where(QueryArgs.groupQueryArgs(groupId)).find(NoticeGroupEntity.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		// The list is replaced only when the cache has rows; otherwise the current items stay.
		if (localNoticeList != null && localNoticeList.size() > 0) {
			noticeList.clear();
			noticeList.addAll(localNoticeList);
			noticeListView.setVisibility(View.VISIBLE);
			praiseAdapter.notifyDataSetChanged();
		}
        if (noticeList.size() == 0) {
            // 没有数据
            noDataLayout.setVisibility(View.VISIBLE);
        }
		// The comment count is reset and the dot-update broadcast is sent whether or not any
		// cached rows were found.
		RedDotUtils.setMyCommentCount("0");
		sendBroadcast(new Intent("com.belnevex.hudongba.update.me.page.dot"));
    }
    
    
    /** 清除通知缓存 **/
    protected void clearNotices() {
		// The list and adapter are null-checked, but the group's rows are always deleted from the
		// table.
		if(noticeList != null){
			noticeList.clear();
		}
		if(praiseAdapter != null){
			praiseAdapter.notifyDataSetChanged();
		}
		
		DataSupport.deleteAll(NoticeGroupEntity.class,QueryArgs.groupQueryArgs(groupId));
		
		// End state: list hidden, empty layout visible, error layout hidden.
		noticeListView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		netErrorLayout.setVisibility(View.GONE);
    }
	// ------------------------------
	//  Back 建
	// -----------------------------


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key plays the exit animation before the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeWithAnimation() {
		// Must come straight after finish() to take effect.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	
}
