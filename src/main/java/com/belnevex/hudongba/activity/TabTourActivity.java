/*
 * Runs the message tab: a chat conversation list, four notice groups with unread badges, a tip
 * asking the user to enable notifications, and a trip area that depends on login, with a calendar
 * grid shown in a ViewFlipper. onCreate registers one broadcast receiver for login, logout, theme
 * and im_have_no_people actions, then builds the views and adapters. initViews must run first,
 * because initCalendar, reached through initAdapters, reads the views and the loggedIn flag it
 * sets. Each onResume rebuilds the conversation list, requests notice-group counts and reapplies
 * the theme. Calendar navigation keeps weekOffset, monthCalendar, monthDays and currentDayIndex in
 * step, and swaps a freshly built grid into the flipper for each move.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.api.service.NoticeGroupListRequest;
import app.api.service.NoticeReadRequest;
import app.api.service.result.entity.DayEntity;

import com.belnevex.hudongba.adapter.CalendarAdapter;
import com.belnevex.hudongba.adapter.TripAdapter;
import com.belnevex.hudongba.adapter.TripListAdapter;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.chat.thirdpush.HUAWEIHmsMessageService;
import com.belnevex.hudongba.activity.mine.PartyNoticeActivity;
import com.belnevex.hudongba.base.BaseTabActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CalendarUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.MonthCalendar;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ObservableScrollView;
import com.belnevex.hudongba.view.SevenColumnGridView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息页
 */
public class TabTourActivity extends BaseTabActivity implements View.OnClickListener, ConversationManagerKit.MessageUnreadWatcher {
	// --------------------------------------------------

	private TextView skipText;// 忽略文字
	/**
	 * Only the im_have_no_people broadcast changes this view: flag "1" hides it and any other
	 * value shows it.
	 */
	private LinearLayout emptyLayout;
	/**
	 * Set up again by initConversation on every onResume.
	 */
	private ConversationLayout conversationLayout;

	private LinearLayout partyMsgLayout, signupMsgLayout, accountMsgLayout, officialMsgLayout;

	/**
	 * Unread badges for each group. updateBadge takes one view for counts up to 99 and another for
	 * the 99+ text.
	 */
	TextView partyBadge, signupBadge, accountBadge, officialBadge;
	TextView tourBadge1, tourBadge2, tourBadge3, tourBadge4;

	/**
	 * onResume hides this tip bar when notifications are enabled and shows it otherwise. The close
	 * icon hides it only until the next onResume.
	 */
	private LinearLayout msgTipLayout;
	private TextView openText;
	private ImageView closeIcon;


	/***** 行程数据 ************************************************************/

	public String userId = "";
	/**
	 * Selected calendar day as a yyyyMMdd key, starting at today. updateSelectedDay replaces it
	 * and compares it with today's key.
	 */
	private String selectedDateKey = HudongbaUtils.formatNow("yyyyMMdd");

	/**
	 * Set by refreshLoginState according to whether AppConfig holds a non-blank user id. It
	 * controls the login panel and the trip dots in each new grid.
	 */
	boolean loggedIn = false;// 是否已登录
	private boolean isVip = false;// 是否vip用户
	private String authState = "";// 认证状态

	private ObservableScrollView scrollView;
	private LinearLayout loginLayout;
	private Button loginButton;
	private LinearLayout singleTripLayout;
	private RecyclerView singleTripList;
	private LinearLayout recommendTripLayout;

	private RecyclerView recommendTripList;
	private FrameLayout recommendTipLayout;
	private TextView recommendTipText;
	private View line1, line2;

	private TripListAdapter recommendAdapter;
	private TripAdapter singleTripAdapter;

	private LinearLayout noDataLayout;// 没有行程
	private RelativeLayout titleLayout;// 头

	Context context;


	/**
	 * ActionReceiver sends it message 0 on login and message 1 on logout. onDestroy clears its
	 * queue.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new TourLoginHandler(this);

	// --------------------------------------------------

	int officialRedNum = 0;
	/**
	 * Unread counts for each notice group. Each is passed as the redNum extra when its group is
	 * opened.
	 */
	int accountRedNum = 0;
	int signupRedNum = 0;
	int partyRedNum = 0;

