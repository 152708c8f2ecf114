/*
 * Drives the partner section of the "me" tab: it finds its views under a given root, fills them
 * from a user entity, shows red-dot counts and routes taps to other screens. The constructor runs
 * initViews, which registers this object as the click listener for each tappable view and builds
 * the order list adapter. The host then calls bindUser with fresh user data, or showNotLoggedIn
 * when signed out, and calls refreshNoticeBadges to pull counts from RedDotUtils. onClick sends
 * most taps through checkLoginOrLaunch, which opens login instead of the target when signed out.
 * handlePushRoute applies the same login gating to routes that come from push notifications.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.result.entity.ResultUserEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartnerOrderAdapter;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.account.ProfileActivity;
import com.belnevex.hudongba.activity.mine.AllNoticeNewActivity;
import com.belnevex.hudongba.activity.mine.MyCollectNewActivity;
import com.belnevex.hudongba.activity.mine.MyFoucusOrganizerActivity;
import com.belnevex.hudongba.activity.mine.MyPartyOrderActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfigCache;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.FullyLinearLayoutManager;

/**
 * 伙伴板块 Controller
 * */
public class PartnerPanel implements View.OnClickListener {

	/**
	 * Host screen, used as the Context for intents, caches and image loading; for the role-switch
	 * and settings taps it is cast to TabMeActivity.
	 */
	private Activity activity;

	private ImageTextButton switchRoleButton;// 切换组织者/伙伴角色
	private ImageView partnerNoticeIcon;// 消息按钮
	private ImageView partnerSettingIcon;// 设置按钮
	private ImageView partnerAvatar;// 伙伴的头像
	private TextView nicknameText;// 伙伴的昵称
	private ImageView vipIcon;// VIP图标

	// 消息红点
	private FrameLayout noticeInfoLayout;
	/**
	 * Whenever this count is visible, the praise/comment dot is hidden.
	 */
	private TextView noticeCountText;// 小红点显示数量
	/**
	 * Shown only when the notice count is zero or less and the summed comment count is positive;
	 * it has no number.
	 */
	private TextView praiseCommentCountText;// 赞和评论的小红点

	// 组织者红点
	private TextView organizerRedCountText;
	private TextView drawCountText;// 优惠券的显示个数
	private TextView favoriteCountText;// 收藏的活动的显示个数
	private TextView focusCountText;// 关注组织者的显示个数
	private TextView waitPayCountText;
	private TextView waitJoinCountText;

	private LinearLayout endedPartyLayout;// 退款订单
	private LinearLayout allPartyLayout;// 全部活动
	private LinearLayout focusOrganizerLayout;// 关注的组织者
	private LinearLayout polilyLayout;// 关注的保单
	private LinearLayout collectLayout;// 收藏的活动
	private RelativeLayout partyOneLayout;// 活动
	private LinearLayout getDrawLayout;// 领优惠券
	private LinearLayout emptyLayout;// 为空数据显示
	private RelativeLayout personalDataLayout;// 个人资料

	private TextView emptyText;
	private TextView polilyText;// 显示保单个数

	private ControlScrollViewPager viewPager;
	private RecyclerView partyRecyclerView;// 活动列表
	PartnerOrderAdapter adapter;// 活动列表适配器
	/**
	 * Last non-null entity passed to bindUser; the VIP tap reads isPlus from it. showNotLoggedIn
	 * does not clear it.
	 */
	private ResultUserEntity userEntity;// 用户数据实体

	private ScrollView scrollView;

	/**
	 * Views are looked up and listeners attached right away, so ownerView must already contain
	 * every id that initViews uses.
	 */
	public PartnerPanel(Activity activity, View ownerView) {
		this.activity = activity;
		initViews(ownerView);
	}

