/*
 * Shows a full-screen share popup in one of two layouts, a share layout or an invitation layout,
 * chosen by the constructor used, with a menu that slides up over a fading background. A tap on
 * any item queues the view for ShareMenuHandler 300 ms later and records share statistics for
 * platform items. It then runs hideMenu, which reverses the animations and queues a dismiss with
 * the same delay. Presses above the menu also close the popup, and dismiss closes the window only
 * while the stored context is still usable. Callers can set the title, the cancel text and the
 * shared object before use.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.service.ShareStatService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * 分享列表
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Kept so dismiss can check whether the window's context is still usable.
	 */
	private Context context;

	/**
	 * Identifies the calling page; its text picks the invite or default row, and it is sent with
	 * every share record.
	 */
	private String sourcePage;

	/**
	 * Receives the tapped view from ShareMenuHandler, so it must be non-null before any tap.
	 */
	ViewClickCallback listener;

	private Handler handler = new ShareMenuHandler(this);

	private LinearLayout shareMenu;
	private LinearLayout timelineLayout;
	private LinearLayout wechatLayout;
	/**
	 * Alternative rows in the share layout; initShareView makes exactly one visible, based on
	 * sourcePage.
	 */
	private LinearLayout inviteLayout, defaultLayout;
	private Button cancelButton;
	private TextView titleView;
	private ImageView bgImage;
	private TextView copyText;
	private Button share9Button;
	private TextView share9Text;
	private View contentView;
    private LinearLayout copyUrl1Layout;
	private LinearLayout twoViewLayout;
    private LinearLayout qzoneLayout;
	private LinearLayout miniLayout;

	/**
	 * Empty until setInviteInfo; while either this or objectType is blank, share records go out
	 * with both fields empty.
	 */
	private String objectId = "";
	private String objectType = "";

	/**
	 * 是否去除背景渐入渐出效果
	 */
	private boolean bgAnimationDisabled = false;

	/**
	 * Builds the share layout. sourcePage must be assigned before initShareView, which reads it,
	 * and must not be null.
	 */
	public SharePopupWindow(Context context, String sourcePage, ViewClickCallback listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.sourcePage = sourcePage;
		initShareView(context, listener);
		setupWindow();
		showMenuAnimation();
	}


	/**
	 * Builds the invitation layout instead, where only the two platform items, cancel and close
	 * are wired.
	 */
	public SharePopupWindow(Context context, String objectType, String sourcePage, ViewClickCallback listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.sourcePage = sourcePage;
		initInvitationView(context, objectType, listener);
		setupWindow();
		showMenuAnimation();
	}


	/**
	 * Fields used only by the share layout, such as inviteLayout, copyText and qzoneLayout, stay
	 * null in this layout.
	 */
	private void initInvitationView(Context context, String objectType, ViewClickCallback listener) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_new_share_invitation_platform_pop, null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		shareMenu = (LinearLayout) contentView.findViewById(R.id.layout_share_menu);
		LinearLayout timelineItem = (LinearLayout) contentView.findViewById(R.id.layout_share_wechat_timeline);
		LinearLayout wechatItem = (LinearLayout) contentView.findViewById(R.id.layout_share_wechat);
		cancelButton = (Button) contentView.findViewById(R.id.btn_share_pop_cancel);
		titleView = (TextView) contentView.findViewById(R.id.tv_share_pop_title);
		Button closeButton = (Button) contentView.findViewById(R.id.btn_share_close);
		timelineItem.setOnClickListener(this);
		wechatItem.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}


	/**
	 * Looks up every platform item in the share layout and routes each to onClick, including the
	 * second copies whose ids end in 1 and the copy-link variants.
	 */
	private void initShareView(Context context, ViewClickCallback listener) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_new_share_platform_pop, null);
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        inviteLayout = (LinearLayout) contentView.findViewById(R.id.ll_invite);
        defaultLayout = (LinearLayout) contentView.findViewById(R.id.ll_moren);
		shareMenu = (LinearLayout) contentView.findViewById(R.id.layout_share_menu);
		timelineLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_wechat_timeline);
		wechatLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_wechat);
        LinearLayout smsLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_sms);
        LinearLayout qqLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_qq);
        LinearLayout weiboLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_weibo);
        LinearLayout copyUrlLayout = (LinearLayout) contentView.findViewById(R.id.layout_copy_url);
        qzoneLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_qzone);
        LinearLayout facebookLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_facebook);
        LinearLayout twitterLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_twitter);
        copyUrl1Layout = (LinearLayout) contentView.findViewById(R.id.layout_copy_url1);
		twoViewLayout= (LinearLayout) contentView.findViewById(R.id.layout_two_view);
        cancelButton = (Button) contentView.findViewById(R.id.btn_share_pop_cancel);
		titleView = (TextView) contentView.findViewById(R.id.tv_share_pop_title);
		copyText = (TextView) contentView.findViewById(R.id.tv_share_copy);
		share9Text = (TextView) contentView.findViewById(R.id.tv_share9);
		share9Button = (Button) contentView.findViewById(R.id.share9);
		miniLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_mini);
		miniLayout.setOnClickListener(this);
		// Detail pages of either kind show the invite row and any other source shows the default
		// row; for example, "app_manage_detail_7" matches the second check and shows invite.
		if (sourcePage.contains("app_detail_") || sourcePage.contains("app_manage_detail_")) {
			inviteLayout.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.GONE);

		} else {
			inviteLayout.setVisibility(View.GONE);
			defaultLayout.setVisibility(View.VISIBLE);
		}
		Button closeButton = (Button) contentView.findViewById(R.id.btn_share_close);
		copyText = (TextView) contentView.findViewById(R.id.tv_share_copy);
		timelineLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        copyUrlLayout.setOnClickListener(this);
		copyUrl1Layout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		contentView.findViewById(R.id.layout_share_wechat_timeline1).setOnClickListener(this);
		contentView.findViewById(R.id.layout_share_wechat1).setOnClickListener(this);
		contentView.findViewById(R.id.layout_share_qzone1).setOnClickListener(this);
		contentView.findViewById(R.id.layout_share_twitter1).setOnClickListener(this);
		contentView.findViewById(R.id.layout_share_qq1).setOnClickListener(this);
		contentView.findViewById(R.id.layout_share_weibo1).setOnClickListener(this);
		contentView.findViewById(R.id.layout_share_facebook1).setOnClickListener(this);
		contentView.findViewById(R.id.layout_copy_url2).setOnClickListener(this);
	}


	/**
	 * Must run after one of the init methods, since it installs contentView. The popup fills the
	 * screen, takes focus, ignores outside touches and never needs the soft keyboard.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setupWindow() {
		setContentView(contentView);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));

		// Every touch on the full-screen content goes to onTouchOutside, which consumes it.
		contentView.setOnTouchListener((v, event) -> onTouchOutside(v, event));
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
	}

	/**
	 * Hides the menu when a press lands above it by comparing the press y with the menu's top in
	 * content coordinates: with top 1100, y 600 hides and y 1200 does nothing. Returning true
	 * keeps any touch from passing through.
	 */
	private boolean onTouchOutside(View v, MotionEvent event) {
		int height = contentView.findViewById(R.id.layout_share_menu).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (y < height) {
				hideMenu();
			}
		}
		return true;
	}

	/**
	 * Keeps the layout's title when the text is blank or null; setTitleText below applies any
	 * value.
	 */
	public void setTitle(String title) {
		if (!StringHelper.isBlankOrNull(title) && titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		// A second tap within 300 ms of the first is ignored entirely, so it yields neither a
		// statistics record nor a second callback.
		if (handler.hasMessages(clickWhat)) {
			return;
		}
		Message msg = handler.obtainMessage(clickWhat);
		msg.obj = v;
		// Queued before hideMenu queues its dismiss with the same delay, so the listener normally
		// runs just before dismissal.
		handler.sendMessageDelayed(msg, 300L);
		// Each platform item and its second copy share one code and one event name, and
		// layout_copy_url1 has its own code. Close, cancel and the mini item match no case, so
		// they are only forwarded and hidden.
		switch (v.getId()){
			case R.id.layout_share_wechat_timeline:
            case R.id.layout_share_wechat_timeline1:
				// The code goes into the static AppConfig field as well as to recordShare, so it
				// outlives this popup.
				AppConfig.lastSearchKeyword = "1";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_moments");
				break;
			case R.id.layout_share_qzone:
            case R.id.layout_share_qzone1:
                AppConfig.lastSearchKeyword = "10";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_qzone");
                break;

			case R.id.layout_share_wechat:
            case R.id.layout_share_wechat1:
				AppConfig.lastSearchKeyword = "2";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_wechat");
				break;
            case R.id.layout_share_qq:
            case R.id.layout_share_qq1:
                AppConfig.lastSearchKeyword = "3";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_qq");
                break;
		    case R.id.layout_share_weibo:
            case R.id.layout_share_weibo1:
                AppConfig.lastSearchKeyword = "4";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_weibo");
                break;
            case R.id.layout_share_sms:
                AppConfig.lastSearchKeyword = "5";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_message");
                break;
		    case R.id.layout_copy_url:
            case R.id.layout_copy_url2:
                AppConfig.lastSearchKeyword = "6";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_url");
                break;
            case R.id.layout_copy_url1:
                AppConfig.lastSearchKeyword = "13";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_url1");
                break;
            case R.id.layout_share_facebook:
            case R.id.layout_share_facebook1:
                AppConfig.lastSearchKeyword = "11";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_facebook");
                break;
			case R.id.layout_share_twitter:
            case R.id.layout_share_twitter1:
                AppConfig.lastSearchKeyword = "12";
				recordShare(AppConfig.lastSearchKeyword);
				StatisticsUtils.recordEvent("share_twitter");
                break;
		}
		// Runs for every tap that passed the guard, whether or not it was recorded.
		hideMenu();
	}

	/**
	 * Unlike setTitle, this also applies blank or null text.
	 */
	public void setTitleText(String title){
		if (titleView != null){
			titleView.setText(title);
		}
	}

	/**
	 * Takes a string resource id, not text.
	 */
	public void setCancelText(int  textId){
		if (cancelButton != null){
			cancelButton.setText(textId);
		}
	}

	/**
	 * Sets the object reported with share records and picks a title by type, overwriting any
	 * earlier title; an unrecognised type keeps the generic title. objectType must be non-null,
	 * since equals is called on it.
	 */
	public void setInviteInfo(String objectId, String objectType){
		this.objectId = objectId;
		this.objectType = objectType;
		String title = "分享到";
		if (objectType.equals("party")){//活动邀请
			title = "通过以下方式邀请朋友参与活动";
		} else if (objectType.equals("article")){
			title = "通过以下方式分享文章给朋友";
		} else if (objectType.equals("vote")){
			title = "通过以下方式邀请朋友参与投票";
		} else if (objectType.equals("voiceLive")){
			title = "通过以下方式邀请朋友参与直播";
		}
		if (titleView != null){
			titleView.setText(title);
		}
	}


	/**
	 * Slides the menu up from one own height below over 300 ms and, unless bgAnimationDisabled is
	 * set, fades the background image in.
	 */
	private void showMenuAnimation() {
		// 菜单部分
		shareMenu.setVisibility(View.VISIBLE);
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(300);
		as.addAnimation(ta);
		shareMenu.startAnimation(as);
		// 背景渐现渐出动画
		if (!bgAnimationDisabled) {
			bgImage.setVisibility(View.VISIBLE);
			AnimationSet animationset = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
			alphaAnimation.setDuration(300);
			animationset.addAnimation(alphaAnimation);
			bgImage.startAnimation(alphaAnimation);
		}
	}


	/**
	 * Public so callers can close the popup with its animation; the dismiss is queued 300 ms ahead
	 * to match the animation and goes through the dismiss override below.
	 */
	public void hideMenu() {
		// 菜单部分
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		ta.setDuration(300);
		as.addAnimation(ta);
		shareMenu.startAnimation(as);
		// 背景渐现渐出动画
		if (!bgAnimationDisabled) {
			AnimationSet animationset = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
			alphaAnimation.setDuration(300);
			animationset.addAnimation(alphaAnimation);
			bgImage.startAnimation(alphaAnimation);
		}
		handler.sendEmptyMessageDelayed(dismissWhat, 300L);
	}

	/**
	 * These codes must equal the literal cases 1212 and 1213 in ShareMenuHandler.
	 */
	protected final int dismissWhat = 1212;
	protected final int clickWhat = 1213;

	/**
	 * 记录分享数据
	 */
	private void recordShare(String type) {
		// Each record uses a new ShareStatService, and both identifiers are sent empty when either
		// is blank; for example, objectId "42" with objectType "" goes out as two empty strings
		// along with the platform code and sourcePage.
		ShareStatService shareStatService = new ShareStatService();
		if (StringHelper.isBlankOrNull(objectId) || StringHelper.isBlankOrNull(objectType)){
			shareStatService.shareStat("", "", type, sourcePage);
		} else {
			shareStatService.shareStat(objectId, objectType, type, sourcePage);
		}
	}

	@Override
	public void dismiss() {
		// Leaves the window open when DialogUtils reports the context unavailable; the delayed
		// dismiss message passes through here too.
		if (!DialogUtils.isContextUnavailable(context)) {
			super.dismiss();
		}
	}
}
