/*
 * Builds a share-poster screen for one event from the details in its launching intent. It shows a
 * loading view, requests organizer info on every resume, and has loadTemplates request the event's
 * template data, which setTemplateAdapter turns into a pager of poster templates with a horizontal
 * template strip below it. Pager swiping is switched off, so the shown template changes only
 * through setCurrentItem, as in the template-library result. The title-bar action offers sharing
 * or saving. Saving checks storage permission, takes the current pager page and hands it to a
 * background task, and onUploadSuccess then opens the share popup for posterFilePath.
 */
package com.belnevex.hudongba.activity.manage;

import android.app.AlertDialog;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.service.InfoDetailRequest2;
import app.api.service.OrganizerInfoRequest;
import app.api.service.result.entity.TemplatesEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.TemplateAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 海报
 *
 */
public class InvitationNewActivity extends BaseShareActivity implements View.OnClickListener {

    /**
     * log标识
     */
    static final String TAG = InvitationNewActivity.class.getSimpleName();

    /**
     * captureView is the page handed to the capture task; capturePoster sets it just before
     * starting that task.
     */
    View captureView, contentView;
    /**
     * Local poster image path: onUploadSuccess shares it and onDestroy deletes the file.
     */
    String posterFilePath;
    private ImageView posterImage;
    CircleImageView avatarImage;
    TextView titleText, timeText, locationText, shopNameText, tipText;
    private TextView inviteBgView, dottedLineView;
    ImageView qrImage, upscaleIcon;
    RelativeLayout relativeLayout;
    /** Reused permission explanation dialog; while null the rationale dialog is built each time. */
    AlertDialog permissionLayout;
    ScrollView scrollView;
    ControlScrollViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private RecyclerView recyclerView;
    private ImageView goToTemplateKu;
    LinearLayout loadPage;
    LinearLayout errorPage;
    private View rootView;
    /**
     * All of these except shopImageUrl's peers from the organizer are filled from intent extras in
     * parseIntent and stay null when the intent has no extras.
     */
    String pageTitle, qrUrl, qrCode, startDate, locationArea, shopName, shopImageUrl;
    private String itemPrice, posterImageUrl;
    TemplateAdapter templateAdapter;
    /**
     * 100 is the code checkStoragePermission passes when it asks for the permission, and the only
     * code onRequestPermissionsResult reacts to.
     */
    private final int requestStoragePermission = 100;
    private final int requestStorageExplain = 200;
    private final int requestSavePoster = 300;
    /**
     * Starts null; initViews replaces it with an empty list, and onActivityResult uses the
     * returned pager position as an index into it, so list order must match pager order.
     */
    List<TemplatesEntity.TemplateListBean> templateList = null;
    public boolean isLoading = false;
    private String shareType = "party";
    private String partyType = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new InvitationNewActivityHandler(this);
    String templateIndex = "0";
    String vipFlag = "0";
    /**
     * Scale factor for the three template layout methods; text sizes are density times a design
     * size, so it must be set before they run or every text size becomes 0.
     */
    float density = 0;
    /**
     * Mirrors the isVip flag of the template picked in onActivityResult, together with the upscale
     * icon's visibility.
     */
    boolean isVipTemplate = false;
    private String infoId;

    /**
     * Closes the upload loading view and shares the locally saved poster; if posterFilePath is
     * blank, showSharePopup returns at once and nothing is shown.
     */
    public void onUploadSuccess(String shareUrl) {
        dismissUploadLoading();
        showSharePopup(posterFilePath, shareUrl);
    }

    String shareToText = "分享到";

