/*
 * Shows and edits the signed-in user's profile. loadUserInfo asks the server for the user's
 * details by user id, and showUserInfo puts the returned entity into the views and keeps it in
 * userInfo. Until that first load succeeds, taps on the nickname, phone, email and abstract rows
 * do nothing. Each row tap opens an editing screen or a bottom popup; the results come back
 * through onActivityResult, and three broadcast actions come through ProfileUpdateReceiver, which
 * is registered in onCreate and unregistered in onDestroy. A new head picture goes from the photo
 * picker to the crop screen, and the cropped file is then uploaded.
 */
package com.belnevex.hudongba.activity.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

import app.api.service.UserDetailsService;
import app.api.service.UpdateProfileRequest;
import app.api.service.UploadUserHeadRequest;
import app.api.service.result.entity.ResultUserEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.AllCityListSelectActivity;
import com.belnevex.hudongba.activity.image.CropImageActivity;
import com.belnevex.hudongba.activity.image.PreviewNoDeleteActivity;
import com.belnevex.hudongba.activity.mine.PersonalProfileActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.SexSelectPopup;
import com.belnevex.hudongba.view.YearDayPickerPopup;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.io.File;
import java.io.IOException;

/**
 * 页面名称：个人资料
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener{

    private ImageView headImage;
    private RelativeLayout resetPswLayout;
    TextView showSex, showYear;
    private TextView showLocation;
    private TextView showNick, showEmail, showPhone;
    private TextView bindEmailTip, bindPhoneTip;
    private ImageView emailArrow, phoneDifferentIcon;
    private TextView resetPswText,bindEmailState;
    private TextView abstractText;        //个人简介
    TextView bindSexTip, bindYearTip, bindLocationTip;
    RelativeLayout loadingLayout;
    ScrollView scrollView;
    RelativeLayout netErrorLayout;
    private final int requestCrop = 1013;// 裁剪完成后的请求码
    private final int requestCamera = 1010;// 选择拍照后的请求码
    private final int requestAlbum = 1011;// 选择相册后的请求码
    private ProfileUpdateReceiver updateReceiver;
    /**
     * onActivityResult matches resultNickName against the result code, not the request code, so
     * any screen returning 101 with data is treated as a nickname edit.
     */
    public final int requestNickName = 100;
    public final int resultNickName = 101;
    /**
     * Same pairing for the abstract screen: it is opened with 200, and a result code of 201
     * carries the new "profileName".
     */
    public final int requestProfile = 200;
    public final int resultProfile = 201;

    /**
     * Stays null until showUserInfo receives a non-null entity. onResume, onActivityResult and
     * several onClick branches check it before use.
     */
    private ResultUserEntity userInfo = null;
    @SuppressLint("HandlerLeak")
    private Handler handler = new ProfileHandler(this);
    private View contentView;
    /**
     * Recreated with the same path on each chooseHeadImage, and deleted once a crop result
     * arrives.
     */
    private File tempFile;
    private String headUrl;//用户头像
    /**
     * The preview opened by tapping the head shows this image, but only when headUrl is non-empty.
     */
    String headUrlOri;//用户原图头像
    /**
     * Refreshed from the window's visible frame on every focus change.
     */
    private int visibleTop;
    private LinearLayout emailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so that the sex, birthday and photo picker popups can anchor to it.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_profile, null);
        setContentView(contentView);
        // Must be created before any activity or permission result arrives, because both callbacks
        // forward to it.
        photoPicker = new PhotoPickHelper(this);

        initViews();
        // Either starts the profile request now or, when offline, shows the loading layout and
        // schedules message 12.
        checkNetwork();

        // One receiver handles all three actions and is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.bind.phone.success");
        filter.addAction("com.belnevex.hudongba.change.email.success");
        filter.addAction("com.belnevex.hudongba.change.phone.success");
        updateReceiver = new ProfileUpdateReceiver();
        registerReceiver(updateReceiver, filter);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume userInfo is still null, so this does not repeat the load started in
        // onCreate. Later resumes reload only for accounts that have both platformInfo and
        // updateKey.
        if (userInfo != null) {
            if (!HudongbaUtils.isNullOrEmpty(userInfo.platformInfo) && !HudongbaUtils.isNullOrEmpty(userInfo.updateKey)) {
                loadUserInfo();
            }
        }
    }

    // 初始化控件
    private void initViews() {
        // The title bar shows a back button labelled "me" and hides the right-hand skip button.
        LinearLayout btnBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        btnBack.setVisibility(View.VISIBLE);
        TextView titleBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
        titleBack.setText(R.string.me);
        TextView title = (TextView) findViewById(R.id.tv_title_bar_title);
        title.setText(R.string.mine_tab_personal_profile);
        Button btnRight = (Button) findViewById(R.id.btn_title_bar_skip);
        btnRight.setVisibility(View.GONE);

        scrollView = (ScrollView) findViewById(R.id.sv_profile);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The loading image's drawable must be an AnimationDrawable, or the cast throws a
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();           //加载动画


        // Kept as a field so showUserInfo can hide the email row when there is no login mobile.
        emailLayout = (LinearLayout) findViewById(R.id.layout_profile_email);
        findViewById(R.id.layout_profile_head).setOnClickListener(this);
        findViewById(R.id.layout_profile_nickname).setOnClickListener(this);
        findViewById(R.id.layout_profile_phone).setOnClickListener(this);
        findViewById(R.id.layout_profile_email).setOnClickListener(this);
        findViewById(R.id.layout_profile_sex).setOnClickListener(this);
        findViewById(R.id.layout_profile_year).setOnClickListener(this);
        findViewById(R.id.layout_profile_location).setOnClickListener(this);

        resetPswLayout = (RelativeLayout) findViewById(R.id.layout_profile_reset_psw);
        // The reset-password row starts hidden; showUserInfo only sets its visibility to GONE and
        // changes its label.
        resetPswLayout.setVisibility(View.GONE);
        resetPswText = (TextView) findViewById(R.id.tv_profile_reset_psw);
        headImage = (ImageView) findViewById(R.id.iv_profile_show_head);
        showNick = (TextView) findViewById(R.id.tv_profile_show_nick);
        showEmail = (TextView) findViewById(R.id.tv_profile_show_email);
        showPhone = (TextView) findViewById(R.id.tv_profile_show_phone);
        emailArrow = (ImageView) findViewById(R.id.iv_profile_email_arrow);

        btnBack.setOnClickListener(this);
        resetPswLayout.setOnClickListener(this);
        netErrorLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        findViewById(R.id.layout_profile_abstract).setOnClickListener(this);
        abstractText = (TextView) findViewById(R.id.tv_profile_abstract);
        bindEmailTip = (TextView) findViewById(R.id.tv_bind_email_tip);
        bindPhoneTip = (TextView) findViewById(R.id.tv_bind_phone_tip);

        showSex = (TextView) findViewById(R.id.tv_profile_show_sex);
        showYear = (TextView) findViewById(R.id.tv_profile_show_year);
        showLocation = (TextView) findViewById(R.id.tv_profile_show_location);
        bindSexTip = (TextView) findViewById(R.id.tv_bind_sex_tip);
        bindYearTip = (TextView) findViewById(R.id.tv_bind_year_tip);
        bindLocationTip = (TextView) findViewById(R.id.tv_bind_location_tip);
        // showUserInfo shows this icon when the bound mobile differs from the login mobile;
        // tapping it opens a dialog that explains the difference.
        phoneDifferentIcon = (ImageView) findViewById(R.id.iv_phone_different);
        phoneDifferentIcon.setOnClickListener(this);
        bindEmailState=(TextView)findViewById(R.id.tv_bind_email_state);
    }

    // 根据网络状态判断是否显示网络错误界面
    private void checkNetwork() {
        // Offline: the loading layout stays up and the error layout is hidden while message 12 is
        // queued for 2000 ms later. Online: the profile is requested at once.
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(12, 2000L);
        } else {
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; each row and the head image were registered
        // with this listener in initViews.
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                // 点击重试
                if (!HudongbaUtils.isNetworkAvailable(this)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(12, 2000L);
                } else {
                    loadUserInfo();
                }
                break;
            case R.id.layout_title_bar_back:
                exitPage();
                break;
            case R.id.layout_profile_head:
                chooseHeadImage();
                // The statistics event is recorded after the picker popup is shown.
                StatisticsUtils.recordEvent("parter_data_head");
                break;
            case R.id.layout_profile_nickname:
                // 设置昵称
                if (userInfo == null) {
                    return;
                }
                Intent nicknameIntent = new Intent(this, SetNickNameActivity.class);
                nicknameIntent.putExtra("nickName", userInfo.userNick);
                // The new nickname comes back under resultNickName and is applied in
                // onActivityResult.
                startActivityForResult(nicknameIntent, requestNickName);
                StatisticsUtils.recordEvent("parter_data_nickname");
                break;
            case R.id.layout_profile_phone:
                // 绑定手机
                if (userInfo == null) {
                    return;
                }
                // Started without expecting a result, so this screen learns of a change only
                // through the registered broadcasts or a later reload.
                Intent phoneIntent = new Intent(this, ChangePhoneOldActivity.class);
                phoneIntent.putExtra("phoneNum", userInfo.userPhone);
                phoneIntent.putExtra("upKey", userInfo.updateKey);
                startActivity(phoneIntent);
                break;
            case R.id.layout_profile_email:
                if (userInfo == null) {
                    return;
                }
                // State "1" or "0" opens the change screen under request code 50001, whose result
                // triggers a reload. State "2" opens the verification screen with the timeout and
                // server time. Any other state, null included, does nothing.
                if ("1".equals(userInfo.userEmailState) || "0".equals(userInfo.userEmailState)) {
                    Intent intent = new Intent(this, ChangeEmailActivity.class);
                    intent.putExtra("email", userInfo.userEmail);
                    startActivityForResult(intent, 50001);
                } else if ("2".equals(userInfo.userEmailState)) {
                    Intent intent = new Intent(this, VerifyEmailActivity.class);
                    intent.putExtra("timeOut", userInfo.timeOut);
                    intent.putExtra("serverTime", userInfo.serverTime);
                    intent.putExtra("email", userInfo.userEmail);
                    intent.putExtra("emailUrl", userInfo.email_login_url);
                    startActivity(intent);
                }
                break;
            case R.id.layout_profile_sex:
                showSexDialog();
                StatisticsUtils.recordEvent("parter_data_gender");
                break;
            case R.id.layout_profile_abstract:
                if (userInfo == null) {
                    return;
                }
                Intent goToProfileIntent = new Intent(this, PersonalProfileActivity.class);
                goToProfileIntent.putExtra("profileName", userInfo.user_credential);
                startActivityForResult(goToProfileIntent, requestProfile);
                break;
            case R.id.layout_profile_year:
                showBirthdayDialog();
                StatisticsUtils.recordEvent("parter_data_date");
                break;
            case R.id.layout_profile_location:
                // Passes the current cityId; the pick comes back under request code 80001 and is
                // accepted only with result code 20034.
                Intent locationIntent = new Intent(this, AllCityListSelectActivity.class).putExtra("from", "ProfileActivity").putExtra("cityId", cityId);
                startActivityForResult(locationIntent, 80001);
                StatisticsUtils.recordEvent("parter_data_region");
                break;
            case R.id.iv_phone_different:
                DialogUtils.showNoTitleLeftOneButtonDialog(this,"你的登录手机号仍是" + userInfo.userPhone + "。\n" +
                        "此处绑定的手机号只能用于接收验证码。","我知道了",null);
                break;

            case R.id.iv_profile_show_head:
                Intent intent1 = new Intent(this, PreviewNoDeleteActivity.class);
                // The check is made on headUrl, but the preview is given the original-size
                // headUrlOri, with scaling turned off.
                if (!HudongbaUtils.isNullOrEmpty(headUrl)) {

                    intent1.putExtra("path", headUrlOri);
                    intent1.putExtra("scale", false);
                    startActivity(intent1);
                }
                break;
        }
    }

    private void showSexDialog() {
        // NicknameEditCallback, built with this activity, receives the chosen sex. Setting the
        // background alpha to 0 makes the popup's own background fully transparent before it is
        // anchored at the bottom centre.
        SexSelectPopup popup = new SexSelectPopup(this, new NicknameEditCallback(this));
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Empty until showUserInfo copies a non-blank server birthday; the picker receives it as its
     * starting value.
     */
    String birthday = "";

    private void showBirthdayDialog() {
        YearDayPickerPopup popup = new YearDayPickerPopup(this, new DateSureClickListener(this), birthday);
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    String draftValue = "";

    /**
     * The location path calls this as ("", "", cityName, cityId), so only the city fields carry
     * values. The user-id slot is followed by an empty string in every call. The callback gets the
     * three display values.
     */
    final void updateProfile(String strNickName, String strTrueName, String strLocation, String cityId) {
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.requestUpdateProfile(AppConfig.getUserId(), "", strNickName, strTrueName, strLocation, cityId, new ProfileUpdateViewCallback(this, strNickName, strTrueName, strLocation));
    }

    private PhotoPickHelper photoPicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker first, whatever its request code, before the checks
        // below.
        photoPicker.handleActivityResult(requestCode, resultCode, data);
        // Skipped until userInfo is loaded. The new nickname updates the model and the label, and
        // is then broadcast as update_nick.
        if (userInfo != null && data != null && resultCode == resultNickName) {
            // 设置界面昵称
            String nickName = data.getStringExtra("nickname");
            userInfo.userNick = nickName;
            showNick.setText(nickName);
            // 广播修改后的昵称
            Intent nickIntent = new Intent("com.belnevex.hudongba.update_nick");
            nickIntent.putExtra("nick", nickName);
            sendBroadcast(nickIntent);
        }
        if (userInfo != null && data != null && resultCode == resultProfile) {
            // 设置界面简介
            String profileName = data.getStringExtra("profileName");
            userInfo.user_credential = profileName;
            // A blank abstract shows the "please enter an abstract" prompt; anything else shows
            // "set".
            if (!StringHelper.isBlankOrNull(profileName)) {
                abstractText.setText("已设置");
            } else {
                abstractText.setText("请输入简介");
            }
        }
        switch (requestCode) {
            // The cropped file's path arrives in "path" and is passed to the upload. The camera
            // temp file is then deleted, and an IOException from that delete is ignored.
            case requestCrop:
                if (data != null) {
                    headUrl = data.getStringExtra("path");
                    // 上传裁剪后的头像
                    uploadHeadImage(headUrl);
                    if (tempFile != null) {
                        try {
                            FileUtils2.deleteRecursive(tempFile);
                        } catch (IOException e) {
                        }
                    }
                }
                break;
            case 50001:                 // 修改或者绑定邮箱的回调
                loadUserInfo();
                break;
            case 80001:
                // For example, picking a city whose id differs from cityId stores the new id and
                // calls updateProfile. Picking the same id only refreshes the label and cityName.
                if (resultCode == 20034 && data != null) {
                    String strLocation = data.getStringExtra("cityId");
                    cityName = data.getStringExtra("cityName");
                    showLocation.setText(cityName);
                    if (!cityId.equals(strLocation)) {
                        cityId = strLocation;
                        updateProfile("", "", cityName, cityId);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 向服务端请求用户的资料
     */
    final void loadUserInfo() {

        // The response goes to a ProfileInfoViewCallback that holds this activity.
        UserDetailsService service = new UserDetailsService();
        service.requestUserDetails(AppConfig.getUserId(), new ProfileInfoViewCallback(this));
    }

    private String address = "";
    /**
     * Both start as empty strings and are replaced by showUserInfo with the server values, then by
     * each accepted city pick.
     */
    private String cityId = "", cityName = "";

    /**
     * A null entity is ignored and the previous state is kept. For the nickname, bound mobile and
     * email, a value counts as missing when it is null, empty or the literal "null" in any case.
     */
    protected void showUserInfo(ResultUserEntity userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            headUrl = userInfo.headUrl;
            headUrlOri = userInfo.headUrlOri;
            // 用户昵称
            if (userInfo.userNick != null && !"".equals(userInfo.userNick) && !"null".equalsIgnoreCase(userInfo.userNick)) {
                showNick.setText(userInfo.userNick);
            }
            if(!HudongbaUtils.isNullOrEmpty(userInfo.user_credential)){
                abstractText.setText("已设置");
            }else{
                abstractText.setText("请输入简介");
            }
            // 用户头像
            if(!HudongbaUtils.isNullOrEmpty(userInfo.headUrl)) {
                GlideLoader.loadWithFade(this, userInfo.headUrl, R.drawable.face_default_1, headImage);
            }
            // 用户绑定手机
            if (userInfo.user_bind_mobile != null && !"".equals(userInfo.user_bind_mobile) && !"null".equalsIgnoreCase(userInfo.user_bind_mobile)) {
                showPhone.setText(userInfo.user_bind_mobile);
                showPhone.setVisibility(View.VISIBLE);
                bindPhoneTip.setVisibility(View.GONE);
                // The warning icon is hidden when the bound and login mobiles match or the login
                // mobile is blank. A bound number that differs from a non-blank login number shows
                // it.
                if (userInfo.user_bind_mobile.equals(userInfo.login_mobile) || StringHelper.isBlankOrNull(userInfo.login_mobile)) {
                    phoneDifferentIcon.setVisibility(View.GONE);
                } else {
                    phoneDifferentIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a bound mobile, the phone label shows a prompt to bind one instead of a
                // number.
                showPhone.setVisibility(View.INVISIBLE);
                bindPhoneTip.setVisibility(View.GONE);
                showPhone.setText("请绑定手机号");
                showPhone.setVisibility(View.VISIBLE);
            }
            // The email row is hidden when there is no login mobile. Nothing here makes it visible
            // again, so it stays hidden for the rest of this activity.
            if(StringHelper.isBlankOrNull(userInfo.login_mobile)){
                emailLayout.setVisibility(View.GONE);
            }
            // 用户邮箱
            if (userInfo.userEmail != null && !"".equals(userInfo.userEmail) && !"null".equalsIgnoreCase(userInfo.userEmail)) {
                // State "1" shows the address with the arrow. State "0" only recolours the label
                // and sets no text. State "2" shows the address and also the bind-state label.
                if ("1".equals(userInfo.userEmailState)) {
                    showEmail.setText(userInfo.userEmail);
                    emailArrow.setVisibility(View.VISIBLE);
                    showEmail.setTextColor(getResources().getColor(R.color.forget_text_normal_color));
                    showEmail.setVisibility(View.VISIBLE);
                    bindEmailTip.setVisibility(View.GONE);
                } else if ("0".equals(userInfo.userEmailState)) {
                    showEmail.setTextColor(getResources().getColor(R.color.forget_text_normal_color));
                    bindEmailTip.setVisibility(View.GONE);
                    showEmail.setVisibility(View.VISIBLE);
                } else if ("2".equals(userInfo.userEmailState)) {
                    bindEmailTip.setVisibility(View.GONE);
                    showEmail.setText(userInfo.userEmail);
                    showEmail.setTextColor(getResources().getColor(R.color.forget_text_normal_color));
                    showEmail.setVisibility(View.VISIBLE);
                    bindEmailState.setVisibility(View.VISIBLE);
                }
                // 已存有导出数据所用的email时更新为当前邮箱
                if (!HudongbaUtils.isNullOrEmpty(CacheUtil.getString(this, "exportEmail", ""))) {
                    CacheUtil.putString(this, "exportEmail", userInfo.userEmail);
                }
            } else {
                // 绑定邮箱
                showEmail.setText(R.string.bind_email_pls);
                showEmail.setVisibility(View.VISIBLE);
                bindEmailTip.setVisibility(View.GONE);
            }
            // 重置密码
            if (!HudongbaUtils.isNullOrEmpty(userInfo.platformInfo) && HudongbaUtils.isNullOrEmpty(userInfo.userPhone) && HudongbaUtils.isNullOrEmpty(userInfo.userEmail)) {
                resetPswLayout.setVisibility(View.GONE);
            } else if (!HudongbaUtils.isNullOrEmpty(userInfo.platformInfo) && !HudongbaUtils.isNullOrEmpty(userInfo.userEmail) && "0".equals(userInfo.userEmailState)) {
                resetPswLayout.setVisibility(View.GONE);
            } else {
                resetPswLayout.setVisibility(View.GONE);
                // The label reads "set password" when the account has both platformInfo and
                // updateKey, and "reset password" otherwise.
                if (!HudongbaUtils.isNullOrEmpty(userInfo.platformInfo) && !HudongbaUtils.isNullOrEmpty(userInfo.updateKey)) {
                    resetPswText.setText(R.string.setting_password);
                } else {
                    resetPswText.setText(R.string.reset_password);
                }
            }

            // Blank sex, birthday or address values get a "not filled" hint. Their tip is made
            // INVISIBLE, which keeps its layout space.
            if (!StringHelper.isBlankOrNull(userInfo.user_sex)) {
                showSex.setText(userInfo.user_sex);
                showSex.setVisibility(View.VISIBLE);
            } else {
                showSex.setHint("未填写");
                bindSexTip.setVisibility(View.INVISIBLE);
            }
            if (!StringHelper.isBlankOrNull(userInfo.user_birthday)) {
                showYear.setText(userInfo.user_birthday);
                birthday = userInfo.user_birthday;
                showYear.setVisibility(View.VISIBLE);
            } else {
                showYear.setHint("未填写");
                showYear.setVisibility(View.VISIBLE);
                bindYearTip.setVisibility(View.INVISIBLE);
            }
            if (!StringHelper.isBlankOrNull(userInfo.user_address)) {
                address = userInfo.user_address;
                showLocation.setText(userInfo.user_address);
                showLocation.setVisibility(View.VISIBLE);
            } else {
                showLocation.setHint("未填写");
                showLocation.setVisibility(View.VISIBLE);
                bindLocationTip.setVisibility(View.INVISIBLE);
            }
            // Copied without any blank check, so later city picks are compared against whatever
            // city id the server sent.
            cityId = userInfo.user_city_id;
            cityName = userInfo.user_address;
        }
    }

    /**
     * Tells listeners of update_red_tip that the user now has an email; called after an email
     * change broadcast.
     */
    public void sendRedTipUpdate() {
        Intent intent = new Intent("update_red_tip");
        intent.putExtra("userHasEmail", "1");
        sendBroadcast(intent);
    }

    // 选择头像
    private void chooseHeadImage() {
        // Uses the same file name under appRootDir/image each time, so a new pick reuses the
        // previous temp path.
        tempFile = new File(AppConfig.appRootDir + "/image/",
                "head_temp.jpg");
        // The picker is anchored to the content view and given tempFile. A new
        // PhotoPickViewCallback holding this activity replaces the previous one on each call.
        photoPicker.showPopup(contentView, tempFile, 1, false);
        photoPicker.setCallback(new PhotoPickViewCallback(this));
    }

    final void cropHeadImage(final String filePath) {
        // The crop box is a square half the display width; for example, a 1080 px wide display
        // gives 540 by 540.
        int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", filePath);
        intent.putExtra("width", width);//取宽
        intent.putExtra("height", width);
        startActivityForResult(intent, requestCrop);
        // The loading dialog from BaseActivity is dismissed once the crop screen has been started.
        dismissLoadingDialog();// 隐藏掉提示
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        visibleTop = getVisibleTop();

    }

    private int getVisibleTop() {
        Rect r = new Rect();
        // Fills r with the window's visible display frame; its top lies below any visible status
        // bar.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    /**
     * 上传头像
     *
     * @param fileUrl 头像文件路径
     */
    private void uploadHeadImage(String fileUrl) {

        // ProfileResultListener, built with this activity, receives the upload outcome.
        UploadUserHeadRequest request = new UploadUserHeadRequest();
        request.uploadUserHead(AppConfig.getUserId(), fileUrl, new ProfileResultListener(this));

    }


    /**
     * 显示新头像并广播
     *
     * @param head 头像地址
     */
    protected void updateHeadImage(String head) {

        // Shows the new head with a fade and the default placeholder, then broadcasts
        // update_head_image with the URL under image_url.
        GlideLoader.loadWithFade(ProfileActivity.this, head, R.drawable.face_default_1, headImage);
        Intent updateImgIntent = new Intent("com.belnevex.hudongba.update_head_image");
        updateImgIntent.putExtra("image_url", head);
        sendBroadcast(updateImgIntent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page with the slide-out animation; super is still called and its
        // result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Guarded, though onCreate sets the picker before any permission request can be made.
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);


        }
    }

    /**
     * An inner class, so it can update this activity's views and userInfo directly. Registered
     * without a handler, it runs on the main thread.
     */
    class ProfileUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();

            // A phone bind updates the label and the model's userPhone, then reloads the full
            // profile from the server.
            if (intentAction.equals("com.belnevex.hudongba.bind.phone.success")) {
                // 接收到绑定手机成功的广播
                showPhone.setText(intent.getStringExtra("phoneNum"));
                userInfo.userPhone = intent.getStringExtra("phoneNum");
                showPhone.setVisibility(View.VISIBLE);
                bindPhoneTip.setVisibility(View.GONE);
                loadUserInfo();
            } else if (intentAction.equals("com.belnevex.hudongba.change.email.success")) {
                // 接收到绑定邮箱成功的广播
                String email = intent.getStringExtra("email");
                String serverTime = intent.getStringExtra("serverTime");
                // An email change marks the state "0" and sets timeOut from serverTime parsed as
                // "yyyy-MM-dd HH:mm:ss". It then reloads and broadcasts the red-tip update.
                userInfo.userEmailState = "0";
                userInfo.userEmail = email;
                userInfo.timeOut = HudongbaUtils.parseDateToMillis(serverTime, "yyyy-MM-dd HH:mm:ss");
                showEmail.setText(email);
                showEmail.setVisibility(View.VISIBLE);
                bindEmailTip.setVisibility(View.GONE);
                showEmail.setTextColor(getResources().getColor(R.color.forget_text_normal_color));
                loadUserInfo();
                sendRedTipUpdate();
            } else if (intentAction.equals("com.belnevex.hudongba.change.phone.success")) {
                // 接收到更改手机成功的广播
                showPhone.setText(intent.getStringExtra("phoneNum"));
                userInfo.userPhone = intent.getStringExtra("phoneNum");
                ProfileActivity.this.showToast("新手机号已生效",Toast.LENGTH_SHORT);
            }
        }

    }
}
