/*
 * Shows an event invitation as swipeable card styles in a ViewPager and lets the user share the
 * current card as an image. onCreate reads the intent extras into fields, tidying the date and
 * location text, then finds the views and builds the pager from this activity. Sharing goes
 * onClick → handleShareRequest (storage permission) → prepareAndShare → InvitationQrTask on
 * contentView, and later onSaveComplete → showShareDialog, which re-enables the share buttons.
 * File paths from the screenshot watcher, or from ImageFileObserver, reach the shared handler as
 * message 300 with a "path" bundle entry. onDestroy clears pending messages and deletes the file
 * at imagePath.
 */
package com.belnevex.hudongba.activity.manage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ScreenshotObserver;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.ConfirmPopupWindow;
import com.belnevex.hudongba.view.SharePopupWindow;

import java.io.File;

public class InvitationActivity extends BaseShareActivity implements View.OnClickListener {

    /**
     * Inflated once in onCreate, set as the content view, and used as the anchor for the save and
     * share popups.
     */
    private View rootView;

    LinearLayout styleLayout;
    private LayoutInflater inflater;

    private String infoId;

    private PagerAdapter pagerAdapter;

    private ImageFileObserver fileObserver;
    private final int shareRequestCode = 100, saveRequestCode = 200;
    private final int handlerMessageCode = 300;

    /**
     * Passed as the activity type to shareHelper.setShareInfo; nothing in this class changes it
     * from "party".
     */
    private String activityType = "party";
    String partyType = "";
    private String tag = "";
    private String remark = "";

    private String savedHint = "—— 已保存，请分享 ——";

    /*************************
     * 各个控件
     **********************************/

    // 分享->title 跳过
    RelativeLayout titleLayout;
    private ImageView skipImage;
    private FrameLayout skipLayout;
    private Button changeStyleButton;
    View previewView;
    ViewPager viewPager;
    int pageIndex;
    ImageView logoView;
    CircleImageView avatarView;
    TextView nameView;
    ImageView backgroundView;
    TextView dateView;
    TextView locationView;
    ImageView posterView;


    /**
     * intent参数
     */
    //活动开始时间
    String startDate;
    //地点
    String location;
    //二维码
    String qrCode;
    //活动名称
    String pageTitle;
    //店铺头像
    String shopImageUrl;
    //金额
    private String itemPrice;
    //店铺名字
    String shopName;
    //顶部图片
    String posterImage;


    /**
     * Reset in onClick before each share and used as the share popup's title.
     */
    String shareTitle = "分享到";
    TextView priceView;
    ImageView qrCodeView;
    ImageView shopImageView;
    View shareView;
    /** The page being shown; its view is what gets shared. */
    View contentView;
    public boolean saving = false;
    String imagePath;

    /**
     * Created in onCreate and active only between onStart and onStop, so screenshots are noticed
     * only while the activity is visible.
     */
    private ScreenshotObserver screenshotWatcher;


    /**
     * Receives message 300 with a "path" entry from both sendPathMessage and ImageFileObserver;
     * onDestroy removes its pending messages.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new InvitationActivityHandler(this);

    /**
     * Watches a directory and forwards new file names to the owning activity's handler, using the
     * same message code and bundle key as sendPathMessage.
     */
    public class ImageFileObserver extends FileObserver {

        InvitationActivity activity;

        protected ImageFileObserver() {
            super((File) null);
        }

        @Override
        public void onEvent(int event, String path) {

            // Only file creation matters here; the message is sent at once, unlike the screenshot
            // path, which is delayed by 2000 ms.
            if (event == FileObserver.CREATE) {
                Message msg = activity.handler.obtainMessage(handlerMessageCode);
                Bundle b = new Bundle();
                b.putString("path", path);
                msg.setData(b);
                activity.handler.sendMessage(msg);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_invitation, null);
        setContentView(rootView);

        // Extras are read into fields before the pager adapter is created from this activity, and
        // initViews must run before initViewPager because it looks up viewPager.
        showEmpty();
        initViews();
        getIntent();
        initViewPager();

        screenshotWatcher = new ScreenshotObserver(this);
        // Each screenshot path goes through sendPathMessage rather than straight to the handler.
        screenshotWatcher.setListener(path -> sendPathMessage(path));
    }