    /**
     * Anchors the popup on the inflated root view and tags the share with the event id, the fixed
     * "party" share type and the "app_invitation" key.
     */
    protected void showSharePopup(String imagePath, String shareUrl) {
        if (StringHelper.isBlankOrNull(imagePath))
            return;
        SharePopupWindow sharePopupWindow = shareHelper.showSharePopupWithUrl(rootView, imagePath,
                "app_invitation");
        shareHelper.setShareInfo(infoId, shareType, "app_invitation");
        sharePopupWindow.setTitle(shareToText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated into rootView first so findViewById works and so showSharePopup
        // has an anchor; parseIntent runs before the views so the event fields are ready when
        // templates are laid out.
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_invitation_new, null);
        setContentView(rootView);
        parseIntent();
        initLoadingView();
        initViews();
    }

    /**
     * 初始化loadingView
     */
    private void initLoadingView() {
        loadPage = (LinearLayout) findViewById(R.id.loadPage);
        // The loading page starts visible and the error page hidden; the error page's click
        // listener gives a way to retry from it.
        loadPage.setVisibility(View.VISIBLE);
        errorPage = (LinearLayout) findViewById(R.id.errorPage);
        errorPage.setVisibility(View.GONE);
        errorPage.setOnClickListener(new InvitationActionClickListener(this));
        // The cast below only holds if this image's drawable is an AnimationDrawable, otherwise it
        // throws ClassCastException.
        ImageView animationView = (ImageView) findViewById(R.id.pb_vote_details_loading);
        //动画播放
        AnimationDrawable animationDrawable = (AnimationDrawable) animationView.getDrawable();
        animationDrawable.start();
    }

    /**
     * 加载模板数据
     */
    final void loadTemplates() {
        // Result handling, including building the pager, runs in InvitationTemplatesCallback with
        // this activity.
        new InfoDetailRequest2().requestInfoDetail(infoId, new InvitationTemplatesCallback(this));
    }

