/*
 * Shows the user's followers in a paged list with a count header and, when the server asks for it,
 * a prompt to share and invite followers. loadFans fetches page 1 and sets fansList, the header
 * count, lastPage, the prompt's visibility and shareEntity. loadMore, fired by the list's
 * load-more listener, fetches page pageIndex + 1 until lastPage is "0". FansAdapter renders each
 * entry and opens a private chat from the row. Tapping the prompt shares shareEntity through
 * shareUtils.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.MyFansService;
import app.api.service.result.entity.MyFansEntity;
import app.api.service.result.entity.ShareEntity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.ShareDialog;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.image.ImageLoader;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * My fans list.
 */
public class MyFansActivity extends BaseShareActivity implements OnClickListener {

	RelativeLayout netErrorLayout;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	StepLoadListLayout stepLoadLayout;
	UpDownListView listView;
	FansAdapter adapter;
	private View rootView;
	LinearLayout focusLayout;
	TextView countText;
	/**
	 * The last page loaded. loadMore requests pageIndex + 1 and increments only once a response
	 * arrives, so 1 requests "2" and becomes 2.
	 */
	public int pageIndex = 1;
	String lastPage = "0";// 0 不再分页 非0 可以继续分页


	List<MyFansEntity> fansList = new ArrayList<MyFansEntity>();
	/**
	 * Stays null until a response has hopefocus "1"; share does nothing while it is null.
	 */
	ShareEntity shareEntity = null;
	private CustomLoadingDialog loadingDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is inflated by hand so share can anchor its dialog to it.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_myfans_layout, null);
		setContentView(rootView);
		initViews();
		initList();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void initViews() {
		LinearLayout backLayout = findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backTextView = findViewById(R.id.tv_title_bar_back_text);
		backTextView.setText("我");
		Button skipButton = findViewById(R.id.btn_title_bar_skip);
		skipButton.setVisibility(View.GONE);

		TextView titleText = findViewById(R.id.tv_title_bar_title);
		titleText.setText("我的粉丝");
		loadingLayout = findViewById(R.id.layout_details_loading);
		ImageView loadingImageView = findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable loadingDrawable = (AnimationDrawable) loadingImageView.getDrawable();
		loadingDrawable.start();
		netErrorLayout = findViewById(R.id.layout_init_net_error);
		emptyLayout = findViewById(R.id.layout_init_data_empty);

		focusLayout = findViewById(R.id.layout_fans_foucus);
		stepLoadLayout = findViewById(R.id.layout_StepLoadListLayout);
		listView = findViewById(R.id.lv_updownlistview);
		// The header row holds the total count text, which is rewritten on every response.
		View head = LayoutInflater.from(this).inflate(R.layout.layout_fans_top, null);
		countText = head.findViewById(R.id.tv_head_counts);
		listView.addHeaderView(head);
		backLayout.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		findViewById(R.id.tv_fans_foucus).setOnClickListener(this);

	}

	public void initList() {
		adapter = new FansAdapter(this, fansList);
		listView.setBaseAdapter(adapter);
		// The first page is requested before the load-more listener is attached.
		loadFans();
		listView.setLoadMoreListener(new UpDownListView.OnLoadMoreListener() {

			@Override
			public void onMore() {
				loadMore();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_init_net_error:
			loadFans();
			break;
		case R.id.layout_title_bar_back:
			finishAnimRightOut();
			break;
		case R.id.layout_fans_foucus:
		case R.id.tv_fans_foucus:

			share(shareEntity);
			break;
		case R.id.layout_hopefoucus:// 转发点击
			// The page name is stored in AppUtils.sharePageNames under key 3 before sharing.
			AppUtils.sharePageNames.put(3, "我的粉丝");
			share(shareEntity);
			break;
		}
	}

	/**
	 * 获取我的粉丝 
	 */
	private void loadFans() {
		MyFansService regNameService = new MyFansService();
		String uid = AppUtils.getUserId();
		RequestCallBack dataResult = new RequestCallBack() {
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(ResponseInfo response) {

				JSONObject result = JSONObject.parseObject(response.result.toString());
				if (result == null) {
					showToast(R.string.network_broken);
					return;
				}
				JSONObject detail = result.getJSONObject("result");
				if (detail == null) {
					showToast(R.string.network_broken);
					return;
				}
				// lastPage from this response decides whether loadMore fetches further pages.
				lastPage = detail.getString("lastPage");
				JSONObject pageInfoObj = detail.getJSONObject("pageInfo");
				String count = pageInfoObj.getString("totalCount");
				countText.setText(count); 
				//json  转 实体类  
				String list = detail.getJSONArray("focusList").toJSONString();
				List<MyFansEntity> temp = JSONArray.parseArray(list, MyFansEntity.class);
				// New fans are appended rather than replacing the list, and an empty first page
				// shows the share prompt.
				if (temp.size() > 0) {
					fansList.addAll(temp);
					adapter.notifyDataSetChanged();
					listView.collapseHeader();
					listView.resetFooter();
				} else {
					focusLayout.setVisibility(View.VISIBLE);
				}

				// This runs after the empty-list branch, so hopefocus has the final say over the
				// prompt: "1" shows it and loads shareEntity, and anything else hides it.
				if ("1".equals(detail.getString("hopefocus"))) { // 1无目标 显示分享   0 有目标  
					focusLayout.setVisibility(View.VISIBLE);
					shareEntity = JSONObject.parseObject(detail.getJSONObject("share").toString(), ShareEntity.class);
				} else {
					focusLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast(R.string.network_broken);
			}
		};
		// Always asks for page "1"; the retry tap on the error layout calls this again.
		regNameService.getMyFans(uid, "1", dataResult);
	}

	protected void returnToHome() {
		RedDotUtils.setRedDot("0");
		RedDotUtils.update(this);
	}

	//加载更多数据
	private void loadMore() {
		//判断是否可以继续分页,如判断最后一页不需要加载更多，则 取消分页效果
		if ("0".equals(lastPage)) {
			listView.collapseHeader();
			listView.resetFooter();
		} else {
			MyFansService regNameService = new MyFansService();
			String uid = AppUtils.getUserId();
			RequestCallBack dataResult = new RequestCallBack() {
				@Override
				public void onStart() {}

				@Override
				public void onSuccess(ResponseInfo response) {
					// pageIndex is advanced as soon as any response arrives, before the body is
					// checked.
					pageIndex++;
					JSONObject result = JSONObject.parseObject(response.result.toString());
					if (result == null) {
						showToast(R.string.network_broken);
						return;
					}
					JSONObject detail = result.getJSONObject("result");
					if (detail == null) {
						showToast(R.string.network_broken);
						return;
					}

					lastPage = detail.getString("lastPage");
					String count = detail.getJSONObject("pageInfo").getString("totalCount");
					countText.setText(count); // 是String

					String list = detail.getJSONArray("focusList").toJSONString();
					List<MyFansEntity> temp = JSONArray.parseArray(list, MyFansEntity.class);
					if (temp.size() > 0) {
						fansList.addAll(temp);
						adapter.notifyDataSetChanged();
					}
					// The indicator is reset whether or not new fans came back, and also on
					// failure, so it does not stay spinning.
					listView.collapseHeader();
					listView.resetFooter();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showToast(R.string.network_broken);
					listView.collapseHeader();
					listView.resetFooter();
				}
			};
			regNameService.getMyFans(uid, "" + (pageIndex + 1), dataResult);
		}
	}

	@Override
	public void showLoadingDialog(boolean isShow) {
		// Any open dialog is dismissed before a new one is shown, so only one is visible; isShow
		// decides whether back can cancel it.
		if (!isFinishing()) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = new CustomLoadingDialog(this);
			loadingDialog.setBackCancelable(isShow);
			loadingDialog.show();
		}
	}

	@Override
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void share(ShareEntity shareEntity) {
		// The event is logged even when shareEntity is null and nothing is shown.
		StatisticsUtils.onEvent("sponsor_fans_share");
		if (shareEntity != null) {
			ShareDialog shareDialog = shareUtils.showShare(rootView, shareEntity, "", "app_fans");
			shareUtils.setShareParams("", "", "app_fans");
			if (shareDialog != null) {
				shareDialog.setShareTitle("邀请好友关注我");
			}
		}
	}


	/**
	 * Holds the same list instance as fansList, so addAll followed by notifyDataSetChanged is
	 * enough to refresh it.
	 */
	class FansAdapter extends BaseAdapter {

		private Context context;
		private List<MyFansEntity> items;
		private LayoutInflater inflater;


		public FansAdapter(Context context, List<MyFansEntity> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row view is inflated only when none is recycled; otherwise its cached ViewHolder
			// is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_fans_list_item, null);
				holder.firstJoinIcon = convertView.findViewById(R.id.iv_first_join);
				holder.avatarImage = convertView.findViewById(R.id.user_image);
				holder.titleText = convertView.findViewById(R.id.tv_notice_title);
				holder.describeText = convertView.findViewById(R.id.tv_notice_describe);
				holder.timeText = convertView.findViewById(R.id.tv_notice_time);
				holder.sendMsgLayout = convertView.findViewById(R.id.fl_send_msg);
				holder.praiseLayout = convertView.findViewById(R.id.layout_notice_comment_praise);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final MyFansEntity entity = items.get(position);
			ImageLoader.displayImage(context, entity.user_icon, R.drawable.face_default_ad, holder.avatarImage);

			holder.titleText.setText(entity.user_nick);
			holder.describeText.setText("参加了" + entity.join_index + "场我的活动");
			holder.timeText.setText(entity.focus_time);
			// A red_point of "1" shows the first-join icon; anything else hides it, so recycled
			// rows never keep a stale icon.
			if ("1".equals(entity.red_point)) {
				holder.firstJoinIcon.setVisibility(View.VISIBLE);
			} else {
				holder.firstJoinIcon.setVisibility(View.GONE);
			}
			//发私信入口
			if ("1".equals(entity.is_regist_rongcloud)) {
				holder.sendMsgLayout.setVisibility(View.VISIBLE);
			} else {
				holder.sendMsgLayout.setVisibility(View.GONE);
			}
			// A new listener is set on every bind so that it captures this position's entity,
			// because row views are recycled.
			holder.praiseLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					//点击进入聊天页面，判断是否有is_regist_rongcloud，若有，可给对方发私信
					if (entity != null && !CommonUtils.isEmpty(entity.is_regist_rongcloud)) {
						NetEaseLoginP2PUtil.startP2P(MyFansActivity.this, entity.is_regist_rongcloud, entity.user_id, entity.user_nick, "0");
					}
				}
			});

			return convertView;
		}


		class ViewHolder {

			ImageView firstJoinIcon;
			CircleImageView avatarImage;
			TextView titleText;
			TextView describeText;
			TextView timeText;
			FrameLayout sendMsgLayout;
			RelativeLayout praiseLayout;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The page closes with the right-out animation, and super still receives the key
			// event.
			finishAnimRightOut();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
