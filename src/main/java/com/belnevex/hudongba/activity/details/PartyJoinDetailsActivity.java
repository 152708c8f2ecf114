/*
 * Shows the details of one sign-up the user has joined: ticket QR code, date, place, price, join
 * state and a grid of actions. onCreate reads the info id, type and title from the launching
 * Intent, binds the views, builds the five-item action grid and requests the details with the
 * current user id. showDetails renders a loaded entity, keeps it in detailsEntity and copies its
 * share fields into shareEntity. The appraise item's label follows the entity's mark, both after
 * loading and when the appraise screen returns result code 50002.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.PartyService2;
import app.api.service.result.entity.ManagerOperateItemEntity;
import app.api.service.result.entity.ResultPartyJoinDetailsEntity;
import app.api.service.result.entity.ShareEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.OperateAdapter;
import com.belnevex.hudongba.activity.BaseDetailsActivity;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.DeviceUtils;
import com.belnevex.hudongba.util.DialogUtils;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.StringUtils;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.SharePopupWindow2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 报名活动的详细信息页
 */
public class PartyJoinDetailsActivity extends BaseDetailsActivity implements
		View.OnClickListener {
	Context context = this;
	private final int requestCode = 100;
	private View rootView;
	
	RelativeLayout headerLayout; // 返回条以及网络错误
	RelativeLayout retryLayout;
	ScrollView scrollView;
	
	/**
	 * Start as empty strings, but readIntentExtras overwrites them with getStringExtra, which
	 * gives null when an extra is absent.
	 */
	String infoId = "";
	String infoType = "";
	String infoTitle;
	String infoImageUrl = "";
	String infoIcon = "";
	
	private View priceView, commentLayout,dateLayout,locationLayout,joinLayout;
	
	private ImageView stateIcon, replyImage, qrCodeImage;

	private TextView partyBeginText, dateLabel, dateText, locationText,
			payUnitText, payPriceText, joinNameText,userNameText;
	
	private TextView titleBarText, titleText, replyCountText;
	TextView bottomText;
	
	private LinearLayout priceLayout;
	RelativeLayout bottomLayout;
	
	private DisplayImageOptions imageOptions;

	ShareEntity shareEntity;
	/**
	 * The same object as the fifth entry of operateItems, so setting its fields and calling
	 * notifyDataSetChanged changes that grid cell in place.
	 */
	ManagerOperateItemEntity appraiseItem;
	OperateAdapter operateAdapter;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List operateItems = new ArrayList();
	private ScrollGridView operateGrid;
	
	/**
	 * Seeded from the Intent's "ticketType" extra, then replaced only by a non-empty join_state
	 * from loaded details; showDetails maps "1" to "6" to state icons.
	 */
	private String joinState = ""; // 报名状态
	private String joinType = ""; // 是否收费 1：收费
	private String webUrl, replyCount, qrCodeUrl;
	private String appraiseState = ""; // 是否添加评价
	String appraiseContent = "";
	String gradeScore = "";
	
	/**
	 * Null until showDetails runs; the location click and onActivityResult dereference it, so both
	 * depend on details having loaded.
	 */
	ResultPartyJoinDetailsEntity detailsEntity;

	Handler handler5 = new DetailsHandler(this);

	/**
	 * 根据类型和样式获取图标
	 */
	private int getIconResId(int iconStyleId) {
		// infoType picks a pair of icons and iconStyleId 1 picks the first of the pair, any other
		// value the second. Types outside the six listed fall back to the final pair.
		int id;
		if ("article".equals(infoType)) {
			if (iconStyleId == 1) {
				id = 2130838234;
			} else {
				id = 2130838233;
			}
		} else if ("vote".equals(infoType)) {
			if (iconStyleId == 1) {
				id = 2130838251;
			} else {
				id = 2130838250;
			}
		} else if ("party".equals(infoType)) {
			if (iconStyleId == 1) {
				id = 2130838247;
			} else {
				id = 2130838246;
			}
		} else if ("recruit".equals(infoType)) {
			if (iconStyleId == 1) {
				id = 2130838249;
			} else {
				id = 2130838248;
			}
		} else if ("job".equals(infoType)) {
			if (iconStyleId == 1) {
				id = 2130838243;
			} else {
				id = 2130838242;
			}
		} else if ("welfare".equals(infoType)) {
			if (iconStyleId == 1) {
				id = 2130838253;
			} else {
				id = 2130838252;
			}
		} else {
			if (iconStyleId == 1) {
				id = 2130838245;
			} else {
				id = 2130838244;
			}
		}
		return id;
	}

	/**
	 * Stores the entity and copies join_type and join_state into fields only when non-empty, so
	 * values from the Intent survive a response that leaves them blank.
	 */
	private void showDetails(ResultPartyJoinDetailsEntity entity) {
		detailsEntity = entity;

		// 填充活动详情页面
		titleText.setText(entity.title); // 标题
		
		highlightNumbers(entity.party_begin_info); // 发车提示
		
		// Date rows are chosen in priority order. A combined start_over_date always wins.
		// Otherwise a lone start date or a lone end date is shown with its own label. Both or
		// neither of start and end hides the row. For example, start set with end empty shows
		// "活动开始：" and the start date.
		if (!StringUtils.isEmpty(entity.start_over_date)) {// 时间
			dateLayout.setVisibility(View.VISIBLE); // 时间
			dateLabel.setText("活动时间：");
			dateText.setText(entity.start_over_date);
		} else if (!StringUtils.isEmpty(entity.party_start_date)
				&& StringUtils.isEmpty(entity.party_end_date)) {
			dateText.setText(entity.party_start_date);
			dateLabel.setText("活动开始：");
			dateLayout.setVisibility(View.VISIBLE);
		} else if (StringUtils.isEmpty(entity.party_start_date)
				&& !StringUtils.isEmpty(entity.party_end_date)) {
			dateText.setText(entity.party_end_date);
			dateLabel.setText("活动结束：");
			dateLayout.setVisibility(View.VISIBLE);
		} else {
			dateLayout.setVisibility(View.GONE);
		}
		
		// 位置
		if (!StringUtils.isEmpty(entity.location_area)) {
			locationLayout.setVisibility(View.VISIBLE);
			locationText.setText(entity.location_area);
			// The location gets the first colour only when both lat and lon are empty; if either
			// is present, the colour state list resource is used.
			if (StringUtils.isEmpty(entity.lat) && StringUtils.isEmpty(entity.lon)) {
				locationText
						.setTextColor(getResources().getColor(2131230816));
			} else {
				locationText.setTextColor(getResources().getColorStateList(
						2131230914));
			}
		} else {
			locationLayout.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(entity.join_type)) {
			joinType = entity.join_type;
		}
		if (!StringUtils.isEmpty(entity.join_state)) {
			joinState = entity.join_state;
		}

		if (!StringUtils.isEmpty(entity.join_name)) {
			joinLayout.setVisibility(View.VISIBLE);
			// The mobile number is appended in parentheses only when present, e.g. a join name
			// with mobile gives "name(mobile)".
			joinNameText.setText(entity.join_name
					+ (StringUtils.isEmpty(entity.join_mobile) ? "" : "("
							+ entity.join_mobile + ")"));
		} else {
			joinLayout.setVisibility(View.GONE);
		}

		if ("1".equals(joinType)) { // 收费类型
			// A missing price is written back into the entity as "0.00" before display, so later
			// readers of detailsEntity see it too.
			if (StringUtils.isEmpty(entity.pay_price)) {
				entity.pay_price = "0.00";
			}
			if (!StringUtils.isEmpty(entity.pay_item_name)) {
				payUnitText.setText("元（" + entity.pay_item_name + "）");
			} else {
				payUnitText.setText("元");
			}
			payPriceText.setText(entity.pay_price);
			priceView.setBackgroundResource(2130837572);
			priceLayout.setBackgroundResource(2131230876);
			// Paid and free branches map join states "1" to "6" to the same icons; any other state
			// leaves the icon's background as it was.
			if ("1".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838087);
			} else if ("2".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838085);
			} else if ("3".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838090);
			} else if ("4".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838089);
			} else if ("5".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838088);
			} else if ("6".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838086);
			}

		} else { // 免费类型
			payPriceText.setText("免费");
			// Only the free branch hides the unit text; the paid branch sets its text but never
			// changes its visibility.
			payUnitText.setVisibility(View.GONE);
			priceView.setBackgroundResource(2130837571);
			priceLayout.setBackgroundResource(2131230888);
			if ("1".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838087);
			} else if ("2".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838085);
			} else if ("3".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838090);
			} else if ("4".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838089);
			} else if ("5".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838088);
			} else if ("6".equals(joinState)) {
				stateIcon
						.setBackgroundResource(2130838086);
			}
		}

		userNameText.setText(entity.user_name); // 名字
	
		// A count of "0" is treated like an empty one and hides the comment row. Otherwise
		// replyCount keeps the count for the comment screen opened from onClick.
		if (!StringUtils.isEmpty(entity.reply_count)
				&& !"0".equals(entity.reply_count)) {// 回复
			commentLayout.setVisibility(View.VISIBLE); // 有回复
			imageLoader.displayImage(entity.reply_image, replyImage, imageOptions);
			replyCountText.setText("有" + entity.reply_count + "条评论回复");
			replyCount = entity.reply_count; // 回复数量
		} else {
			commentLayout.setVisibility(View.GONE); // 没有回复
		}
		webUrl = entity.webUrl;
		
		qrCodeUrl = entity.qr_code_url;
		imageLoader.displayImage(qrCodeUrl, qrCodeImage, imageOptions);

		copyShareInfo(entity);

		// Mark "1" labels the appraise cell as already appraised and "2" as appraisable. Any other
		// mark leaves the label and sets ShowHide to "1" instead.
		if ("1".equals(entity.mark)) {
			appraiseItem.NameItem = "已评价";
		} else if ("2".equals(entity.mark)) {
			appraiseItem.NameItem = "评价";
		} else {
			appraiseItem.ShowHide = "1";
		}
		// Needed because the adapter holds the same item objects and would not redraw the
		// relabelled appraise cell otherwise.
		operateAdapter.notifyDataSetChanged();
	}

	// 弹出分享窗口
	private void showSharePopup(ShareEntity shareEntity) {
		// shareEntity is only created in copyShareInfo, so before details load a null argument
		// shows nothing.
		if (shareEntity != null) {
			SharePopupWindow2 sharePopup = new SharePopupWindow2(this,
					new SharePlatformListener(this, shareEntity));
			sharePopup.setInfo(infoId,infoType);
			// Alpha 0 makes the popup's background fully transparent; it is then anchored at the
			// bottom centre of the root view.
			sharePopup.getBackground().setAlpha(0);
			sharePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 点击 查看地图
	 * 
	 * @param lon
	 *            : 经度
	 * @param lat
	 *            : 纬度
	 * @param location
	 *            : 位置描述
	 */
	private void openMap(String lon, String lat, String location) {
		DialogUtils.showMapNavigation(this, rootView, lon, lat, location);
	}

	/**
	 * copy分享信息
	 */
	private void copyShareInfo(ResultPartyJoinDetailsEntity entity) {
		// A fresh ShareEntity is built on every load, so a reload replaces the previous share data
		// rather than merging into it.
		shareEntity = new ShareEntity();
		shareEntity.qqIconUrl = entity.qqIconUrl;
		shareEntity.sendToSMS = entity.sendToSMS;
		shareEntity.shareSummary = entity.shareSummary;
		shareEntity.shareTitle = entity.shareTitle;
		shareEntity.shareWapUrl = entity.shareWapUrl;
		shareEntity.shareWechatUrl = entity.shareWechatUrl;
		shareEntity.timelineIconUrl = entity.timelineIconUrl;
		shareEntity.wechatIconUrl = entity.wechatIconUrl;
		shareEntity.weiboIconUrl = entity.weiboIconUrl;
	}

	/**
	 * 将数字设为黑色并放大字体
	 */
	private void highlightNumbers(String field) {
		if (!StringUtils.isEmpty(field)) {
			// temp is the first run of digits in the field, or empty if the field has none.
			Pattern p = Pattern.compile("[0-9]+"); // 此处设置特定的数字规则
			Matcher m = p.matcher(field); // 获得matcher
			String temp = m.find() ? m.group() : ""; // 获得新字符串

			// The hint is visible whenever the field is non-empty, with or without digits; only an
			// empty field hides it.
			partyBeginText.setVisibility(View.VISIBLE);

			if (!StringUtils.isEmpty(temp)) {
				// The padded digit run is wrapped in spaces, and star is its first position after
				// padding. For "还差3人" the digits are "3", the text becomes "还差 3 人", and star is
				// 3, so both spans cover index 3 only. Because temp holds only digits, using it as
				// a replaceFirst pattern matches it literally.
				String newString = field.replaceFirst(temp, " " + temp + " ");
				int star = newString.indexOf(temp);
				SpannableString word = new SpannableString(newString);
				word.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
						star, star + temp.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				word.setSpan(new AbsoluteSizeSpan(19, true), star, star
						+ temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				partyBeginText.setText(word);
			} else {
				partyBeginText.setText(field);
			}
		} else {
			partyBeginText.setVisibility(View.GONE);
		}
	}

	/**
	 * 读取Intent中附加信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (null != intent) {
			// Runs before initViews because initViews puts infoTitle into the title bar.
			infoId = intent.getStringExtra("infoId");
			infoType = intent.getStringExtra("infoType");
			infoTitle = intent.getStringExtra("infoTitle");
		
			
			infoImageUrl = intent.getStringExtra("info_image_url");
			infoIcon = intent.getStringExtra("info_icon");
			
			joinState = intent.getStringExtra("ticketType");
			joinType = intent.getStringExtra("join_type");
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The title bar layout doubles as the back button: onClick finishes the activity when it
		// is tapped.
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title_bar);
		layout.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(2131427549);
		Button chatted = (Button) findViewById(R.id.button_chatted);
		chatted.setVisibility(View.GONE);
		
		titleBarText = (TextView) findViewById(R.id.define_title);
		titleBarText.setText(infoTitle);
		
		scrollView = (ScrollView) findViewById(R.id.sv_details_client);

		titleText = (TextView) findViewById(R.id.company_name);
		partyBeginText = (TextView) findViewById(R.id.tv_party_begin);
		dateLayout = findViewById(R.id.ll_date);
		dateText = (TextView) findViewById(R.id.tv_details_data);
		
		locationLayout = findViewById(R.id.ll_location);
		locationText = (TextView) findViewById(R.id.tv_details_location);
		
		payUnitText = (TextView) findViewById(R.id.tv_money_unit);
		payPriceText = (TextView) findViewById(R.id.tv_money);
		
		userNameText = (TextView) findViewById(R.id.tv_creator_setclient);
		
		operateGrid = (ScrollGridView) findViewById(R.id.gv_operate);
		
		commentLayout = findViewById(R.id.ll_comment);
		replyImage = (ImageView) findViewById(R.id.iv_reply_image);
		replyCountText = (TextView) findViewById(R.id.tv_reply_count);

		headerLayout = (RelativeLayout) findViewById(R.id.layout_error_header);
		retryLayout = (RelativeLayout) findViewById(R.id.layout_retry);
		
		// 启动加载中动画
		AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading_server))
				.getDrawable();
		animationDrawable.start();

		layout.setOnClickListener(this); // 返回
		commentLayout.setOnClickListener(this); // 评论详情响应
		locationLayout.setOnClickListener(this); // 查看到点标注地图
		retryLayout.setOnClickListener(this); // 重新加载

		// 动态加载二维码
		qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
		qrCodeImage.setOnClickListener(this);

		dateLabel = (TextView) findViewById(R.id.tv_date_label);
		stateIcon = (ImageView) findViewById(R.id.iv_state);
		priceView = findViewById(R.id.top_biglinear);
		priceLayout = (LinearLayout) findViewById(R.id.ll_money);
		
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
		bottomText = (TextView) findViewById(R.id.tv_bottom);
		
		joinLayout = findViewById(R.id.ll_join);
		joinNameText = (TextView) findViewById(R.id.tv_join_name);
	}

	/**
	 * The grid items must exist before the adapter is bound, and the request is issued last, after
	 * operateGrid and appraiseItem are ready for showDetails.
	 */
	private void initData() {
		fillOperateItems();
		operateAdapter = new OperateAdapter(context);
		operateAdapter.setItems(operateItems);
		operateGrid.setAdapter(operateAdapter);
		operateGrid.setOnItemClickListener(new OperateItemClickListener(this));

		loadDetails();
	}

	/**
	 * 加载活动详情
	 */
	private void loadDetails() {
		// Also called from the retry layout, so each tap issues a new request with the same user
		// id, info id and type.
		new PartyService2().requestJoinDetails(
				AppConfig.getUserId(), infoId, infoType,
				new DetailsLoadCallback(this));
	}

	/**
	 * 填充操作条目
	 */
	private void fillOperateItems() {
		// Items get ids 1 to 5 in display order; the click listener receives the grid position,
		// and appraiseItem is kept in a field so its label can change later.
		ManagerOperateItemEntity operateItem = new ManagerOperateItemEntity();
		// 保存电子票
		operateItem = new ManagerOperateItemEntity();
		operateItem.id = 1;
		operateItem.NameItem = "保存电子票";
		operateItem.ImageItemId = 2130838000;
		operateItems.add(operateItem);
		// 查看活动
		operateItem = new ManagerOperateItemEntity();
		operateItem.id = 2;
		operateItem.NameItem = "查看活动";
		operateItem.ImageItemId = 2130838017;
		operateItems.add(operateItem);
		// 分享
		operateItem = new ManagerOperateItemEntity();
		operateItem.id = 3;
		operateItem.NameItem = "分享";
		operateItem.ImageItemId = 2130838068;
		operateItems.add(operateItem);
		// 我也要
		operateItem = new ManagerOperateItemEntity();
		operateItem.id = 4;
		operateItem.NameItem = "我也要发布";
		operateItem.ImageItemId = 2130838067;
		operateItems.add(operateItem);
		// 评价
		appraiseItem = new ManagerOperateItemEntity();
		appraiseItem.id = 5;
		appraiseItem.NameItem = "评价";
		appraiseItem.ImageItemId = 2130837990;
		operateItems.add(appraiseItem);
	}

	/**
	 * 获取SD卡根目录路径
	 */
	final String getSdCardPath() {
		// Uses the external storage root only when its state is exactly MEDIA_MOUNTED, and
		// otherwise falls back to the app's private files directory.
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = getFilesDir();
		if (exist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir.toString();
	}

	/**
	 * 保存二维码线程
	 */
	public void saveQrCodeAsync() {
		// The save task runs on a new background thread each time this is called, with a reference
		// to this activity.
		Thread thread = new Thread(new QrCodeSaveTask(this));
		thread.start();
	}

	/**
	 * 向SD卡添加文件
	 */
	public void saveCertificate() {
		// The file name is the fixed prefix "报名凭证_", then infoTitle, then the current time in the
		// given pattern, then ".jpg", all under the 二维码 folder of appDirPath.
		DeviceUtils.saveImage(
				this,
				AppConfig.appDirPath
						+ "/二维码/报名凭证_"
						+ infoTitle
						+ NetworkUtils.formatNow("yy年MM月dd日HH时mm分") + ".jpg");
		showToast("报名凭证已保存至SD卡/hudongba/二维码下", 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode; only 50002 is handled and it reads extras from
		// data, so that result must come with an Intent.
		switch (resultCode) {
		case 50002: // 跳转到评价详情页面并修改了评价信息
			// 返回的评价信息
			appraiseState = data.getStringExtra("state");
			appraiseContent = data.getStringExtra("content_text");
			gradeScore = data.getStringExtra("grade_score_have");
			// State "1" records the appraisal and broadcasts the info id and type under the update
			// action; any other state resets the mark to "2" and the label to "评价".
			if ("1".equals(appraiseState)) {
				appraiseItem.NameItem = "已评价";
				// 改变detailsEntity评论标记
				detailsEntity.mark = "1";
				Intent updateItemIntent = new Intent("com.belnevex.hudongba.update_join_item_appraise");
				updateItemIntent.putExtra("id", infoId);
				updateItemIntent.putExtra("infoType", infoType); // 传递报名活动类型
				sendBroadcast(updateItemIntent);
			} else {
				detailsEntity.mark = "2";
				appraiseItem.NameItem = "评价";
			}
			operateAdapter.notifyDataSetChanged();

			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_title_bar:
			finishWithAnim(); // 返回
			break;
		case R.id.layout_retry:
			loadDetails();
			break;
		case R.id.ll_location:
			// Passes lon, lat and the area text of the loaded entity to the map navigation dialog.
			openMap(detailsEntity.lon, detailsEntity.lat,
					detailsEntity.location_area);
			break;
		case R.id.ll_comment:
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("id", infoId);
			intent.putExtra("infoType", infoType);
			intent.putExtra("counts", replyCount);
			intent.putExtra("url", webUrl);
			startActivity(intent);
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is kept because the share popup and the map dialog are anchored to it.
		rootView = LayoutInflater.from(context).inflate(
				2130903114, null);
		setContentView(rootView);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(2130837876)
				.showImageForEmptyUri(2130837876)
				.showImageOnFail(2130837876)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
		
		// Order matters: extras first for the title, then views, then data, which needs
		// operateGrid and starts the request.
		readIntentExtras();

		initViews();
		initData();

		overridePendingTransition(2130968597, 2130968596);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes with the custom animation, and the key event is still passed on to the
			// superclass.
			closeWithAnim();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume report the same page name so the analytics page start and end pair up.
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd("管理-我的电子票页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		com.umeng.analytics.MobclickAgent.onPageStart("管理-我的电子票页");
	}
}
