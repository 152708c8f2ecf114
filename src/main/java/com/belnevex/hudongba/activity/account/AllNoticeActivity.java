package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NoticeApi;
import app.api.service.result.entity.AllNoticeGroupEntity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.NoticeNavigator;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部消息
 */

public class AllNoticeActivity extends BaseActivity implements
		View.OnClickListener {

	ListView noticeListView;
	/**
	 * The adapter holds this same list object, so editing it and then calling notifyDataSetChanged
	 * is enough to refresh the rows.
	 */
	List<AllNoticeGroupEntity> notices = new ArrayList<AllNoticeGroupEntity>();
	NoticeAdapter adapter;

	RelativeLayout loadingLayout; // loading
	RelativeLayout netErrorLayout; // 网络出错

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_all_notice);
		// initViews must run before initList, because initList reads noticeListView.
		initViews();
		initList();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		layout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText("我");
		View skipBtn = findViewById(R.id.btn_title_bar_skip);
		skipBtn.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
		title.setText("消息");

		noticeListView = (ListView) findViewById(R.id.listView_allmotice);

		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading); // loading
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error); // 网络出错
		netErrorLayout.setOnClickListener(this);

		ImageView imageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
		((AnimationDrawable) imageView.getDrawable()).start();

		layout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the list is still empty, nothing changes here. Otherwise the first group of type
		// "4" gets the local unread count in place of the server value, and the loop stops after
		// that one group.
		for (int i = 0; i < notices.size(); i++) {
			if (notices.get(i).group_type.equals("4")) {
				notices.get(i).group_red_dot = String.valueOf(RedDotUtils.getUnreadCount());
				adapter.notifyDataSetChanged();
				break;
			}
		}

	}

	/**
	 * 初始化List
	 */
	public void initList() {
		// The adapter is created before the first load and before onResume runs, so onResume can
		// call notifyDataSetChanged on it.
		adapter = new NoticeAdapter(AllNoticeActivity.this, notices);
		noticeListView.setAdapter(adapter);

		loadNotices();
		noticeListView.setOnItemClickListener((parent, view, position, id)-> {
			// getItemAtPosition returns the adapter's getItem, which is the group at that row.
			AllNoticeGroupEntity currentItem = (AllNoticeGroupEntity) parent.getItemAtPosition(position);
			NoticeNavigator.openNoticeGroup(AllNoticeActivity.this,currentItem.group_red_dot,currentItem.group_type,currentItem.group_name,"AllNoticeActivity");

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only request code 10001 triggers a reload. Other results are ignored.
			case 10001:
				// 刷新通知列表
				loadNotices();
				break;
		}
	}

	private void loadNotices() {
		NoticeApi api = new NoticeApi();
		api.request(AppUtils.getUserId(), new AllNoticeLoadCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.layout_init_net_error:
				// 网络出错正在加载
				loadNotices();
				break;

			case R.id.layout_title_bar_back:
				StatisticsUtils.onEvent("me_informations_back");
				finishAnimRightOut();
				break;
		}

	}

	/**
	 * Turns a count string into badge text. Input that cannot be parsed, including null, prints a
	 * stack trace and counts as 0. Counts above 99 are capped: "150" gives "99+", "42" gives "42",
	 * "abc" gives "0". Negative numbers pass through unchanged.
	 */
	public String formatCount(String countStr) {
		int count = 0;

		try {
			count = Integer.parseInt(countStr);
		} catch (NumberFormatException e) {
			ThrowableExtension.printStackTrace(e);
		}

		if (count > 99) {
			return "99+";
		}

		return count + "";
	}

	/**
	 * Rows use one of three layouts, chosen by group_type. "3" and "4" use the praise layout and
	 * "2" uses the party layout. Any other value, including null, uses the system layout.
	 */
	public class NoticeAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<AllNoticeGroupEntity> notices;

		public NoticeAdapter(Context context, List<AllNoticeGroupEntity> notices) {
			this.context = context;
			this.notices = notices;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return this.notices.size();
		}

		@Override
		public Object getItem(int position) {
			return this.notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. The holder is built once per inflated view and stored as its tag.
			// Every branch below must therefore set the visibility of all three layouts and of
			// each optional view, or a reused row keeps the state of its previous group.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_allnotice_list_item, null);

				holder.noticeImage = (ImageView) convertView
						.findViewById(R.id.notice_image);
				holder.partyNum = (TextView) convertView
						.findViewById(R.id.tv_party_num);
				holder.systemNum = (TextView) convertView
						.findViewById(R.id.tv_system_num);
				holder.praiseNum = (TextView) convertView
						.findViewById(R.id.tv_praise_num);
				holder.noticeTitle = (TextView) convertView
						.findViewById(R.id.tv_notice_title);
				holder.noticeDescribe = (TextView) convertView
						.findViewById(R.id.tv_notice_describe);

				holder.praiseLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_type_praise);
				holder.systemName = (TextView) convertView
						.findViewById(R.id.tv_system_name);
				holder.systemLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_type_system);
				holder.partyLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_type_party);
				// This uses the same id as partyNum, so both fields point to one view.
				holder.partyNumView = (TextView) convertView
						.findViewById(R.id.tv_party_num);
				holder.partyTitle = (TextView) convertView
						.findViewById(R.id.tv_party_title);
				holder.partyDescribe = (TextView) convertView
						.findViewById(R.id.tv_party_describe);
				holder.headerDivider = convertView
						.findViewById(R.id.header_divider);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// This reads the activity's list, which is the same object passed to this adapter's
			// constructor.
			AllNoticeGroupEntity notice = AllNoticeActivity.this.notices.get(position);

			ImageLoader.loadImage(context,
					notice.group_icon, R.drawable.face_default_ad,
					holder.noticeImage);

			// Only the first row shows the top divider.
			if (position == 0) {
				holder.headerDivider.setVisibility(View.VISIBLE);
			} else {
				holder.headerDivider.setVisibility(View.GONE);
			}

			if ("3".equals(notice.group_type) || "4".equals(notice.group_type)) {
				// 点赞信息

				holder.noticeTitle.setText(notice.group_name);

				if (!StringUtils.isEmpty(notice.group_content)) {
					holder.noticeDescribe.setText(notice.group_content);
					holder.noticeDescribe.setVisibility(View.VISIBLE);
				} else {
					holder.noticeDescribe.setVisibility(View.GONE);
				}

                // The praise badge is only shown or hidden here. No count text is written into it.
                if (StringUtils.isEmpty(notice.group_red_dot)
                        || "0".equals(notice.group_red_dot)) {
                    holder.praiseNum.setVisibility(View.GONE);
                } else {
                    holder.praiseNum.setVisibility(View.VISIBLE);
                }

				holder.praiseLayout.setVisibility(View.VISIBLE);
				holder.systemLayout.setVisibility(View.GONE);
				holder.partyLayout.setVisibility(View.GONE);
			} else {

				if ("2".equals(notice.group_type)) {
					// 发起活动
					holder.partyTitle.setText(notice.group_name);
					if (!StringUtils.isEmpty(notice.group_content)) {
						holder.partyDescribe.setText(notice.group_content);
						holder.partyDescribe.setVisibility(View.VISIBLE);
					} else {
						holder.partyDescribe.setVisibility(View.GONE);
					}

					// An empty value or "0" hides the badge. Any other value is shown through
					// formatCount, so "120" appears as "99+".
					if (StringUtils.isEmpty(notice.group_red_dot)
							|| "0".equals(notice.group_red_dot)) {
						holder.partyNumView.setVisibility(View.GONE);
					} else {
						holder.partyNumView.setText(formatCount(notice.group_red_dot));
						holder.partyNumView.setVisibility(View.VISIBLE);
					}

					holder.praiseLayout.setVisibility(View.GONE);
					holder.systemLayout.setVisibility(View.GONE);
					holder.partyLayout.setVisibility(View.VISIBLE);
				} else {
					// 系统消息
					holder.systemName.setText(notice.group_name);

					// Same badge rule as the party row.
					if (StringUtils.isEmpty(notice.group_red_dot)
							|| "0".equals(notice.group_red_dot)) {
						holder.systemNum.setVisibility(View.GONE);
					} else {
						holder.systemNum.setText(formatCount(notice.group_red_dot));
						holder.systemNum.setVisibility(View.VISIBLE);
					}

					holder.praiseLayout.setVisibility(View.GONE);
					holder.systemLayout.setVisibility(View.VISIBLE);
					holder.partyLayout.setVisibility(View.GONE);
				}

			}

			return convertView;
		}

		class ViewHolder {
			ImageView noticeImage; // 头像
			TextView noticeTitle; // 消息标题
			TextView noticeDescribe; // 消息说明

			RelativeLayout praiseLayout; // 赞和评论布局
			TextView praiseNum;

			RelativeLayout systemLayout; // 系统消息布局
			TextView systemName;
			TextView systemNum;

			RelativeLayout partyLayout; // 活动消息布局
			TextView partyTitle;
			TextView partyDescribe;
			TextView partyNum;
			TextView partyNumView;
			View headerDivider;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key logs the same statistics event as the title-bar back button before
		// closing.
		case KeyEvent.KEYCODE_BACK:
			StatisticsUtils.onEvent("me_informations_back");
			finishAnimRightOut();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
}