	private View rootView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated without a parent so the same view can be kept in rootView and handed to
		// setContentView.
		rootView = LayoutInflater.from(this).inflate(com.belnevex.hudongba.R.layout.activity_tab_tour, null);
		// LIGHT_STATUS_BAR asks the system to draw dark status-bar icons over this window.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(rootView);

		context = this;

		// Registered for the whole life of the activity and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belnevex.hudongba.login.success");
		filter.addAction("com.belnevex.hudongba.login.out");
		filter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
		filter.addAction("im_have_no_people");
		receiver = new ActionReceiver();
		context.registerReceiver(receiver, filter);

		// Order matters: initViews assigns the views and loggedIn before initAdapters builds the
		// calendar that reads them.
		initViews();// 初始化控件
		initAdapters();// 初始化适配器和数据
	}

	// 请求通知分组列表
	public void initNetMonitor() {
		// Called from each onResume, so the group counts are fetched again every time the tab
		// comes back. TourNoticeCountCallback receives the reply.
		NoticeGroupListRequest groupListRequest = new NoticeGroupListRequest();
		groupListRequest.requestNoticeGroupList(new TourNoticeCountCallback(this));
	}
	@Override
	protected void onNetStateChanged(String type) {
		DialogUtils.getMoreBottomView(this, type);
	}

	@Override
	protected void onResume() {

		// Runs before super.onResume. The list, its click listener and the unread watcher are set
		// up again on every resume.
		initConversation();
		initNetMonitor();
		updateTheme();
		super.onResume();
		// The tip shows only when notifications are off. If the check throws, the exception is
		// dropped and the tip keeps its previous visibility.
		try {
			if (DialogUtils.areNotificationsEnabled()){
				msgTipLayout.setVisibility(View.GONE);
			}else {
				msgTipLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	private void initConversation() {
		conversationLayout.initDefault();
		conversationLayout.getConversationList().setItemAvatarRadius(500);
		conversationLayout.getConversationList().setOnItemClickListener(new TourConversationClickListener(this));
		// Hides the conversation layout's own title bar, leaving this screen's titleLayout as the
		// header.
		TitleBarLayout titleBar = (TitleBarLayout) conversationLayout.findViewById(com.belnevex.hudongba.R.id.conversation_title);
		titleBar.setVisibility(View.GONE);
		FileUtil.initPath();
		// Unread changes then arrive through updateUnread. onDestroy removes the watcher again.
		ConversationManagerKit.getInstance().addUnreadWatcher(this);

		// Only obtains the group-chat singleton; the returned instance is not kept.
		GroupChatManagerKit.getInstance();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued login and logout messages so the handler never acts on a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		// Balances the registerReceiver call in onCreate. The next line balances addUnreadWatcher
		// from initConversation.
		context.unregisterReceiver(receiver);
		ConversationManagerKit.getInstance().removeUnreadWatcher(this);
	}

	// --------------------------------------------------

	// 初始化控件
	private void initViews() {

		// Until this method runs, the fields used by the calendar, the receiver and onResume are
		// still null.
		skipText = (TextView) findViewById(com.belnevex.hudongba.R.id.btn_title_bar_skip);
		skipText.setOnClickListener(this);

		conversationLayout = (ConversationLayout) findViewById(com.belnevex.hudongba.R.id.conversation_layout);

		emptyLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.ll_empty);

		partyMsgLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.ll_msg_party);
		signupMsgLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.ll_msg_signup);
		accountMsgLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.ll_msg_account);
		officialMsgLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.ll_msg_official);

		partyBadge = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count1);
		signupBadge = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count2);
		accountBadge = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count3);
		officialBadge = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count4);

		tourBadge1 = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count5);
		tourBadge2 = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count6);
		tourBadge3 = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count7);
		tourBadge4 = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_count8);

		partyMsgLayout.setOnClickListener(this);
		signupMsgLayout.setOnClickListener(this);
		accountMsgLayout.setOnClickListener(this);
		officialMsgLayout.setOnClickListener(this);

		// 行程
		// 右箭头
		rightDateArrow = (ImageView) findViewById(com.belnevex.hudongba.R.id.iv_right_date);
		rightDateArrow.setOnClickListener(this);

		// 左箭头
		leftDateArrow = (ImageView) findViewById(com.belnevex.hudongba.R.id.iv_left_date);
		leftDateArrow.setOnClickListener(this);

		// 年月日
		dateText = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_tour_date);
		// Starting title only; updateMonthTitle overwrites it when the calendar is built.
		dateText.setText(HudongbaUtils.formatNow("yyyy年MM月"));

		// 今天
		todayText = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_today);
		// Hidden at start because the calendar opens on today; updateSelectedDay shows it for any
		// other day. INVISIBLE keeps its layout space.
		todayText.setVisibility(View.INVISIBLE);

		scrollView = (ObservableScrollView) findViewById(com.belnevex.hudongba.R.id.layout_scrollview);

		// 未登录或未验证时
		loginLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.layout_login);
		loginButton = (Button) findViewById(com.belnevex.hudongba.R.id.btn_login);
		loginButton.setOnClickListener(this);

		// 我的行程列表
		singleTripLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.layout_single_trip);
		singleTripList = (RecyclerView) findViewById(com.belnevex.hudongba.R.id.lv_single_trip);
		// NonScrollingLayoutManager is used for this list, and focus is turned off, so it does not
		// take focus while inside the outer ObservableScrollView.
		singleTripList.setLayoutManager(new NonScrollingLayoutManager(this, this));
		singleTripList.setFocusable(false);
		singleTripLayout.setVisibility(View.VISIBLE);

		// 无行程
		noDataLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.layout_nodata);

		// 推荐行程列表
		recommendTripLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.layout_recommend_trip);
		recommendTripList = (RecyclerView) findViewById(com.belnevex.hudongba.R.id.lv_recommend_trip);
		recommendTripList.setLayoutManager(new LinearLayoutManager(this));
		// With nested scrolling off, drags on this list move the surrounding scroll view instead.
		recommendTripList.setNestedScrollingEnabled(false);
		recommendTipLayout = (FrameLayout) findViewById(com.belnevex.hudongba.R.id.layout_recommend_tip);
		recommendTipLayout.setVisibility(View.INVISIBLE);
		line1 = findViewById(com.belnevex.hudongba.R.id.view_line1);
		line2 = findViewById(com.belnevex.hudongba.R.id.view_line2);
		recommendTipText = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_recommend_tip);
		// selectedDateKey is still today's key here: the eight-digit key is shown in 年/月/日 form
		// followed by 推荐行程.
		recommendTipText.setText(HudongbaUtils.convertDateFormat(selectedDateKey, "yyyyMMdd", "yyyy年MM月dd日") + "推荐行程");

		// Must come after loginLayout and singleTripLayout are found, because it toggles both.
		refreshLoginState();// 更新登录状态

		titleLayout = (RelativeLayout) findViewById(com.belnevex.hudongba.R.id.layout_title);

		msgTipLayout = (LinearLayout) findViewById(com.belnevex.hudongba.R.id.ll_msg_tip);
		openText = (TextView) findViewById(com.belnevex.hudongba.R.id.tv_open);
		openText.setOnClickListener(this);
		closeIcon = (ImageView) findViewById(com.belnevex.hudongba.R.id.iv_close);
		closeIcon.setOnClickListener(this);

	}

	// --------------------------------------------------

	private void updateTheme() {
		// If loadNavBackgrounds returns true, the title area uses AppConfig.splashDrawable with
		// white date texts. Otherwise it gets a white background with the title-bar text colour.
		if (HudongbaUtils.loadNavBackgrounds()) {
			titleLayout.setBackgroundDrawable(AppConfig.splashDrawable);
			dateText.setTextColor(getResources().getColor(com.belnevex.hudongba.R.color.white_color));
			todayText.setTextColor(getResources().getColor(com.belnevex.hudongba.R.color.white_color));
		} else {
			titleLayout.setBackgroundResource(com.belnevex.hudongba.R.color.white_color);
			dateText.setTextColor(getResources().getColor(com.belnevex.hudongba.R.color.titlebar_title_color));
			todayText.setTextColor(getResources().getColor(com.belnevex.hudongba.R.color.titlebar_title_color));
		}
	}

	// --------------------------------------------------

	public void updateBadge(TextView smallBadge, TextView largeBadge, int count) {
		// There are three cases. Above 99, e.g. 150, only largeBadge shows, with the text 99+.
		// Exactly 0 hides both views. Any other count, e.g. 7, is written into smallBadge, and a
		// negative count also lands here and is shown as is.
		if (count > 99) {
			largeBadge.setText("99+");
			largeBadge.setVisibility(View.VISIBLE);
			smallBadge.setVisibility(View.GONE);
		} else {
			if (count == 0) {
				largeBadge.setVisibility(View.GONE);
				smallBadge.setVisibility(View.GONE);
			} else {
				smallBadge.setText("" + count);
				largeBadge.setVisibility(View.GONE);
				smallBadge.setVisibility(View.VISIBLE);
			}
		}
	}

	// --------------------------------------------------

	private TextView dateText;
	TextView todayText;

	/**
	 * Today's date, filled in by createTodayEntity and used as the base of every MonthCalendar.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;

	private ViewFlipper weekFlipper;
	/**
	 * Offset passed to MonthCalendar. The month arrows change it by one, and week navigation
	 * changes it when currentDayIndex leaves the range 1..monthDays.
	 */
	int weekOffset;
	private int firstWeekday;
	private MonthCalendar monthCalendar;
	/**
	 * The count returned by CalendarUtils.fillWeekNumbers for the current monthCalendar, used as
	 * the upper bound of currentDayIndex.
	 */
	private int monthDays;

	/**
	 * 1-based position from findWeekNumber, passed to each new CalendarAdapter. The navigation
	 * methods step it by one.
	 */
	private int currentDayIndex;
	GestureDetector gestureDetector;
	/**
	 * Replaced by createTodayEntity's caller chain only through createWeekView, so it is the
	 * adapter of the newest grid.
	 */
	CalendarAdapter weekAdapter;

	private ImageView leftDateArrow, rightDateArrow;
	/**
	 * Day highlighted in each new grid; initCalendar sets it to today.
	 */
	DayEntity selectedDay;

	private void initCalendar() {

		// createTodayEntity also fills currentYear, currentMonth and currentDay, so it must run
		// before initWeekFlipper builds the first MonthCalendar.
		selectedDay = createTodayEntity();
		updateSelectedDay(selectedDay, loggedIn);
		initWeekFlipper();

		todayText.setOnClickListener(new TourTodayClickListener(this));
	}

	final DayEntity createTodayEntity() {
		DayEntity today = new DayEntity();

		Date date = new Date();
		// A pattern without padding, split on "-", gives three integer strings: year, month and
		// day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		String value = format.format(date);

		currentYear = Integer.parseInt(value.split("-")[0]);
		currentMonth = Integer.parseInt(value.split("-")[1]);
		currentDay = Integer.parseInt(value.split("-")[2]);

		today.setDay(currentDay);
		today.setMonth(currentMonth);
		today.setYear(currentYear);

		return today;
	}

	final void initWeekFlipper() {
		weekFlipper = (ViewFlipper) findViewById(com.belnevex.hudongba.R.id.flipper_week);

		// Flings are interpreted by WeekSwipeListener, which moves one week per swipe.
		gestureDetector = new GestureDetector(this, new WeekSwipeListener());

		// The same animation is used for in and out on first display. Every navigation method
		// replaces both before switching.
		weekFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));
		weekFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));

		weekFlipper.removeAllViews();// Remove old views

		// Builds monthCalendar, monthDays and currentDayIndex for selectedDay before the grid that
		// needs them is created.
		updateMonthTitle(selectedDay);

		SevenColumnGridView week = createWeekView();
		// Appended: ViewAnimator moves its shown index past a view added at or before it, which
		// left the only week hidden.
		weekFlipper.addView(week);
	}

	private void updateMonthTitle(DayEntity day) {
		// Each call creates a new MonthCalendar from weekOffset and today's date, replacing the
		// previous one.
		monthCalendar = new MonthCalendar(weekOffset, firstWeekday, currentYear, currentMonth, currentDay);
		// The month is padded to two digits, e.g. "3" becomes "03".
		dateText.setText(monthCalendar.getExplain() + "年"
				+ (monthCalendar.getAddExplain().length() == 1 ? "0" + monthCalendar.getAddExplain() : monthCalendar.getAddExplain()) + "月");
		monthDays = CalendarUtils.fillWeekNumbers(monthCalendar);
		// The day argument only decides currentDayIndex. The week methods pass an empty DayEntity
		// and then overwrite the index themselves.
		currentDayIndex = CalendarUtils.findWeekNumber(monthCalendar, day);
	}

	// 向右切换星期（下一周）
	public void showNextWeek(int viewIndex) {
		// Steps forward. Once the index passes monthDays, the calendar rolls into the next month.
		currentDayIndex++;
		if (currentDayIndex > monthDays) {
			weekOffset++;

			// Read before updateMonthTitle replaces monthCalendar. If cell 35 holds day 1, the new
			// month resumes at index 1, otherwise at index 2.
			final DayEntity day = monthCalendar.days.get(35);
			updateMonthTitle(new DayEntity());// 更新月份

			if (day.getDay() == 1) {
				currentDayIndex = 1;
			} else {
				currentDayIndex = 2;
			}
		}
		// 添加新的视图
		SevenColumnGridView week = createWeekView();
		// Callers pass 0 while the flipper holds one grid. The new grid goes to index 1 and
		// showNext animates to it. Removing index 0 then leaves a single child, ready for the next
		// call.
		weekFlipper.addView(week, viewIndex + 1);
		// Animations are set after the view is added and before showNext, which plays them.
		weekFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.left_in));
		weekFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.left_out));

		// 切换到下一个视图
		weekFlipper.showNext();

		// 删除之前的视图
		weekFlipper.removeViewAt(0);
	}

	// 向左切换星期
	public void showPrevWeek(int viewIndex) {
		currentDayIndex--;
		if (currentDayIndex <= 0) {

			weekOffset--;

			// Cell 0 of the outgoing grid, read before it is replaced. If it holds day 1, the new
			// month resumes at monthDays, otherwise at monthDays - 1.
			final DayEntity day = monthCalendar.days.get(0);
			updateMonthTitle(new DayEntity());// 更新月份

			if (day.getDay() == 1) {
				currentDayIndex = monthDays;
			} else {
				currentDayIndex = monthDays - 1;
			}
		}
		// 添加新的视图
		SevenColumnGridView week = createWeekView();
		weekFlipper.addView(week, viewIndex + 1);
		// The right-in/right-out pair mirrors the left pair used for the next week.
		weekFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.right_in));
		weekFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.right_out));

		// 切换到下一个视图
		weekFlipper.showNext();

		// 删除之前的视图
		weekFlipper.removeViewAt(0);
	}

	public void advanceDay(int viewIndex) {

		currentDayIndex++;
		if (currentDayIndex > monthDays) {
			weekOffset++;
			// Rolls into the next month but keeps selectedDay for the index lookup; the index
			// itself is not reset here.
			updateMonthTitle(selectedDay);
		}
		// 添加新的视图
		SevenColumnGridView week = createWeekView();
		weekFlipper.addView(week, viewIndex + 1);
		weekFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));
		weekFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));

		// 切换到下一个视图
		weekFlipper.showNext();

		// 删除之前的视图
		weekFlipper.removeViewAt(0);
	}

	public void rewindDay(int viewIndex) {

		currentDayIndex--;
		if (currentDayIndex <= 0) {
			weekOffset--;
			updateMonthTitle(selectedDay);
			// After rolling back, the index restarts at the new month's last position.
			currentDayIndex = monthDays;
		}
		// 添加新的视图
		SevenColumnGridView week = createWeekView();
		weekFlipper.addView(week, viewIndex + 1);
		weekFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));
		weekFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));

		// 切换到下一个视图
		weekFlipper.showNext();

		// 删除之前的视图
		weekFlipper.removeViewAt(0);
	}

	// 切换到下一个月
	public void showNextMonth(int viewIndex) {
		// Moves a whole month. currentDayIndex comes from findWeekNumber with an empty DayEntity.
		weekOffset++;
		updateMonthTitle(new DayEntity());

		// 添加新的视图
		SevenColumnGridView week = createWeekView();
		weekFlipper.addView(week, viewIndex + 1);
		weekFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));
		weekFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));

		// 切换到下一个视图
		weekFlipper.showNext();

		// 删除之前的视图
		weekFlipper.removeViewAt(0);
	}

	// 切换到前一个月
	public void showPrevMonth(int viewIndex) {
		// Mirror of showNextMonth with the offset decreased.
		weekOffset--;
		updateMonthTitle(new DayEntity());

		// 添加新的视图
		SevenColumnGridView week = createWeekView();
		weekFlipper.addView(week, viewIndex + 1);
		weekFlipper.setInAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));
		weekFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, com.belnevex.hudongba.R.anim.push_in));

		// 切换到下一个视图
		weekFlipper.showNext();

		// 删除之前的视图
		weekFlipper.removeViewAt(0);
	}

	// 创建日历周的视图
	private SevenColumnGridView createWeekView() {

		// A new grid and adapter are built for every move, each from the state as it is at that
		// moment.
		SevenColumnGridView week = new SevenColumnGridView(this);
		// A transparent selector removes the default pressed highlight on cells.
		week.setSelector(new ColorDrawable(0));
		week.setOnTouchListener(new TourTouchListener(this));

		// The adapter gets the current monthCalendar object. updateMonthTitle later assigns a new
		// object to the field, so older adapters keep the old one.
		weekAdapter = new CalendarAdapter(this, monthCalendar, currentDayIndex);
		weekAdapter.setMarkedDates(tripIdList);
		// Trip dots appear only for a logged-in user.
		weekAdapter.setShowDots(loggedIn);
		weekAdapter.setSelectedDay(selectedDay);

		week.setOnItemClickListener(new TourDayClickListener(this));

		week.setAdapter(weekAdapter);
		return week;
	}

	private class WeekSwipeListener extends GestureDetector.SimpleOnGestureListener {
		// 将滑动手势切换到上/下一个星期
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Horizontal travel of more than 30 pixels decides the direction. Moving the finger
			// left, e.g. from x 200 to 150 (50 > 30), shows the next week; moving right by more
			// than 30 shows the previous one. Shorter or vertical flings return false and are not
			// consumed.
			if (e1.getX() - e2.getX() > 30) {
				showNextWeek(0);
				return true;
			} else if (e1.getX() - e2.getX() < -30) {
				showPrevWeek(0);
				return true;
			}
			return false;
		}
	}

	// 更新登录状态
	final void refreshLoginState() {
		// A blank or null id counts as logged out. The login panel and the trip list swap
		// visibility as a pair.
		userId = AppConfig.getUserId();
		if (StringHelper.isBlankOrNull(userId)) {
			loggedIn = false;
			loginLayout.setVisibility(View.VISIBLE);
			singleTripLayout.setVisibility(View.GONE);
		} else {
			loggedIn = true;
			loginLayout.setVisibility(View.GONE);
			singleTripLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.belnevex.hudongba.R.id.btn_login:
			StatisticsUtils.recordEvent("p_login_enter", "enter_name", "行程");
			startActivity(new Intent(context, LoginByWechatActivity.class));
			break;
			case com.belnevex.hudongba.R.id.iv_close:
				msgTipLayout.setVisibility(View.GONE);
				break;
			case com.belnevex.hudongba.R.id.tv_open:
				HudongbaUtils.openNotificationSettings(context);
				break;
			case com.belnevex.hudongba.R.id.iv_left_date:
				// The arrows move a whole month, not a week.
				showPrevMonth(0);
				break;
			case com.belnevex.hudongba.R.id.iv_right_date:
				showNextMonth(0);
				break;
		case com.belnevex.hudongba.R.id.ll_msg_party:// 活动提醒
			// Each notice group opens PartyNoticeActivity with its own groupType key and its
			// current unread count.
			Intent msgActivity = new Intent(context, PartyNoticeActivity.class);
			msgActivity.putExtra("groupType", "infoRemind");
			msgActivity.putExtra("redNum", partyRedNum);
			startActivity(msgActivity);
			overridePendingTransition(com.belnevex.hudongba.R.anim.push_right_in, com.belnevex.hudongba.R.anim.push_left_out);
			break;
		case com.belnevex.hudongba.R.id.ll_msg_signup:// 报名
			Intent signupActivity = new Intent(context, PartyNoticeActivity.class);
			signupActivity.putExtra("groupType", "join");
			signupActivity.putExtra("redNum", signupRedNum);
			startActivity(signupActivity);
			overridePendingTransition(com.belnevex.hudongba.R.anim.push_right_in, com.belnevex.hudongba.R.anim.push_left_out);
			break;
		case com.belnevex.hudongba.R.id.ll_msg_account:// 账户通知
			Intent accountActivity = new Intent(context, PartyNoticeActivity.class);
			accountActivity.putExtra("groupType", "system");
			accountActivity.putExtra("redNum", accountRedNum);
			startActivity(accountActivity);
			overridePendingTransition(com.belnevex.hudongba.R.anim.push_right_in, com.belnevex.hudongba.R.anim.push_left_out);
			break;
		case com.belnevex.hudongba.R.id.ll_msg_official:// 官方公告
			Intent officialActivity = new Intent(context, PartyNoticeActivity.class);
			officialActivity.putExtra("groupType", "official");
			officialActivity.putExtra("redNum", officialRedNum);
			startActivity(officialActivity);
			overridePendingTransition(com.belnevex.hudongba.R.anim.push_right_in, com.belnevex.hudongba.R.anim.push_left_out);
			break;
		case com.belnevex.hudongba.R.id.btn_title_bar_skip:
			// Adds notice unreads and conversation unreads, e.g. 0 + 3 still opens the confirm
			// dialog. Only a sum of 0 or less shows the no-unread hint.
			if (unreadTotal + unreadMessageCount > 0)
				DialogUtils.showTwoButtonDialog(context, "标记为已读", "此操作会将未读的消息全部标记为已读", "确定", "取消", 17, new TourTripsClickListener(this), null);
			else
				DialogUtils.showErrorHint(context, "没有未读消息", "我知道了");
		default:
			break;
		}
	}

	// 更新日期
	public void updateSelectedDay(DayEntity day, boolean loggedIn) {
		// The day's date string is turned into the same yyyyMMdd key as today so the two can be
		// compared as strings.
		selectedDateKey = HudongbaUtils.reformatDate(day.getDateStr(), "yyyyMMdd");
		String today_dateKey = HudongbaUtils.formatNow("yyyyMMdd");
		// Resets the outer scroll to the top on every day change.
		scrollView.scrollTo(0, 0);// 滚动到头部
		// Uses the loggedIn argument, not the field of the same name.
		if (loggedIn) {
			loginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);

		}

		// The today link appears only when a day other than today is selected.
		if (!selectedDateKey.equals(today_dateKey)) {
			todayText.setVisibility(View.VISIBLE);
		} else {
			todayText.setVisibility(View.INVISIBLE);
		}
	}

	// 初始化适配器
	private void initAdapters() {

		// Both adapters are attached before initCalendar builds the first grid.
		recommendAdapter = new TripListAdapter(this);
		recommendTripList.setAdapter(recommendAdapter);

		singleTripAdapter = new TripAdapter(this);
		singleTripList.setAdapter(singleTripAdapter);

		initCalendar();
	}

	// 接收广播

	private class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			// 广播1: 登录成功
			if (action.equals("com.belnevex.hudongba.login.success")) {
				userId = AppConfig.getUserId();
				Message msg = handler.obtainMessage(0);
				handler.sendMessage(msg);
			} else if (action.equals("com.belnevex.hudongba.DOWN_LOAD_821")) {
				// 换肤
				updateTheme();

			} else if (action.equals("com.belnevex.hudongba.login.out")) {
				userId = "";
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			} else if (action.equals("im_have_no_people")) {
				// Flag "1" hides the empty view. Any other value, including a missing extra, shows
				// it.
				if ("1".equals(intent.getStringExtra("flag"))) {
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	ActionReceiver receiver;

	/**
	 * Passed to every new CalendarAdapter as its marked dates; it starts empty.
	 */
	private List<String> tripIdList = new ArrayList<>();

	// --------------------------------------------------

	int unreadTotal;

	/**
	 * Last conversation unread count from updateUnread. The mark-all-read button adds it to
	 * unreadTotal.
	 */
	private int unreadMessageCount = 0;

	// 更新会话未读数角标
	@Override
	public void updateUnread(int count) {
		// Stores the count for the mark-all-read check and forwards the same count to the push
		// service's badge updater.
		unreadMessageCount = count;
		int sum = count;
		String badge = sum + "";
		HUAWEIHmsMessageService.updateBadge(this, count);
	}

	public void requestTripsByKey(String userID, String pkey) {
		NoticeReadRequest request = new NoticeReadRequest();
		// Sends a mark-as-read request for pkey; TourNetEaseCallback handles the reply.
		request.markNoticeRead( userID, pkey, new TourNetEaseCallback(this));
	}
}