    private void sendPathMessage(String path) {
        Message msg = handler.obtainMessage(handlerMessageCode);
        Bundle b = new Bundle();
        b.putString("path", path);
        msg.setData(b);
        // Posted with a 2000 ms delay rather than handled at once.
        handler.sendMessageDelayed(msg, 2000);
    }


    @Override
    protected void onStart() {
        super.onStart();
        screenshotWatcher.startWatching();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        screenshotWatcher.stopWatching();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any still-pending delayed path message so it is not handled after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);

        if (fileObserver != null) {
            fileObserver.stopWatching();
        }

        // The image file at imagePath is deleted when the activity is destroyed; a blank path or a
        // missing file is skipped.
        if (!StringHelper.isBlankOrNull(imagePath)) {
            File f = new File(imagePath);
            if (f.exists()) {
                f.delete();
            }
        }

        viewPager.removeAllViews();
    }


    /**
     * 从意图初始化数据
     */
    private void showEmpty() {
        // With no extras every field keeps its default, such as an empty partyType and null date
        // and location.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            infoId = bundle.getString("infoId");//activityId
            startDate = bundle.getString("startDate");//活动时间
            // Parses with seconds and reformats without them, so a value shown as "yyyy-MM-dd
            // HH:mm:ss" becomes "yyyy-MM-dd HH:mm".
            if (!CommonUtils.isNullOrEmpty(startDate.trim())) {
                String parseDateToMillis = CommonUtils.parseDateToMillis(startDate.trim(), "yyyy-MM-dd HH:mm:ss");
                startDate = CommonUtils.formatMillisToDate(parseDateToMillis, "yyyy-MM-dd HH:mm");
            }
            location = bundle.getString("locationArea");//活动地点
            // Location arrives as "|"-separated parts; any value containing the online-event
            // marker collapses to just that marker, and repeated neighbouring parts are merged.
            if (!StringHelper.isBlankOrNull(location)) {
                if (location.contains("线上活动")) {
                    location = "线上活动";
                } else if (location.contains("|")) {
                    String[] split = location.split("\\|");
                    if (split.length == 3) {
                        // Traces: "A|A|B" gives "AB", "A|B|B" gives "AB", "A|A|A" gives "A", and
                        // "A|B|C" is left for the "|" removal below, giving "ABC"; for two parts
                        // "A|A" gives "A".
                        if (!split[0].equals(split[1]) || !split[1].equals(split[2])) {
                            if (split[0].equals(split[1])) {
                                location = split[1] + split[2];
                            } else if (split[1].equals(split[2])) {
                                location = split[0] + split[1];
                            }
                        } else {
                            location = split[0];
                        }
                    } else if (split.length == 2) {
                        if (split[0].equals(split[1])) {
                            location = split[0];
                        }
                    }
                }
                // Removes any separators left over, then the municipality suffix, so the shown
                // text has neither.
                if (location.contains("|")) {
                    location = location.replace("|", "");
                }
                if (location.contains("直辖市")) {
                    location = location.replace("直辖市", "");
                }
            }
            qrCode = bundle.getString("qrCode");
            pageTitle = bundle.getString("mPageTitle");
            shopImageUrl = bundle.getString("shop_image_url");
            itemPrice = bundle.getString("item_price");
            shopName = bundle.getString("shop_name");
            posterImage = bundle.getString("posterImage");
            // Defaults to an empty string rather than null when the extra is absent.
            partyType = bundle.getString("partyType","");
        }
    }


    /**
     * 初始化试图
     */
    private void initViews() {
        inflater = LayoutInflater.from(this);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title_invitation);
        titleLayout.setVisibility(View.VISIBLE);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleTextView.setText("邀请函");
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        TextView backTextView = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backTextView.setText(R.string.back);
        backTextView.setOnClickListener(this);
        skipImage = (ImageView) findViewById(R.id.iv_title_bar_skip);
        skipImage.setBackgroundResource(R.drawable.bg_share_btn_selector);
        skipImage.setOnClickListener(this);
        skipLayout = (FrameLayout) findViewById(R.id.layout_title_bar_skip);
        skipLayout.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        styleLayout = (LinearLayout) findViewById(R.id.layout_change_style);
        styleLayout.setVisibility(View.VISIBLE);
        changeStyleButton = (Button) findViewById(R.id.btn_change_style);
        changeStyleButton.setOnClickListener(this);
    }


    /**
     * 截屏
     */
    public static Bitmap captureScreenshot(Activity activity) {
        // Captures the whole window through the decor view's drawing cache and cuts off the status
        // bar strip at the top.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        int statusBarHeight = CommonUtils.getStatusBarHeight(activity);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a 1920 px tall capture and a 72 px status bar, the result starts at y = 72 and is
        // 1848 px tall, as wide as the display.
        Bitmap area = Bitmap.createBitmap(bitmap, 0, statusBarHeight, dm.widthPixels, bitmap.getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return area;
    }


    /********************************************************************
     * 分享部分
     ********************************************************/

    @SuppressLint("StaticFieldLeak")
    private void onSkipTextSkipClicked(final View v) {
        // shareView is set even to null; with a null view the method returns before starting the
        // task.
        shareView = v;
        if (v == null) {
            return;
        }
        // The task is given this activity, not the view; the view reaches it only through the
        // shareView field.
        new InvitationQrTask(InvitationActivity.this).execute(null, null);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        pagerAdapter = new InvitationPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Page 1 is selected before the change listener is added, so the listener is not called
        // for this first selection.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new InvitationPageChangeListener(this));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_skip:
            case R.id.layout_title_bar_skip:
                shareTitle = "分享到";
                StatisticsUtils.recordEvent("sponsor_management_party_invitation_share");
                // 100 is the request code handleShareRequest handles for sharing.
                handleShareRequest(100);
                break;
            case R.id.layout_title_bar_back:
            case R.id.tv_title_bar_back_text:
                finish();
                break;

            case R.id.btn_change_style:
                StatisticsUtils.recordEvent("sponsor_management_party_invitation_change");
                int currentItem = viewPager.getCurrentItem();
                // Steps to the next style; on the last page ViewPager keeps the index at the last
                // page.
                viewPager.setCurrentItem((currentItem + 1));
                break;
            default:
                break;
        }
    }


    private void prepareAndShare() {
        // Both share controls stay disabled while a share is in progress; showShareDialog or a
        // denied permission turns them back on.
        skipImage.setClickable(false);
        skipImage.setEnabled(false);
        skipLayout.setClickable(false);
        skipLayout.setEnabled(false);

        // The title and style bars are hidden here; showTopBars brings them back with slide-in
        // animations.
        titleLayout.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
        onSkipTextSkipClicked(contentView);
    }


    /**
     * 保存邀请函的弹窗
     */
    final void showSavePopup() {
        // Offers a single save action plus cancel; alpha 0 makes the popup background fully
        // transparent.
        ConfirmPopupWindow confirmPopup = new ConfirmPopupWindow(this, new InvitationSaveClickListener(this));
        confirmPopup.setButtonTexts("保存图片", "取消");
        confirmPopup.getBackground().setAlpha(0);
        confirmPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * @param requestCode 请求码 100保存,分享
     * @category 处理权限
     */
    void handleShareRequest(int requestCode) {
        // Codes 100 and 120 behave the same, and both request the permission with code 100, so the
        // result arrives in case 100 of onRequestPermissionsResult.
        switch (requestCode) {
            case 100:
                if (CommonUtils.hasActivityPermission(InvitationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    prepareAndShare();
                } else {
                    CommonUtils.requestPermissionsWithDialog(alertDialog, this,
                            "需要使用读取文件权限",
                            100,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case 120:
                if (CommonUtils.hasActivityPermission(InvitationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    prepareAndShare();
                } else {
                    CommonUtils.requestPermissionsWithDialog(alertDialog, this,
                            "需要使用读取文件权限",
                            100,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant continues the share; a denial or an empty result re-enables the share controls
        // and explains where to turn the permission on.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareAndShare();
                } else {
                    skipImage.setClickable(true);
                    skipImage.setEnabled(true);
                    skipLayout.setClickable(true);
                    skipLayout.setEnabled(true);
                    showToast(
                            "读取文件权限被禁用" + "\n"
                                    + "你可以在(设置->应用管理->示例应用->权限管理)中配置权限",
                            Toast.LENGTH_LONG);
                }
                break;
            case 120:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareAndShare();
                } else {
                    skipImage.setClickable(true);
                    skipImage.setEnabled(true);
                    skipLayout.setClickable(true);
                    skipLayout.setEnabled(true);
                    showToast(
                            "读取文件权限被禁用" + "\n"
                                    + "你可以在(设置->应用管理->示例应用->权限管理)中配置权限",
                            Toast.LENGTH_LONG);
                }
            default:
                break;
        }
    }

    /**
     * Closes the loading indicator and shares the image at imagePath; the path argument goes in as
     * the second parameter of showShareDialog.
     */
    public void onSaveComplete(String path) {
        dismissUploadLoading();
        showShareDialog(imagePath, path);
    }


    final String getSdCardPath() {
        // Falls back to the app's internal files directory and switches to external storage only
        // when its state is MEDIA_MOUNTED.
        File sdcardDir = getFilesDir();
        // 判断sd卡是否存在
        String sdcardState = Environment.getExternalStorageState();
        boolean sdcardExist = sdcardState.equals(Environment.MEDIA_MOUNTED);

        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir.toString();
    }


    protected void showShareDialog(final String path, String tag) {
        // A blank path returns before the share controls are re-enabled.
        if (StringHelper.isBlankOrNull(path)) {
            return;
        }

        skipImage.setClickable(true);
        skipImage.setEnabled(true);
        skipLayout.setClickable(true);
        skipLayout.setEnabled(true);

        // Shows the share popup for the image path anchored on rootView, then sets the event id
        // and type for the share.
        SharePopupWindow sharePopupWindow = shareHelper.showSharePopupWithUrl(rootView, path, "app_invitation");

        shareHelper.setShareInfo(infoId, activityType, "app_invitation");

        sharePopupWindow.setTitle(shareTitle);
    }


    final void showTopBars() {
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.startAnimation(createTopEnterAnimation());
        styleLayout.setVisibility(View.VISIBLE);
        styleLayout.startAnimation(createBottomEnterAnimation());
    }

    final void hideTopBars() {
        // Each exit animation is started before its bar is set to GONE.
        titleLayout.startAnimation(createTopExitAnimation());
        titleLayout.setVisibility(View.GONE);
        styleLayout.startAnimation(createBottomExitAnimation());
        styleLayout.setVisibility(View.GONE);
    }

    /**
     * With RELATIVE_TO_SELF, a Y value of -1 is one bar height upward, so a 120 px title bar
     * starts 120 px above its place and slides down over 300 ms.
     */
    private Animation createTopEnterAnimation() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
                0);
        anim.setDuration(300);
        return anim;
    }

    private Animation createBottomExitAnimation() {
        // Slides from its place down by its own height over 300 ms, so the style bar leaves
        // through the bottom.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1);
        anim.setDuration(300);
        return anim;
    }

    private Animation createTopExitAnimation() {
        // Slides up by its own height over 300 ms, the reverse of the top enter animation.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -1);
        anim.setDuration(300);
        return anim;
    }

    private Animation createBottomEnterAnimation() {
        // Starts one own height below its place and rises into it over 300 ms, the reverse of the
        // bottom exit animation.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0);
        anim.setDuration(300);
        return anim;
    }

}