	private void initViews(View ownerView) {

		scrollView = (ScrollView) ownerView.findViewById(R.id.layout_sv_partner);

		switchRoleButton = (ImageTextButton) ownerView.findViewById(R.id.switch_partner_role);
		switchRoleButton.setOnClickListener(this);

		// The icon and the notice layout share one case in onClick, so both open the notice list.
		partnerNoticeIcon = (ImageView) ownerView.findViewById(R.id.iv_partner_notice);
		partnerNoticeIcon.setOnClickListener(this);

		// 消息红点/点赞/评论红点
		noticeCountText = (TextView) ownerView.findViewById(R.id.tv_notice_info_count2);
		praiseCommentCountText = (TextView) ownerView.findViewById(R.id.tv_praise_comment_count2);
		noticeInfoLayout = (FrameLayout) ownerView.findViewById(R.id.layout_notice_info2);
		noticeInfoLayout.setOnClickListener(this);

		partnerSettingIcon = (ImageView) ownerView.findViewById(R.id.iv_partner_setting);
		partnerSettingIcon.setOnClickListener(this);

		// Avatar and personal-data layout share one case in onClick, so both open the profile
		// screen.
		partnerAvatar = (ImageView) ownerView.findViewById(R.id.iv_partner_profile);
		partnerAvatar.setOnClickListener(this);

		nicknameText = (TextView) ownerView.findViewById(R.id.tv_partner);

		personalDataLayout = (RelativeLayout) ownerView.findViewById(R.id.layout_personal_data);
		personalDataLayout.setOnClickListener(this);

		allPartyLayout = (LinearLayout) ownerView.findViewById(R.id.layout_all_party);
		allPartyLayout.setOnClickListener(this);

		// 待付款活动订单
		ownerView.findViewById(R.id.layout_to_pay_party).setOnClickListener(this);
		// 已完成活动订单
		ownerView.findViewById(R.id.layout_finished_party).setOnClickListener(this);
		// 待参与活动订单
		ownerView.findViewById(R.id.layout_to_join_party).setOnClickListener(this);

		endedPartyLayout = (LinearLayout) ownerView.findViewById(R.id.layout_ended_party);
		endedPartyLayout.setOnClickListener(this);

		focusOrganizerLayout = (LinearLayout) ownerView.findViewById(R.id.layout_focus_organizer);
		focusOrganizerLayout.setOnClickListener(this);

		// 收藏的活动
		collectLayout = (LinearLayout) ownerView.findViewById(R.id.layout_collect);
		// Looked up but not made clickable; bindUser and showNotLoggedIn show it or hide it,
		// opposite to emptyLayout.
		partyOneLayout = (RelativeLayout) ownerView.findViewById(R.id.layout_party_one);
		collectLayout.setOnClickListener(this);

		getDrawLayout = (LinearLayout) ownerView.findViewById(R.id.layout_get_draw);
		getDrawLayout.setOnClickListener(this);

		emptyLayout = (LinearLayout) ownerView.findViewById(R.id.layout_empty);
		// The empty layout is tappable: it opens the activity list, or the login screen when
		// signed out.
		emptyLayout.setOnClickListener(this);

		emptyText = (TextView) ownerView.findViewById(R.id.tv_init_data_empty);
		drawCountText = (TextView) ownerView.findViewById(R.id.tv_to_draw);
		// 收藏的活动数量
		favoriteCountText = (TextView) ownerView.findViewById(R.id.tv_to_collect);
		focusCountText = (TextView) ownerView.findViewById(R.id.tv_focus);
		waitPayCountText = (TextView) ownerView.findViewById(R.id.tv_notice_waitpay);
		waitJoinCountText = (TextView) ownerView.findViewById(R.id.tv_notice_waitjoin);
		organizerRedCountText = (TextView) ownerView.findViewById(R.id.tv_organizer_red_counts);

		vipIcon = (ImageView) ownerView.findViewById(R.id.iv_partner_vip);
		vipIcon.setOnClickListener(this);

		partyRecyclerView = (RecyclerView) ownerView.findViewById(R.id.recyler_party_view);
		// Nested scrolling is turned off so the list moves with the outer ScrollView instead of
		// scrolling on its own.
		partyRecyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
		partyRecyclerView.setNestedScrollingEnabled(false);
		adapter = new PartnerOrderAdapter(activity);
		// Item taps go through onOrderItemClick, which hands only the entity to the adapter.
		adapter.setOnItemClickListener((itemView, position, entity) -> onOrderItemClick(itemView, position, entity));
		partyRecyclerView.setAdapter(adapter);

		polilyLayout = (LinearLayout) ownerView.findViewById(R.id.layout_focus_polily);
		polilyText = (TextView) ownerView.findViewById(R.id.tv_polily);
		// Visibility is decided once here; a later change to the cached flag shows up only in a
		// newly built panel.
		if (AppConfigCache.isPolicyShown()) {
			polilyLayout.setVisibility(View.VISIBLE);
		} else {
			polilyLayout.setVisibility(View.GONE);
		}
		// The listener is set even when the layout is GONE; a GONE view receives no taps.
		polilyLayout.setOnClickListener(this);
	}

