/*
 * Builds the personal-centre tab: it inflates the tab_mine layout, wires its rows to click
 * handlers and fills the header (nickname, avatar, voucher counts, auth badge) from a user info
 * request made on each resume and after a login broadcast. The notice badge shows
 * AppConfig.unreadNoticeCount plus the summed unread counts from the DataManager notice cursor,
 * minus AppConfig.newFansCount. It is recomputed when the notice content URI changes or an
 * "update_red_tip" broadcast arrives. userEntity is the state shared by showUserInfo, the
 * auth-badge and balance click handlers and the logout paths; it is null until showUserInfo runs
 * and is reset to null when logged out. Most rows send a logged-out user to LoginByWechatActivity,
 * and the back key must be pressed twice within 3 seconds to exit.
 */
package com.belnevex.hudongba.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.ResultUserEntity;
import app.api.service.result.entity.ShareEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.AllNoticeActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.account.ProfileActivity;
import com.belnevex.hudongba.activity.foucus.MyFansActivity;
import com.belnevex.hudongba.activity.foucus.MyFoucusOrganizerActivity;
import com.belnevex.hudongba.activity.pay.AccountBalanceActivity;
import com.belnevex.hudongba.activity.pay.AuthApplyActivity;
import com.belnevex.hudongba.activity.pay.OrderActivity;
import com.belnevex.hudongba.activity.pay.VerifyPhoneActivity;
import com.belnevex.hudongba.db.NoticeCursor;
import com.belnevex.hudongba.db.NoticeDbContract;
import com.belnevex.hudongba.db.NoticeItem;
import com.belnevex.hudongba.engine.AppEngine;
import com.belnevex.hudongba.engine.data.DataManager;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.PrefUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.SharePopupWindow2;