    /**
     * 初始化View
     */
    private void initViews() {
        initTitleBarWithSkipText("", "分享海报", "使用");
        upscaleIcon = (ImageView) findViewById(R.id.iv_upscale);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        viewPager = (ControlScrollViewPager) findViewById(R.id.viewPager);
        // With swiping off, only setCurrentItem calls change the page, so the pager stays in step
        // with the template strip.
        viewPager.setScrollEnabled(false);
        goToTemplateKu = (ImageView) findViewById(R.id.go_to_template_ku);
        goToTemplateKu.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        templateList = new ArrayList<>();
        templateAdapter = new TemplateAdapter(this);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new TemplateItemClickListener(this));
        // The pre-draw listener is called before each draw pass of the pager until it is removed.
        viewPager.getViewTreeObserver().addOnPreDrawListener(new PreDrawLayoutListener(this));
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            infoId = bundle.getString("infoId");
            startDate = bundle.getString("startDate");
            locationArea = bundle.getString("locationArea");
            // Normalises the area text before any template shows it; a blank or null value is left
            // as it is.
            if (!StringHelper.isBlankOrNull(locationArea)) {
                // Any value mentioning online events collapses to that one label, skipping the
                // part logic.
                if (locationArea.contains("线上活动")) {
                    locationArea = "线上活动";
                } else if (locationArea.contains("|")) {
                    // The bar is escaped because split takes a regex; split also drops trailing
                    // empty parts, so "A|A|" gives two parts and becomes "A".
                    String[] locationStr = locationArea.split("\\|");
                    // For three parts "A|A|A" gives "A", "A|A|B" gives "AB", "A|B|B" gives "AB",
                    // and "A|B|C" matches no case and becomes "ABC" when the bars are removed
                    // below.
                    if (locationStr.length == 3) {
                        if (locationStr[0].equals(locationStr[1]) && locationStr[1].equals(locationStr[2])) {
                            locationArea = locationStr[0];
                        } else if (locationStr[0].equals(locationStr[1])) {
                            //前两个相同，拼后两个
                            locationArea = locationStr[1] + locationStr[2];
                        } else if (locationStr[1].equals(locationStr[2])) {
                            //后两个相同，拼前两个
                            locationArea = locationStr[0] + locationStr[1];
                        }
                    } else if (locationStr.length == 2) {
                        // Two equal parts such as "A|A" collapse to "A"; unequal ones fall through
                        // to the bar removal.
                        if (locationStr[0].equals(locationStr[1])) {
                            locationArea = locationStr[0];
                        }
                    }
                }
                // Removes any bars left over from an unmatched split or from values with more than
                // three parts.
                if (locationArea.contains("|")) {
                    locationArea = locationArea.replace("|", "");
                }
                if (locationArea.contains("直辖市")) {
                    locationArea = locationArea.replace("直辖市", "");
                }
            }
            qrCode = bundle.getString("qrCode");
            qrUrl = bundle.getString("qrUrl");
            pageTitle = bundle.getString("mPageTitle");
            shopImageUrl = bundle.getString("shop_image_url");
            itemPrice = bundle.getString("item_price");
            shopName = bundle.getString("shop_name");
            posterImageUrl = bundle.getString("posterImage");
            // The default keeps partyType non-null when the extra is missing.
            partyType = bundle.getString("partyType", "");
        }
    }

    void setTemplateAdapter(TemplatesEntity entity) {
        // A fresh adapter is built from each result, so a repeated load replaces the pages.
        pagerAdapter = new TemplatePagerAdapter(this, entity);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 初始化模板一的视图
     *
     * @param rootView 根视图
     */
    void onSkipTextSkipClicked(View rootView) {
        // Lays out template one; titleText, timeText, locationText, qrImage and tipText must
        // already point at this page's views, and locationArea must be non-null, because only the
        // background, dotted line and poster image are looked up here.
        inviteBgView = (TextView) rootView.findViewById(R.id.tv_invite_bg);
        dottedLineView = (TextView) rootView.findViewById(R.id.dotted_line);
        posterImage = (ImageView) rootView.findViewById(R.id.iv_poster);
        timeText.setText("时间：" + startDate);
        locationText.setText("地点：" + locationArea.trim());
        GlideLoader.loadImage(this, posterImageUrl, posterImage);
        // Each offset is a design value scaled through dp2pxScaled with density, and the size pair
        // (618 by 1066 for the background) is scaled inside setViewLayoutParams, so the poster
        // keeps its proportions on any screen.
        HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 94.0, density), 0, 0, inviteBgView, this, 618, 1066, density);
        HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 94.0, density), 0, 0, posterImage, this, 618, 360, density);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 86.0, density), HudongbaUtils.dp2pxScaled(this, 20.0, density), HudongbaUtils.dp2pxScaled(this, 86.0, density), 0, titleText, this, 0, 0, density);
        // Text sizes multiply the design size by density, so 34 becomes 17 when density is 0.5.
        titleText.setTextSize(density * 34f);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 86.0, density), HudongbaUtils.dp2pxScaled(this, 20.0, density), 0, 0, timeText, this, 0, 0, density);
        timeText.setTextSize(density * 22f);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 86.0, density), HudongbaUtils.dp2pxScaled(this, 10.0, density), HudongbaUtils.dp2pxScaled(this, 86.0, density), 0, locationText, this, 0, 0, density);
        locationText.setTextSize(density * 22f);
        HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 22.0, density), 0, 0, dottedLineView, this, 618, 5, density);
        HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 22.0, density), 0, 0, qrImage, this, 288, 288, density);
        HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 10.0, density), 0, 0, tipText, this, 0, 0, density);
        tipText.setTextSize(density * 24f);
    }

    /**
     * 初始化模板二的视图
     *
     * @param rootView 根视图
     */
    void onSkipTextBackClicked(View rootView) {
        // Lays out template two, which has no dotted line and does not position the tip text; the
        // same precondition on the shared text and QR fields holds.
        inviteBgView = (TextView) rootView.findViewById(R.id.tv_invite_bg);
        posterImage = (ImageView) rootView.findViewById(R.id.iv_poster);
        timeText.setText("时间：" + startDate);
        locationText.setText("地点：" + locationArea.trim());
        GlideLoader.loadImage(this, posterImageUrl, posterImage);
        HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 102.0, density), 0, 0, posterImage, this, 618, 360, density);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 52.0, density), HudongbaUtils.dp2pxScaled(this, 30.0, density), HudongbaUtils.dp2pxScaled(this, 52.0, density), 0, titleText, this, 0, 0, density);
        titleText.setTextSize(density * 40f);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 52.0, density), HudongbaUtils.dp2pxScaled(this, 10.0, density), 0, 0, timeText, this, 0, 0, density);
        timeText.setTextSize(density * 22f);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 52.0, density), HudongbaUtils.dp2pxScaled(this, 10.0, density), HudongbaUtils.dp2pxScaled(this, 52.0, density), 0, locationText, this, 0, 0, density);
        locationText.setTextSize(density * 22f);
        // Here the QR code is placed through the last two offsets, 44 and 190, with a 230 by 230
        // size.
        HudongbaUtils.setViewLayoutParams(0, 0, HudongbaUtils.dp2pxScaled(this, 44.0, density), HudongbaUtils.dp2pxScaled(this, 190.0, density), qrImage, this, 230, 230, density);
    }

    /**
     * 初始化模板三的视图
     *
     * @param rootView 根视图
     */
    void onTitleBarSkipClicked(View rootView) {
        // Lays out template three, where the space above the title depends on the trimmed title
        // length.
        inviteBgView = (TextView) rootView.findViewById(R.id.tv_invite_bg);
        posterImage = (ImageView) rootView.findViewById(R.id.iv_poster);
        timeText.setText("时间：" + startDate);
        locationText.setText("地点：" + locationArea.trim());
        GlideLoader.loadImage(this, posterImageUrl, posterImage);
        // A blank title uses the same layout as a title of 44 to 50 characters.
        if (HudongbaUtils.isNotBlank(titleText.getText().toString().trim())) {
            int titleLength = titleText.getText().toString().trim().length();
            // This condition is the same as titleLength greater than 15. In every branch the
            // background offset plus its height is 1180 (300+880, 240+940, 180+1000, 160+1020), so
            // a longer title starts the background higher. A 20-character title takes the 16 to 28
            // branch: offset 240, height 940, title at 280. Titles over 50 match no branch and
            // keep their earlier layout.
            if (titleLength >= 15 && titleLength != 15) {
                if (titleLength > 15 && titleLength <= 28) {
                    HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 240.0, density), 0, 0, inviteBgView, this, 618, 940, density);
                    HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 82.0, density), HudongbaUtils.dp2pxScaled(this, 280.0, density), HudongbaUtils.dp2pxScaled(this, 82.0, density), 0, titleText, this, 0, 0, density);

                } else if (titleLength > 28 && titleLength <= 43) {
                    HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 180.0, density), 0, 0, inviteBgView, this, 618, 1000, density);
                    HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 82.0, density), HudongbaUtils.dp2pxScaled(this, 220.0, density), HudongbaUtils.dp2pxScaled(this, 82.0, density), 0, titleText, this, 0, 0, density);

                } else if (titleLength > 43 && titleLength <= 50) {
                    HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 160.0, density), 0, 0, inviteBgView, this, 618, 1020, density);
                    HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 82.0, density), HudongbaUtils.dp2pxScaled(this, 180.0, density), HudongbaUtils.dp2pxScaled(this, 82.0, density), 0, titleText, this, 0, 0, density);
                }
            } else {
                // Titles of 1 to 15 characters get the lowest background start, with the title 40
                // below it.
                HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 300.0, density), 0, 0, inviteBgView, this, 618, 880, density);
                HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 82.0, density), HudongbaUtils.dp2pxScaled(this, 340.0, density), HudongbaUtils.dp2pxScaled(this, 82.0, density), 0, titleText, this, 0, 0, density);
            }

        } else {
            HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 160.0, density), 0, 0, inviteBgView, this, 618, 1020, density);
            HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 82.0, density), HudongbaUtils.dp2pxScaled(this, 180.0, density), HudongbaUtils.dp2pxScaled(this, 82.0, density), 0, titleText, this, 0, 0, density);

        }
        // Text sizes and the lower elements below do not depend on the title length.
        titleText.setTextSize(density * 38f);
        HudongbaUtils.setViewLayoutParams(0, HudongbaUtils.dp2pxScaled(this, 36.0, density), 0, 0, posterImage, this, 556, 324, density);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 82.0, density), HudongbaUtils.dp2pxScaled(this, 24.0, density), 0, 0, timeText, this, 0, 0, density);
        timeText.setTextSize(density * 24f);
        HudongbaUtils.setViewLayoutParams(HudongbaUtils.dp2pxScaled(this, 82.0, density), HudongbaUtils.dp2pxScaled(this, 14.0, density), HudongbaUtils.dp2pxScaled(this, 82.0, density), 0, locationText, this, 0, 0, density);
        locationText.setTextSize(density * 24f);
        HudongbaUtils.setViewLayoutParams(0, 0, 0, HudongbaUtils.dp2pxScaled(this, 8.0, density), qrImage, this, 170, 170, density);
        HudongbaUtils.setViewLayoutParams(0, 0, 0, HudongbaUtils.dp2pxScaled(this, 116.0, density), tipText, this, 0, 0, density);
        tipText.setTextSize(density * 24f);
    }

    /**
     * Item order matters: ShareMenuClickListener reads choices by position, with sharing first and
     * saving second.
     */
    @Override
    protected void onSkipAction() {
        List<String> list = new ArrayList<>();
        list.add("分享海报");
        list.add("保存图片");
        showSelectDialog(new ShareMenuClickListener(this), list);
    }

    /**
     * 显示选择对话框
     */
    private SelectDialog showSelectDialog(SelectDialog.OnItemSelectListener itemSelectListener, List<String> list) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, itemSelectListener, list);
        // Showing a dialog from a finishing activity can fail, so it is only shown while the
        // activity is alive, but the dialog is returned either way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the template library for this event; its chosen page comes back through
        // onActivityResult with result code 1011.
        if (id == R.id.go_to_template_ku) {
            //模板库
            Intent intent = new Intent(this, TemplateListActivity.class);
            intent.putExtra("infoId", infoId);
            startActivityForResult(intent, 1010);

        }
    }

    /**
     * vip弹窗
     */
    final void logPosterEvent() {
        // Opens the VIP dialog with poster-specific event keys; no callback is passed, so nothing
        // here follows the user's choice.
        DialogHelper.showOpenVipDialog(this, 22, "1", "", "app_poster_privilege", "app_poster_adviser",
                "app_poster_adviser_save", "app_poster", "app_poster_sales",
                "app_poster_privilege_sales", null);
    }

    /**
     * 判断是否有读写文件的权限
     */
    void checkStoragePermission(int callbackCode) {
        // Codes 100 and 120 behave the same; any other code does nothing.
        switch (callbackCode) {
            case requestStoragePermission:
                if (HudongbaUtils.hasActivityPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePoster();
                } else {
                    // The request always uses code 100, so the answer is handled by
                    // onRequestPermissionsResult's requestStoragePermission branch, while the
                    // usage explanation dialog is shown alongside it.
                    HudongbaUtils.requestPermissionsWithDialog(permissionLayout, this, "需要使用读取文件权限", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
                }
                break;
            case 120:
                if (HudongbaUtils.hasActivityPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePoster();
                } else {
                    HudongbaUtils.requestPermissionsWithDialog(permissionLayout, this, "需要使用读取文件权限", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存海报
     */
    private void savePoster() {
        // 点击保存
        View captureView = viewPager.getChildAt(viewPager.getCurrentItem());
        // This local captureView shadows the field; capturePoster copies it into the field.
        capturePoster(captureView);
    }

    /**
     * 截取屏幕
     *
     * @param captureViewTemp 要截图的对象
     */
    @SuppressLint("StaticFieldLeak")
    final void capturePoster(View captureViewTemp) {
        // The field must be set before the task starts, because InvitationNewQrTask gets only this
        // activity.
        this.captureView = captureViewTemp;
        new InvitationNewQrTask(this).execute(null, null);
    }

    /**
     * 对scrollview进行截图
     *
     * @param scrollView 需要截图的scrollview
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Sums all child heights so the bitmap covers the full scrollable content rather than only
        // the visible part.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Bitmap.createBitmap throws if the width or summed height is 0, so the view must already
        // be laid out.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 获取内置SD卡路径
     */
    final String getStoragePath() {
        // Uses the external storage root when media is mounted, otherwise the app's internal files
        // directory.
        boolean sDCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File sDDir = getFilesDir();
        if (sDCardExist) {
            sDDir = Environment.getExternalStorageDirectory();
        }
        return sDDir.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        if (!StringHelper.isBlankOrNull(posterFilePath)) {
            //删除本地临时存储文件
            File file = new File(posterFilePath);
            if (file.exists()) {
                // The temporary poster file is deleted; the result of delete is ignored.
                file.delete();
            }
        }
        // Clears the pager's page views as the activity goes away.
        viewPager.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Organizer info is requested on every resume, including the first and any return from the
        // template library.
        new OrganizerInfoRequest().requestOrganizerInfo(new InvitationOrganizerCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result Intent, such as when the library closes without a choice, leaves the
        // selection unchanged.
        if (data == null) {
            return;
        }
        // The check is on the result code set by the library, not on request code 1010.
        if (resultCode == 1011) {
            int position = data.getIntExtra("position", 0);
            viewPager.setCurrentItem(position, false);
            // With an empty template list only the pager page changes.
            if (templateList.size() != 0) {
                for (int i = 0; i < templateList.size(); i++) {
                    // Clears every item currently marked selected so only one stays marked;
                    // getIsSelect must be non-null for each item.
                    if (templateList.get(i).getIsSelect().equals("1")) {
                        templateAdapter.refreshItem(i);
                        templateList.get(i).setIsSelect("0");
                    }
                }
                // For example, if item 2 was selected and 4 comes back, item 2 is cleared, item 4
                // marked, redrawn and scrolled into view.
                templateList.get(position).setIsSelect("1");
                templateAdapter.refreshItem(position);
                recyclerView.scrollToPosition(position);
                // A VIP template shows the upscale icon and sets isVipTemplate; any other value
                // hides it and clears the flag.
                if ("1".equals(templateList.get(position).getIsVip())) {
                    upscaleIcon.setVisibility(View.VISIBLE);
                    isVipTemplate = true;
                } else {
                    upscaleIcon.setVisibility(View.GONE);
                    isVipTemplate = false;
                }
                HudongbaUtils.doNothing("app_invite_baoguang", "1", templateList.get(position).getTemplateCode());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled. A grant does not start the save here, so the user has to
        // choose save again.
        if (requestCode == requestStoragePermission) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
                switch (result) {
                    // Any result other than a grant, such as a denial, shows the one-button notice
                    // on how to enable storage in settings.
                    case PackageManager.PERMISSION_GRANTED:
                        // 已经获取权限
                        break;
                    default:
                        // 没有获取到权限
                        DialogUtils.showOneButtonLayoutDialog((Context) this,
                                (CharSequence) ("手机存储权限被禁用,无法保存图片" + "\n" + "你可以在(设置->应用管理->示例应用->权限管理)中配置权限"),
                                "提示", "我知道了", (View.OnClickListener) new InvitationNoopClickListener(this));
                        break;
                }
                // Runs whenever a result arrives, whether granted or denied, closing the current
                // DialogHelper dialog.
                DialogHelper.dismissDialog();
            }
        }
    }
}