	// 活动列表的点击事件
	private void onOrderItemClick(View view, int position, ResultUserEntity.NewOrderEntity entity) {
		// View and position are ignored; only the entity is used to open the detail page.
		adapter.openDetail(entity);
	}

	/**
	 * 刷新绑定数据
	 */
	public void bindUser(ResultUserEntity entity) {
		// A null entity only shows the empty layout and hides the order row; nickname, avatar and
		// counts keep their previous values.
		if (entity != null) {
			userEntity = entity;// 保存数据
			// An empty nickname or avatar URL leaves the current text or image in place, while the
			// count fields below fall back to "0".
			if (!TextUtils.isEmpty(entity.userNick)) {
				nicknameText.setText(entity.userNick);
			}
			if (!HudongbaUtils.isNullOrEmpty(entity.headUrl) && partnerAvatar != null) {
				GlideLoader.loadCenterCrop(activity, entity.headUrl, R.drawable.face_default_1, partnerAvatar);
			}
			if (!HudongbaUtils.isNullOrEmpty(entity.couponCount)) {
				drawCountText.setText(entity.couponCount);// 优惠券的张数
			} else {
				drawCountText.setText("0");
			}
			if (!HudongbaUtils.isNullOrEmpty(entity.favoriteCount)) {
				favoriteCountText.setText(entity.favoriteCount);// 收藏的活动
			} else {
				favoriteCountText.setText("0");
			}
			if (!HudongbaUtils.isNullOrEmpty(entity.focusCount)) {
				focusCountText.setText(entity.focusCount);
			} else {
				focusCountText.setText("0");
			}

			// Only the exact string "1" counts as VIP; null or any other value shows the non-VIP
			// image.
			if (TextUtils.equals("1", entity.isPlus)) {// 是否是vip，1-是
				vipIcon.setImageResource(R.drawable.img_partner_vip);
			} else {
				vipIcon.setImageResource(R.drawable.img_partner_novip);
			}

			if (!HudongbaUtils.isNullOrEmpty(entity.policyCount)) {// 关注保单个数
				polilyText.setText(entity.policyCount);
			} else {
				polilyText.setText("0");
			}

			// 待付款和待参与那边的小红点
			int joinVoucher = HudongbaUtils.isNullOrEmpty(entity.joinVoucher) ? 0 : Integer.valueOf(entity.joinVoucher);
			// A null or empty voucher string counts as 0, which hides the badge; for example "120"
			// becomes 120 and the badge shows "99+".
			setBadgeCount(joinVoucher, waitJoinCountText);
			int noPayVoucher = HudongbaUtils.isNullOrEmpty(entity.noPayVoucher) ? 0 : Integer.valueOf(entity.noPayVoucher);
			setBadgeCount(noPayVoucher, waitPayCountText);

			// A non-empty order list shows partyOneLayout and fills the adapter; an empty list
			// shows the empty layout with a prompt instead.
			if (entity.payOrderHeadList.size() > 0) {
				if (partyOneLayout != null) {
					partyOneLayout.setVisibility(View.VISIBLE);
				}
				if (emptyLayout != null) {
					emptyLayout.setVisibility(View.GONE);
				}
				if (adapter != null) {
					adapter.setItems(entity.payOrderHeadList);
				}
			} else {// 显示为空的布局
				if (partyOneLayout != null) {
					partyOneLayout.setVisibility(View.GONE);
				}
				if (emptyLayout != null) {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				String s = "还没有相关订单，赶快去发现活动";
				// The span colors the last four characters of this 15-character text, indices 11
				// to 15, which are "发现活动".
				HudongbaUtils.setTextColorSpan(emptyText, s, R.color.color_0099e9, s.length() - 4, s.length());
			}
		} else {// 显示为空的布局
			if (emptyLayout != null) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
			if (partyOneLayout != null) {
				partyOneLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 刷新消息/被赞/被评论的小红点
	 */
	@SuppressLint("SetTextI18n")
	public void refreshNoticeBadges() {
		// When signed out, all three dots are hidden; when signed in, every call reads fresh
		// values from RedDotUtils.
		if (HudongbaUtils.isLoggedIn()) {
			int noticeCount = RedDotUtils.getNoticeBadgeCount();
			// Comment and unread-message counts are summed, and that sum only decides whether a
			// plain dot appears.
			int commentCount = RedDotUtils.getMyCommentCount() + RedDotUtils.getMyNoreadmsgCount();
			// This follows the same 1 to 99 and "99+" rule as setBadgeCount; for example 5 shows
			// "5" and 100 shows "99+".
			if (noticeCount > 0 && noticeCount < 100) {
				if (noticeCountText != null && praiseCommentCountText != null) {
					noticeCountText.setText(noticeCount + "");
					noticeCountText.setVisibility(View.VISIBLE);
					praiseCommentCountText.setVisibility(View.GONE);
				}
			} else if (noticeCount > 99) {
				if (noticeCountText != null && praiseCommentCountText != null) {
					noticeCountText.setText("99+");
					noticeCountText.setVisibility(View.VISIBLE);
					praiseCommentCountText.setVisibility(View.GONE);
				}
			} else {
				// For a count of zero or less, the number is hidden and the praise/comment dot is
				// used instead.
				if (noticeCountText != null && praiseCommentCountText != null) {
					noticeCountText.setVisibility(View.GONE);
					if (commentCount > 0) {
						praiseCommentCountText.setVisibility(View.VISIBLE);
					} else {
						praiseCommentCountText.setVisibility(View.GONE);
					}
				}
			}
			// 组织者红点显示
			int organizerCount = RedDotUtils.getPartyManagerCount() + RedDotUtils.getMyFansCount();
			// The organizer dot sums the party-manager and fan counts and appears without a
			// number.
			if (organizerCount > 0) {
				organizerRedCountText.setVisibility(View.VISIBLE);
			} else {
				organizerRedCountText.setVisibility(View.GONE);
			}
		} else {//否则隐藏
			if (noticeCountText != null && praiseCommentCountText != null) {
				noticeCountText.setVisibility(View.GONE);
				praiseCommentCountText.setVisibility(View.GONE);
			}
			if (organizerRedCountText != null) {
				organizerRedCountText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the count as text from 1 to 99 and "99+" above 99, and hides the view for zero or
	 * negatives; a null view is ignored.
	 */
	private void setBadgeCount(int count, TextView textView) {
		if (textView != null) {
			if (count > 0 && count < 100) {
				textView.setText(count + "");
				textView.setVisibility(View.VISIBLE);
			} else if (count > 99) {
				textView.setText("99+");
				textView.setVisibility(View.VISIBLE);
			} else {
				textView.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Cases that share a body fall through, so the icon and the layout of the same entry act
		// the same way.
		switch (v.getId()) {
			// These two are forwarded to the host's own onClick, so the host must be a
			// TabMeActivity or the cast throws ClassCastException.
			case R.id.switch_partner_role://切换角色
			case R.id.iv_partner_setting://设置
				((TabMeActivity) activity).onClick(v);
				break;

			case R.id.iv_partner_notice://消息
			case R.id.layout_notice_info2:
				// Most entries first pass checkLoginOrLaunch; when signed out it opens login, and
				// the intended page is not started.
				if (checkLoginOrLaunch()) {
					StatisticsUtils.onEvent("me_informations");
					Intent intent1 = new Intent(activity, AllNoticeNewActivity.class);
					activity.startActivity(intent1);
				}
				break;

			case R.id.iv_partner_profile://头像
			case R.id.layout_personal_data://个人资料
				if (checkLoginOrLaunch()) {
					activity.startActivity(new Intent(activity, ProfileActivity.class));
					StatisticsUtils.onEvent("parter_data");
				}
				break;

			// The VIP tap has no login gate: its statistic event depends on login state and
			// isPlus, and the web page opens in every case.
			case R.id.iv_partner_vip://V（会员）
				if (!HudongbaUtils.isLoggedIn()) {
					StatisticsUtils.onEvent("parter_nologin");
				} else if (userEntity != null && TextUtils.equals("1", userEntity.isPlus)) {// 是否是vip，1-是
					StatisticsUtils.onEvent("parter_vip");
				} else {
					StatisticsUtils.onEvent("parter_nonvip");
				}
				HudongbaUtils.trackEvent("app_vip_me");
				HudongbaUtils.openWebDetails(activity, CopywriterConfig.getCopywriterUrl(CopywriterConfig.parterVipAndroid), "");
				break;
			// Each order entry passes its own "type" extra to MyPartyOrderActivity: "-1" all, "0"
			// to pay, "1" to join, "4" refund, "6" finished.
			case R.id.layout_all_party://全部活动
				if (checkLoginOrLaunch()) {
					Intent intent = new Intent(activity, MyPartyOrderActivity.class);
					intent.putExtra("type", "-1");
					activity.startActivity(intent);
					StatisticsUtils.onEvent("parter_all");
				}
				break;
			case R.id.layout_collect://我的收藏
				if (checkLoginOrLaunch()) {
					activity.startActivity(new Intent(activity, MyCollectNewActivity.class));
					StatisticsUtils.onEvent("parter_collect");
				}
				break;
			// Opens the activity list with the cached city id and name, falling back to "201" and
			// "北京" when nothing is cached.
			case R.id.layout_empty://空显示
				if (checkLoginOrLaunch()) {
					Intent i = new Intent(activity, HomeAllPartyNewActivity.class);
					i.putExtra("category_id", "-1");
					i.putExtra("category_name", "全部活动");
					i.putExtra("city_id", CacheUtil.getString(activity, "app_channel_id", "201"));
					i.putExtra("city_name", CacheUtil.getString(activity, "app_channel_name", "北京"));
					activity.startActivity(i);
				}
				break;
			case R.id.layout_ended_party://退款订单
				if (checkLoginOrLaunch()) {
					Intent intent = new Intent(activity, MyPartyOrderActivity.class);
					intent.putExtra("type", "4");
					activity.startActivity(intent);
					StatisticsUtils.onEvent("parter_refund");
				}
				break;
			case R.id.layout_finished_party://已完成订单
				if (checkLoginOrLaunch()) {
					StatisticsUtils.onEvent("parter_complete");
					Intent intent = new Intent(activity, MyPartyOrderActivity.class);
					intent.putExtra("type", "6");
					activity.startActivity(intent);
				}
				break;
			case R.id.layout_focus_organizer://关注组织者
				if (checkLoginOrLaunch()) {
					Intent intent = new Intent(activity, MyFoucusOrganizerActivity.class);
					activity.startActivity(intent);
					StatisticsUtils.onEvent("parter_follow");
				}
				break;
			// Here the event is recorded before the login check, so taps from signed-out users are
			// counted too.
			case R.id.layout_focus_polily://保单
				StatisticsUtils.onEvent("parter_insurance");
				if (checkLoginOrLaunch()) {
					// Opens the cached insurance URL; when none is cached, "" is passed as the
					// URL.
					HudongbaUtils.openWebDetails(activity, CacheUtil.getString(MainApplication.appContext, "acache.insuranceurl", ""), "");
				}
				break;
			case R.id.layout_get_draw://领取优惠券
				if (checkLoginOrLaunch()) {
					StatisticsUtils.onEvent("me_coupon");
					// The coupon URL comes from shared preferences under "coupon_url_user" and
					// defaults to "".
					String couponUrl = SharedPrefsUtils.getString(activity, "coupon_url_user", "");
					HudongbaUtils.openWebDetails(activity, couponUrl, "");
				}
				break;
			case R.id.layout_to_join_party://待参与的活动
				if (checkLoginOrLaunch()) {
					Intent intent = new Intent(activity, MyPartyOrderActivity.class);
					intent.putExtra("type", "1");
					activity.startActivity(intent);
					StatisticsUtils.onEvent("parter_wait");
				}
				break;
			case R.id.layout_to_pay_party://待付款
				if (checkLoginOrLaunch()) {
					Intent intent = new Intent(activity, MyPartyOrderActivity.class);
					intent.putExtra("type", "0");
					activity.startActivity(intent);
					StatisticsUtils.onEvent("parter_payment");
				}
				break;
		}
	}

	/**
	 * Returns true when signed in; otherwise it starts the WeChat login screen, logs a login-entry
	 * event tagged "我", and returns false so callers skip their page.
	 */
	private boolean checkLoginOrLaunch() {
		if (HudongbaUtils.isLoggedIn()) {
			return true;
		} else {
			activity.startActivity(new Intent(activity, LoginByWechatActivity.class));
			StatisticsUtils.onEventWithParam("p_login_enter", "enter_name", "我");
			return false;
		}
	}

	/**
	 * Resets the panel for a signed-out user: counts go to "0", badges and the order row are
	 * hidden, and the empty layout shows a login prompt.
	 */
	public void showNotLoggedIn() {
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
			String s = "还没有登录，请先登录";
			// Colors the last two of the ten characters, "登录".
			HudongbaUtils.setTextColorSpan(emptyText, s, R.color.color_0099e9, s.length() - 2, s.length());
		}
		if (partnerAvatar != null) {
			partnerAvatar.setImageResource(R.drawable.face_default_1);
		}
		if (noticeCountText != null) {
			noticeCountText.setVisibility(View.GONE);
		}
		if (praiseCommentCountText != null) {
			praiseCommentCountText.setVisibility(View.GONE);
		}
		if (partyOneLayout != null) {
			partyOneLayout.setVisibility(View.GONE);
		}
		if (nicknameText != null) {
			nicknameText.setText("未登录");
		}
		if (vipIcon != null) {
			vipIcon.setImageResource(R.drawable.img_partner_novip);
		}
		if (drawCountText != null) {
			drawCountText.setText("0");
		}
		if (organizerRedCountText != null) {
			organizerRedCountText.setVisibility(View.GONE);
		}
		if (favoriteCountText != null) {
			favoriteCountText.setText("0");
		}
		if (polilyText != null) {
			polilyText.setText("0");
		}
		if (focusCountText != null) {
			focusCountText.setText("0");
		}
		if (waitJoinCountText != null) {
			waitJoinCountText.setVisibility(View.GONE);
		}
		if (waitPayCountText != null) {
			waitPayCountText.setVisibility(View.GONE);
		}
	}

	// 滑动到最顶端
	public void scrollToTop() {
		// The entrance event is recorded on every call, even when scrollView is null.
		StatisticsUtils.onEvent("parter_entrance");
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}

	/**
	 * 处理推送路由
	 */
	public void handlePushRoute(String pushType, String orderType) {
		// When not signed in, checkLoginOrGo receives a route string such as "TabMePush#22#1", and
		// this method returns without navigating.
		if (!HudongbaUtils.checkLoginOrGo((Context) activity, "TabMePush#" + pushType + "#" + orderType)) return;
		// Only "21" and "22" open a page, and any other push type does nothing; for "22",
		// orderType is passed through as the order list's type.
		switch (pushType) {
			case "21":// 我的收藏
				Intent intent = new Intent(activity, MyCollectNewActivity.class);
				activity.startActivity(intent);
				break;
			case "22":// 我报名的活动
				Intent intent2 = new Intent(activity, MyPartyOrderActivity.class);
				intent2.putExtra("type", orderType);
				activity.startActivity(intent2);
				break;
		}
	}

	public void setViewPager(ControlScrollViewPager viewPager) {
		this.viewPager = viewPager;
	}
}
