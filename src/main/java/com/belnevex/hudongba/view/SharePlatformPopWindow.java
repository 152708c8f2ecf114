/*
 * A bottom share menu built as a full-screen PopupWindow, in two layouts: a short invitation
 * layout with two WeChat entries, or a fuller platform layout whose detail-page or default section
 * is chosen from the page URL. Every constructor follows the same order: inflate and wire the
 * views, then setupWindow, then showEnterAnimation. A tap on a share entry records a channel code
 * in UserUtils.shareChannel, reports it, and fires a statistics event. The tapped view is then
 * handed to the callback 300 ms later through the Handler, while dismissWithAnimation plays the
 * exit animation and schedules the real dismiss for the same moment.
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
import android.view.ViewGroup;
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
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.UserUtils;

/**
 * 分享平台的弹出窗口
 */
public class SharePlatformPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * What codes for the Handler below: one for the delayed dismiss, one for the delayed callback.
     */
    protected final int dismissMessage = 1212;
    protected final int clickMessage = 1213;
    private View contentView;
    private Context context;
    private ImageView popBackground;
    private ViewClickCallback listener;
    private LinearLayout shareMenu;
    private Button cancelButton;
    private TextView titleText;
    private String shareTitle;
    private String shareType;
    private boolean backgroundHidden;
    private TextView copyText;
    /**
     * Only initPlatformViews assigns these; with the invitation layout they stay null, and the
     * type-100 constructor relies on them being set.
     */
    private LinearLayout copyUrl1Layout, inviteLayout, defaultLayout, wechatTimelineLayout, wechatLayout, qzoneLayout;
    private LinearLayout twoViewLayout;
    private TextView share9Text;
    private Button share9Button;
    private LinearLayout miniLayout;

    private String pageUrl;// 分享页面标识

    /**
     * Messages posted to this handler run on the thread that built the window, so dismiss and
     * listener.onClick happen there after their 300 ms delay.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissMessage:
                    dismiss();
                    break;
                case clickMessage:
                    View postView = (View) msg.obj;
                    listener.onClick(postView);
                    break;
            }
        }
    };

    /**
     * Sets no views and no listener, so the view-touching methods below have nothing to work on
     * after this constructor.
     */
    public SharePlatformPopWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the invitation layout, which has only the timeline, WeChat, cancel and close
     * controls, then applies the title when one is given.
     */
    public SharePlatformPopWindow(Context context, String title, String pageUrl, ViewClickCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.pageUrl = pageUrl;

        initInvitationViews(context, title, this.listener);
        setupWindow();
        showEnterAnimation();

    }

    /**
     * 加载邀请页面的布局
     *
     * @param context
     * @param listener
     */
    private void initInvitationViews(Context context, String title, ViewClickCallback listener) {

        // LayoutInflater是用来找layout下xml布局文件,并且实例化

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 拿到这个view 下一步就是拿到里面的XML中的控件了
        contentView = inflater.inflate(R.layout.layout_new_share_invitation_platform_pop, null);

        // 拿到popwindow 外面的背景类
        popBackground = (ImageView) contentView.findViewById(R.id.iv_pop_bg);

        // 分享相关View
        shareMenu = (LinearLayout) contentView.findViewById(R.id.layout_share_menu);

        // Kept as locals here, so the wechatTimelineLayout and wechatLayout fields are not filled
        // for this layout.
        LinearLayout wechatTimelineLayout = (LinearLayout) contentView.findViewById(
                R.id.layout_share_wechat_timeline);
        LinearLayout wechatLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_wechat);
        // 取消&关闭
        cancelButton = (Button) contentView.findViewById(R.id.btn_share_pop_cancel);
        Button closeButton = (Button) contentView.findViewById(R.id.btn_share_close);
        // 分享到
        titleText = (TextView) contentView.findViewById(R.id.tv_share_pop_title);
        // titleText was found just above, so a non-empty title replaces the layout's default text
        // right away.
        setTitleIfPresent(title);

        // 点击事件
        wechatTimelineLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    /**
     * 加载分享页面的布局
     *
     * @param context
     * @param listener
     */
    private void initPlatformViews(Context context, ViewClickCallback listener) {

        // LayoutInflater是用来找layout下xml布局文件,并且实例化

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 拿到这个view 下一步就是拿到里面的XML中的控件了
        contentView = inflater.inflate(R.layout.layout_new_share_platform_pop, null);

        // 拿到popwindow 外面的背景类
        popBackground = (ImageView) contentView.findViewById(R.id.iv_pop_bg);

        // 详情页与默认两种分享区域
        inviteLayout = (LinearLayout) contentView.findViewById(R.id.ll_invite);
        // Exactly one of the two share sections is shown, chosen by the pageUrl check further
        // down.
        defaultLayout = (LinearLayout) contentView.findViewById(R.id.ll_moren);
        // 分享栏的显示隐藏控制
        shareMenu = (LinearLayout) contentView.findViewById(R.id.layout_share_menu);

        wechatTimelineLayout = (LinearLayout) contentView.findViewById(
                R.id.layout_share_wechat_timeline);
        wechatLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_wechat);
        LinearLayout smsLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_sms);
        LinearLayout qqLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_qq);
        LinearLayout weiboLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_weibo);
        LinearLayout copyUrlLayout = (LinearLayout) contentView.findViewById(
                R.id.layout_copy_url);
        qzoneLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_qzone);

        copyUrl1Layout = (LinearLayout) contentView.findViewById(R.id.layout_copy_url1);
        twoViewLayout = (LinearLayout) contentView.findViewById(R.id.layout_two_view);
        // 取消&关闭
        cancelButton = (Button) contentView.findViewById(R.id.btn_share_pop_cancel);
        Button closeButton = (Button) contentView.findViewById(R.id.btn_share_close);
        // 分享到
        titleText = (TextView) contentView.findViewById(R.id.tv_share_pop_title);
        copyText = (TextView) contentView.findViewById(R.id.tv_share_copy);
        share9Text = (TextView) contentView.findViewById(R.id.tv_share9);
        share9Button = (Button) contentView.findViewById(R.id.share9);

        // 小程序分享入口
        miniLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_mini);
        miniLayout.setOnClickListener(this);
        // pageUrl must be non-null here. For example, "app_detail_42" or "app_manage_detail_7"
        // shows the detail-page section; any other URL shows the default section.
        if (pageUrl.contains("app_detail_") || pageUrl.contains("app_manage_detail_")) {
            inviteLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
        } else {
            inviteLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
        }


        copyText = (TextView) contentView.findViewById(R.id.tv_share_copy);

        // 点击事件
        wechatTimelineLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        copyUrlLayout.setOnClickListener(this);

        copyUrl1Layout.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 详情页分享区域点击事件
        contentView.findViewById(R.id.layout_share_wechat_timeline1).setOnClickListener(this);//朋友圈
        contentView.findViewById(R.id.layout_share_wechat1).setOnClickListener(this);//微信好友
        contentView.findViewById(R.id.layout_share_qzone1).setOnClickListener(this);//qq朋友圈
        contentView.findViewById(R.id.layout_share_twitter1).setOnClickListener(this);//twitter
        contentView.findViewById(R.id.layout_share_qq1).setOnClickListener(this);//qq
        contentView.findViewById(R.id.layout_share_weibo1).setOnClickListener(this);//微博
        contentView.findViewById(R.id.layout_share_facebook1).setOnClickListener(this);//facebook
        contentView.findViewById(R.id.layout_copy_url2).setOnClickListener(this);//复制

    }

    /**
     * The window covers the whole screen and ignores outside touches, so taps on the dimmed area
     * reach contentView's touch listener, which decides whether to close.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupWindow() {

        // 1.设置contentView
        setContentView(contentView);
        // 2.设置键盘
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 3.设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 4.设置可获取焦点
        setFocusable(true);
        // 5.设置点击外部不可消失
        setOutsideTouchable(false);
        // 设置半透明黑色背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // The touch handler replaces outside-touch dismissal and consumes every touch on the
        // content view.
        contentView.setOnTouchListener(this::handleTouch);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * Measures against the share menu's top edge, read at touch time. For example, with the menu
     * top at 1200 px, a press at y=500 starts the exit animation, while a press at y=1500 does
     * nothing. Only ACTION_DOWN counts, and true is always returned.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        final int height = contentView.findViewById(R.id.layout_share_menu).getTop();

        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                dismissWithAnimation();
            }
        }
        return true;
    }

    /**
     * A null or empty title leaves the layout's own title text in place.
     */
    public void setTitleIfPresent(String title) {
        if (!StringUtils.isEmpty(title)) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }

    /**
     * The callback is posted for 300 ms later so it runs after the exit animation. It is queued
     * before dismissWithAnimation posts the dismiss, so it is delivered first.
     */
    @Override
    public void onClick(View v) {
        // While a dismiss is pending, a second tap during the exit animation is ignored, so the
        // callback fires once per opening.
        if (handler.hasMessages(dismissMessage)) {
            return;
        }
        // Every clicked view is forwarded this way, including cancel, close and the mini-program
        // entry, which have no case below.
        Message msg = handler.obtainMessage(clickMessage);
        msg.obj = v;
        handler.sendMessageDelayed(msg, 300);

        // Each share id stores its channel code in the static UserUtils.shareChannel before
        // reporting it. Ids that differ only by a trailing 1 or 2 share a code with their
        // default-section twin.
        switch (v.getId()) {

            case R.id.layout_share_wechat_timeline1:
            case R.id.layout_share_wechat_timeline:
                UserUtils.shareChannel = "1";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_moments");
                break;
            case R.id.layout_share_wechat:
            case R.id.layout_share_wechat1:
                UserUtils.shareChannel = "2";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_wechat");
                break;
            case R.id.layout_share_sms:
                UserUtils.shareChannel = "5";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_message");
                break;
            case R.id.layout_share_qq:
            case R.id.layout_share_qq1:
                UserUtils.shareChannel = "3";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_qq");
                break;
            case R.id.layout_share_qzone:
            case R.id.layout_share_qzone1:
                UserUtils.shareChannel = "10";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_qzone");
                break;
            case R.id.layout_share_weibo:
            case R.id.layout_share_weibo1:
                UserUtils.shareChannel = "4";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_weibo");
                break;

            case R.id.layout_share_facebook1:
                UserUtils.shareChannel = "11";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_facebook");
                break;
            case R.id.layout_share_twitter1:
                UserUtils.shareChannel = "12";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_twitter");
                break;
            case R.id.layout_copy_url2:
            case R.id.layout_copy_url:
                UserUtils.shareChannel = "6";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_url");
                break;
            case R.id.layout_copy_url1:
                UserUtils.shareChannel = "13";
                reportShare(UserUtils.shareChannel);
                StatisticsUtils.onEvent("share_url1");
                break;

            default:
                break;
        }

        // Every click that gets past the guard closes the menu, whether or not it matched a share
        // case.
        dismissWithAnimation();

    }

    public void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * copyText is set only by initPlatformViews, so this does nothing with the invitation layout.
     */
    public void setCopyText(String text) {
        if (copyText != null) {
            copyText.setText(text);
        }
    }

    public void setCancelText(int resId) {
        if (cancelButton != null) {
            cancelButton.setText(resId);
        }
    }

    /**
     * Stores the pair that reportShare sends to the server, then picks a title by type. shareType
     * must be non-null because equals is called on it; an unrecognised type, such as "shop", keeps
     * "分享到".
     */
    public void setShareTypeTitle(String shareTitle, String shareType) {
        this.shareTitle = shareTitle;
        this.shareType = shareType;

        String title = "分享到";
        if (shareType.equals("party")) {
            title = "通过以下方式邀请朋友参与活动";
        } else if (shareType.equals("article")) {
            title = "通过以下方式分享文章给朋友";
        } else if (shareType.equals("vote")) {
            title = "通过以下方式邀请朋友参与投票";
        } else if (shareType.equals("voiceLive")) {
            title = "通过以下方式邀请朋友参与直播";
        }

        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * The flag decides whether the exit animation fades the background. The enter animation
     * already ran in the constructor, so calling this later changes only the current visibility
     * and the exit.
     */
    public void setBackgroundHidden(boolean hidden) {
        backgroundHidden = hidden;
        if (hidden) {
            popBackground.setVisibility(View.GONE);
        } else {
            popBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The menu slides up from one menu-height below its final place (Y delta 1.0 to 0.0 of its own
     * height) over 300 ms. The background fades in at the same time unless it is hidden.
     */
    private void showEnterAnimation() {
        shareMenu.setVisibility(View.VISIBLE);

        // 菜单进入动画
        AnimationSet moveAnim = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        moveAnim.addAnimation(translateAnimation);
        shareMenu.startAnimation(moveAnim);

        if (!backgroundHidden) {
            // 菜单背景进入动画
            popBackground.setVisibility(View.VISIBLE);
            AnimationSet alphaAnim = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            alphaAnim.addAnimation(alphaAnimation);
            popBackground.startAnimation(alphaAnimation);
        }
    }

    /**
     * Plays the reverse slide and fade, then removes the window after the same 300 ms, so the
     * animation can finish before dismiss runs.
     */
    public void dismissWithAnimation() {
        // 菜单退出动画
        AnimationSet moveAnim = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);
        moveAnim.addAnimation(translateAnimation);
        shareMenu.startAnimation(moveAnim);

        if (!backgroundHidden) {
            // 菜单背景退出动画
            AnimationSet alphaAnim = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            alphaAnim.addAnimation(alphaAnimation);
            popBackground.startAnimation(alphaAnimation);
        }

        handler.sendEmptyMessageDelayed(dismissMessage, 300);
    }

    /**
     * Title and type are sent only as a pair. If either one is empty, both go out as empty
     * strings, while the channel code and pageUrl are always sent.
     */
    private void reportShare(String code) {
        ShareStatService reporter = new ShareStatService();
        if (StringUtils.isEmpty(shareTitle) || StringUtils.isEmpty(shareType)) {
            reporter.shareStat("", "", code, pageUrl);
        } else {
            reporter.shareStat(shareTitle, shareType, code, pageUrl);
        }
    }

    /**
     * @param context
     * @param pageUrl
     * @param type     为100时隐藏部分分享入口并显示复制链接
     * @param listener
     */
    public SharePlatformPopWindow(Context context, String pageUrl, int type, ViewClickCallback listener) {
        // Uses the platform layout. A type of 100 trims the visible entries, and any other value
        // keeps the layout as inflated.
        super(context);
        this.context = context;
        this.listener = listener;
        this.pageUrl = pageUrl;
        initPlatformViews(this.context, this.listener);
        // For type 100: the two-view row, QQ zone and WeChat timeline are hidden, and the second
        // copy-link entry is shown.
        switch (type) {
            case 100:
                twoViewLayout.setVisibility(View.GONE);
                copyUrl1Layout.setVisibility(View.VISIBLE);
                qzoneLayout.setVisibility(View.GONE);
                wechatTimelineLayout.setVisibility(View.GONE);
                break;
        }
        setupWindow();
        showEnterAnimation();
    }

    /**
     * @param context
     * @param shareUrl
     * @param listener
     */
    public SharePlatformPopWindow(Context context, String shareUrl, ViewClickCallback listener) {
        // Same as the typed constructor without the type-100 trimming; shareUrl goes into pageUrl
        // and so also picks the section.
        super(context);
        this.context = context;
        this.listener = listener;
        this.pageUrl = shareUrl;
        initPlatformViews(this.context, this.listener);
        setupWindow();
        showEnterAnimation();

    }

    /**
     * The delayed dismiss may arrive after the hosting screen has gone, so super.dismiss runs only
     * when DialogUtils does not report the context as unavailable.
     */
    @Override
    public void dismiss() {
        if (!DialogUtils.isContextUnavailable(context)) {
            super.dismiss();
        }
    }
}