import app.api.config.ApiConfig;
import app.api.service.ShareService;
import app.api.service.UserInfoService;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class TabMineActivity extends BaseTabActivity implements View.OnClickListener, com.sina.weibo.sdk.api.share.IWeiboHandler.Response {
	/**
	 * Badge on the notices row; updateNoticeVisibility also hides it while the verify notice is
	 * shown, so the two never appear together.
	 */
	private TextView noticeBadge;
	TextView nickNameView;
	CircleImageView headImageView;
	TextView joinVoucherView, unusedVoucherView, invalidVoucherView, voucherNoticeView;

	/**
	 * Shared Universal Image Loader singleton, used with headDisplayOptions for every avatar load.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions headDisplayOptions;
	private TextView messageBadge;
	ImageView authBadgeView;
	private TextView noticeView;
	/**
	 * 我的用户（用户ID，昵称等等）信息
	 */
	ResultUserEntity userEntity;
	
	private SharePopupWindow2 sharePopup;
	private View contentView;
	
	/**
	 * Compared only against "1" in showUserInfo; while it holds "0" the voucher-notice block there
	 * is skipped.
	 */
	String defaultCount = "0";
	/**
	 * Sum of unread counts over all notice items, rebuilt from zero by countUnread.
	 */
	int unreadTotal = 0;
	/**
	 * Armed by the first back press and cleared by a timer after 3000 ms or by the second press.
	 */
	boolean exitPending = false;
	
	/**
	 * Maps a count onto the badge: 1 to 99 shows the number, above 99 shows "99+", and 0 or a
	 * negative value hides the badge. For example, 2 + 5 - 1 = 6 shows "6", and 150 shows "99+".
	 */
	private void setNoticeBadge(int unreadTotal) {
		int total = 0;
		try {
			total = Integer.valueOf(unreadTotal);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		if (total > 0 && total < 100) {
			noticeBadge.setText(total + "");
			noticeBadge.setVisibility(View.VISIBLE);
		} else if (total > 99) {
			noticeBadge.setText("99+");
			noticeBadge.setVisibility(View.VISIBLE);
		} else {
			noticeBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Same clamping as setNoticeBadge, applied to the fans/message badge: for example, 0 hides it,
	 * 42 shows "42" and 120 shows "99+".
	 */
	private void setMessageBadge(int messageCount) {
		int messageNum = 0;
		try {
			messageNum = Integer.valueOf(messageCount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (messageNum > 0 && messageNum < 100) {
			messageBadge.setText(messageNum + "");
			messageBadge.setVisibility(View.VISIBLE);
		} else if (messageNum > 99) {
			messageBadge.setText("99+");
			messageBadge.setVisibility(View.VISIBLE);
		} else {
			messageBadge.setVisibility(View.GONE);
		}
	}
	
	private void initData() {
		// Passing true for notifyForDescendants makes changes to any URI under CONTENT_URI trigger
		// a recount. The Handler is created in onCreate, so onChange is posted to the UI thread
		// and may touch views.
		getContentResolver().registerContentObserver(NoticeDbContract.CONTENT_URI, true, new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				countUnread();
				// Recounts first so the badge uses fresh cursor data. For example,
				// unreadNoticeCount 2, cursor total 5 and newFansCount 1 give 6.
				setNoticeBadge(AppConfig.unreadNoticeCount + unreadTotal - Integer.valueOf(AppConfig.newFansCount).intValue());
			}
			
		});
		
		// Initial badge value, before any change notification has arrived.
		countUnread();
		setNoticeBadge(AppConfig.unreadNoticeCount + unreadTotal - Integer.valueOf(AppConfig.newFansCount).intValue());
	}
	
	/**
	 * Every id looked up here must exist in tab_mine; otherwise findViewById returns null and the
	 * chained setOnClickListener call throws.
	 */
	private void initViews() {
		noticeBadge = (TextView) findViewById(R.id.id_tv_unread_count);
		findViewById(R.id.rl_notice).setOnClickListener(this);
		findViewById(R.id.rl_userinfo).setOnClickListener(this);
		findViewById(R.id.rl_rate).setOnClickListener(this);
		findViewById(R.id.rl_share).setOnClickListener(this);
		findViewById(R.id.rl_feedback).setOnClickListener(this);
		findViewById(R.id.rl_setting).setOnClickListener(this);
		findViewById(R.id.ll_account_balance).setOnClickListener(this);
		
		headImageView = (CircleImageView) findViewById(R.id.id_iv_user_head);
		nickNameView = (TextView) findViewById(R.id.id_tv_user_nickname);

		joinVoucherView = (TextView) findViewById(R.id.tv_quan_join_count);
		unusedVoucherView = (TextView) findViewById(R.id.tv_quan_unused_count);
		invalidVoucherView = (TextView) findViewById(R.id.tv_quan_invalid_count);
		voucherNoticeView = (TextView) findViewById(R.id.id_tv_verify_quan_notice);
		
		findViewById(R.id.rl_help).setOnClickListener(this);
		findViewById(R.id.rl_advance_card).setOnClickListener(this);
		findViewById(R.id.rl_join_activity).setOnClickListener(this);
		findViewById(R.id.rl_pay_history).setOnClickListener(this);
		findViewById(R.id.rl_sms_package).setOnClickListener(this);
		findViewById(R.id.rl_quan_join).setOnClickListener(this);
		findViewById(R.id.rl_unused_quan).setOnClickListener(this);
		findViewById(R.id.rl_invalid_quan).setOnClickListener(this);
		
		messageBadge = (TextView) findViewById(R.id.id_tv_unread_count_message);
		findViewById(R.id.rl_follow).setOnClickListener(this);
		findViewById(R.id.rl_message).setOnClickListener(this);
		
		authBadgeView = (ImageView) findViewById(R.id.id_iv_user_auth);
		// The badge is clickable; its handler reads userEntity's audit fields.
		authBadgeView.setOnClickListener(this);
		
		noticeView = (TextView) findViewById(R.id.id_tv_verify_notice);
	}
	
	/**
	 * Requests the profile for AppConfig.getUserId(); the reply goes to a UserInfoCallback holding
	 * this activity.
	 */
	final void loadUserInfo() {
		UserInfoService loginService = new UserInfoService();
		loginService.request(AppConfig.getUserId(), new UserInfoCallback(this));
	}
	
	//统计未通知数
	final void countUnread() {
		// Reset before summing so that repeated calls from the observer do not add onto the
		// previous total.
		unreadTotal = 0;
		
		NoticeCursor c = DataManager.getInstance().getNoticeCursor();
		// A null cursor leaves the total at 0.
		if (c != null) {
			Iterator iterator = c.getNotices().iterator();
			while (iterator.hasNext()) {
				// Adds each NoticeItem's unread count; for example, items with 1, 0 and 4 unread
				// give 5.
				unreadTotal = ((NoticeItem) iterator.next()).getUnreadCount() + unreadTotal;
			}
		}
	}
	
	/**
	 * 分享应用
	 */
	private void shareApp() {
		ShareService shareService = new ShareService();
		// Share content is fetched before anything is shown; the reply is handed to a
		// ShareInfoCallback holding this activity.
		shareService.setTimeout(5000);
		shareService.request(new ShareInfoCallback(this));
	}
	
	/**
	 * 在应用商店中打开评价
	 */
	private void openMarketRate() {
		try {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			Toast.makeText(this, R.string.err_rate_app, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 展示用户信息
	 * @param user
	 */
	protected void showUserInfo(ResultUserEntity user) {
		// A null user is ignored, so the header keeps whatever it showed before.
		if (user != null) {
			userEntity = user;
			
			// A nickname that is null, empty or the literal text "null" (in any case) is not
			// shown, so the previous text, such as "请登录", stays.
			if (user.userNick != null && !"".equals(user.userNick) && !"null".equalsIgnoreCase(user.userNick)) {
				nickNameView.setText(user.userNick);
			}
			// The avatar is loaded only for a non-empty URL; otherwise the current image stays.
			if (!NetworkUtils.isEmpty(user.headUrl)) {
				imageLoader.displayImage(user.headUrl, headImageView, headDisplayOptions);
			}
			
			if ("1".equals(defaultCount)) {
				if (user.userPhone != null && !"".equals(user.userPhone) && !"null".equalsIgnoreCase(user.userPhone)
						&& !StringUtils.isEmpty(user.userEmail) && "1".equals(user.userEmailState)) {
					voucherNoticeView.setVisibility(View.GONE);
				} else {
					voucherNoticeView.setVisibility(View.GONE);
				}
			}
			
			// The three voucher counts come from the entity as text and are written directly, with
			// no parsing.
			joinVoucherView.setText(user.join_voucher);
			unusedVoucherView.setText(user.unused_voucher);
			invalidVoucherView.setText(user.invalid_voucher);
			
			// apply_type "1" selects the personal badge and "2" the company badge, but only when
			// audit_status is "2". Every other combination shows authen_badge_none; for example,
			// apply_type "2" with audit_status "1" gives none.
			if ("1".equals(user.apply_type)) {
				if ("2".equals(user.audit_status)) {
					authBadgeView.setBackgroundResource(R.drawable.authen_badge_personal);
				} else {
					authBadgeView.setBackgroundResource(R.drawable.authen_badge_none);
				}
			} else if ("2".equals(user.apply_type)) {
				if ("2".equals(user.audit_status)) {
					authBadgeView.setBackgroundResource(R.drawable.authen_badge_company);
				} else {
					authBadgeView.setBackgroundResource(R.drawable.authen_badge_none);
				}
			} else {
				authBadgeView.setBackgroundResource(R.drawable.authen_badge_none);
			}
			
			// Shown for every outcome, including none; the logout and logged-out resume paths set
			// it to INVISIBLE again.
			authBadgeView.setVisibility(View.VISIBLE);
			
			// Re-evaluated after every profile load; this may hide noticeBadge.
			updateNoticeVisibility();
		}
	}
	
	/**
	 * A null entity shows nothing. Each call builds a new popup, makes its background fully
	 * transparent (alpha 0) and anchors it at the bottom centre of contentView.
	 */
	protected void showSharePopup(ShareEntity item) {
		if (item != null) {
			sharePopup = new SharePopupWindow2(TabMineActivity.this, new ShareItemClickListener(this, item));
			sharePopup.setTitle("邀请好友使用互动吧");
			sharePopup.setCopyText("复制邀请内容");
			sharePopup.getBackground().setAlpha(0);
			sharePopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	/**
	 * The verify notice is hidden when AppConfig.verifyNotice is empty or "0". Otherwise it shows
	 * only when the stored "curNoticeCount" (default 0) minus newFansCount is below 1. For
	 * example, 3 - 3 = 0 shows it and hides noticeBadge, while 5 - 1 = 4 keeps it hidden.
	 */
	public void updateNoticeVisibility() {
		
		int noticeCount_currentTime = PrefUtils.getInt(this, "curNoticeCount", 0);

		if (StringUtils.isEmpty(AppConfig.verifyNotice) || "0".equals(AppConfig.verifyNotice)) {
			noticeView.setVisibility(View.GONE);
		} else if(noticeCount_currentTime - Integer.valueOf(AppConfig.newFansCount)<1){
			noticeView.setVisibility(View.VISIBLE);
			noticeBadge.setVisibility(View.GONE);
		} else {
			noticeView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View view) {
		// Routes by view id. Every branch except rate, setting, feedback, share and help first
		// checks NetworkUtils.isLogin(), and the auth badge branch reads userEntity directly.
		switch (view.getId()) {
			case R.id.rl_message:
				if (NetworkUtils.isLogin()) {
					startActivity(new Intent(TabMineActivity.this, MyFansActivity.class));
					// The message badge is hidden once the fans list is opened; the next onResume
					// sets it again from newFansCount.
					messageBadge.setVisibility(View.GONE);
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			case R.id.rl_follow:
				if (NetworkUtils.isLogin()) {
					startActivity(new Intent(TabMineActivity.this, MyFoucusOrganizerActivity.class));
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			case R.id.id_iv_user_auth: {
				// An audit_status other than "0", "3" or "4" opens the state screen with the
				// status, apply type, apply name and company contact name. Those three statuses
				// instead lead to applying or to phone verification.
				if (!"0".equals(userEntity.audit_status) && !"3".equals(userEntity.audit_status) && !"4".equals(userEntity.audit_status)) {
					final Intent intent = new Intent(TabMineActivity.this, AuthUserPositionStateActivity.class);
					intent.putExtra("authState", userEntity.audit_status);
					intent.putExtra("isPerson", userEntity.apply_type);
					intent.putExtra("userName", userEntity.apply_name);
					intent.putExtra("companyName", userEntity.company_contact_name);
					
					startActivity(intent);
				} else {
					final Intent intent = new Intent();
					if (!StringUtils.isEmpty(userEntity.login_mobile)) {
						//分别导到“账号申请”或“绑定手机”界面
						intent.setClass(TabMineActivity.this, AuthApplyActivity.class);
					} else {
						intent.setClass(TabMineActivity.this, VerifyPhoneActivity.class);
					}
					startActivity(intent);
				}
				break;
			}
			case R.id.ll_account_balance: {
				if (NetworkUtils.isLogin()) {
					final Intent intent = new Intent(TabMineActivity.this, AccountBalanceActivity.class);
					
					// Passes the same four extras as the auth badge route, once the user info has come.
					final ResultUserEntity entity = userEntity;
					if (entity != null) {
						intent.putExtra("authState", entity.audit_status);
						intent.putExtra("isPerson", entity.apply_type);
						intent.putExtra("userName", entity.apply_name);
						intent.putExtra("companyName", entity.company_contact_name);
					}
					
					startActivity(intent);
					//首页进入账户余额的统计
					com.umeng.analytics.MobclickAgent.onEvent(this, "me_account");
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_notice: {
				if (NetworkUtils.isLogin()) {
					startActivity(new Intent(TabMineActivity.this, AllNoticeActivity.class));
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_userinfo: {
				if (NetworkUtils.isLogin()) {
					startActivity(new Intent(TabMineActivity.this, ProfileActivity.class));
					com.umeng.analytics.MobclickAgent.onEvent(this, "me_profile");
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}

				break;
			}
			case R.id.rl_rate: {
				com.umeng.analytics.MobclickAgent.onEvent(this, "me_rate");
				openMarketRate();
				break;
			}
			case R.id.rl_setting:
				startActivity(new Intent(TabMineActivity.this, SettingActivity.class));
				break;
			case R.id.rl_feedback:
				startActivity(new Intent(TabMineActivity.this, FeedBackActivity.class));
				break;
			case R.id.rl_share:
				com.umeng.analytics.MobclickAgent.onEvent(this, "me_share");
				shareApp();
				break;

			case R.id.rl_help: {
				//帮助中心
				com.umeng.analytics.MobclickAgent.onEvent(this, "me_opt_help");
				Intent intent = new Intent(this, StatementActivity.class);
				// The help page URL is built from ApiConfig.wwwRealm plus "/help" and opened in
				// StatementActivity with a fixed title.
				intent.putExtra("url", ApiConfig.wwwRealm + "/help");
				intent.putExtra("title", "帮助中心");
				startActivity(intent);
				break;
			}
			case R.id.rl_quan_join: {
				if (NetworkUtils.isLogin()) {
					Intent intent = new Intent(this, MyJoinVoucherActivity.class);
					// The type extra chooses the voucher list: "1" goes with rl_quan_join, "2"
					// with rl_unused_quan and "3" with rl_invalid_quan.
					intent.putExtra("type", "1");
					startActivity(intent);
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_advance_card: {
				if (NetworkUtils.isLogin()) {
					// The advance-card row opens the same list with the same type "1" as
					// rl_quan_join.
					Intent intent = new Intent(this, MyJoinVoucherActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_unused_quan: {
				if (NetworkUtils.isLogin()) {
					Intent intent = new Intent(this, MyJoinVoucherActivity.class);
					intent.putExtra("type", "2");
					startActivity(intent);
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_invalid_quan: {
				if (NetworkUtils.isLogin()) {
					Intent intent = new Intent(this, MyJoinVoucherActivity.class);
					intent.putExtra("type", "3");
					startActivity(intent);
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_pay_history: {
				//账户余额-查看账单
				if (NetworkUtils.isLogin()) {
					com.umeng.analytics.MobclickAgent.onEvent(this, "me_acc_bill");
					Intent intent = new Intent(this, OrderActivity.class);
					// An empty cardState is passed when the bill list is opened from this screen.
					intent.putExtra("cardState", "");
					startActivity(intent);
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_sms_package: {
				if (NetworkUtils.isLogin()) {
					startActivity(new Intent(TabMineActivity.this, MineSMSPackageActivity.class));
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}
				break;
			}
			case R.id.rl_join_activity: {//跳转到我参加的活动列表
				if (NetworkUtils.isLogin()) {
					Intent intent = new Intent(this, MyJoinTraceActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(TabMineActivity.this, LoginByWechatActivity.class));
				}

				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent and kept in contentView so that showSharePopup can anchor to it.
		contentView = LayoutInflater.from(this).inflate(R.layout.tab_mine, null);
		
		AppEngine.addActivity(this);
		setContentView(contentView);
		
		// Avatar options: default_pic_hdb is shown while loading, for an empty URI and on failure,
		// and images are cached in memory and on disk. resetViewBeforeLoading clears the previous
		// avatar before the new one loads.
		headDisplayOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.showImageOnLoading(R.drawable.default_pic_hdb)
		.showImageForEmptyUri(R.drawable.default_pic_hdb)
		.showImageOnFail(R.drawable.default_pic_hdb)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		// Views must be bound before initData, because its first setNoticeBadge call writes to
		// noticeBadge.
		initViews();
		initData();
		
		// Six actions drive header and badge updates; the dispatch below handles five of them.
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.belnevex.hudongba.show.menu.recommend.dot");
		filter.addAction("com.belnevex.hudongba.login.out");
		filter.addAction("com.belnevex.hudongba.update_nick");
		filter.addAction("com.belnevex.hudongba.update_head_image");
		filter.addAction("com.belnevex.hudongba.login.success");
		filter.addAction("update_red_tip");
		
		registerReceiver(new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("com.belnevex.hudongba.show.menu.recommend.dot".equals(intent.getAction())) {
					updateNoticeVisibility();
				} else if ("com.belnevex.hudongba.login.out".equals(intent.getAction())) {
					// On logout the header returns to its logged-out state, matching onResume, and
					// the message badge is hidden.
					userEntity = null;	//重置为null
					headImageView.setImageResource(R.drawable.default_pic_hdb);
					nickNameView.setText("请登录");
					authBadgeView.setVisibility(View.INVISIBLE);
					
					messageBadge.setVisibility(View.GONE);
				} else if ("com.belnevex.hudongba.login.success".equals(intent.getAction())) {
					//登录成功处理
					if (NetworkUtils.isLogin()) {
						// Reloads only if the session is already logged in when the broadcast
						// arrives.
						loadUserInfo();
					}
				} else if ("com.belnevex.hudongba.update_head_image".equals(intent.getAction())) {
					String headUrl=intent.getStringExtra("headUrl");
					// The new avatar URL is taken straight from the "headUrl" extra.
					imageLoader.displayImage(headUrl, headImageView, headDisplayOptions);
				} else if ("update_red_tip".equals(intent.getAction())) {
					// Recomputes the badge with the last unreadTotal; the cursor is not recounted
					// here.
					setNoticeBadge(AppConfig.unreadNoticeCount + unreadTotal - Integer.valueOf(AppConfig.newFansCount).intValue());
				}
			}
		}, filter);
		
	}
	
	
	
	/**
	 * The first back press (repeat count 0, so a held key is ignored) shows sys_exiting and arms
	 * exitPending for 3000 ms. A second press in that window ends the analytics session and calls
	 * AppEngine.exit. For example, presses at 0 s and 2 s exit, while presses at 0 s and 4 s only
	 * show the toast again.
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
				
				// A new Timer is created for each first press; its task clears the flag after 3000
				// ms.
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
		// Closes the "个人中心首页" page span that onResume opens.
		com.umeng.analytics.MobclickAgent.onPageEnd("个人中心首页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageStart("个人中心首页");
		// When logged in, each resume refetches the profile and sets the message badge from
		// newFansCount. Otherwise the header is reset as on the logout broadcast.
		if (NetworkUtils.isLogin()) {
			loadUserInfo();
			setMessageBadge(Integer.valueOf(AppConfig.newFansCount));
		} else {
			userEntity = null;	//重置为null
			headImageView.setImageResource(R.drawable.default_pic_hdb);
			nickNameView.setText("请登录");
			authBadgeView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	
		// Calls the base tab's initSessionAndShare every time this activity stops.
		initSessionAndShare();
	}
}
