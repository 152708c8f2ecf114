/*
 * Shows the signed-in user's trace records in a paged pull-to-refresh list. Each page is fetched
 * with JoinTraceRequest, using the user id from AppConfig and a page number sent as a string.
 * onCreate finds the views, then setupList binds the adapter to the shared entities list and
 * either loads page "1" or shows the network-error layout. The pull and load-more listeners, the
 * three request callbacks and this activity are all handed the activity instance. The page and
 * pageState fields decide what loadNextPage sends, or whether it sends anything.
 */
package com.belnevex.hudongba.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.JoinTraceRequest;
import app.api.service.result.entity.JoinTraceEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 *
 */
public class MyJoinTraceActivity extends BaseActivity implements View.OnClickListener {

	private Activity activity=this;
	/**
	 * 足迹列表
	 */
	UpDownListView listView;
	// 足迹列表适配器
	JoinTraceAdapter adapter;
	/**
	 * The adapter is given this same list reference in setupList, so changes made to this list
	 * show up in the rows once the adapter is notified, without rebinding.
	 */
	List<JoinTraceEntity> entities= new ArrayList<>();

    // 分页
    public int page = 1;
    /**
     * A value of "0" makes loadNextPage hide the footer and send no request. The initial empty
     * string lets the first load-more request go out.
     */
    String pageState = "";
	// 加载动画
	RelativeLayout loadingLayout;
	// 数据错误
	RelativeLayout netErrorLayout;
	RelativeLayout emptyLayout;

    StepLoadListLayout stepLoadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jointrace_layout);
		initPlaceholder();
		// initViews must run before setupList, which dereferences listView, loadingLayout and
		// netErrorLayout.
		initViews();
		setupList();
        // The enter slide set here is mirrored by the reverse pair in closeActivity.
        overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
	}

	/**
	 * Sets up the title bar and finds the list and placeholder layouts. It starts the loading
	 * animation but then leaves its layout hidden. Clicks on the back bar, the error layout and
	 * the empty layout all route to onClick.
	 */
	private void initViews() {
		LinearLayout clayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		clayout.setVisibility(View.VISIBLE);

		TextView back_text = (TextView) findViewById(R.id.tv_title_bar_back_text);
		back_text.setText("我");// 从哪来，返回哪去
		Button btn_next = (Button) findViewById(R.id.btn_title_bar_skip);
		btn_next.setVisibility(View.GONE);

		TextView myMeauTitle = (TextView) findViewById(R.id.tv_title_bar_title);
		myMeauTitle.setText("我的足迹");
        
        stepLoadLayout = (StepLoadListLayout) findViewById(R.id.layout_StepLoadListLayout);
		listView = (UpDownListView) findViewById(R.id.lv_updownlistview);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		ImageView progressBar = (ImageView) findViewById(R.id.pb_vote_details_loading);
		// The cast requires the ImageView's drawable to be an AnimationDrawable, or a
		// ClassCastException is thrown here.
		AnimationDrawable animationDrawable2 = (AnimationDrawable) progressBar.getDrawable();
		animationDrawable2.start();
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_init_data_empty);
		netErrorLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		clayout.setOnClickListener(this);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化listview
	 */
	private void setupList() {
		adapter = new JoinTraceAdapter(this);
		adapter.setEntities(entities);
		listView.setBaseAdapter(adapter);
		setListeners();
		// With no network, no request is made; tapping the error layout retries through
		// loadFirstPage.
		if (!HudongbaUtils.isNetworkAvailable(this)) {
			loadingLayout.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.VISIBLE);
		} else {
			loadFirstPage();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.layout_title_bar_back: { // 返回按钮
	            StatisticsUtils.trackEvent("parter_footprint_back");
	            closeActivity();
	        }
	        break;
			case R.id.layout_init_net_error: { // 网络连接失败
				loadFirstPage();
			}
	}
}

	public void setListeners() {
		listView.setPullListener(new JoinTraceRefreshListener(this));
		listView.setLoadMoreListener(new JoinTraceLoadMoreListener(this));
	}

	/**
	 * 加载第一页
	 */
    private void loadFirstPage(){
        new JoinTraceRequest().loadJoinTrace(AppConfig.getUserId(),
                "1",
                new JoinTraceFirstPageCallback(this)
        );
    }

	/**
	 * 刷新调用
	 */
	final void refreshFirstPage(){
		new JoinTraceRequest().loadJoinTrace(AppConfig.getUserId(),
				"1",
				new JoinTraceRefreshCallback(this)
		);
	}

	/**
	 * 加载下一页
	 */
    final void loadNextPage(){
		// Example: pageState "0" resets the footer, hides its content and returns with no request.
		// Any other state sends page as a decimal string, for instance page 3 becomes "3".
		if ("0".equals(pageState)) {
			listView.resetFooter();
			listView.hideFooterContent();
			return;
		}
        new JoinTraceRequest().loadJoinTrace(AppConfig.getUserId(),
                "" + page,
                new JoinTraceNextPageCallback(this)
        );
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeActivity() {
		finish();
		// Called after finish so this exit animation replaces the default one.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * 列表适配器
	 *
	 */
	public class JoinTraceAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<JoinTraceEntity> entities;

		public JoinTraceAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Stores the reference and does not copy it. getCount dereferences it, so this must be
		 * called before the adapter is attached, as setupList does.
		 */
		public void setEntities(List<JoinTraceEntity> entities) {
			this.entities = entities;
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag,
			// and a reused row takes its views from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_my_jointrace_list_item, null);
				holder.actionDescDate = (TextView) convertView.findViewById(R.id.action_desc_date);
				holder.actionDesc = (TextView) convertView.findViewById(R.id.action_desc);
				holder.infoTitle = (TextView) convertView.findViewById(R.id.info_title);
				holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
				holder.firstOneTop = (TextView) convertView.findViewById(R.id.first_one_top);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final JoinTraceEntity entity = entities.get(position);

			// Visibility is set on both branches because a recycled row may carry the state of
			// another position; only row 0 shows the top view.
			if (position == 0) {
				holder.firstOneTop.setVisibility(View.VISIBLE);
			} else {
				holder.firstOneTop.setVisibility(View.GONE);
			}

			// A blank or null title hides the whole content block. Otherwise the title is set and
			// the block is made visible again, in case a recycled row had it hidden.
			if (StringHelper.isBlankOrNull(entity.info_title)) {
				holder.contentLayout.setVisibility(View.GONE);
			} else {
				holder.infoTitle.setText(entity.info_title);
				holder.contentLayout.setVisibility(View.VISIBLE);
			}
			holder.actionDescDate.setText(entity.action_desc_date);
			holder.actionDesc.setText(entity.action_desc);
			return convertView;
		}

		class ViewHolder {
			TextView actionDescDate, actionDesc, infoTitle;
			LinearLayout contentLayout;
			TextView firstOneTop;
		}
	}



	/**
	 * Has an empty body; it is called first in onCreate.
	 */
	private void initPlaceholder(){
	}
}
